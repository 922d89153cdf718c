/*
 * Cuts a run of frames from a sprite sheet and picks the current frame from elapsed time. It
 * advances one frame per period, then either loops or holds the last frame once the run finishes.
 */
package com.tallerel.flare.textures;

import com.tallerel.flare.util.Timer;

import org.joml.Vector2f;

public class Animation {

    private Texture[] frames;
    private int pointer;
    private double elapsedTime;
    private double fps;
    private Timer timer;
    private boolean loop;

    private boolean hasPlayed = false;

    public Animation(int width, int height, int scale, int fps, SpriteSheet sheet, int initialFrame, int frameCount, boolean loop) {
        pointer = 0;
        elapsedTime = 0;
        // Stores the frame period rather than a rate: an fps of 10 gives 0.1.
        this.fps = 1.0 / fps;
        timer = new Timer();

        frames = new Texture[frameCount];
        this.loop = loop;

        for (int i = 0; i < frames.length; i++) {
            int frame = i + initialFrame;
            // Frames are numbered row by row, with width frames per row. With width 4 and scale
            // 16, frame 6 sits at x 32, y 16.
            int y = (frame / width) * scale;
            int x = (frame % width) * scale;

            frames[i] = new Texture(sheet.crop(new Vector2f(x, y), new Vector2f(scale)));
        }
    }

    public Texture getTexture() {
        elapsedTime += timer.getDelta();

        if (elapsedTime >= fps) {
            // Leftover time is dropped, so each call advances at most one frame.
            elapsedTime = 0;
            pointer++;
        }

        if (pointer >= frames.length) {
            pointer = 0;
            hasPlayed = true;
        }

        if (!loop && hasPlayed) {
            return frames[frames.length - 1];
        }

        return frames[pointer];
    }

    public boolean hasPlayed() {
        return hasPlayed;
    }

    public void setHasPlayed(boolean hasPlayed) {
        this.pointer = 0;
        this.hasPlayed = hasPlayed;
    }

    public double getFps() {
        return fps;
    }

    public void setFps(double fps) {
        this.fps = fps;
    }
}
