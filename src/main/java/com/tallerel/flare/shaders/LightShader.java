/*
 * Wraps a light shader program: it binds vertex positions to attribute 0 and caches four uniform
 * locations, which the load methods then fill.
 */
package com.tallerel.flare.shaders;

import com.tallerel.flare.util.Color;

import org.joml.Matrix4f;
import org.joml.Vector2f;

public class LightShader extends ShaderProgram {

    private int location_finalMatrix;
    private int location_color;
    private int location_radius;
    private int location_location;

    public LightShader(String key) {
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
        location_radius = super.getUniformLocation("radius");
        location_location = super.getUniformLocation("location");
    }

    public void loadFinalMatrix(Matrix4f matrix) {
        super.loadMatrix(location_finalMatrix, matrix);
    }

    public void loadColor(Color color) {
        if (color == null) {
            // A null color falls back to channels of 255 with alpha 1; how those values are scaled
            // is left to Color.
            color = new Color(255f, 255f, 255f, 1f);
        }
        super.loadVector4f(location_color, color.getColorVector());
    }

    public void loadRadius(float radius) {
        super.loadFloat(location_radius, radius);
    }

    public void loadLocation(Vector2f location) {
        // The uniform is loaded from a new Vector2f copied from the argument, not from the
        // caller's vector itself.
        super.loadVector2f(location_location, new Vector2f(location));
    }
}
