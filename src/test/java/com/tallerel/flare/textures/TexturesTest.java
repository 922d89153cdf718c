/*
 * Checks, inside a 10 by 10 TestFrame run, that SpriteSheet crops a region of a temporary PNG that
 * Texture uploads, and that Animation steps through sheet frames, holding or looping. Results are
 * collected in lists inside the callback and asserted after run returns.
 */
package com.tallerel.flare.textures;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tallerel.flare.TestFrame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.joml.Vector2f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

class TexturesTest {

    @TempDir
    Path dir;

    /**
     * The texture's RGBA bytes, its top row first.
     */
    static byte[] texels(Texture texture) {
        // Four bytes per texel, so the 2 by 1 texture below needs 8.
        ByteBuffer texels = BufferUtils.createByteBuffer(texture.getWidth() * texture.getHeight() * 4);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getTextureID());
        // Reads level 0 of the bound texture as R, G, B, A bytes, so the bind must come first.
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, texels);
        byte[] bytes = new byte[texels.capacity()];
        texels.get(bytes);
        return bytes;
    }

    @Test
    void spriteSheetCropsPartOfTheFileAndTextureUploadsIt() throws IOException {
        String path = TestFrame.png(dir, TestFrame.image(3, 2, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0x80102030, 0xFF405060));
        List<Object> seen = new ArrayList<>();
        TestFrame.run(10, 10, g -> {
            SpriteSheet sheet = new SpriteSheet(path);
            // Cropping from (1, 1) with size 2 by 1 takes the second row's last two pixels, so
            // ARGB 0x80102030 reads back as RGBA 10 20 30 80.
            Texture texture = new Texture(sheet.crop(new Vector2f(1, 1), new Vector2f(2, 1)));
            seen.add(new int[] {sheet.getWidth(), sheet.getHeight(), texture.getWidth(), texture.getHeight()});
            seen.add(texels(texture));
        });
        assertArrayEquals(new int[] {3, 2, 2, 1}, (int[]) seen.get(0));
        assertArrayEquals(new byte[] {0x10, 0x20, 0x30, (byte) 0x80, 0x40, 0x50, 0x60, (byte) 0xFF}, (byte[]) seen.get(1));
    }

    @Test
    void animationAdvancesAtItsFpsThenLoopsOrHoldsTheLastFrame() throws IOException {
        // Frame q of a sheet 4 frames across is at row q / 4, column q % 4; its red is 20 * (q + 1).
        int[] pixels = new int[8];
        for (int q = 0; q < 8; q++)
            pixels[q] = 0xFF000000 | 20 * (q + 1) << 16;
        String path = TestFrame.png(dir, TestFrame.image(4, 2, pixels));
        List<Integer> once = new ArrayList<>(), looped = new ArrayList<>();
        TestFrame.run(10, 10, g -> {
            SpriteSheet sheet = new SpriteSheet(path);
            Animation animation = new Animation(4, 2, 1, 10, sheet, 0, 8, false);
            assertEquals(0.1, animation.getFps(), 1e-9);
            once.add(frame(animation));
            // Spins 150 ms, past one 0.1 s step but short of two, so the next read expects frame
            // 1.
            for (long end = System.nanoTime() + 150_000_000L; System.nanoTime() < end;)
                Thread.onSpinWait();
            once.add(frame(animation));
            // At fps 0 the expected reads go 2 to 7, then hold 7 twice.
            animation.setFps(0);
            for (int i = 0; i < 8; i++)
                once.add(frame(animation));
            animation.setHasPlayed(false);
            once.add(frame(animation));

            // Loops four frames from index 2; the reads expect 3, 4, 5, then wrap to 2 and 3.
            Animation loop = new Animation(4, 2, 1, 10, sheet, 2, 4, true);
            loop.setFps(0);
            for (int i = 0; i < 5; i++)
                looped.add(frame(loop));
        });
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 7, 7, 1), once);
        assertEquals(List.of(3, 4, 5, 2, 3), looped);
    }

    static int frame(Animation animation) {
        // Masking with 255 makes the signed red byte 0 to 255 before dividing out 20 * (q + 1).
        return (texels(animation.getTexture())[0] & 255) / 20 - 1;
    }
}
