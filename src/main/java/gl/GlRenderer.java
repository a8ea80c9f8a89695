package gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import articulate.mitra.imagetovideo.render.GLTextureView;

import app.media.FrameSink;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Draws the movie's current frame on the GLTextureView as a textured quad. Frames come from the
 * encoder's playback through showFrame; each one drawn is also passed to the attached sink.
 */
public class GlRenderer implements RenderSource {
    public static final String VERTEX_SHADER = "attribute vec4 aPosition;attribute vec2 aTexCoord;"
            + "varying vec2 vTexCoord;void main(){gl_Position=aPosition;vTexCoord=aTexCoord;}";
    public static final String FRAGMENT_SHADER = "precision mediump float;varying vec2 vTexCoord;"
            + "uniform sampler2D uTexture;void main(){gl_FragColor=texture2D(uTexture,vTexCoord);}";
    public static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f};

    public Object frameLock;
    public Object surfaceLock;
    public boolean initialized;
    public AtomicBoolean pendingFrame;
    public GLTextureView view;
    public FrameSink sink;
    public Bitmap frame;
    public int program, texture;
    public int width, height;
    public FloatBuffer quad;

    @Override
    public void showFrame(Bitmap bitmap) {
        synchronized (frameLock) {
            frame = bitmap;
        }
        pendingFrame.set(true);
        if (view != null) {
            view.requestRender();
        }
    }

    @Override
    public void attachSink(FrameSink sink) {
        this.sink = sink;
    }

    public void onSurfaceCreated() {
        synchronized (surfaceLock) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
            GLES20.glLinkProgram(program);
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            texture = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(QUAD).position(0);
            initialized = true;
        }
    }

    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    public void onDrawFrame() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Bitmap current;
        synchronized (frameLock) {
            current = frame;
        }
        if (!initialized || current == null || current.isRecycled()) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        if (pendingFrame.getAndSet(false)) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, current, 0);
            if (sink != null) {
                sink.onFrame(current);
            }
        }
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
