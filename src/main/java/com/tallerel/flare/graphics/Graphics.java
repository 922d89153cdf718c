/*
 * Front end for drawing. The constructor sets GL blending and texture wrap and creates a
 * MasterRender, and each draw method forwards to it, while drawString hands this object to the
 * Font. scale and camera are static, so every instance and MasterRender reads the same values.
 * drawMode is per instance and decides whether sprites are placed with the camera. A GL context
 * must be current when the constructor runs.
 */
package com.tallerel.flare.graphics;

import com.tallerel.flare.textures.Font;
import com.tallerel.flare.textures.Texture;
import com.tallerel.flare.util.Color;
import com.tallerel.flare.util.FBO;

import org.joml.Vector2f;
import org.lwjgl.opengl.GL11;

public class Graphics {

	private static int scale = 1;
	/**
	 * Starts at 1, which is DRAW_SCREEN.
	 */
	private int drawMode = 1;
	private static Camera camera;
	private MasterRender masterRender;
	
	public Graphics() {
		masterRender = new MasterRender(this);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP);
	}
	
	public void drawImage(Texture texture, Vector2f position, Vector2f scale, Vector2f rotation, Color color) {
		masterRender.render(texture.getTextureID(), position, scale, rotation, color);
	}
	
	public void drawImage(int textureID, Vector2f position, Vector2f scale, Vector2f rotation, Color color) {
		masterRender.render(textureID, position, scale, rotation, color);
	}
	
	public void drawLight(Vector2f position, float radius, Color color) {
		masterRender.renderLight(position, radius, color);
	}
	
	/**
	 * The map texture's width and height are sent as the terrain's map bounds.
	 */
	public void drawTerrain(Texture tex, Texture map, Vector2f position, Vector2f scale, Vector2f rotation, Color color, Vector2f subpos, float camera) {
		masterRender.renderTerrain(tex.getTextureID(), map.getTextureID(), position, scale, rotation, color, subpos, new Vector2f(map.getWidth(), map.getHeight()), camera);
	}
	
	/**
	 * Alignment values that drawString passes through to the Font.
	 */
	public final int FONT_CENTER = 0;
	public final int FONT_RIGHT = 1;
	public final int FONT_LEFT = 2;

	public void drawString(Font font, String msg, Vector2f position, Vector2f scale, Color color, int alignment) {
		font.createMessage(this, msg, position, scale, color, alignment);
	}

	public void clearColor(Color color) {
		// RGB is divided by 255 but alpha is passed unchanged, so alpha must already be in the 0
		// to 1 range.
		GL11.glClearColor(color.getR()/255f, color.getG()/255f, color.getB()/255f, color.getAlpha());
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
	}
	
	/**
	 * MasterRender multiplies positions, sizes and light radii by this value.
	 */
	public static void setScale(int scale) {
		Graphics.scale = scale;
	}

	public static int getScale() {
		return scale;
	}
	
	public static Camera getCamera() {
		return camera;
	}
	
	/**
	 * Although this is an instance method, it writes the static field and so changes the camera
	 * for every Graphics.
	 */
	public void setCamera(Camera camera) {
		Graphics.camera = camera;
	}
	
	public void drawMode(int mode) {
		this.drawMode = mode;
	}
	
	public int drawMode() {
		return drawMode;
	}

	public void cleanUp() {
		masterRender.cleanUp();
		// Also clears FBO's static resources.
		FBO.cleanUp();
	}
	
	/**
	 * MasterRender applies the camera matrix to sprites for any mode except DRAW_SCREEN.
	 */
	public final int DRAW_WORLD = 0, DRAW_SCREEN = 1;

}
