package com.tallerel.flare.util;

import org.joml.Vector4f;

/**
 * r, g and b run 0-255; alpha runs 0-1.
 */
public class Color {

    private float r;
    private float g;
    private float b;
    private float alpha;

    public Color(float r, float g, float b, float alpha) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.alpha = alpha;
    }

    /**
     * The colour as the shaders take it, every channel 0-1.
     */
    public Vector4f getColorVector() {
        return new Vector4f(r / 255f, g / 255f, b / 255f, alpha);
    }

    public float getR() {
        return r;
    }

    public float getG() {
        return g;
    }

    public float getB() {
        return b;
    }

    public float getAlpha() {
        return alpha;
    }
}
