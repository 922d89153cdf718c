/*
 * Creates vertex arrays holding one buffer of 2D positions each, and records every array and
 * buffer name so that cleanUp can delete them all together.
 */
package com.tallerel.flare.textures;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public class Loader {

    private List<Integer> vaos = new ArrayList<>();
    private List<Integer> vbos = new ArrayList<>();

    /**
     * Puts 2D positions in a new VAO at attribute 0.
     */
    public RawModel loadToVAO(float[] positions) {
        int vaoID = GL30.glGenVertexArrays();
        vaos.add(vaoID);
        // The buffer is bound while the vertex array is bound, so glVertexAttribPointer stores
        // that buffer and its layout in the array.
        GL30.glBindVertexArray(vaoID);
        int vboID = GL15.glGenBuffers();
        vbos.add(vboID);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vboID);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, positions, GL15.GL_STATIC_DRAW);
        GL20.glVertexAttribPointer(0, 2, GL11.GL_FLOAT, false, 0, 0);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        GL30.glBindVertexArray(0);
        // Two floats per vertex: twelve floats give a vertex count of 6.
        return new RawModel(vaoID, positions.length / 2);
    }

    public void cleanUp() {
        for (int vao : vaos)
            GL30.glDeleteVertexArrays(vao);
        for (int vbo : vbos)
            GL15.glDeleteBuffers(vbo);
        vaos.clear();
        vbos.clear();
    }
}
