/*
 * Shader program whose vertex attribute 0 is named position and which takes a finalMatrix and an
 * RGBA color uniform; the constructor links it, and start must make it current before the load
 * methods, since glUniform writes to the program in use.
 */
package com.tallerel.flare.shaders;

import com.tallerel.flare.util.Color;

import org.joml.Matrix4f;

public class GenShader extends ShaderProgram {

    private int location_finalMatrix;
    private int location_color;

    public GenShader(String key) {
        super(key);
    }

    @Override
    protected void bindAttributes() {
        super.bindAttribute(0, "position");
    }

    @Override
    protected void getAllUniformLocations() {
        location_finalMatrix = super.getUniformLocation("finalMatrix");
        location_color = super.getUniformLocation("color");
    }

    public void loadFinalMatrix(Matrix4f matrix) {
        super.loadMatrix(location_finalMatrix, matrix);
    }

    public void loadColor(Color color) {
        // A null color falls back to Color(255f, 255f, 255f, 1f).
        if (color == null) {
            color = new Color(255f, 255f, 255f, 1f);
        }
        super.loadVector4f(location_color, color.getColorVector());
    }
}
