/*
 * Drives one OpenAL source through play, pause, continue, stop, its setters, looping and deletion,
 * checking its state and the AL error flag after each step. AudioMaster.init gives the source a
 * current context first, and cleanUp in finally closes it even when an assertion fails.
 */
package com.tallerel.flare.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joml.Vector2f;
import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL10;

class SourceTest {

    @Test
    void sourcePlaysPausesContinuesStopsLoopsAndIsDeleted() throws InterruptedException {
        AudioMaster.init();
        try {
            int buffer = AL10.alGenBuffers();
            // 4410 silent 16-bit mono samples at 44100 Hz make a tenth of a second of sound.
            AL10.alBufferData(buffer, AL10.AL_FORMAT_MONO16, new short[4410], 44100);
            Source source = new Source(1, 1, 0);
            source.setLooping(true);
            source.play(buffer);
            assertTrue(source.isPlaying());
            source.pause();
            assertTrue(source.isPaused());
            assertFalse(source.isPlaying());
            source.continuePlaying();
            assertTrue(source.isPlaying());
            assertFalse(source.isPaused());
            source.pause();
            source.stop();
            assertFalse(source.isPaused());
            assertFalse(source.isPlaying());

            source.setVolume(0.5f);
            source.setPitch(2f);
            source.setPosition(new Vector2f(3, 4));
            source.setVelocity(new Vector2f(1, 0));
            assertEquals(AL10.AL_NO_ERROR, AL10.alGetError());
            // A tenth of a second of sound plays on while looping, and ends by itself once not.
            source.play(buffer);
            // 300 ms is three lengths of the buffer, so only looping keeps it playing.
            Thread.sleep(300);
            assertTrue(source.isPlaying());
            source.setLooping(false);
            Thread.sleep(300);
            assertFalse(source.isPlaying());

            source.delete();
            // Querying the deleted source's name is what sets AL_INVALID_NAME; alGetError reports
            // the first error since the check after the setters.
            source.isPlaying();
            assertEquals(AL10.AL_INVALID_NAME, AL10.alGetError());
        } finally {
            AudioMaster.cleanUp();
        }
    }
}
