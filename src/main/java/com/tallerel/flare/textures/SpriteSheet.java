/*
 * Reads an image file from a file-system path, not the classpath, and cuts rectangles out of it in
 * pixel coordinates, for example for Texture.
 */
package com.tallerel.flare.textures;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import org.joml.Vector2f;

public class SpriteSheet {

    private BufferedImage image;

    public SpriteSheet(String path) {
        try {
            image = ImageIO.read(new File(path));
        } catch (IOException e) {
            throw new UncheckedIOException(path, e);
        }
    }

    /**
     * The part of the image at position (pixels from the top left) of the given size.
     */
    public BufferedImage crop(Vector2f position, Vector2f size) {
        // Coordinates are truncated toward zero, so 3.9 becomes 3; the result shares pixels with
        // the sheet, and a rectangle reaching outside it throws.
        return image.getSubimage((int) position.x, (int) position.y, (int) size.x, (int) size.y);
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
