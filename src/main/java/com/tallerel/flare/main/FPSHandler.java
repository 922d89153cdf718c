/*
 * Paces a loop to a frame-rate cap: sync sleeps until one frame's share of a second has passed
 * since the last sync returned, then counts the frame and, each second, prints the count if asked
 * and resets it.
 */
package com.tallerel.flare.main;

import java.util.concurrent.locks.LockSupport;

public class FPSHandler {

    private static final long SECOND = 1_000_000_000L;

    private boolean printFPS;
    private long lastFrame = System.nanoTime();
    private long lastSecond = lastFrame;
    private int frames;

    public FPSHandler(boolean printFPS) {
        this.printFPS = printFPS;
    }

    /**
     * Waits until 1 / fpsCap seconds have passed since the previous frame.
     */
    public void sync(double fpsCap) {
        long next = lastFrame + (long) (SECOND / fpsCap);
        // parkNanos can wake early, so the clock is read again until the deadline has passed.
        for (long now = System.nanoTime(); now < next; now = System.nanoTime())
            LockSupport.parkNanos(next - now);
        lastFrame = System.nanoTime();
        frames++;
        if (lastFrame - lastSecond >= SECOND) {
            if (printFPS)
                System.out.println("FPS: " + frames);
            frames = 0;
            lastSecond = lastFrame;
        }
    }
}
