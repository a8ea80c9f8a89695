/*
 * Turns a MeshSpec into float buffers for vertices and texture coordinates, plus a vertex count
 * and a draw mode, all fixed at construction.
 */
package app.gl;

import java.nio.FloatBuffer;

import mesh.MeshSpec;

import util.BufferUtil;

public final class MeshData {
    public final FloatBuffer textureBuffer;
    public final FloatBuffer vertexBuffer;
    public final int drawMode;
    public final int vertexCount;

    public MeshData(MeshSpec spec) {
        // Three floats per vertex: 18 floats give 6 vertices, and a leftover one or two floats are
        // dropped.
        vertexCount = ((float[]) spec.vertices).length / 3;
        vertexBuffer = BufferUtil.createFloatBuffer((float[]) spec.vertices);
        textureBuffer = BufferUtil.createFloatBuffer((float[]) spec.textureCoords);
        int mode = spec.mode;
        // Spec mode 1 maps to 5, mode 2 to 6, and any other value to 4.
        drawMode = mode != 1 ? mode != 2 ? 4 : 6 : 5;
    }
}
