/*
 * Opens one GLFW window with a current GL context and keeps its handle and framebuffer size in
 * static fields for the rest of the engine. init must run first; after it, a framebuffer-size
 * callback, run while events are polled, keeps the stored size and the GL viewport in step with
 * the window.
 */
package com.tallerel.flare.window;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

public class Window {

    private static long window;
    private static int width;
    private static int height;

    /**
     * Fullscreen takes the primary monitor; pseudofull is a borderless window the size of that
     * monitor; otherwise a plain window of the given size.
     */
    public static void init(int width, int height, String title, boolean pseudofull, boolean fullscreen) {
        if (!GLFW.glfwInit())
            throw new IllegalStateException("GLFW could not be started");
        long monitor = GLFW.glfwGetPrimaryMonitor();
        GLFWVidMode mode = GLFW.glfwGetVideoMode(monitor);
        if (pseudofull) {
            GLFW.glfwWindowHint(GLFW.GLFW_DECORATED, GLFW.GLFW_FALSE);
            // The given size is replaced here by the monitor's current mode.
            width = mode.width();
            height = mode.height();
        }
        // A monitor argument makes the window fullscreen; 0 makes it windowed.
        window = GLFW.glfwCreateWindow(width, height, title, fullscreen ? monitor : 0, 0);
        if (window == 0)
            throw new IllegalStateException("The window could not be created");
        GLFW.glfwMakeContextCurrent(window);
        // GL functions can be loaded only once a context is current on this thread.
        GL.createCapabilities();

        int[] w = new int[1], h = new int[1];
        // The framebuffer size, in pixels, can differ from the window size on scaled displays, so
        // it is what sets the viewport and the stored size.
        GLFW.glfwGetFramebufferSize(window, w, h);
        resize(w[0], h[0]);
        GLFW.glfwSetFramebufferSizeCallback(window, (win, newWidth, newHeight) -> resize(newWidth, newHeight));
    }

    private static void resize(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        GL11.glViewport(0, 0, width, height);
    }

    public static boolean shouldClose() {
        return GLFW.glfwWindowShouldClose(window);
    }

    public static void swapBuffers() {
        GLFW.glfwSwapBuffers(window);
    }

    public static void cleanUp() {
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }
}
