package articulate.mitra.imagetovideo.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that draws with OpenGL ES on its own thread, like GLSurfaceView: a renderer is
 * set once, and frames are drawn continuously (mode 1) or when requested (mode 0).
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /** The drawing callbacks, called on the render thread with the GL context current. */
    public interface Renderer {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();
    }

    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    public final Object lock = new Object();
    public int clientVersion = 2;
    public int renderMode = RENDERMODE_CONTINUOUSLY;
    public Renderer renderer;
    public SurfaceTexture surfaceTexture;
    public int surfaceWidth, surfaceHeight;
    public boolean sizeChanged, renderRequested, paused, exiting;
    public Thread renderThread;

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        clientVersion = version;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int mode) {
        synchronized (lock) {
            renderMode = mode;
            lock.notifyAll();
        }
    }

    public void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }

    public void pauseRendering() {
        synchronized (lock) {
            paused = true;
            lock.notifyAll();
        }
    }

    public void resumeRendering() {
        synchronized (lock) {
            paused = false;
            renderRequested = true;
            lock.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        synchronized (lock) {
            surfaceTexture = surface;
            surfaceWidth = width;
            surfaceHeight = height;
            sizeChanged = true;
            renderRequested = true;
            exiting = false;
        }
        if (renderer != null) {
            renderThread = new Thread(this::renderLoop, "GLTextureView");
            renderThread.start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        synchronized (lock) {
            surfaceWidth = width;
            surfaceHeight = height;
            sizeChanged = true;
            renderRequested = true;
            lock.notifyAll();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        synchronized (lock) {
            exiting = true;
            lock.notifyAll();
        }
        Thread thread = renderThread;
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException ignored) {
            }
        }
        renderThread = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void renderLoop() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            return;
        }
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            EGL14.eglTerminate(display);
            return;
        }
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL14.EGL_NONE}, 0);
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surfaceTexture,
                new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
        renderer.onSurfaceCreated();
        try {
            while (true) {
                int width, height;
                boolean changed;
                synchronized (lock) {
                    while (!exiting && (paused || (renderMode == RENDERMODE_WHEN_DIRTY && !renderRequested))) {
                        lock.wait();
                    }
                    if (exiting) {
                        break;
                    }
                    renderRequested = false;
                    changed = sizeChanged;
                    sizeChanged = false;
                    width = surfaceWidth;
                    height = surfaceHeight;
                }
                if (changed) {
                    renderer.onSurfaceChanged(width, height);
                }
                renderer.onDrawFrame();
                EGL14.eglSwapBuffers(display, eglSurface);
                if (renderMode == RENDERMODE_CONTINUOUSLY) {
                    Thread.sleep(16);
                }
            }
        } catch (InterruptedException ignored) {
        } finally {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, eglSurface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        }
    }
}
