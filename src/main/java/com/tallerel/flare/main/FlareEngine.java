/*
 * Runs the whole engine lifecycle from its constructor: it stores the window and timing settings,
 * sets up the window, audio and distance model, runs the frame loop until the window asks to
 * close, then tears everything down. The constructor returns only after the loop ends, so creating
 * the object blocks the calling thread until shutdown.
 */
package com.tallerel.flare.main;

import com.tallerel.flare.audio.AudioMaster;
import com.tallerel.flare.window.Window;

import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;

public class FlareEngine {

    private FPSHandler fpsHandler;
    
    private int width;
    private int height;
    private String title;
    
    private double fpsCap;
    
    private boolean pseudofull;
    private boolean fullscreen;
    private boolean printFPS;
    
    private GSM gsm;

    public FlareEngine(GSM gsm, double fpsCap, int width, int height, String title, boolean pseudofull, boolean fullscreen, boolean printFPS) {
        this.width = width;
        this.height = height;
        this.title = title;
        this.pseudofull = pseudofull;
        this.fullscreen = fullscreen;
        this.gsm = gsm;
        this.fpsCap = fpsCap;
        this.printFPS = printFPS;

        // init has to come before run, because run uses fpsHandler, which is only created in init.
        init();
        run();
    }

    private void init() {
        Window.init(width, height, title, pseudofull, fullscreen);
        AudioMaster.init();

        AL10.alDistanceModel(AL11.AL_EXPONENT_DISTANCE);
        fpsHandler = new FPSHandler(printFPS);

        gsm.init();
    }

    private void run() {
        while (!Window.shouldClose()) {
            fpsHandler.sync(fpsCap);
            gsm.update();
            gsm.endUpdate();
        }
        cleanUp();
    }

    private void cleanUp() {
        gsm.cleanUp();
        AudioMaster.cleanUp();
    }
}
