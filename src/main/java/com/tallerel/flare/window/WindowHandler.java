package com.tallerel.flare.window;

import org.lwjgl.glfw.GLFW;

public class WindowHandler {

    /**
     * Processes the window's pending events, which also runs the resize callback.
     */
    public static void handle() {
        GLFW.glfwPollEvents();
    }
}
