#version 330

in vec2 position;
uniform mat4 finalMatrix;

void main() {
    gl_Position = finalMatrix * vec4(position, 0.0, 1.0);
}
