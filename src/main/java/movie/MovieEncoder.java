package movie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import app.compat.ControllerState;
import app.media.FrameSink;

import articulate.mitra.message.helper.CommonHelper;

import controller.ProgressCallback;

import gl.RenderSurface;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Makes the movie from the picked photos: each photo is shown for PHOTO_FRAMES frames and the
 * last TRANSITION_FRAMES of them change into the next photo with the chosen transition; the
 * chosen filter is applied to every frame. While the screen shows, the frames play on the
 * render surface; saveVideo writes them as an H.264 MP4 (with the picked music, if any) into
 * the app's video folder.
 */
public class MovieEncoder {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 640;
    public static final int FRAME_RATE = 15;
    public static final int PHOTO_FRAMES = 45;
    public static final int TRANSITION_FRAMES = 15;
    public static final int BIT_RATE = 2_000_000;
    public static final long TIMEOUT_US = 10_000;

    public final Context context;
    public RenderSurface surface;
    public final FrameSink sink = new FrameSink();
    public ControllerState controller;
    public boolean started;
    public ProgressCallback callback;
    public final ArrayList<Bitmap> photos = new ArrayList<>();
    public TransitionType transition = TransitionType.HORIZONTAL_TRANS;
    public int filterType = 1;
    public Uri musicUri;
    public volatile boolean paused;
    public volatile boolean saving;
    public Thread playThread;
    public File lastVideo;

    public MovieEncoder(Context context) {
        this.context = context;
    }

    /** The background music, from the screen's audio pick. */
    public void setSource(Context context, Uri uri) {
        this.musicUri = uri;
    }

    public synchronized void setPhotos(List<String> paths, TransitionType transition) {
        this.transition = transition;
        photos.clear();
        for (String path : paths) {
            Bitmap photo = loadPhoto(path);
            if (photo != null) {
                photos.add(photo);
            }
        }
        startPlayback();
    }

    public synchronized void setFilter(int filterType) {
        this.filterType = filterType;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        startPlayback();
    }

    public synchronized int getFrameCount() {
        return photos.size() * PHOTO_FRAMES;
    }

