#version 330

out vec4 outColor;
uniform vec4 color;
uniform float radius;
// The light's centre in window pixels, origin bottom-left like gl_FragCoord.
uniform vec2 location;

void main() {
    float fade = max(1.0 - distance(gl_FragCoord.xy, location) / radius, 0.0);
    outColor = vec4(color.rgb, color.a * fade);
}
