#version 330

in vec2 position;
out vec2 textureCoords;
uniform mat4 finalMatrix;

void main() {
    gl_Position = finalMatrix * vec4(position, 0.0, 1.0);
    // The quad spans -1..1; the image's top row sits at the quad's top.
    textureCoords = vec2(position.x + 1.0, 1.0 - position.y) / 2.0;
}
