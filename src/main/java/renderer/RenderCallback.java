package renderer;

import articulate.mitra.imagetovideo.render.GLTextureView;

import gl.GlRenderer;

/**
 * Mode 27: hands the GLTextureView's drawing callbacks to the movie's GlRenderer.
 */
public final class RenderCallback implements GLTextureView.Renderer {
    public final GlRenderer renderer;
    public final int mode;

    public RenderCallback(GlRenderer renderer, int mode) {
        this.renderer = renderer;
        this.mode = mode;
    }

    @Override
    public void onSurfaceCreated() {
        renderer.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        renderer.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame() {
        renderer.onDrawFrame();
    }
}
