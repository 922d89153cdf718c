/*
 * Base for game states driven by the engine loop: init creates the shared Graphics, each update
 * polls window events and clears to opaque black, and endUpdate swaps buffers. Anything drawn
 * between update and endUpdate appears in that frame.
 */
package com.tallerel.flare.main;

import com.tallerel.flare.graphics.Graphics;
import com.tallerel.flare.util.Color;
import com.tallerel.flare.window.Window;
import com.tallerel.flare.window.WindowHandler;

public abstract class GSM {

    protected Graphics g;

    protected void init() {
        g = new Graphics();
    }

    protected void update() {
        WindowHandler.handle();
        prepare();
    }

    protected void endUpdate() {
        Window.swapBuffers();
    }

    private void prepare() {
        g.clearColor(new Color(0f, 0f, 0f, 1f));
    }

    protected Graphics getGraphics() {
        return g;
    }

    protected void cleanUp() {
        Window.cleanUp();
        g.cleanUp();
    }
}
