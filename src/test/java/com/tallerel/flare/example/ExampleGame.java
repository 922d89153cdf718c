/*
 * Shows the engine's game hooks in use: init loads a sprite, a font and a tone and starts the
 * tone, update draws each frame after super.update, and cleanUp frees the audio objects before the
 * engine's own clean-up.
 */
package com.tallerel.flare.example;

import com.tallerel.flare.audio.Source;
import com.tallerel.flare.graphics.Camera;
import com.tallerel.flare.main.FlareEngine;
import com.tallerel.flare.main.GSM;
import com.tallerel.flare.textures.Font;
import com.tallerel.flare.textures.SpriteSheet;
import com.tallerel.flare.textures.Texture;
import com.tallerel.flare.util.Color;

import org.joml.Vector2f;
import org.lwjgl.openal.AL10;

/**
 * The example game: a sprite, a line of text and a light, and a short tone at the start. Its art,
 * sprite and glyphs alike, is a blank white placeholder sheet.
 */
public class ExampleGame extends GSM {

    private Texture sprite;
    private Font font;
    private Source source;
    private int buffer;

    public static void main(String[] args) {
        // The constructor runs the whole game: cap 60, an 800 x 600 window, neither pseudofull nor
        // fullscreen, and the frame rate printed.
        new FlareEngine(new ExampleGame(), 60, 800, 600, "Flare example", false, false, true);
    }

    @Override
    protected void init() {
        super.init();
        SpriteSheet sheet = new SpriteSheet("src/test/resources/white.png");
        // The sprite is the sheet's top-left 32 x 32 pixels.
        sprite = new Texture(sheet.crop(new Vector2f(0, 0), new Vector2f(32, 32)));
        font = new Font(sheet, 8, 1);
        // The camera sits at the centre of the 800 x 600 window, so world coordinates equal window
        // pixels.
        g.setCamera(new Camera(new Vector2f(400, 300)));

        // Half a second of a 440 Hz tone.
        short[] tone = new short[22050];
        // Sample i is the sine at 440 cycles per 44100 samples, scaled to ±8000 of the ±32767
        // 16-bit range.
        for (int i = 0; i < tone.length; i++)
            tone[i] = (short) (Math.sin(2 * Math.PI * 440 * i / 44100) * 8000);
        buffer = AL10.alGenBuffers();
        AL10.alBufferData(buffer, AL10.AL_FORMAT_MONO16, tone, 44100);
        source = new Source(1, 1, 0);
        source.play(buffer);
        System.out.println("Tone playing: " + source.isPlaying());
    }

    @Override
    protected void update() {
        super.update();
        g.drawLight(new Vector2f(400, 300), 250, new Color(255, 200, 100, 0.8f));
        // Rotation (45, 0) spins the sprite 45 degrees; the tint multiplies its white pixels to
        // (80, 160, 255).
        g.drawImage(sprite, new Vector2f(400, 380), new Vector2f(64, 64), new Vector2f(45, 0), new Color(80, 160, 255, 1));
        g.drawString(font, "Hello Flare", new Vector2f(400, 220), new Vector2f(16, 16), null, g.FONT_CENTER);
    }

    @Override
    protected void cleanUp() {
        // The source is deleted before its buffer, since OpenAL refuses to delete a buffer still
        // attached to a source.
        source.delete();
        AL10.alDeleteBuffers(buffer);
        super.cleanUp();
    }
}
