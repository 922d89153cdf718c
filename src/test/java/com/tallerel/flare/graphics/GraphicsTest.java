/*
 * Renders single frames through TestFrame and checks pixels read back from the framebuffer, with y
 * counted from the bottom. Each draw lambda runs inside the frame after the engine has cleared it,
 * so textures and fonts are made there while the GL context is current. Scale is static, so tests
 * that change it set it back to 1 in the same frame.
 */
package com.tallerel.flare.graphics;

import static com.tallerel.flare.TestFrame.image;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tallerel.flare.TestFrame;
import com.tallerel.flare.textures.Font;
import com.tallerel.flare.textures.SpriteSheet;
import com.tallerel.flare.textures.Texture;
import com.tallerel.flare.util.Color;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;

import org.joml.Vector2f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GraphicsTest {

    /**
     * Opaque ARGB colours for TestFrame.image; each of GRAY's channels is 128.
     */
    static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF, GRAY = 0xFF808080;

    static void assertRgb(TestFrame frame, int x, int y, int r, int g, int b) {
        assertArrayEquals(new int[] {r, g, b}, frame.rgb(x, y), "pixel " + x + "," + y);
    }

    @Test
    void clearColorFillsTheFrameAfterTheEngineHasCleared() {
        // The blue must survive because the frame is read after the lambda, which runs after the
        // engine's clear.
        TestFrame frame = TestFrame.run(64, 32, g -> g.clearColor(new Color(0, 0, 255, 1)));
        assertRgb(frame, 10, 10, 0, 0, 255);
    }

    @Test
    void drawImageInScreenModePlacesSpinsMirrorsTintsAndScales() {
        TestFrame frame = TestFrame.run(300, 300, g -> {
            // A 2 x 2 image with red in the top-left pixel and white elsewhere.
            Texture texture = new Texture(image(2, 2, RED, WHITE, WHITE, WHITE));
            // Screen mode; the position is the quad's centre, so size 40 spans 30 to 70 on both
            // axes.
            g.drawImage(texture, new Vector2f(50, 50), new Vector2f(40, 40), new Vector2f(0, 0), null);
            g.drawImage(texture.getTextureID(), new Vector2f(150, 50), new Vector2f(40, 40), new Vector2f(0, 180), null);
            // The tint multiplies each channel: white times blue stays blue, red times blue is
            // black.
            g.drawImage(texture, new Vector2f(250, 50), new Vector2f(40, 40), new Vector2f(90, 0), new Color(0, 0, 255, 1));
            Graphics.setScale(2);
            g.drawImage(texture, new Vector2f(100, 100), new Vector2f(20, 20), new Vector2f(0, 0), null);
            Graphics.setScale(1);
        });
        // Red is the image's top left quarter.
        assertRgb(frame, 40, 60, 255, 0, 0);
        assertRgb(frame, 60, 60, 255, 255, 255);
        assertRgb(frame, 40, 40, 255, 255, 255);
        assertRgb(frame, 75, 50, 0, 0, 0);
        // Mirrored: red at the top right.
        assertRgb(frame, 160, 60, 255, 0, 0);
        assertRgb(frame, 140, 60, 255, 255, 255);
        // Spun 90 degrees anticlockwise, red goes to the bottom left; tinted blue it turns black.
        assertRgb(frame, 240, 40, 0, 0, 0);
        assertRgb(frame, 260, 60, 0, 0, 255);
        // Scale 2: place (200,200), size 40.
        assertRgb(frame, 190, 210, 255, 0, 0);
        assertRgb(frame, 210, 190, 255, 255, 255);
        // 225 is past 220, the right edge of the scaled quad's span of 180 to 220.
        assertRgb(frame, 225, 200, 0, 0, 0);
    }

    @Test
    void worldModeShowsTheCamerasPositionAtTheWindowsCentre() {
        TestFrame frame = TestFrame.run(200, 100, g -> {
            g.setCamera(new Camera(new Vector2f(150, 50)));
            g.drawMode(g.DRAW_WORLD);
            // Camera (150, 50) in a 200 x 100 window: world (150, 50) appears at the window's
            // centre, pixel (100, 50), and pixel (150, 50) stays black.
            g.drawImage(new Texture(image(1, 1, WHITE)), new Vector2f(150, 50), new Vector2f(10, 10), new Vector2f(), null);
        });
        assertRgb(frame, 100, 50, 255, 255, 255);
        assertRgb(frame, 150, 50, 0, 0, 0);
    }

    @Test
    void lightFadesFromItsCentreToItsRadius() {
        TestFrame frame = TestFrame.run(200, 100, g -> {
            g.setCamera(new Camera(new Vector2f(150, 50)));
            // The light is placed through the camera, landing at pixel (100, 50) with radius 40.
            g.drawLight(new Vector2f(150, 50), 40, new Color(255, 255, 0, 1));
            Graphics.setScale(2);
            // Scaled, (112.5, 25) becomes world (225, 50), which the camera shift of -50 puts at
            // pixel 175.
            g.drawLight(new Vector2f(112.5f, 25), 10, new Color(255, 255, 0, 1));
            Graphics.setScale(1);
        });
        int[] centre = frame.rgb(100, 50);
        // Near full strength at the centre and about half at 20 pixels, half the radius; yellow
        // leaves blue at 0.
        assertEquals(250, centre[0], 6);
        assertEquals(centre[0], centre[1]);
        assertEquals(0, centre[2]);
        assertEquals(124, frame.rgb(120, 50)[1], 6);
        // Pixel 142 is 42 from the centre, beyond the radius of 40.
        assertRgb(frame, 142, 50, 0, 0, 0);
        // Scale 2: place (175,50), radius 20.
        assertEquals(250, frame.rgb(175, 50)[0], 6);
        assertEquals(124, frame.rgb(185, 50)[1], 6);
    }

    @Test
    void terrainRepeatsTheTileOncePerMapCellAndScrollsBySubpos() {
        TestFrame frame = TestFrame.run(300, 100, g -> {
            Texture tile = new Texture(image(2, 1, WHITE, GRAY));
            Texture map = new Texture(image(2, 2, RED, GREEN, BLUE, WHITE));
            // Each map cell's colour multiplies the tile image drawn across that cell.
            g.drawTerrain(tile, map, new Vector2f(75, 50), new Vector2f(100, 100), new Vector2f(), null, new Vector2f(0, 0), 2);
            g.drawTerrain(tile, map, new Vector2f(225, 50), new Vector2f(100, 100), new Vector2f(), null, new Vector2f(1, 0), 2);
        });
        // The first quad spans x 25..125, two cells of 50 each way; map row 0 is at the top.
        assertRgb(frame, 37, 75, 255, 0, 0);
        // x = 62 falls in the tile's gray right half within the red cell: 128 times red gives
        // (128, 0, 0).
        assertRgb(frame, 62, 75, 128, 0, 0);
        assertRgb(frame, 87, 75, 0, 255, 0);
        // y = 25 is in the lower row, map row 1, which starts with blue.
        assertRgb(frame, 37, 25, 0, 0, 255);
        // Scrolled one cell: the second quad's left column shows map column 1.
        assertRgb(frame, 187, 75, 0, 255, 0);
    }

    @Test
    void drawStringAlignsCentreRightAndLeftAndLeavesThePositionAlone(@TempDir Path dir) throws IOException {
        // An all-white 100 x 70 sheet is written to a temporary PNG, since SpriteSheet reads from
        // a file path.
        int[] white = new int[100 * 70];
        Arrays.fill(white, WHITE);
        String glyphs = TestFrame.png(dir, image(100, 70, white));
        Vector2f position = new Vector2f(100, 20);
        TestFrame frame = TestFrame.run(200, 100, g -> {
            Font font = new Font(new SpriteSheet(glyphs), 8, 1);
            Vector2f scale = new Vector2f(10, 10);
            // Each glyph is 10 pixels wide, so "ab" is 20 wide: centred it lights 91 to 110,
            // right-aligned it ends at 99, just left of 100.
            g.drawString(font, "ab", position, scale, null, g.FONT_CENTER);
            g.drawString(font, "ab", new Vector2f(100, 50), scale, null, g.FONT_RIGHT);
            g.drawString(font, "a@b", new Vector2f(100, 80), scale, null, g.FONT_LEFT);
        });
        // drawString must not alter the Vector2f passed as position.
        assertEquals(new Vector2f(100, 20), position);
        assertArrayEquals(new int[] {91, 110}, litSpan(frame, 20));
        assertArrayEquals(new int[] {80, 99}, litSpan(frame, 50));
        // '@' has no glyph: a gap.
        assertArrayEquals(new int[] {105, 134}, litSpan(frame, 80));
        // x = 120 lies in the middle 10-pixel slot, where the '@' would be.
        assertRgb(frame, 120, 80, 0, 0, 0);
    }

    /**
     * The first and last x on row y with any red in the 200-pixel-wide frame, or -1 for both if
     * none.
     */
    static int[] litSpan(TestFrame frame, int y) {
        int first = -1, last = -1;
        for (int x = 0; x < 200; x++)
            if (frame.rgb(x, y)[0] > 0) {
                last = x;
                if (first < 0)
                    first = x;
            }
        return new int[] {first, last};
    }
}
