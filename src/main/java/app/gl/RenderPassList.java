/*
 * Stores the given MeshSpec varargs array directly, without copying it.
 */
package app.gl;

import mesh.MeshSpec;

public final class RenderPassList {

    public final MeshSpec[] passes;

    public RenderPassList(MeshSpec... passes) {
        this.passes = passes;
    }
}
