/*
 * Wraps the terrain shader program: it binds vertex positions to attribute 0, caches seven uniform
 * locations, and offers setters for the matrix, tint, sampler units, sub-position, map bounds and
 * camera value.
 */
package com.tallerel.flare.shaders;

import com.tallerel.flare.util.Color;

import org.joml.Matrix4f;
import org.joml.Vector2f;

public class TerrainShader extends ShaderProgram {

    private int location_finalMatrix;
    private int location_color;
    private int location_terrainTexture;
    private int location_mapTexture;
    private int location_subpos;
    private int location_mapbounds;
    private int location_camera;

    public TerrainShader(String key) {
        super(key);
    }

    @Override
    protected void bindAttributes() {
        super.bindAttribute(0, "position");
    }

    @Override
    protected void getAllUniformLocations() {
        location_finalMatrix = super.getUniformLocation("finalMatrix");
        location_color = super.getUniformLocation("color");
        location_terrainTexture = super.getUniformLocation("terrainTexture");
        location_mapTexture = super.getUniformLocation("mapTexture");
        location_subpos = super.getUniformLocation("subpos");
        location_mapbounds = super.getUniformLocation("mapbounds");
        location_camera = super.getUniformLocation("camera");
    }

    public void loadFinalMatrix(Matrix4f matrix) {
        super.loadMatrix(location_finalMatrix, matrix);
    }

    public void loadColor(Color color) {
        // A null color defaults to 255, 255, 255 with alpha 1, the same fallback LightShader uses.
        if (color == null) {
            color = new Color(255f, 255f, 255f, 1f);
        }
        super.loadVector4f(location_color, color.getColorVector());
    }

    public void connectTextureUnits() {
        // Points terrainTexture at texture unit 0 and mapTexture at unit 1, so the matching
        // textures must be bound to those units for the samplers to read them.
        super.loadInt(location_terrainTexture, 0);
        super.loadInt(location_mapTexture, 1);
    }

    public void loadSubPos(Vector2f pos) {
        // Unlike LightShader.loadLocation, the vector is passed straight through without being
        // copied.
        super.loadVector2f(location_subpos, pos);
    }

    public void loadMapBounds(Vector2f bounds) {
        super.loadVector2f(location_mapbounds, bounds);
    }

    public void loadCamera(float camera) {
        super.loadFloat(location_camera, camera);
    }
}
