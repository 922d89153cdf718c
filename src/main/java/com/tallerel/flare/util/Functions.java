/*
 * Holds one shared orthographic projection and the window size it was built for, and combines it
 * with per-object transforms; createProjectionMatrix must run before either combine method.
 */
package com.tallerel.flare.util;

import com.tallerel.flare.graphics.Graphics;

import org.joml.Matrix4f;
import org.joml.Vector2f;

public class Functions {

    private static Matrix4f projection = new Matrix4f();
    private static float width;
    private static float height;

    /**
     * Maps window pixels, origin bottom-left, to clip space.
     */
    public static void createProjectionMatrix(float width, float height) {
        Functions.width = width;
        Functions.height = height;
        projection.setOrtho(0, width, 0, height, -1, 1);
    }

    public static Matrix4f getFinalMatrix(Matrix4f transformation) {
        // Writes into a new matrix so the shared projection is not changed.
        return projection.mul(transformation, new Matrix4f());
    }

    /**
     * The view moves the camera's position to the window's centre.
     */
    public static Matrix4f getFinalMatrixCamera(Matrix4f transformation) {
        Vector2f camera = Graphics.getCamera().getPosition();
        // With a 200 x 100 window and the camera at (150, 50) the shift is (-50, 0), so world
        // (150, 50) lands on pixel (100, 50).
        return projection.translate(width / 2 - camera.x, height / 2 - camera.y, 0, new Matrix4f()).mul(transformation);
    }
}
