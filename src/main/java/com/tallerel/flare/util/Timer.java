package com.tallerel.flare.util;

public class Timer {

    private long last = System.nanoTime();

    /**
     * Seconds since the previous call, or since construction on the first call.
     */
    public double getDelta() {
        long now = System.nanoTime();
        double delta = (now - last) / 1e9;
        last = now;
        return delta;
    }
}
