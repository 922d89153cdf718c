/*
 * Draws every primitive as one shared quad, using one of three shaders for sprites, lights and
 * terrain. Each render call changes shader only when it differs from the last one used. It binds
 * its textures and builds a matrix from the given values times Graphics' scale. It then loads that
 * matrix and the other uniforms and draws a triangle strip. The quad's VAO and attribute 0 are
 * bound once in the constructor and are not bound again here.
 */
package com.tallerel.flare.graphics;

import com.tallerel.flare.shaders.GenShader;
import com.tallerel.flare.shaders.LightShader;
import com.tallerel.flare.shaders.ShaderProgram;
import com.tallerel.flare.shaders.TerrainShader;
import com.tallerel.flare.textures.Loader;
import com.tallerel.flare.textures.RawModel;
import com.tallerel.flare.util.Color;
import com.tallerel.flare.util.Functions;
import com.tallerel.flare.window.Window;

import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public class MasterRender {

	private Loader loader = new Loader();
	/**
	 * Four 2D corners that form two triangles as a strip, covering a square from -1 to 1 on both
	 * axes.
	 */
	private RawModel quad = loader.loadToVAO(new float[]{-1, 1, -1, -1, 1, 1, 1, -1});

	private GenShader shader = new GenShader("gen");
	private LightShader lightShader = new LightShader("ls");
	private TerrainShader terrainShader = new TerrainShader("tr");
	private ShaderProgram currentShader;
	private Graphics g;
	
	protected MasterRender(Graphics g) {
		this.g = g;
		GL30.glBindVertexArray(quad.getVaoID());
		GL20.glEnableVertexAttribArray(0);
	}
	
	protected void render(int texID, Vector2f position, Vector2f scale, Vector2f rotation, Color color) {
		prepare(shader);
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texID);
		// Runs after the bind because it changes the bound texture, so it samples the nearest
		// texel without blending.
		sharpen();
		loadUniforms(position, scale, rotation, color);
		GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());
	}
	
	protected void renderLight(Vector2f position, float radius, Color color) {
		prepare(lightShader);
		loadLightUniforms(position, radius, color);
		GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());
	}
	
	protected void renderTerrain(int texID, int mapID, Vector2f position, Vector2f scale, Vector2f rotation, Color color, Vector2f subpos, Vector2f mapbounds, float camera) {
		prepare(terrainShader);
		terrainShader.connectTextureUnits();
		// The tile texture goes to unit 0 and the map to unit 1, the units linked just above.
		GL13.glActiveTexture(GL13.GL_TEXTURE0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texID);
		GL13.glActiveTexture(GL13.GL_TEXTURE1);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, mapID);
		loadTerrainUniforms(position, scale, rotation, color, subpos, mapbounds, camera);
		GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, quad.getVertexCount());
	}
	
	
	private void loadTerrainUniforms(Vector2f position, Vector2f scale, Vector2f rotation, Color color, Vector2f subpos, Vector2f mapbounds, float camera) {
		// Recomputed from the current window size on every draw, before the final matrix is built.
		Functions.createProjectionMatrix(Window.getWidth(), Window.getHeight());
		// Halved because the quad spans 2 units. Width 32 at scale 2 gives 32 * 2 / 2 = 32, so the
		// quad covers 64 units.
		Matrix4f transformation = updateTransformationMatrix(
				new Vector2f(position.x * Graphics.getScale(), position.y * Graphics.getScale()),
				rotation, 
				new Vector2f(scale.x * Graphics.getScale() / 2,scale.y * Graphics.getScale() / 2));
		// Terrain always uses the matrix without the camera, whatever the draw mode.
		terrainShader.loadFinalMatrix(Functions.getFinalMatrix(transformation));
		terrainShader.loadColor(color);
		terrainShader.loadSubPos(subpos);
		terrainShader.loadMapBounds(mapbounds);
		terrainShader.loadCamera(camera);
	}
	
	private void loadLightUniforms(Vector2f position, float radius, Color color) {
		Functions.createProjectionMatrix(Window.getWidth(), Window.getHeight());
		// Unlike sprites, the radius is not halved, so the quad reaches radius units from the
		// center in each direction.
		Matrix4f transformation = updateTransformationMatrix(new Vector2f(position.x * Graphics.getScale(), position.y * Graphics.getScale()), new Vector2f(0, 0), new Vector2f(radius * Graphics.getScale()));
		// Lights always use the camera matrix.
		lightShader.loadFinalMatrix(Functions.getFinalMatrixCamera(transformation));
		lightShader.loadColor(color);
		lightShader.loadRadius(radius * Graphics.getScale());
		// Converts the world position, times the scale, to screen space. Camera (500,300) in an
		// 800x600 window gives an offset of (100,0), so a light at (450,300) becomes (350,300). A
		// camera must be set before any light is drawn.
		Vector2f pos = position.mul(Graphics.getScale(), new Vector2f()).sub(Graphics.getCamera().getPosition().sub(new Vector2f(Window.getWidth()/2, Window.getHeight()/2),new Vector2f()), new Vector2f());
		lightShader.loadLocation(pos);
	}
	
	private void loadUniforms(Vector2f position, Vector2f scale, Vector2f rotation, Color color) {
		Functions.createProjectionMatrix(Window.getWidth(), Window.getHeight());
		Matrix4f transformation = updateTransformationMatrix(
				new Vector2f(position.x * Graphics.getScale(), position.y * Graphics.getScale()),
				rotation, 
				new Vector2f(scale.x * Graphics.getScale() / 2,scale.y * Graphics.getScale() / 2));
		// Only DRAW_SCREEN skips the camera. Any other mode value draws in world space.
		if (g.drawMode() == g.DRAW_SCREEN)
			shader.loadFinalMatrix(Functions.getFinalMatrix(transformation));
		else 
			shader.loadFinalMatrix(Functions.getFinalMatrixCamera(transformation));
		shader.loadColor(color);
	}
	
	/**
	 * JOML multiplies on the right, so vertices are scaled first, then rotated, then translated. A
	 * z scale of 0 flattens the quad, and rot.y turns about the y axis, so 180 mirrors it
	 * horizontally.
	 */
	private Matrix4f updateTransformationMatrix(Vector2f translation, Vector2f rot, Vector2f scale) {
		Matrix4f transformation = new Matrix4f();
		transformation.translate(translation.x, translation.y, 0);
		transformation.rotate((float)Math.toRadians(rot.x), 0, 0, 1);
		transformation.rotate((float)Math.toRadians(rot.y), 0, 1, 0);
		transformation.scale(scale.x, scale.y, 0);
		return transformation;
	}
	
	/**
	 * Drawing sprite, sprite, light starts gen once, then stops gen and starts ls. Repeated draws
	 * with the same shader skip both steps.
	 */
	public void prepare(ShaderProgram shader) {
		if (currentShader != shader) {
			if (currentShader != null) {
				this.finish(currentShader);
			}
			currentShader = shader;
			shader.start();
		}
	}
	
	private void sharpen() {
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
	}
	
	private void finish(ShaderProgram shader) {
		shader.stop();
	}

	protected void cleanUp() {
		loader.cleanUp();
		shader.cleanUp();
		lightShader.cleanUp();
		terrainShader.cleanUp();
	}
	
}
