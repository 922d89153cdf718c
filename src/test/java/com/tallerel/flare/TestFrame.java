package com.tallerel.flare;

import com.tallerel.flare.graphics.Graphics;
import com.tallerel.flare.main.FlareEngine;
import com.tallerel.flare.main.GSM;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

/**
 * A game of one frame, joined to the engine as a game is: it draws after super.update(), keeps
 * the pixels of the frame's bottom left width x height, then asks the window to close.
 */
public class TestFrame extends GSM {

    private final int width;
    private final Consumer<Graphics> draw;
    private final ByteBuffer pixels;

    public TestFrame(int width, int height, Consumer<Graphics> draw) {
        this.width = width;
        this.draw = draw;
        pixels = BufferUtils.createByteBuffer(width * height * 4);
    }

    public static TestFrame run(int width, int height, Consumer<Graphics> draw) {
        TestFrame frame = new TestFrame(width, height, draw);
        new FlareEngine(frame, 60, width, height, "test", false, false, false);
        return frame;
    }

    @Override
    protected void update() {
        super.update();
        draw.accept(g);
        GL11.glReadPixels(0, 0, width, pixels.capacity() / 4 / width, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        close();
    }

    public static void close() {
        GLFW.glfwSetWindowShouldClose(GLFW.glfwGetCurrentContext(), true);
    }

    /**
     * The red, green and blue of the pixel x, y counted from the bottom left.
     */
    public int[] rgb(int x, int y) {
        int i = (y * width + x) * 4;
        return new int[] {pixels.get(i) & 255, pixels.get(i + 1) & 255, pixels.get(i + 2) & 255};
    }

    /**
     * An image of the given pixels, row by row from the top left.
     */
    public static BufferedImage image(int width, int height, int... argb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, argb, 0, width);
        return image;
    }

    /**
     * Writes the image as a PNG file in dir and returns its path.
     */
    public static String png(Path dir, BufferedImage image) throws IOException {
        File file = dir.resolve("sheet.png").toFile();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
