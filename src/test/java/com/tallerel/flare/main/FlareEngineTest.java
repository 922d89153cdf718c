/*
 * Runs whole games through FlareEngine, whose constructor returns only after the game loop has
 * ended, and checks its frame cap and FPS print, window sizing, per-frame event handling and
 * clearing, and clean-up. Games end by setting the current window's close flag from update,
 * through TestFrame.close, so each test's loop stops by itself.
 */
package com.tallerel.flare.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tallerel.flare.TestFrame;
import com.tallerel.flare.util.Color;
import com.tallerel.flare.window.Window;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;
import org.lwjgl.openal.ALC10;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

class FlareEngineTest {

    @Test
    void engineRunsTheGameAtTheCapPrintsTheFrameRateAndCleansUp() {
        // Slot 0 is set to 1 if an audio context is current during init, slot 1 counts updates,
        // slot 2 counts clean-ups.
        int[] calls = new int[3];
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The print is captured with auto-flush, and System.out is restored in finally even if the
        // engine throws.
        System.setOut(new PrintStream(printed, true));
        long start = System.nanoTime();
        try {
            new FlareEngine(new GSM() {
                @Override
                protected void init() {
                    super.init();
                    calls[0] = ALC10.alcGetCurrentContext() != 0 ? 1 : 0;
                }

                @Override
                protected void update() {
                    super.update();
                    // Closing on the 45th update ends the loop after exactly 45 frames.
                    if (++calls[1] == 45)
                        TestFrame.close();
                }

                @Override
                protected void cleanUp() {
                    super.cleanUp();
                    calls[2]++;
                }
            }, 30, 200, 100, "engine", false, false, true);
        } finally {
            System.setOut(out);
        }
        assertArrayEquals(new int[] {1, 45, 1}, calls);
        // 45 frames at a cap of 30 need at least 44 full intervals of 1/30 s between them.
        assertTrue(System.nanoTime() - start >= 44 / 30.0 * 1e9);
        // Printed once in 1.5 s: the frames of the first second, less those that start-up took.
        assertTrue(printed.toString().matches("FPS: (1[5-9]|2\\d|3[01])\\R"), printed.toString());
    }

    @Test
    void pseudofullAndFullscreenWindowsTakeTheMonitorsSize() {
        // pseudofull is the opposite of fullscreen, so each pass tries one of the two modes alone.
        for (boolean fullscreen : new boolean[] {false, true}) {
            int[] sizes = new int[4];
            new FlareEngine(new TestFrame(1, 1, g -> {
                GLFWVidMode mode = GLFW.glfwGetVideoMode(GLFW.glfwGetPrimaryMonitor());
                sizes[0] = mode.width();
                sizes[1] = mode.height();
                // Read inside the frame, after init's framebuffer query, so they hold the window's
                // real pixel size.
                sizes[2] = Window.getWidth();
                sizes[3] = Window.getHeight();
            }), 60, 200, 100, "monitor", !fullscreen, fullscreen, false);
            assertEquals(sizes[0], sizes[2]);
            assertEquals(sizes[1], sizes[3]);
        }
    }

    @Test
    void eachFrameHandlesEventsClearsAndFollowsAResize() {
        int[] seen = new int[5];
        new FlareEngine(new GSM() {
            int frame;

            @Override
            protected void update() {
                super.update();
                if (frame++ == 0) {
                    g.clearColor(new Color(255, 255, 255, 1));
                    // The resize is only a request: Window's stored size changes when the callback
                    // runs while events are handled in a later frame; after 100 frames the test
                    // stops waiting and checks whatever it has.
                    GLFW.glfwSetWindowSize(GLFW.glfwGetCurrentContext(), 300, 150);
                } else if (Window.getWidth() == 300 || frame > 100) {
                    int[] viewport = new int[4];
                    GL11.glGetIntegerv(GL11.GL_VIEWPORT, viewport);
                    float[] rgb = new float[3];
                    // One pixel read as floats; the rounded sum is 0 for black and 3 for white.
                    GL11.glReadPixels(10, 10, 1, 1, GL11.GL_RGB, GL11.GL_FLOAT, rgb);
                    int[] now = {Window.getWidth(), Window.getHeight(), viewport[2], viewport[3], Math.round(rgb[0] + rgb[1] + rgb[2])};
                    System.arraycopy(now, 0, seen, 0, now.length);
                    TestFrame.close();
                }
            }
        }, 60, 200, 100, "frame", false, false, false);
        // The white of the first frame is cleared to black by the next.
        assertArrayEquals(new int[] {300, 150, 300, 150, 0}, seen);
    }

    @Test
    void cleanUpFreesTheGlObjectsThenTheWindowAndTheAudioDevice() {
        int[][] live = new int[2][];
        TestFrame.run(1, 1, g -> {
            live[0] = liveGlObjects();
            // Clean-up is called inside the frame, while the GL context is still current, so the
            // objects can be checked straight after.
            g.cleanUp();
            live[1] = liveGlObjects();
        });
        // The product is non-zero only if each of the four counts is.
        assertNotEquals(0, live[0][0] * live[0][1] * live[0][2] * live[0][3]);
        assertArrayEquals(new int[4], live[1]);
        // After the engine returns, neither an OpenAL context nor a GLFW context is current.
        assertEquals(0, ALC10.alcGetCurrentContext());
        assertEquals(0, GLFW.glfwGetCurrentContext());
    }

    /**
     * How many programs, shaders, vertex arrays and buffers exist among the first names.
     */
    static int[] liveGlObjects() {
        int[] live = new int[4];
        // Only names 1 to 63 are tried; GL never generates name 0.
        for (int name = 1; name < 64; name++) {
            live[0] += GL20.glIsProgram(name) ? 1 : 0;
            live[1] += GL20.glIsShader(name) ? 1 : 0;
            live[2] += GL30.glIsVertexArray(name) ? 1 : 0;
            live[3] += GL15.glIsBuffer(name) ? 1 : 0;
        }
        return live;
    }
}
