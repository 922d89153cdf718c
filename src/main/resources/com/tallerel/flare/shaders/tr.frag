#version 330

in vec2 textureCoords;
out vec4 outColor;
uniform sampler2D terrainTexture;
uniform sampler2D mapTexture;
uniform vec4 color;
uniform vec2 subpos;
// The map's size in pixels, one pixel a cell.
uniform vec2 mapbounds;
// How many cells the quad spans.
uniform float camera;

void main() {
    vec2 cell = subpos + textureCoords * camera;
    vec4 cellColor = texture(mapTexture, (floor(cell) + 0.5) / mapbounds);
    outColor = texture(terrainTexture, fract(cell)) * cellColor * color;
}
