/*
 * Copies a BufferedImage into a new GL texture, reordering each pixel from packed ARGB into RGBA
 * bytes, and keeps its name and size; the texture stays bound to GL_TEXTURE_2D afterwards.
 */
package com.tallerel.flare.textures;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class Texture {

    private int textureID;
    private int width;
    private int height;

    /**
     * Uploads the image as RGBA, its top row first.
     */
    public Texture(BufferedImage image) {
        width = image.getWidth();
        height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        ByteBuffer buffer = BufferUtils.createByteBuffer(width * height * 4);
        // For 0x80FF2010 the bytes written are FF, 20, 10, 80: red, green, blue, then alpha.
        for (int argb : pixels)
            buffer.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
        // flip sets the limit to the bytes written and the position to 0, so GL reads them from
        // the start.
        buffer.flip();

        textureID = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
        // No mipmaps are made, so the minifying filter must not use them.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
    }

    public int getTextureID() {
        return textureID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