    /** Plays the movie on the render surface in a loop while the screen is not paused. */
    public void startPlayback() {
        if (!started || surface == null || (playThread != null && playThread.isAlive())) {
            return;
        }
        playThread = new Thread(() -> {
            int frame = 0;
            while (!paused) {
                int count = getFrameCount();
                if (count == 0) {
                    break;
                }
                surface.showFrame(renderFrame(frame % count));
                frame++;
                try {
                    Thread.sleep(1000 / FRAME_RATE);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }, "MoviePlayback");
        playThread.start();
    }

    /** Writes the movie on a background thread; the callback reports progress and the file. */
    public void saveVideo() {
        if (saving) {
            return;
        }
        saving = true;
        new Thread(() -> {
            File file = new File(CommonHelper.getVideoFolder(context), "photo_movie_" + System.currentTimeMillis() + ".mp4");
            Exception error = null;
            try {
                encode(file);
                lastVideo = file;
            } catch (Exception e) {
                error = e;
                file.delete();
            } finally {
                saving = false;
            }
            if (callback != null) {
                callback.onComplete(error == null ? file : null, error);
            }
        }, "MovieEncoder").start();
    }

    public Bitmap loadPhoto(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= WIDTH && bounds.outHeight / (sample * 2) >= HEIGHT) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null || decoded.getWidth() <= 0 || decoded.getHeight() <= 0) {
            return null;
        }
        // Centre-crop to the movie's size.
        Bitmap photo = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        float scale = Math.max((float) WIDTH / decoded.getWidth(), (float) HEIGHT / decoded.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((WIDTH - decoded.getWidth() * scale) / 2f, (HEIGHT - decoded.getHeight() * scale) / 2f);
        canvas.drawBitmap(decoded, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return photo;
    }

    /** Frame number index of the movie, transition and filter applied. */
    public synchronized Bitmap renderFrame(int index) {
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        if (photos.isEmpty()) {
            return frame;
        }
        int photoIndex = index / PHOTO_FRAMES;
        int inPhoto = index % PHOTO_FRAMES;
        Bitmap current = photos.get(photoIndex % photos.size());
        int transitionStart = PHOTO_FRAMES - TRANSITION_FRAMES;
        Paint paint = filterPaint();
        if (photoIndex + 1 < photos.size() && inPhoto >= transitionStart) {
            float progress = (inPhoto - transitionStart + 1) / (float) TRANSITION_FRAMES;
            drawTransition(canvas, current, photos.get(photoIndex + 1), progress, paint);
        } else {
            canvas.drawBitmap(current, 0, 0, paint);
        }
        if (filterType == 5) {
            drawSnow(canvas, index);
        }
        return frame;
    }

    public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float progress, Paint paint) {
        switch (transition) {
            case HORIZONTAL_TRANS:
                canvas.drawBitmap(from, -WIDTH * progress, 0, paint);
                canvas.drawBitmap(to, WIDTH * (1 - progress), 0, paint);
                break;
            case VERTICAL_TRANS:
                canvas.drawBitmap(from, 0, -HEIGHT * progress, paint);
                canvas.drawBitmap(to, 0, HEIGHT * (1 - progress), paint);
                break;
            case WINDOW: {
                canvas.drawBitmap(from, 0, 0, paint);
                int halfWidth = (int) (WIDTH / 2f * progress);
                int halfHeight = (int) (HEIGHT / 2f * progress);
                Rect window = new Rect(WIDTH / 2 - halfWidth, HEIGHT / 2 - halfHeight, WIDTH / 2 + halfWidth, HEIGHT / 2 + halfHeight);
                canvas.drawBitmap(to, window, window, paint);
                break;
            }
            case GRADIENT: {
                canvas.drawBitmap(from, 0, 0, paint);
                Paint fade = new Paint(paint);
                fade.setAlpha((int) (255 * progress));
                canvas.drawBitmap(to, 0, 0, fade);
                break;
            }
            case SCALE_TRANS: {
                canvas.save();
                float scale = 1 - 0.5f * progress;
                canvas.scale(scale, scale, WIDTH / 2f, HEIGHT / 2f);
                canvas.drawBitmap(from, 0, 0, paint);
                canvas.restore();
                canvas.drawBitmap(to, WIDTH * (1 - progress), 0, paint);
                break;
            }
            case THAW: {
                canvas.drawBitmap(from, 0, 0, paint);
                canvas.save();
                float scale = 1.2f - 0.2f * progress;
                canvas.scale(scale, scale, WIDTH / 2f, HEIGHT / 2f);
                Paint fade = new Paint(paint);
                fade.setAlpha((int) (255 * progress));
                canvas.drawBitmap(to, 0, 0, fade);
                canvas.restore();
                break;
            }
            default: {
                canvas.drawBitmap(from, 0, 0, paint);
                canvas.save();
                canvas.scale(progress, progress, WIDTH / 2f, HEIGHT / 2f);
                canvas.drawBitmap(to, 0, 0, paint);
                canvas.restore();
                break;
            }
        }
    }

    /** The filter as a colour matrix: 1 none, 2 cameo, 3 black and white, 4 water, 5 snow, 6-10 colour looks. */
    public Paint filterPaint() {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        ColorMatrix matrix = new ColorMatrix();
        switch (filterType) {
            case 2:
                matrix.setSaturation(0f);
                matrix.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 20, 0, 0, 1, 0, -20, 0, 0, 0, 1, 0}));
                break;
            case 3:
                matrix.setSaturation(0f);
                break;
            case 4:
                matrix.setSaturation(0.6f);
                matrix.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 10, 0, 0, 1, 0, 30, 0, 0, 0, 1, 0}));
                break;
            case 5:
                matrix.setScale(1.1f, 1.1f, 1.15f, 1f);
                break;
            case 6:
                matrix.setScale(1.15f, 1.05f, 0.9f, 1f);
                break;
            case 7:
                matrix.setScale(0.9f, 1f, 1.15f, 1f);
                break;
            case 8:
                matrix.setSaturation(1.5f);
                break;
            case 9:
                matrix.set(new float[]{1.3f, 0, 0, 0, -40, 0, 1.3f, 0, 0, -40, 0, 0, 1.3f, 0, -40, 0, 0, 0, 1, 0});
                break;
            case 10:
                matrix.set(new float[]{0.8f, 0, 0, 0, 40, 0, 0.8f, 0, 0, 40, 0, 0, 0.8f, 0, 40, 0, 0, 0, 1, 0});
                break;
            default:
                return paint;
        }
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        return paint;
    }

    public void drawSnow(Canvas canvas, int index) {
        Random random = new Random(7);
        Paint flake = new Paint(Paint.ANTI_ALIAS_FLAG);
        flake.setColor(Color.WHITE);
        for (int i = 0; i < 60; i++) {
            float x = random.nextInt(WIDTH);
            float y = (random.nextInt(HEIGHT) + index * (2 + random.nextInt(4))) % HEIGHT;
            canvas.drawCircle(x, y, 2 + random.nextInt(3), flake);
        }
    }

    /** Encodes every frame with MediaCodec and writes the MP4 with MediaMuxer. */
    public void encode(File file) throws Exception {
        int total = getFrameCount();
        if (total == 0) {
            throw new IllegalStateException("No photos");
        }
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, WIDTH, HEIGHT);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaMuxer muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaExtractor music = openMusic();
        int videoTrack = -1;
        int audioTrack = -1;
        boolean muxing = false;
        long durationUs = total * 1_000_000L / FRAME_RATE;
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int frame = 0;
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    int inputIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inputIndex >= 0) {
                        long presentationUs = frame * 1_000_000L / FRAME_RATE;
                        if (frame == total) {
                            codec.queueInputBuffer(inputIndex, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            Bitmap bitmap = renderFrame(frame);
                            int size = fillInput(codec, inputIndex, bitmap);
                            bitmap.recycle();
                            codec.queueInputBuffer(inputIndex, 0, size, presentationUs, 0);
                            frame++;
                            if (callback != null) {
                                callback.onProgress(frame, total);
                            }
                        }
                    }
                }
                int outputIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    videoTrack = muxer.addTrack(codec.getOutputFormat());
                    if (music != null) {
                        audioTrack = muxer.addTrack(music.getTrackFormat(music.getSampleTrackIndex()));
                    }
                    muxer.start();
                    muxing = true;
                } else if (outputIndex >= 0) {
                    ByteBuffer encoded = codec.getOutputBuffer(outputIndex);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        info.size = 0;
                    }
                    if (info.size > 0 && muxing && encoded != null) {
                        encoded.position(info.offset);
                        encoded.limit(info.offset + info.size);
                        muxer.writeSampleData(videoTrack, encoded, info);
                    }
                    codec.releaseOutputBuffer(outputIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
            if (muxing && audioTrack >= 0) {
                copyMusic(music, muxer, audioTrack, durationUs);
            }
        } finally {
            codec.stop();
            codec.release();
            if (music != null) {
                music.release();
            }
            if (muxing) {
                muxer.stop();
            }
            muxer.release();
        }
    }

    /** Writes the frame into the codec's input as YUV 4:2:0 and returns the byte count. */
    public int fillInput(MediaCodec codec, int index, Bitmap bitmap) {
        int[] argb = new int[WIDTH * HEIGHT];
        bitmap.getPixels(argb, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        Image image = codec.getInputImage(index);
        if (image != null) {
            Image.Plane[] planes = image.getPlanes();
            for (int plane = 0; plane < 3; plane++) {
                ByteBuffer buffer = planes[plane].getBuffer();
                int rowStride = planes[plane].getRowStride();
                int pixelStride = planes[plane].getPixelStride();
                int step = plane == 0 ? 1 : 2;
                for (int y = 0; y < HEIGHT; y += step) {
                    for (int x = 0; x < WIDTH; x += step) {
                        int value = yuv(argb[y * WIDTH + x], plane);
                        buffer.put((y / step) * rowStride + (x / step) * pixelStride, (byte) value);
                    }
                }
            }
            return WIDTH * HEIGHT * 3 / 2;
        }
        // Planar I420 when the codec gives no image: Y, then U, then V.
        ByteBuffer buffer = codec.getInputBuffer(index);
        byte[] yuv = new byte[WIDTH * HEIGHT * 3 / 2];
        int uOffset = WIDTH * HEIGHT;
        int vOffset = uOffset + uOffset / 4;
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int pixel = argb[y * WIDTH + x];
                yuv[y * WIDTH + x] = (byte) yuv(pixel, 0);
                if (y % 2 == 0 && x % 2 == 0) {
                    int chroma = (y / 2) * (WIDTH / 2) + x / 2;
                    yuv[uOffset + chroma] = (byte) yuv(pixel, 1);
                    yuv[vOffset + chroma] = (byte) yuv(pixel, 2);
                }
            }
        }
        buffer.clear();
        int size = Math.min(yuv.length, buffer.remaining());
        buffer.put(yuv, 0, size);
        return size;
    }

    /** BT.601 limited range: plane 0 is Y, 1 is U, 2 is V. */
    public static int yuv(int pixel, int plane) {
        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = pixel & 0xff;
        int value;
        if (plane == 0) {
            value = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
        } else if (plane == 1) {
            value = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
        } else {
            value = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
        }
        return Math.max(0, Math.min(255, value));
    }

    /** The first audio track of the picked music, or null without music. */
    public MediaExtractor openMusic() {
        if (musicUri == null) {
            return null;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(context, musicUri, null);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    return extractor;
                }
            }
        } catch (Exception ignored) {
        }
        extractor.release();
        return null;
    }

    /** Copies the music's samples up to the video's length. */
    public void copyMusic(MediaExtractor music, MediaMuxer muxer, int track, long durationUs) {
        ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int size = music.readSampleData(buffer, 0);
            if (size < 0 || music.getSampleTime() > durationUs) {
                break;
            }
            info.set(0, size, music.getSampleTime(), (music.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            muxer.writeSampleData(track, buffer, info);
            music.advance();
        }
    }
}
