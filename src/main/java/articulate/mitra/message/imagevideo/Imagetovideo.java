/*
 * Builds a photo-to-video screen. onCreate wires a GL renderer, a movie encoder and the filter and
 * transition lists into one shared ControllerState. It then links the renderer and the encoder's
 * frame sink to each other. Picked photos come back through onActivityResult, which hands the file
 * paths or the chosen URI to the state and the encoder. While a filter or transition panel is
 * open, a touch above it closes the panel instead of reaching the views. The pause and resume
 * callbacks forward to the encoder and the GL view, and onDestroy drops the state's reference back
 * to this activity.
 */
package articulate.mitra.message.imagevideo;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import articulate.mitra.imagetovideo.render.GLTextureView;
import articulate.mitra.message.R;
import articulate.mitra.message.imagevideo.widget.MovieBottomView;
import articulate.mitra.message.imagevideo.widget.MovieFilterView;
import articulate.mitra.message.imagevideo.widget.MovieTransferView;

import controller.ActivityHost;
import controller.ProgressCallback;

import panels.FadeOutListener;
import panels.FilterItem;
import panels.MovieCallback;
import panels.TransitionItem;

import paths.MediaPathResolver;

import app.dialog.ClickDispatcher;
import app.dialog.ConfigHolder;
import app.dialog.DefaultsHolder;

import app.media.FrameSink;

import app.compat.ConstantsHolder;
import app.compat.ControllerState;

import movie.TransitionType;
import movie.MovieEncoder;

import gl.GlRenderer;
import gl.RenderSource;
import gl.RenderSurface;

import renderer.RenderCallback;

import res.ResourceHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Screen that turns picked photos into a video with filters and transitions.
 */
public class Imagetovideo extends AppCompatActivity implements ActivityHost, MovieCallback {
    static {
        ConfigHolder configHolder = DefaultsHolder.defaults;
        int i = ConstantsHolder.constant;
    }

    /**
     * Set in onCreate to the filter choices, in the order the panel lists them.
     */
    public List filterItems;
    /**
     * Set in onCreate to the transition choices, each pairing a label with a TransitionType.
     */
    public List transitions;
    public GLTextureView glTextureView;
    public View addButton;
    public View addFloatButton;
    public MovieBottomView bottomView;
    public MovieTransferView transferView;
    public ImageView backButton;
    public MovieFilterView filterView;
    /**
     * Holds the file paths from multi-pick results. It is never cleared, so a second pick appends
     * its paths to the first pick's paths before the whole list goes to the state again.
     */
    public final ArrayList pickedImages = new ArrayList();
    /**
     * The hub shared by the renderer, the encoder and this activity. Its host field points back
     * here from onCreate until onDestroy.
     */
    public final ControllerState state = new ControllerState(5);

