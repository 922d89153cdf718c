package com.tallerel.flare.util;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL30;

/**
 * The framebuffers made so far, shared by every Graphics instance.
 */
public class FBO {

    private static List<Integer> fbos = new ArrayList<>();

    public static void cleanUp() {
        for (int fbo : fbos)
            GL30.glDeleteFramebuffers(fbo);
        fbos.clear();
    }
}
