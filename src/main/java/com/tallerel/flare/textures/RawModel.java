/*
 * Pairs a vertex array name with how many vertices it holds, as Loader.loadToVAO builds them.
 */
package com.tallerel.flare.textures;

public class RawModel {

    private int vaoID;
    private int vertexCount;

    public RawModel(int vaoID, int vertexCount) {
        this.vaoID = vaoID;
        this.vertexCount = vertexCount;
    }

    public int getVaoID() {
        return vaoID;
    }

    public int getVertexCount() {
        return vertexCount;
    }
}