    @Override // android.app.Activity
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean tappedAbove;
        int action = motionEvent.getAction();
        FadeOutListener fadeOutListener = null;
        // Action 0 is ACTION_DOWN, so only the start of a gesture can close a panel.
        if (action == 0) {
            // A tap above an open panel closes it and brings back the bottom bar
            MovieFilterView filter = this.filterView;
            if (filter != null && filter.getVisibility() == 0) {
                MovieFilterView shownFilter = this.filterView;
                int[] filterLocation = new int[2];
                shownFilter.getLocationInWindow(filterLocation);
                // The tap counts as above when its screen Y is not below the panel's top edge. For
                // example, with the panel top at 1200 px, a tap at 900 gives true and a tap at
                // 1300 gives false.
                tappedAbove = true ^ (motionEvent.getRawY() > ((float) filterLocation[1]));
            } else {
                tappedAbove = false;
            }
            if (tappedAbove) {
                MovieFilterView closingFilter = this.filterView;
                FadeOutListener filterFadeOut = new FadeOutListener(closingFilter, 0);
                // Fades the panel out over 400 ms while sliding it down by its own height. The
                // listener then handles what happens once it is hidden.
                closingFilter.animate().setDuration(400L).alpha(0.0f).translationY(closingFilter.getHeight()).setListener(filterFadeOut).start();
                fadeOutListener = filterFadeOut;
            }
            if (fadeOutListener != null) {
                this.bottomView.setVisibility(View.VISIBLE);
                // Returning true consumes the down event, so the tap that closes a panel never
                // reaches the views beneath it.
                return true;
            }
            MovieTransferView transfer = this.transferView;
            // Reached only when no filter panel closed. If the filter panel was hidden,
            // tappedAbove is still false from the else branch unless this block recomputes it.
            if (transfer != null && transfer.getVisibility() == 0) {
                MovieTransferView shownTransfer = this.transferView;
                int[] transferLocation = new int[2];
                shownTransfer.getLocationInWindow(transferLocation);
                tappedAbove = !(motionEvent.getRawY() > ((float) transferLocation[1]));
            }
            if (tappedAbove) {
                MovieTransferView closingTransfer = this.transferView;
                FadeOutListener transferFadeOut = new FadeOutListener(closingTransfer, 1);
                closingTransfer.animate().setDuration(400L).alpha(0.0f).translationY(closingTransfer.getHeight()).setListener(transferFadeOut).start();
                fadeOutListener = transferFadeOut;
            }
            if (fadeOutListener != null) {
                this.bottomView.setVisibility(View.VISIBLE);
                return true;
            }
        }
        // Taps that close no panel, and every non-down event, are dispatched normally.
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Returns true and shows a toast while no photos have been picked, so callers can stop early.
     */
    public final boolean notPermitted() {
        // A visible add button means no multi-pick has succeeded yet.
        if (this.addButton.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "please select photos", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ControllerState controllerState = this.state;
        // -1 is RESULT_OK. Request 234 is the single-item pick, whose URI is stored on the state
        // and given to the encoder.
        if (resultCode == -1 && requestCode == 234) {
            Uri data = intent.getData();
            controllerState.pickedUri = data;
            MovieEncoder movieEncoder = (MovieEncoder) controllerState.encoder;
            ActivityHost activityHost = controllerState.host;
            // The cast assumes host is still this activity. Host is set in onCreate and cleared
            // only in onDestroy.
            Imagetovideo imagetovideo = (Imagetovideo) activityHost;
            movieEncoder.setSource(imagetovideo, data);
        } else if (resultCode == -1 && requestCode == 230 && intent.getClipData() != null) {
            try {
                int index = 0;
                while (index < intent.getClipData().getItemCount()) {
                    // Each URI is turned into a file path before it is stored. A failure here
                    // stops the loop, but paths already added stay in the list.
                    this.pickedImages.add(MediaPathResolver.getPath(this, intent.getClipData().getItemAt(index).getUri()));
                    index++;
                }
                // The state gets the whole accumulated list, not only this pick's paths.
                controllerState.setPickedImages(this.pickedImages);
                // Swap to the floating add button, which makes notPermitted return false.
                this.addFloatButton.setVisibility(View.VISIBLE);
                this.addButton.setVisibility(View.GONE);
            } catch (Exception e) {
                // Any failure is logged and shown as a toast. The buttons are then not swapped, so
                // notPermitted keeps refusing.
                Log.e("onActivityResult_Err!!!", "" + e.getMessage());
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Resources are stored in the shared holder before super.onCreate and before any view or
        // renderer is built.
        ResourceHolder.instance.resources = getResources();
        super.onCreate(bundle);
        setContentView(R.layout.imagetovideo);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.glTextureView = (GLTextureView) findViewById(R.id.gl_texture);
        this.bottomView = (MovieBottomView) findViewById(R.id.movie_bottom_layout);
        this.addButton = findViewById(R.id.movie_add);
        this.addFloatButton = findViewById(R.id.movie_add_float);
        final ControllerState controllerState = this.state;
        // Host must be set first, because every later step of the setup reads the activity back
        // through controllerState.host.
        controllerState.host = this;
        ActivityHost filterHost = controllerState.host;
        LinkedList filters = new LinkedList();
        // The number given to each FilterItem does not follow list order, since Cameo's 2 comes
        // after Snow's 5. Code keyed on that number must not assume list position.
        filters.add(new FilterItem(R.drawable.filter_default, "None", 1));
        filters.add(new FilterItem(R.drawable.gray, "B/W", 3));
        filters.add(new FilterItem(R.drawable.kuwahara, "Water", 4));
        filters.add(new FilterItem(R.drawable.snow, "Snow", 5));
        filters.add(new FilterItem(R.drawable.cameo, "Cameo", 2));
        filters.add(new FilterItem(R.drawable.l1, "Lut_1", 6));
        filters.add(new FilterItem(R.drawable.l2, "Lut_2", 7));
        filters.add(new FilterItem(R.drawable.l3, "Lut_3", 8));
        filters.add(new FilterItem(R.drawable.l4, "Lut_4", 9));
        filters.add(new FilterItem(R.drawable.l5, "Lut_5", 10));
        ((Imagetovideo) filterHost).filterItems = filters;
        ActivityHost transitionHost = controllerState.host;
        LinkedList transitionItems = new LinkedList();
        TransitionType horizontal = TransitionType.HORIZONTAL_TRANS;
        transitionItems.add(new TransitionItem("LeftRight", horizontal));
        TransitionType vertical = TransitionType.VERTICAL_TRANS;
        transitionItems.add(new TransitionItem("UpDown", vertical));
        TransitionType window = TransitionType.WINDOW;
        transitionItems.add(new TransitionItem("Window", window));
        TransitionType gradient = TransitionType.GRADIENT;
        transitionItems.add(new TransitionItem("Gradient", gradient));
        TransitionType scaleTrans = TransitionType.SCALE_TRANS;
        transitionItems.add(new TransitionItem("Tranlation", scaleTrans));
        TransitionType thaw = TransitionType.THAW;
        transitionItems.add(new TransitionItem("Thaw", thaw));
        TransitionType scale = TransitionType.SCALE;
        transitionItems.add(new TransitionItem("Scale", scale));
        ((Imagetovideo) transitionHost).transitions = transitionItems;
        GLTextureView textureView = ((Imagetovideo) controllerState.host).glTextureView;
        // The renderer's locks, flags and view are filled in by hand before it is attached to the
        // texture view. pendingFrame and initialized both start false.
        GlRenderer glRenderer = new GlRenderer();
        glRenderer.frameLock = new Object();
        glRenderer.surfaceLock = new Object();
        glRenderer.initialized = false;
        glRenderer.pendingFrame = new AtomicBoolean(false);
        glRenderer.view = textureView;
        textureView.setEGLContextClientVersion(2);
        textureView.setRenderer(new RenderCallback(glRenderer, 27));
        textureView.setRenderMode(0);
        controllerState.renderer = glRenderer;
        ActivityHost contextHost = controllerState.host;
        Context applicationContext = ((Imagetovideo) contextHost).getApplicationContext();
        MovieEncoder movieEncoder = new MovieEncoder(applicationContext);
        controllerState.encoder = movieEncoder;
        // The cast requires the renderer to be a RenderSource, which must also be a RenderSurface.
        // The encoder then gets the renderer as its surface.
        RenderSurface renderSource = (RenderSource) controllerState.renderer;
        movieEncoder.surface = renderSource;
        FrameSink frameSink = movieEncoder.sink;
        // Links are made only when both the surface and the encoder's sink exist. The sink learns
        // its surface, and the surface gets the sink attached, so frames can flow both ways.
        if (renderSource != null && frameSink != null) {
            frameSink.surface = renderSource;
            renderSource.attachSink(frameSink);
        }
        // The encoder gets a back-reference to the state, is marked started, and reports progress
        // through a callback that also holds the state.
        movieEncoder.controller = controllerState;
        movieEncoder.started = true;
        movieEncoder.callback = new ProgressCallback(controllerState, 0);
        this.bottomView.setCallback(this);
        // One dispatcher instance serves the back, add and floating add buttons.
        ClickDispatcher clickDispatcher = new ClickDispatcher(this, 12);
        this.backButton.setOnClickListener(clickDispatcher);
        this.addButton.setOnClickListener(clickDispatcher);
        this.addFloatButton.setOnClickListener(clickDispatcher);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Clearing host leaves the state and encoder with no reference to the destroyed
            // activity. Later uses of host would then see null.
            this.state.host = null;
        } catch (Exception e) {
            Toast.makeText(this, "onDestroy " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            ((MovieEncoder) this.state.encoder).pause();
            this.glTextureView.pauseRendering();
        } catch (Exception e) {
            Toast.makeText(this, "onPause " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            ((MovieEncoder) this.state.encoder).resume();
            this.glTextureView.resumeRendering();
        } catch (Exception e) {
            Toast.makeText(this, "onResume " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
