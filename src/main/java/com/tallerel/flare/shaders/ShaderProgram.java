/*
 * Compiles a vertex and a fragment shader from resources, links them into one program and lets
 * subclasses name attributes and look up uniforms at the right moments. The constructor calls
 * bindAttributes before linking, because attribute bindings take effect only at link time, and
 * getAllUniformLocations after, because locations exist only in a linked program. Subclass fields
 * are initialised after this constructor returns, so a location field with an initialiser would
 * overwrite what getAllUniformLocations stored. The load methods write to whichever program is
 * current, so start comes first.
 */
package com.tallerel.flare.shaders;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

/**
 * Builds a program from the sources key.vert and key.frag beside this class on the classpath.
 */
public abstract class ShaderProgram {

    private int programID;
    private int vertexShaderID;
    private int fragmentShaderID;
    /**
     * One scratch array reused by every loadMatrix call, so the matrix is copied out without
     * allocating.
     */
    private float[] matrixBuffer = new float[16];

    public ShaderProgram(String key) {
        vertexShaderID = loadShader(key + ".vert", GL20.GL_VERTEX_SHADER);
        fragmentShaderID = loadShader(key + ".frag", GL20.GL_FRAGMENT_SHADER);
        programID = GL20.glCreateProgram();
        GL20.glAttachShader(programID, vertexShaderID);
        GL20.glAttachShader(programID, fragmentShaderID);
        bindAttributes();
        GL20.glLinkProgram(programID);
        getAllUniformLocations();
    }

    protected abstract void bindAttributes();

    protected abstract void getAllUniformLocations();

    protected void bindAttribute(int attribute, String variableName) {
        GL20.glBindAttribLocation(programID, attribute, variableName);
    }

    protected int getUniformLocation(String uniformName) {
        return GL20.glGetUniformLocation(programID, uniformName);
    }

    protected void loadMatrix(int location, Matrix4f matrix) {
        // JOML writes the matrix in column-major order, which is why transpose is false.
        GL20.glUniformMatrix4fv(location, false, matrix.get(matrixBuffer));
    }

    protected void loadVector4f(int location, Vector4f vector) {
        GL20.glUniform4f(location, vector.x, vector.y, vector.z, vector.w);
    }

    protected void loadVector2f(int location, Vector2f vector) {
        GL20.glUniform2f(location, vector.x, vector.y);
    }

    protected void loadFloat(int location, float value) {
        GL20.glUniform1f(location, value);
    }

    protected void loadInt(int location, int value) {
        GL20.glUniform1i(location, value);
    }

    public void start() {
        GL20.glUseProgram(programID);
    }

    public void stop() {
        GL20.glUseProgram(0);
    }

    public void cleanUp() {
        stop();
        GL20.glDetachShader(programID, vertexShaderID);
        GL20.glDetachShader(programID, fragmentShaderID);
        GL20.glDeleteShader(vertexShaderID);
        GL20.glDeleteShader(fragmentShaderID);
        GL20.glDeleteProgram(programID);
    }

    private static int loadShader(String file, int type) {
        String source;
        // The name has no leading slash, so it resolves in this class's package, next to
        // ShaderProgram.
        try (InputStream in = ShaderProgram.class.getResourceAsStream(file)) {
            source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(file, e);
        }
        int shaderID = GL20.glCreateShader(type);
        GL20.glShaderSource(shaderID, source);
        GL20.glCompileShader(shaderID);
        // A failed compile stops construction with the driver's log, prefixed by the file name.
        if (GL20.glGetShaderi(shaderID, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE)
            throw new IllegalStateException(file + ": " + GL20.glGetShaderInfoLog(shaderID));
        return shaderID;
    }
}
