/*
 * Runs a full-screen editor that lays a contact card, a business logo, an overlay picture and a
 * watermark over one greeting picture or one local video clip, then renders the result for export.
 * A picture reaches showImageBitmap through selectImage, either from a local file or from Picasso.
 * A video goes through a worker thread and then showVideoSource. Both set editMode and the media
 * size, which renderCanvasLayout and layoutSignatureCard turn into view sizes. Edits run through
 * runWithUndoTracking, which compares captureSnapshot states and fills undo and redo stacks capped
 * at 30. Counters such as imageRequestToken, loadToken, requestCounter and slotDetectionToken are
 * advanced on each new request and in onDestroy, and handed to the callbacks.
 */
package articulate.mitra.message.editor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;
import androidx.media3.ui.PlayerView;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.Checkout_Page;
import articulate.mitra.message.activity.Home_new;
import articulate.mitra.message.helper.AppHelper;
import articulate.mitra.message.helper.EditorHost;
import articulate.mitra.message.helper.ImageCropingView;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.model.GreetingsImagesListView;
import articulate.mitra.message.model.UserProfile;
import imaging.ImageTransform;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * Greeting editor.
 *
 * Places the user's signature card, business logo, overlay image and watermark
 * on a greeting image or a local video and exports the result.
 */
public class GreetingEditorActivity extends AppCompatActivity implements EditorHost {
    public static final int NO_VALUE;
    /**
     * Date text from the Constant.link11 extra. It is set only when the Constant.link12 flag extra
     * is true and is null otherwise. In history mode, loadGreetingImages refuses to request when
     * this date is blank.
     */
    public String historyDate;
    public boolean isHistoryMode;
    /**
     * These three intent flags are read in onCreate. navigateBack needs both openedDirectly and
     * openedFromSplash before it routes to checkout or to the home screen, and it uses
     * openedFromNotification to decide whether to record the check date.
     */
    public boolean openedFromNotification;
    public boolean openedDirectly;
    public boolean openedFromSplash;
    public FrameLayout floatingOverlayHolder;
    /**
     * Wraps the card layout inflated into signatureHost. layoutSignatureCard and
     * refreshEditorViews each give it a fresh copy of editorState, so editing the card's copy
     * never changes editorState.
     */
    public SignatureCardHolder signatureCardView;
    public ImageView greetingImage;
    /**
     * Drives the floating business logo inside floatingElementsHost. refreshEditorViews points its
     * state at the LogoSettings held in editorState.
     */
    public LogoEditor floatingElementsController;
    public ImageView templateSlotImage;
    /**
     * Drives the overlay picture the user picked, inside overlayImageHost. Its placement is read
     * from editorState.getShadow().
     */
    public OverlayController overlayImageController;
    /**
     * Shows the 64 by 2 strip built by showImageBitmap. It is placed below a square picture when
     * the canvas is extended downward.
     */
    public ImageView squareExtensionBackground;
    /**
     * Controls the picture shown behind the greeting's transparent slot. captureSnapshot copies
     * its offset and zoom.
     */
    public TemplateSlotController templateSlotController;
    public PlayerView videoPlayerView;
    public ImageView floatingBusinessLogo;
    public UserProfile userProfile;
    public ImageView floatingOverlayImage;
    public TextView canvasBadge;
    /**
     * Preferences that refreshEditorViews writes the card style into on every call and that
     * onCreate reads back. Both places must use the same keys.
     */
    public EditorPreferences cardStylePrefs;
    public TextView imageInfo;
    public TextView watermarkUserText;
    /**
     * Current logo bitmap. checkExportable counts the logo only when it is visible, this bitmap
     * exists and the logo opacity is at least 0.35.
     */
    public Bitmap businessLogoBitmap;
    public TextView watermarkBrand;
    /**
     * Overlay picture, or null. When it is null, refreshEditorViews clears the overlay view,
     * deselects it and resets its position.
     */
    public Bitmap overlayBitmap;
    public Button squareTestButton;
    /**
     * Picture placed in the transparent slot. captureSnapshot stores it, and restoreEditorState
     * reads it back from the snapshot's borderBitmap.
     */
    public Bitmap templateBitmap;
    public Button portraitTestButton;
    /**
     * Decoded greeting picture in mode 1, null in mode 2. renderImage draws it at the media's
     * pixel size.
     */
    public Bitmap greetingBitmap;
    public Button detailsButton;
    /**
     * Advanced by every showImageBitmap and showVideoSource. The detector thread receives the value current at
     * its start.
     */
    public int slotDetectionToken;
    public Button styleButton;
    /**
     * Strip built from the bottom rows of the picture. It is owned here and recycled only through
     * clearExtensionBitmap.
     */
    public Bitmap extensionBitmap;
    public Button cardButton;
    /**
     * Exists only in video mode. releaseVideoPlayer releases it and sets it to null before every
     * media switch and in onDestroy.
     */
    public ExoPlayer videoPlayer;
    public Button profileButton;
    /**
     * Local URI of the clip while editMode is 2. checkExportable treats the media as absent in
     * that mode when this is null.
     */
    public Uri videoUri;
    public Button logoButton;
    /**
     * Whether the clip was playing at onPause, so onResume restarts only a clip that was running.
     */
    public boolean resumePlayback;
    public FrameLayout previewHost;
    public Button addImageButton;
    /**
     * Running Media3 Transformer job. releaseExportResources clears this field before it tries
     * cancel.
     */
    public Transformer videoExportJob;
    public FrameLayout editorCanvas;
    public Button planDetailsButton;
    /**
     * Overlay frame held during a video export. releaseExportResources recycles it and sets it to
     * null.
     */
    public Bitmap exportFrameBitmap;
    public FrameLayout signatureHost;
    public Button refreshGreetingButton;
    /**
     * Target file of the current video export. releaseExportResources deletes it when called with
     * true and clears the field either way.
     */
    public File exportVideoFile;
    public FrameLayout floatingElementsHost;
    public AppCompatImageButton backButton;
    /**
     * True while an export is running. updateShareButton keeps the share button disabled for that
     * whole time.
     */
    public boolean exporting;
    public FrameLayout floatingBusinessLogoHolder;
    public AppCompatImageButton undoButton;
    /**
     * Requests that playback restart in finishExport. finishExport honours it only in video mode
     * with a player, and always clears it.
     */
    public boolean resumeAfterExport;
    public AppCompatImageButton redoButton;
    public AppCompatImageButton watermarkToggleButton;
    public ExportProgressTask exportProgressTask;
    public AppCompatImageButton shareButton;
    /**
     * Picasso keeps only a weak reference to a Target, so the LoadCallback is held here to keep it
     * alive while loading. cancelImageLoad cancels the request and clears this field.
     */
    public Target imageTarget;
    public ProgressDialog progressDialog;
    /**
     * Picasso request of a running refresh. cancelRefresh cancels it and clears the field.
     */
    public RefreshCallback pendingTask;
    public LinearLayout greetingImagesPanel;
    /**
     * Pixel width and height of the current picture, or of the clip after readVideoInfo has
     * applied rotation. A zero in either stops canvas layout and export.
     */
    public int mediaWidth;
    public LinearLayout greetingImagesState;
    public int mediaHeight;
    public RecyclerView greetingImagesList;
    public ProgressBar greetingImagesProgress;
    public ProgressBar greetingRefreshProgress;
    public LinearLayout greetingRefreshOverlay;
    /**
     * These three edit-session snapshots are only reset to null in onCreate and onDestroy within
     * this class.
     */
    public OverlayState editStartSnapshot;
    public TextView greetingImagesMessage;
    public OverlayState cardEditSnapshot;
    public OverlayState logoEditSnapshot;
    public GreetingImageLoader greetingRepository;
    public GreetingImageAdapter greetingImagesAdapter;
    public ImageTransform slotTransform;
    public boolean restoringSnapshot;
    /**
     * refreshing and loadingImage both disable the refresh button while true. They are changed
     * through setRefreshLoading and setLoadingImage, or directly in cancelImageLoad.
     */
    public boolean refreshing;
    /**
     * Detail decoded from the greeting_editor_image_detail_json extra. It is null when that extra
     * is absent or fails to parse.
     */
    public GreetingsImagesListView initialImageDetail;
    public boolean loadingImage;
    /**
     * Currently selected list item. A reloaded list finds the same item again by its id, image URL
     * or local video source, through findImageIndex.
     */
    public GreetingsImagesListView imageDetail;
    /**
     * Output path given to the cropper for request 9103. The crop result falls back to it when no
     * path comes back, and it is deleted when the crop is cancelled.
     */
    public String pendingCropPath;
    public FrameLayout watermarkHost;
    public FrameLayout overlayImageHost;
    /**
     * Advanced by every new picture or video load, by cancelImageLoad and by onDestroy. Each load
     * task receives the value current when it starts.
     */
    public int imageRequestToken;
    /**
     * Advanced for every delivered list and in onDestroy. ImageUpdateTask receives the value
     * current when the list arrives.
     */
    public int loadToken;
    public final ArrayList<GreetingsImagesListView> greetingImages = new ArrayList<>();
    /**
     * Filled from the greeting_editor_image_list_json extra in onCreate. Only entries with a video
     * source, or with an image URL for picture items, are kept.
     */
    public final ArrayList<GreetingsImagesListView> parsedImageList = new ArrayList<>();
    public int selectedImagePosition = 0;
    /**
     * -1 means nothing is selected, as after an empty list has been delivered.
     */
    public int selectedImageIndex = -1;
    public String mobileNumber = "";
    public final EditorCalculator canvasLayoutCalculator = new EditorCalculator();
    /**
     * Turns a Palette result into a card theme inside extractPalette.
     */
    public final EditorCalculator colorCalculator = new EditorCalculator();
    public final EditorCalculator sizeCalculator = new EditorCalculator();
    public EditorState editorState = new EditorState();
    public EventFormat defaultTheme = EventFormat.createDefault();
    /**
     * 1 for a picture and 2 for a video, set by showImageBitmap and showVideoSource.
     * needsSquareExtension and the refresh button apply only in mode 1.
     */
    public int editMode = 1;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Palette request number. Each extractPalette call advances it and passes the new value to
     * PaletteResult, and onDestroy advances it once more.
     */
    public int requestCounter = 0;
    /**
     * Snapshots of earlier states, newest last. pushUndo drops the oldest beyond 30. Any tracked
     * change that really alters state clears redoStack.
     */
    public final ArrayDeque<OverlayState> undoStack = new ArrayDeque<>();
    public final ArrayDeque<OverlayState> redoStack = new ArrayDeque<>();
    /**
     * Controls only the user text line of the watermark. updateWatermarkViews keeps the host and
     * the brand line visible regardless.
     */
    public boolean showWatermark = true;

    static {
        NO_VALUE = 0;
    }

    /**
     * Returns null for an empty path, for a file that does not exist, is not a regular file or is
     * empty, and for any exception while decoding. ARGB_8888 keeps the alpha channel, which
     * detectTransparentSlot needs to find clear pixels.
     */
    public static Bitmap decodeBitmapFile(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            if (file.exists() && file.isFile() && file.length() > 0L) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Maps raw bar progress to labels using fixed offsets: size shows progress + 8 and opacity
     * shows progress + 20, while rotation is shown as is. Progress 0, 90 and 60 read 8%, 90° and
     * 80%. bindLogoControls subtracts the same offsets, so the two must change together.
     */
    public static void updateSliderLabels(SeekBar sizeBar, SeekBar rotationBar, SeekBar opacityBar,
            TextView sizeLabel, TextView rotationLabel, TextView opacityLabel) {
        int size = sizeBar.getProgress() + 8;
        int rotation = rotationBar.getProgress();
        int opacity = opacityBar.getProgress() + 20;
        sizeLabel.setText(size + "%");
        rotationLabel.setText(rotation + "\u00b0");
        opacityLabel.setText(opacity + "%");
    }

    /**
     * The size bar starts at 70%, so progress 30 shows 100%. The second bar's progress is shown
     * unchanged.
     */
    public static void updateTwoSliderLabels(SeekBar sizeBar, SeekBar borderBar, TextView sizeLabel,
            TextView borderLabel) {
        int size = sizeBar.getProgress() + 70;
        int border = borderBar.getProgress();
        sizeLabel.setText(size + "%");
        borderLabel.setText(border + "%");
    }

    /**
     * Copies a laid-out view into the export canvas. The view's position is scaled first, then the
     * canvas itself is scaled, so the view paints its own content at output resolution. For
     * example, a layer at left 20 with scaleX 2 starts at x 40. Layers that are not visible (0) or
     * not measured are skipped. restoreToCount undoes both transforms before the next layer is
     * drawn.
     */
    public static void drawLayer(Canvas canvas, FrameLayout layer, float scaleX, float scaleY) {
        if (layer != null && layer.getVisibility() == 0 && layer.getWidth() > 0 && layer.getHeight() > 0) {
            int save = canvas.save();
            canvas.translate(layer.getLeft() * scaleX, layer.getTop() * scaleY);
            canvas.scale(scaleX, scaleY);
            layer.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /**
     * Marks as selected only the option and preview that match layout, and dims the other options
     * to 78% opacity. A layout outside these seven leaves every option unselected and dimmed.
     */
    public static void applyLayoutTemplate(CardLayout layout, View classicOption, View capsuleOption,
            View bandOption, View splitOption, View centeredOption, View cornerOption, View rightPanelOption,
            GreetingSmartCardPreviewView classicPreview, GreetingSmartCardPreviewView capsulePreview,
            GreetingSmartCardPreviewView bandPreview, GreetingSmartCardPreviewView splitPreview,
            GreetingSmartCardPreviewView centeredPreview, GreetingSmartCardPreviewView cornerPreview,
            GreetingSmartCardPreviewView rightPanelPreview) {
        boolean classic = layout == CardLayout.MATCHED_CLASSIC;
        boolean capsule = layout == CardLayout.LIGHT_CAPSULE;
        boolean band = layout == CardLayout.BOLD_BAND;
        boolean split = layout == CardLayout.SPLIT_CONTACT;
        boolean centered = layout == CardLayout.CENTERED_PROFILE;
        boolean corner = layout == CardLayout.CORNER_PROFILE;
        boolean rightPanel = layout == CardLayout.RIGHT_PROFILE_PANEL;
        classicOption.setSelected(classic);
        capsuleOption.setSelected(capsule);
        bandOption.setSelected(band);
        splitOption.setSelected(split);
        centeredOption.setSelected(centered);
        cornerOption.setSelected(corner);
        rightPanelOption.setSelected(rightPanel);
        classicPreview.setSelected(classic);
        capsulePreview.setSelected(capsule);
        bandPreview.setSelected(band);
        splitPreview.setSelected(split);
        centeredPreview.setSelected(centered);
        cornerPreview.setSelected(corner);
        rightPanelPreview.setSelected(rightPanel);
        classicOption.setAlpha(classic ? 1.0F : 0.78F);
        capsuleOption.setAlpha(capsule ? 1.0F : 0.78F);
        bandOption.setAlpha(band ? 1.0F : 0.78F);
        splitOption.setAlpha(split ? 1.0F : 0.78F);
        centeredOption.setAlpha(centered ? 1.0F : 0.78F);
        cornerOption.setAlpha(corner ? 1.0F : 0.78F);
        rightPanelOption.setAlpha(rightPanel ? 1.0F : 0.78F);
    }

    /**
     * Returns first unless it is null or empty. A first value of only spaces still wins.
     */
    public static String firstNonEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first)) return first;
        return second;
    }

    public static boolean isPlanDetailsAvailable(GreetingsImagesListView item) {
        if (item == null) return false;

        boolean hasPlanImage = isImageUrl(item.getPlanimg());
        boolean hasPlanDescription = !cleanText(item.getImgDescription()).isEmpty();

        String name = cleanText(item.getName()).toLowerCase(java.util.Locale.ROOT);
        String type = cleanText(item.getType()).toLowerCase(java.util.Locale.ROOT);
        boolean isCombinationType =
                name.contains("combination")
                        || name.contains("mix plan")
                        || name.contains("plan")
                        || type.contains("combination")
                        || type.contains("mix plan")
                        || type.contains("plan");

        return hasPlanImage && isCombinationType && hasPlanDescription;
    }

    public static boolean isImageUrl(String value) {
        String clean = cleanText(value);
        if (clean.isEmpty()) return false;

        String lower = clean.toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://")
                || lower.startsWith("https://")
                || lower.endsWith(".jpg")
                || lower.endsWith(".jpeg")
                || lower.endsWith(".png")
                || lower.endsWith(".webp");
    }

    /**
     * Copies a ThemeStyle into the settings controls. The manual colour panel is disabled while
     * autoMatch is on. alpha runs from 0 to 255 and is shown as a percentage, so 204 / 2.55 gives
     * 80. The textSize value is what the radius bar and the "Corner radius" label show, in dp.
     */
    public static void bindSettingsControls(ThemeStyle colors, SwitchCompat autoMatchSwitch,
            SwitchCompat readableSwitch, LinearLayout manualColorsPanel, Button backgroundButton,
            Button nameButton, Button secondaryButton, Button contactButton, Button accentButton,
            Button profileBackgroundButton, SeekBar opacityBar, SeekBar radiusBar, TextView opacityLabel,
            TextView radiusLabel) {
        autoMatchSwitch.setChecked(colors.autoMatch);
        readableSwitch.setChecked(colors.autoContrast);
        setTreeEnabled(manualColorsPanel, !colors.autoMatch);
        ColorSwatch.apply(backgroundButton, colors.backgroundColor);
        ColorSwatch.apply(nameButton, colors.textColor);
        ColorSwatch.apply(secondaryButton, colors.borderColor);
        ColorSwatch.apply(contactButton, colors.accentColor);
        ColorSwatch.apply(accentButton, colors.highlightColor);
        ColorSwatch.apply(profileBackgroundButton, colors.shadowColor);
        int opacity = Math.round(colors.alpha / 2.55F);
        opacityBar.setProgress(opacity);
        radiusBar.setProgress(Math.round(colors.textSize));
        opacityLabel.setText("Background opacity: " + opacity + "%");
        radiusLabel.setText("Corner radius: " + Math.round(colors.textSize) + "dp");
    }

    /**
     * Clamps scale × 100 into the range 70–140, then offsets the bar by 70. Scale 1.0 gives
     * progress 30 and "100%", while scale 1.6 is clamped to 140 and gives progress 70.
     */
    public static void updateScaleDisplay(float scale, SeekBar bar, TextView label) {
        int percent = Math.max(70, Math.min(140, Math.round(scale * 100.0F)));
        bar.setProgress(percent - 70);
        label.setText(percent + "%");
    }

    /**
     * Fills the logo controls from settings, reversing the offsets used by updateSliderLabels.
     * Scale 0.30 is 30%, which gives progress 22, clamped to 0–37 (8–45%). Rotation -30 is
     * normalised to 330 by the double modulo. Opacity 0.5 is 50%, which gives progress 30, clamped
     * to 0–80 (20–100%). The text labels show the unclamped percentages.
     */
    public static void bindLogoControls(LogoSettings settings, TextView selectedLabel, RadioGroup placementGroup,
            SeekBar sizeBar, SeekBar rotationBar, SeekBar opacityBar, TextView sizeLabel, TextView rotationLabel,
            TextView opacityLabel) {
        String path = settings.path;
        if (path == null) {
            path = "";
        }
        selectedLabel.setText(TextUtils.isEmpty(path) ? "No logo selected" : "Selected: ".concat(path));
        placementGroup.check(settings.floating ? R.id.radioLogoFloating : R.id.radioLogoAttached);
        int size = Math.round(settings.scale * 100.0F);
        sizeBar.setProgress(Math.max(0, Math.min(37, size - 8)));
        int rotation = (Math.round(settings.rotation) % 360 + 360) % 360;
        rotationBar.setProgress(rotation);
        int opacity = Math.round(settings.opacity * 100.0F);
        opacityBar.setProgress(Math.max(0, Math.min(80, opacity - 20)));
        sizeLabel.setText("Logo size: " + size + "%");
        rotationLabel.setText("Rotation: " + rotation + "\u00b0");
        opacityLabel.setText("Opacity: " + opacity + "%");
    }

    /**
     * Builds the launch intent for this editor, with load_today_posts set to false. Profile fields
     * are added only for a non-null profile, and onCreate prefers these extras over the database
     * profile whenever they are non-empty. If Gson fails on detail, the error is swallowed and the
     * detail extra is left out.
     */
    public static Intent createIntent(Context context, String imageUrl, UserProfile profile,
            GreetingsImagesListView detail) {
        Intent intent = new Intent(context, GreetingEditorActivity.class);
        intent.putExtra("greeting_editor_image_url", imageUrl);
        intent.putExtra("greeting_editor_load_today_posts", false);
        if (profile != null) {
            intent.putExtra("greeting_editor_user_name", profile.getName());
            intent.putExtra("greeting_editor_user_designation", profile.getDesignation());
            intent.putExtra("greeting_editor_user_mobile", profile.mobile);
            intent.putExtra("greeting_editor_user_whatsapp", profile.whatsapp);
            intent.putExtra("greeting_editor_user_email", profile.getEmail());
            intent.putExtra("greeting_editor_user_website", profile.website);
            intent.putExtra("greeting_editor_user_address", profile.getAddress());
            intent.putExtra("greeting_editor_profile_photo_path", profile.profilePhotoPath);
            intent.putExtra("greeting_editor_business_logo_path", profile.logoPath);
        }
        try {
            intent.putExtra("greeting_editor_image_detail_json", new Gson().toJson(detail));
        } catch (Exception ignored) {
        }
        return intent;
    }

    /**
     * Trims the text and parses it. Null, blank or non-numeric text gives 0, which readVideoInfo
     * treats as an unknown size or rotation.
     */
    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt((value == null ? "" : value).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Turns a stored video source into a URI that can be opened locally. content, file and
     * android.resource URIs are returned as they are, while http and https return null. Anything
     * else, such as a bare path like /storage/x/clip.mp4 with no scheme, is tried as a file. It is
     * accepted only if it exists, is a regular file and is not empty.
     */
    public static Uri toLocalUri(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        String trimmed = source.trim();
        try {
            Uri uri = Uri.parse(trimmed);
            String scheme = uri.getScheme();
            if ("content".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)
                    || "android.resource".equalsIgnoreCase(scheme)) {
                return uri;
            }
            // Remote videos are not played here.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return null;
            }
        } catch (Exception ignored) {
        }
        try {
            File file = new File(trimmed);
            if (file.exists() && file.isFile() && file.length() > 0L) {
                return Uri.fromFile(file);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Writes each preset value into slot 0 of its out array. Every array passed in must therefore
     * have at least one element.
     */
    public static void copyPresetValues(GreetingCardSpec preset, CardLayout[] layoutOut, CropShape[] shapeOut,
            float[] profileSizeOut, float[] borderWidthOut, float[] textSizeOut) {
        layoutOut[0] = preset.style;
        shapeOut[0] = preset.shape;
        profileSizeOut[0] = preset.width;
        borderWidthOut[0] = preset.height;
        textSizeOut[0] = preset.scale;
    }

    /**
     * Checks only the radio that matches style. Any other value leaves all four unchecked.
     */
    public static void bindSignatureStyleButtons(AutoMatchMode style, RadioButton autoButton, RadioButton lightButton,
            RadioButton darkButton, RadioButton transparentButton) {
        autoButton.setChecked(style == AutoMatchMode.AUTO_MATCH);
        lightButton.setChecked(style == AutoMatchMode.MINIMAL_LIGHT);
        darkButton.setChecked(style == AutoMatchMode.MINIMAL_DARK);
        transparentButton.setChecked(style == AutoMatchMode.TRANSPARENT_OVERLAY);
    }

    public static void bindPresetPreview(GreetingCardSpec preset, GreetingSmartCardPreviewView preview, TextView titleView,
            TextView descriptionView) {
        preview.setPreset(preset);
        titleView.setText(preset.caption);
        descriptionView.setText(preset.subtitle);
    }

    /**
     * Takes the item's name, or its image name when the name is empty. With source "Local" the
     * result is "Local greeting" when both are empty, and "Local · title" otherwise.
     */
    public static String buildGreetingTitle(GreetingsImagesListView item, String source) {
        String title = !TextUtils.isEmpty(item.getName())
                ? item.getName()
                : item.getImgName();

        return TextUtils.isEmpty(title) ? source.concat(" greeting") : source + " \u00b7 " + title;
    }

    /**
     * Falls back from the image name to the name and then to "greeting", all through cleanText.
     * Every character other than letters, digits, ".", "_" and "-" becomes "_", so "New Offer!"
     * gives "New_Offer__plandetails.png".
     */
    public static String buildPlanFileName(GreetingsImagesListView item) {
        String name = cleanText(item.getImgName());
        if (name.isEmpty()) name = cleanText(item.getName());
        if (name.isEmpty()) name = "greeting";
        name = name.replaceAll("[^a-zA-Z0-9._-]", "_");
        return name + "_plandetails.png";
    }

    public static void setButtonEnabled(AppCompatImageButton button, boolean enabled) {
        button.setEnabled(enabled);

        // Stays clickable; only dimmed when disabled.
        button.setClickable(true);
        button.setAlpha(enabled ? 1.0f : 0.38f);
    }

    /**
     * Enables or disables a view and every descendant in turn, dimming each one to 40% when
     * disabled. Child alpha multiplies with the parent's alpha, so nested views appear darker than
     * 40%.
     */
    public static void setTreeEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0F : 0.4F);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTreeEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Maps the shape ordinal to a radio button: 1 is rounded, 2 square, 3 hexagon and 4 diamond.
     * Ordinal 0 and any other value select circle.
     */
    public static void checkProfileShapeRadio(RadioGroup shapeGroup, CropShape shape) {
        switch (shape.ordinal()) {
            case 1:
                shapeGroup.check(R.id.radioProfileRounded);
                break;
            case 2:
                shapeGroup.check(R.id.radioProfileSquare);
                break;
            case 3:
                shapeGroup.check(R.id.radioProfileHexagon);
                break;
            case 4:
                shapeGroup.check(R.id.radioProfileDiamond);
                break;
            default:
                shapeGroup.check(R.id.radioProfileCircle);
                break;
        }
    }

    /**
     * Normalises text that may come from a server. After trimming, an empty string, "null",
     * "undefined", "n/a" and "na" in any case, and the exact text "0", all become "". Callers can
     * then test isEmpty alone.
     */
    public static String cleanText(String value) {
        String clean = value == null ? "" : value.trim();
        if (clean.isEmpty()) return "";
        if (clean.equalsIgnoreCase("null")) return "";
        if (clean.equalsIgnoreCase("undefined")) return "";
        if (clean.equalsIgnoreCase("n/a")) return "";
        if (clean.equalsIgnoreCase("na")) return "";
        if (clean.equals("0")) return "";
        return clean;
    }

    /**
     * Draws a placeholder greeting with every size relative to the bitmap. For 1080×1350 the top
     * band is 432 px tall, and the white card runs from y 513 to 1107 with a 64.8 px side inset.
     * The orange bar starts at y 1228.5, and the title is 70.2 px bold text centred at y 229.5.
     */
    public static Bitmap createPlaceholderBitmap(String title, int width, int height, String subtitle) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Paint flag 1 turns on anti-aliasing.
        Paint paint = new Paint(1);
        canvas.drawColor(Color.rgb(8, 54, 74));
        paint.setColor(Color.rgb(43, 145, 151));
        float widthF = width;
        float heightF = height;
        canvas.drawRect(0.0F, 0.0F, widthF, heightF * 0.32F, paint);
        float inset = 0.06F * widthF;
        RectF card = new RectF(inset, 0.38F * heightF, widthF - inset, 0.82F * heightF);
        paint.setColor(-1);
        float radius = 0.025F * widthF;
        canvas.drawRoundRect(card, radius, radius, paint);
        paint.setColor(Color.rgb(255, 145, 0));
        canvas.drawRect(0.0F, heightF * 0.91F, widthF, heightF, paint);
        paint.setColor(-1);
        Typeface typeface = Typeface.DEFAULT;
        // Style 1 is bold. The plain typeface is set again for the last, smaller line.
        paint.setTypeface(Typeface.create(typeface, 1));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(0.065F * widthF);
        float centerX = widthF / 2.0F;
        canvas.drawText(title, centerX, 0.17F * heightF, paint);
        paint.setColor(Color.rgb(15, 35, 45));
        canvas.drawText(subtitle, centerX, 0.58F * heightF, paint);
        paint.setTypeface(typeface);
        paint.setTextSize(widthF * 0.031F);
        canvas.drawText("Profile, card and logo customization", centerX, heightF * 0.68F, paint);
        return bitmap;
    }

    /**
     * Returns a new .mp4 file in the app's video export folder, named buildVideoFileBaseName plus
     * System.currentTimeMillis(). It returns null when the folder cannot be created, when an
     * existing file of that name cannot be deleted, or when anything throws, which is logged.
     */
    public final File createVideoExportFile() {
        try {
            File dir = AppHelper.getVideoExportDir(this);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            String baseName = buildVideoFileBaseName();
            File file = new File(dir, baseName + System.currentTimeMillis() + ".mp4");
            if (file.exists() && !file.delete()) {
                return null;
            }
            return file;
        } catch (Exception e) {
            Log.e("GREETING_VIDEO_EXPORT", "Unable to create saved video file", e);
            return null;
        }
    }

    /**
     * Each button is enabled, clickable and fully opaque only when its stack has entries, and is
     * dimmed to 38% otherwise. Null buttons are skipped, so this can run before the views are
     * bound.
     */
    public final void updateUndoRedoButtons() {
        View undo = undoButton;
        boolean canUndo = !undoStack.isEmpty();
        if (undo != null) {
            undo.setEnabled(canUndo);
            undo.setClickable(canUndo);
            undo.setAlpha(canUndo ? 1.0F : 0.38F);
        }
        View redo = redoButton;
        boolean canRedo = !redoStack.isEmpty();
        if (redo != null) {
            redo.setEnabled(canRedo);
            redo.setClickable(canRedo);
            redo.setAlpha(canRedo ? 1.0F : 0.38F);
        }
    }

    public final void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the plan-details button only when isPlanDetailsAvailable holds for the current
     * imageDetail. Otherwise it is GONE and does not respond.
     */
    public final void updatePlanDetailsButton() {
        if (planDetailsButton == null) return;

        boolean available = isPlanDetailsAvailable(imageDetail);
        planDetailsButton.setVisibility(available ? android.view.View.VISIBLE : android.view.View.GONE);
        planDetailsButton.setEnabled(available);
        planDetailsButton.setClickable(available);
    }

    /**
     * Switches the editor to picture mode. The player is released first, and the media size is
     * taken from the bitmap. The slot is re-enabled and its detected area cleared, and a worker
     * thread scans the bitmap for a transparent slot. Square pictures get a bottom strip, colours
     * are requested from the palette, and a status update (kind 0) is posted to run after the work
     * already queued on previewHost.
     */
    public final void showImageBitmap(Bitmap bitmap, String source) {
        releaseVideoPlayer();
        editMode = 1;
        videoUri = null;
        greetingBitmap = bitmap;
        mediaWidth = bitmap.getWidth();
        mediaHeight = bitmap.getHeight();
        PlayerView playerView = videoPlayerView;
        if (playerView != null) {
            playerView.setVisibility(View.GONE);
        }
        ImageView image = greetingImage;
        if (image != null) {
            image.setVisibility(View.VISIBLE);
        }
        TemplateSlotController slot = templateSlotController;
        if (slot != null) {
            slot.slotEnabled = true;
            slot.refresh();
        }
        updateShareButton();
        greetingImage.setImageBitmap(bitmap);
        // The worker gets this new token. Any later showImageBitmap or showVideoSource advances it
        // again, so this detection's result no longer carries the current token.
        int token = ++slotDetectionToken;
        TemplateSlotController slotController = templateSlotController;
        if (slotController != null) {
            slotController.setDetectedSlot(null);
        }
        new Thread(() -> detectTransparentSlot(bitmap, token), "GreetingTransparentSlotDetector").start();
        // The previous strip is recycled before a new one is built, so extensionBitmap never
        // points at an old strip.
        clearExtensionBitmap();
        // needsSquareExtension reads editMode, so this check relies on editMode having been set to
        // 1 above.
        if (squareExtensionBackground != null && needsSquareExtension(bitmap.getWidth(), bitmap.getHeight())) {
            try {
                // Stretch the bottom edge rows of the image to fill the extended area below it.
                Bitmap strip = Bitmap.createBitmap(64, 2, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(strip);
                // Flags 3 turn on anti-aliasing and bitmap filtering, so each squeezed row blends
                // the source pixels instead of picking single ones.
                Paint paint = new Paint(3);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                float heightF = height;
                // For a picture 1080 rows tall, edgeRows is round(12.96) = 13 and zoneRows is
                // round(64.8) = 65. Strip row 0 is squeezed from the last 13 rows and row 1 from
                // the last 65. Both counts are at least 1.
                int edgeRows = Math.max(1, Math.round(0.012F * heightF));
                int zoneRows = Math.max(edgeRows, Math.round(heightF * 0.06F));
                Rect edge = new Rect(0, Math.max(0, height - edgeRows), width, height);
                Rect zone = new Rect(0, Math.max(0, height - zoneRows), width, height);
                canvas.drawBitmap(bitmap, edge, new RectF(0.0F, 0.0F, 64.0F, 1.0F), paint);
                canvas.drawBitmap(bitmap, zone, new RectF(0.0F, 1.0F, 64.0F, 2.0F), paint);
                extensionBitmap = strip;
                squareExtensionBackground.setImageBitmap(strip);
            } catch (Exception e) {
                // On failure the half-built strip is recycled and extensionBitmap becomes null,
                // which layoutSignatureCard later reads to keep the extension hidden.
                clearExtensionBitmap();
            }
        } else {
            ImageView extension = squareExtensionBackground;
            if (extension != null) {
                extension.setVisibility(View.GONE);
            }
        }
        extractPalette(bitmap);
        previewHost.post(new StatusUpdateTask(this, source, 0));
    }

    /**
     * Switches to video mode. info supplies the display size and an optional first frame, which is
     * used only for palette colours. The slot feature is turned off and slotDetectionToken is
     * advanced, so a detection still running for an earlier picture no longer carries the current
     * token. A new ExoPlayer is built on each call, then prepared and set to play as soon as it is
     * ready.
     */
    public final void showVideoSource(Uri uri, CachedBitmap info, String source) {
        releaseVideoPlayer();
        editMode = 2;
        videoUri = uri;
        greetingBitmap = null;
        mediaWidth = info.width;
        mediaHeight = info.height;
        greetingImage.setImageDrawable(null);
        slotDetectionToken++;
        TemplateSlotController slot = templateSlotController;
        if (slot != null) {
            slot.slotEnabled = false;
            slot.slotVisible = false;
            slot.refresh();
            templateSlotController.setDetectedSlot(null);
        }
        ImageView image = greetingImage;
        if (image != null) {
            image.setVisibility(View.GONE);
        }
        ImageView extension = squareExtensionBackground;
        if (extension != null) {
            extension.setVisibility(View.GONE);
        }
        clearExtensionBitmap();
        PlayerView playerView = videoPlayerView;
        if (playerView != null) {
            playerView.setVisibility(View.VISIBLE);
        }
        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        ExoPlayer player = videoPlayer = builder.build();
        videoPlayerView.setPlayer(player);
        Player basePlayer = videoPlayer;
        MediaItem.Builder itemBuilder = new MediaItem.Builder();
        itemBuilder.setUri(uri);
        basePlayer.setMediaItem(itemBuilder.build());
        // Repeat mode 1 loops the single clip endlessly.
        videoPlayer.setRepeatMode(1);
        videoPlayer.prepare();
        ExoPlayer startedPlayer = videoPlayer;
        startedPlayer.setPlayWhenReady(true);
        Bitmap frame = info.bitmap;
        if (frame != null) {
            extractPalette(frame);
        }
        // Unlike showImageBitmap, this refreshes the plan and refresh buttons itself. In mode 2
        // updateRefreshButton always hides the refresh button.
        updatePlanDetailsButton();
        updateRefreshButton();
        updateShareButton();
        previewHost.post(new StatusUpdateTask(this, source, 1));
    }

    /**
     * Visible only in picture mode, for an item the repository can give a non-empty URL for. It is
     * enabled only while no refresh and no picture load is running. 0 and 8 are VISIBLE and GONE.
     */
    public final void updateRefreshButton() {
        if (refreshGreetingButton == null) {
            return;
        }
        boolean hasRemoteSource = editMode == 1 && imageDetail != null && greetingRepository != null
                && !TextUtils.isEmpty(greetingRepository.getImageUrl(imageDetail));
        refreshGreetingButton.setVisibility(hasRemoteSource ? 0 : 8);
        boolean enabled = hasRemoteSource && !refreshing && !loadingImage;
        refreshGreetingButton.setEnabled(enabled);
        refreshGreetingButton.setClickable(enabled);
        refreshGreetingButton.setAlpha(enabled ? 1.0F : 0.38F);
    }

    /**
     * Enabled only when checkExportable().snapX is set and no export is running. Most state
     * changes call this, so the button follows the current content.
     */
    public final void updateShareButton() {
        if (shareButton == null) {
            return;
        }
        boolean enabled = checkExportable().snapX && !exporting;
        shareButton.setEnabled(enabled);
        shareButton.setClickable(enabled);
        shareButton.setAlpha(enabled ? 1.0F : 0.38F);
    }

    /**
     * Decides what an export would contain, and every part first needs media: a size plus a bitmap
     * in mode 1, or a URI in mode 2. The watermark needs showWatermark and its views. The logo
     * needs a visible logo with a bitmap and opacity of at least 0.35. The profile needs
     * showProfile. Name and contact need both flags and two non-blank values. Email and address
     * need their flag, a non-blank value and a canvas that shows them.
     */
    public final ExportCheck checkExportable() {
        boolean hasMedia = mediaWidth > 0 && mediaHeight > 0 && (editMode == 1 ? greetingBitmap != null : videoUri != null);
        boolean hasWatermark = hasMedia && showWatermark && watermarkHost != null
                && (watermarkBrand != null || watermarkUserText != null);
        boolean hasLogo = false;
        if (hasMedia) {
            EditorState state = editorState;
            LogoSettings logo = state == null ? null : state.getLogo();
            hasLogo = logo != null && logo.visible && businessLogoBitmap != null && logo.opacity >= 0.35F;
        }
        boolean hasProfile = false;
        if (hasMedia) {
            EditorState state = editorState;
            DetailVisibility visibility = state == null ? null : state.getOptions();
            hasProfile = visibility != null && visibility.showProfile;
        }
        boolean hasNameAndContact = false;
        if (hasMedia) {
            EditorState state = editorState;
            DetailVisibility visibility = state == null ? null : state.getOptions();
            if (visibility != null && visibility.showName && visibility.showContact) {
                UserProfile profile = userProfile;
                if (profile != null) {
                    String name = profile.getName().trim();
                    String contact = userProfile.getContact();
                    String trimmedContact = (contact == null ? "" : contact).trim();
                    hasNameAndContact = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(trimmedContact);
                }
            }
        }
        boolean hasEmail = false;
        if (hasMedia) {
            EditorState state = editorState;
            DetailVisibility visibility = state == null ? null : state.getOptions();
            if (visibility != null && visibility.showEmail && userProfile != null) {
                // Email and address are only drawn on portrait or extended square canvases.
                boolean detailsHidden = mediaWidth > 0 && mediaHeight > 0
                        && EditorMath.orientation(mediaWidth, mediaHeight) != 2 && !isSquareExtended();
                hasEmail = !detailsHidden && !TextUtils.isEmpty(userProfile.getEmail().trim());
            }
        }
        boolean hasAddress = false;
        if (hasMedia) {
            EditorState state = editorState;
            DetailVisibility visibility = state == null ? null : state.getOptions();
            if (visibility != null && visibility.showAddress && userProfile != null) {
                boolean detailsHidden = mediaWidth > 0 && mediaHeight > 0
                        && EditorMath.orientation(mediaWidth, mediaHeight) != 2 && !isSquareExtended();
                hasAddress = !detailsHidden && !TextUtils.isEmpty(userProfile.getAddress().trim());
            }
        }
        boolean hasContent = hasWatermark || hasLogo || hasProfile || hasNameAndContact || hasEmail || hasAddress;
        // The second flag is set only when the watermark and/or the profile is the whole content.
        // For example, a shown profile with nothing else gives (true, true), and adding a visible
        // logo makes it (true, false).
        boolean forceWatermark = hasContent && !hasLogo && !hasNameAndContact && !hasEmail && !hasAddress
                && (hasWatermark || hasProfile);
        return new ExportCheck(hasContent, forceWatermark);
    }

    public final void updateProgressMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        }
    }

    /**
     * Returns the first index whose id, image URL or local video source equals a non-empty key.
     * All three are tested on each item before moving on, so a URL match at index 2 wins over an
     * id match at index 5. It returns -1 for no match or an empty list.
     */
    public final int findImageIndex(String imgId, String imgUrl, String videoSource) {
        for (int i = 0; i < greetingImages.size(); i++) {
            GreetingsImagesListView item = greetingImages.get(i);
            if (!TextUtils.isEmpty(imgId) && imgId.equals(item.getImgId())) {
                return i;
            }
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.equals(item.getImgUrl())) {
                return i;
            }
            if (!TextUtils.isEmpty(videoSource) && videoSource.equals(item.getLocalVideoSource())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sizes and arranges the signature card for a canvas of the given pixel size. The card height
     * comes from the layout ratio, or 0.16 when the canvas is neither orientation 2 nor extended.
     * The media is pinned to the top of an extended canvas. Paddings, profile and logo sizes,
     * child order, text and icon sizes and the photo border are then derived from the layout and
     * the lines shown, and a fit pass is scheduled 60 ms later.
     */
    public final void layoutSignatureCard(int canvasWidth, int canvasHeight, int orientation) {
        int mode = orientation;
        boolean squareSource = orientation == 1;
        boolean extended = isSquareExtended();
        // A canvas at least 1.6 times taller than it is wide uses 80% of its height fraction. For
        // example, 1080×1920 has a ratio of 1.78, so it qualifies.
        boolean tallPortrait = orientation == 2
                && (canvasWidth > 0 ? (float) canvasHeight / canvasWidth : 1.0F) >= 1.6F;
        float heightFraction;
        if (extended) {
            heightFraction = editorState.getLayoutMode().ratio;
        } else {
            CardLayout currentLayout = editorState.getLayoutMode();
            if (orientation == 2) {
                heightFraction = currentLayout.ratio;
            } else {
                heightFraction = 0.16F;
            }
        }
        // The last argument to EditorMath.scaled is 65 for a non-extended canvas with orientation
        // 1, and 95 otherwise.
        int cardHeight = EditorMath.scaled(canvasHeight,
                tallPortrait ? heightFraction * 0.8F : heightFraction, !extended && squareSource ? 65 : 95);
        float widthF = canvasWidth;
        float sidePaddingF = widthF * 0.018F;
        // The side margin is 1.8% of the width, with a floor of 5 px: a width of 1080 gives 19 px,
        // and a width of 200 gives 5 px.
        int sideMargin = Math.max(5, Math.round(sidePaddingF));
        int bottomMargin = extended ? EditorMath.scaled(widthF, 0.012F, 4) : 0;
        FrameLayout.LayoutParams hostParams = new FrameLayout.LayoutParams(-1, cardHeight);
        // Gravity 80 is BOTTOM, so the card sits on the canvas floor. Only an extended canvas adds
        // a bottom margin.
        hostParams.gravity = 80;
        hostParams.setMargins(sideMargin, 0, sideMargin, bottomMargin);
        this.signatureHost.setLayoutParams(hostParams);
        this.signatureHost.setVisibility(View.VISIBLE);
        if (greetingImage != null || videoPlayerView != null) {
            if (isSquareExtended()) {
                int imageHeight;
                if (canvasWidth > 0 && mediaWidth > 0 && mediaHeight > 0) {
                    // The media height is computed at canvas width and capped by the canvas
                    // height. For example, 1080×1080 media on a 540×645 canvas gives 540, which
                    // leaves 105 px for the extension below.
                    imageHeight = Math.max(1, Math.min(canvasHeight, Math.round((float) mediaHeight / mediaWidth * widthF)));
                } else {
                    imageHeight = Math.max(1, Math.min(canvasWidth, canvasHeight));
                }
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(-1, imageHeight);
                // The image, slot image and video are pinned to the top so the extension strip can
                // sit directly below them.
                imageParams.gravity = Gravity.TOP;
                View image = greetingImage;
                if (image != null) {
                    image.setLayoutParams(imageParams);
                }
                if (templateSlotImage != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, imageHeight);
                    params.gravity = 48;
                    templateSlotImage.setLayoutParams(params);
                }
                if (videoPlayerView != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, imageHeight);
                    params.gravity = 48;
                    videoPlayerView.setLayoutParams(params);
                }
                int extensionHeight = Math.max(1, canvasHeight - imageHeight);
                if (squareExtensionBackground != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, extensionHeight);
                    params.gravity = 48;
                    params.topMargin = imageHeight;
                    squareExtensionBackground.setLayoutParams(params);
                    // The extension view is shown only when showImageBitmap managed to build the strip
                    // bitmap. Otherwise the area below the picture stays empty.
                    squareExtensionBackground.setVisibility(extensionBitmap != null ? 0 : 8);
                }
                // The watermark host is limited to the picture area, so it never covers the strip
                // below.
                if (this.watermarkHost != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, imageHeight);
                    params.gravity = 48;
                    this.watermarkHost.setLayoutParams(params);
                }
            } else {
                ImageView extension = squareExtensionBackground;
                if (extension != null) {
                    extension.setVisibility(View.GONE);
                }
                // Without an extension, the image, slot, video and watermark all fill the canvas
                // (-1 is MATCH_PARENT).
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(-1, -1);
                imageParams.gravity = 48;
                View image = greetingImage;
                if (image != null) {
                    image.setLayoutParams(imageParams);
                }
                if (templateSlotImage != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                    params.gravity = 48;
                    templateSlotImage.setLayoutParams(params);
                }
                if (videoPlayerView != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                    params.gravity = 48;
                    videoPlayerView.setLayoutParams(params);
                }
                if (this.watermarkHost != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                    params.gravity = 48;
                    this.watermarkHost.setLayoutParams(params);
                }
            }
        }
        SignatureCardHolder card = signatureCardView;
        card.squareMode = extended;
        EditorState state = editorState;
        // The card gets a copy of the editor state. Later edits to editorState reach the card only
        // on the next layout or refreshEditorViews.
        card.cardState = state == null ? new EditorState() : state.copy();
        card.bind();
        // An extended canvas always lays out the card as orientation 2, whatever the media
        // orientation is.
        if (extended) {
            mode = 2;
        }
        // A canvas or card size of zero, as before measurement, stops here after the bind. The
        // remaining sizes keep the values from the previous pass.
        if (canvasWidth <= 0 || canvasHeight <= 0 || cardHeight <= 0) {
            return;
        }
        // Orientation 0 is treated as 1.
        if (mode == 0) {
            mode = 1;
        }
        card.orientation = mode;
        boolean portrait = mode == 2;
        CardLayout layout = card.cardState.getLayoutMode();
        int referenceHeight;
        if (card.squareMode && !portrait) {
            referenceHeight = Math.max(65, Math.round(0.16F * widthF));
        } else {
            referenceHeight = cardHeight;
        }
        // Counts the lines the card will show. The name counts when enabled. Designation and
        // contact count when enabled and non-empty. Email and address count only when
        // card.isExpandedLayout() also holds. With no bound profile the count is 0.
        int detailCount;
        if (card.profileSource == null) {
            detailCount = 0;
        } else {
            DetailVisibility visibility = card.cardState.getOptions();
            detailCount = visibility.showName ? 1 : 0;
            if (visibility.showDesignation && !TextUtils.isEmpty(card.profileSource.getDesignation())) {
                detailCount++;
            }
            if (visibility.showContact && !TextUtils.isEmpty(card.profileSource.getContact())) {
                detailCount++;
            }
            if (card.isExpandedLayout() && visibility.showEmail && !TextUtils.isEmpty(card.profileSource.getEmail())) {
                detailCount++;
            }
            if (card.isExpandedLayout() && visibility.showAddress && !TextUtils.isEmpty(card.profileSource.getAddress())) {
                detailCount++;
            }
        }
        // Horizontal padding is a fraction of the width passed to EditorMath.scaled: 2.1% on both
        // sides normally. The right-panel layout uses 1.2% at the start and 1.5% at the end.
        int paddingStart = EditorMath.scaled(widthF, 0.021F, 8);
        int paddingEnd;
        if (layout == CardLayout.RIGHT_PROFILE_PANEL) {
            paddingStart = EditorMath.scaled(widthF, 0.012F, 4);
            paddingEnd = EditorMath.scaled(widthF, 0.015F, 6);
        } else {
            paddingEnd = paddingStart;
        }
        float verticalFraction;
        // The vertical padding fraction depends on the layout ordinal and on whether the card is
        // portrait. Ordinal 0 and anything above 6 share the default branch, the only one that
        // tightens as lines are added. In portrait, 5 or more lines give 1.2%, 4 lines give 2.5%,
        // and fewer give 4.2%.
        switch (layout.ordinal()) {
            case 1:
                verticalFraction = portrait ? 0.02F : 0.028F;
                break;
            case 2:
                verticalFraction = portrait ? 0.018F : 0.026F;
                break;
            case 3:
                verticalFraction = portrait ? 0.016F : 0.028F;
                break;
            case 4:
                verticalFraction = portrait ? 0.02F : 0.03F;
                break;
            case 5:
                verticalFraction = portrait ? 0.025F : 0.035F;
                break;
            case 6:
                verticalFraction = portrait ? 0.012F : 0.018F;
                break;
            default:
                if (detailCount >= 5) {
                    verticalFraction = portrait ? 0.012F : 0.02F;
                } else if (detailCount == 4) {
                    verticalFraction = portrait ? 0.025F : 0.04F;
                } else {
                    verticalFraction = portrait ? 0.042F : 0.07F;
                }
                break;
        }
        int verticalPadding = EditorMath.scaled(cardHeight, verticalFraction, 4);
        float profileFraction;
        // The profile's share of the reference height, chosen by ordinal. Ordinals 3 and 5 share
        // the same values, and the default covers ordinal 0 and anything above 6.
        switch (layout.ordinal()) {
            case 1:
                profileFraction = portrait ? 0.56F : 0.54F;
                break;
            case 2:
                profileFraction = portrait ? 0.59F : 0.56F;
                break;
            case 3:
            case 5:
                profileFraction = portrait ? 0.62F : 0.6F;
                break;
            case 4:
                profileFraction = portrait ? 0.64F : 0.61F;
                break;
            case 6:
                profileFraction = portrait ? 0.66F : 0.64F;
                break;
            default:
                profileFraction = portrait ? 0.66F : 0.63F;
                break;
        }
        // The photo shrinks a little as lines are added. Classic uses 0.92 at 5 or more lines and
        // 0.96 at 4. Split, centred, corner and right panel use 0.94 at 5 or more.
        float profileScale;
        if (layout == CardLayout.MATCHED_CLASSIC) {
            profileScale = detailCount >= 5 ? 0.92F : detailCount == 4 ? 0.96F : 1.0F;
        } else if ((layout == CardLayout.SPLIT_CONTACT || layout == CardLayout.CENTERED_PROFILE
                || layout == CardLayout.CORNER_PROFILE || layout == CardLayout.RIGHT_PROFILE_PANEL)
                && detailCount >= 5) {
            profileScale = 0.94F;
        } else {
            profileScale = 1.0F;
        }
        float sizeFactor = card.cardState.profileSize;
        float referenceHeightF = referenceHeight;
        // Example: a reference height of 200, fraction 0.66, size factor 1.0 and scale 1.0 give
        // 132. The floor is 50 in portrait and 38 otherwise. The ceiling, cardHeight minus both
        // paddings (200 − 16 = 184 with 8 px padding), keeps the photo inside the card, so 132
        // stands.
        int profileSize = Math.min(
                Math.max(portrait ? 50 : 38, Math.round(referenceHeightF * profileFraction * sizeFactor * profileScale)),
                Math.max(38, cardHeight - verticalPadding * 2));
        // The logo uses 46% of the reference height, with 42 (portrait) or 32 as the last argument
        // to EditorMath.scaled.
        int logoSize = EditorMath.scaled(referenceHeightF, 0.46F, portrait ? 42 : 32);
        int profileGap = Math.max(7, Math.round(sidePaddingF));
        float logoGapF = widthF * 0.014F;
        int logoGap = Math.max(6, Math.round(logoGapF));
        int accentHeight = EditorMath.scaled(referenceHeightF, portrait ? 0.02F : 0.026F, 3);
        int topPadding = verticalPadding;
        int bottomPadding;
        // Classic portrait with 5 or more lines moves 2.5 dp of padding from the top to the
        // bottom, with the top padding never below 0.
        if (layout == CardLayout.MATCHED_CLASSIC && portrait && detailCount >= 5) {
            int shift = card.dpToPx(2.5F);
            topPadding = Math.max(0, verticalPadding - shift);
            bottomPadding = verticalPadding + shift;
        } else {
            bottomPadding = verticalPadding;
        }
        LinearLayout row = card.contentContainer;
        row.setPadding(paddingStart, topPadding, paddingEnd, bottomPadding);
        // The corner and right-panel layouts put the profile last, so the child order becomes
        // details, logo, profile.
        boolean profileAtEnd = layout == CardLayout.CORNER_PROFILE || layout == CardLayout.RIGHT_PROFILE_PANEL;
        boolean corner = layout == CardLayout.CORNER_PROFILE;
        int profileIndex = profileAtEnd ? 2 : 0;
        View profileFrame = card.profileHolder;
        View logoView = card.logoHolder;
        LinearLayout details = card.textContainer;
        // Reorder the card children when the profile moves between the start and end of the row.
        if (row.indexOfChild(profileFrame) != profileIndex || row.indexOfChild(details) != (profileAtEnd ? 0 : 1)) {
            // Each child's layout params are read before it is removed and passed back to addView,
            // so the children keep their sizing through the reorder.
            ViewGroup.LayoutParams profileParams = profileFrame.getLayoutParams();
            ViewGroup.LayoutParams detailsParams = details.getLayoutParams();
            ViewGroup.LayoutParams logoParams = logoView.getLayoutParams();
            row.removeView(profileFrame);
            row.removeView(details);
            row.removeView(logoView);
            if (profileAtEnd) {
                row.addView(details, detailsParams);
                row.addView(logoView, logoParams);
                row.addView(profileFrame, profileParams);
            } else {
                row.addView(profileFrame, profileParams);
                row.addView(details, detailsParams);
                row.addView(logoView, logoParams);
            }
        }
        LinearLayout phoneRow = card.contactContainer;
        FrameLayout phoneIconHolder = card.contactIconBadge;
        TextView phoneText = card.contactText;
        card.configureDetailRow(phoneRow, phoneIconHolder, phoneText, corner);
        LinearLayout emailRow = card.emailContainer;
        FrameLayout emailIconHolder = card.emailIconBadge;
        TextView emailText = card.emailText;
        card.configureDetailRow(emailRow, emailIconHolder, emailText, corner);
        LinearLayout addressRow = card.addressContainer;
        FrameLayout addressIconHolder = card.addressIconBadge;
        TextView addressText = card.addressText;
        card.configureDetailRow(addressRow, addressIconHolder, addressText, corner);
        // 16 is CENTER_VERTICAL and 8388611 is START. These defaults are set on every pass before
        // the layout-specific overrides below, so nothing from an earlier layout is left behind.
        row.setGravity(16);
        details.setOrientation(1);
        details.setGravity(16);
        LinearLayout header = card.primaryTextContainer;
        header.setOrientation(1);
        header.setGravity(16);
        LinearLayout contacts = card.secondaryTextContainer;
        contacts.setOrientation(1);
        contacts.setGravity(16);
        // The details are shifted 20 px along x for every layout. All the other translations are
        // reset to 0.
        details.setTranslationX(20.0F);
        details.setTranslationY(0.0F);
        header.setTranslationY(0.0F);
        contacts.setTranslationY(0.0F);
        TextView nameText = card.nameView;
        nameText.setGravity(8388611);
        TextView designationText = card.designationView;
        designationText.setGravity(8388611);
        phoneRow.setGravity(16);
        emailRow.setGravity(16);
        addressRow.setGravity(16);
        float rowTopMarginDp;
        // Top margin above the phone row, in dp: corner uses 7 in orientation 2 and 5 otherwise,
        // right panel uses 5 and 4, and every other layout uses 3.
        if (layout == CardLayout.CORNER_PROFILE) {
            rowTopMarginDp = card.orientation == 2 ? 7.0F : 5.0F;
        } else if (layout != CardLayout.RIGHT_PROFILE_PANEL) {
            rowTopMarginDp = 3.0F;
        } else if (card.orientation != 2) {
            rowTopMarginDp = 4.0F;
        } else {
            rowTopMarginDp = 5.0F;
        }
        int rowTopMargin = card.dpToPx(rowTopMarginDp);
        ViewGroup.LayoutParams phoneParams = phoneRow.getLayoutParams();
        if (phoneParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) phoneParams;
            marginParams.topMargin = Math.max(0, rowTopMargin);
            phoneRow.setLayoutParams(marginParams);
        }
        // The corner layout right-aligns all text: 8388613 is END, and 8388629 is END with
        // vertical centring.
        if (layout == CardLayout.CORNER_PROFILE) {
            row.setGravity(16);
            details.setGravity(16);
            header.setGravity(16);
            contacts.setGravity(16);
            nameText.setGravity(8388613);
            designationText.setGravity(8388613);
            phoneText.setGravity(8388613);
            emailText.setGravity(8388613);
            addressText.setGravity(8388613);
            phoneRow.setGravity(8388629);
            emailRow.setGravity(8388629);
            addressRow.setGravity(8388629);
        }
        phoneRow.setTranslationY(0.0F);
        emailRow.setTranslationY(0.0F);
        addressRow.setTranslationY(0.0F);
        nameText.setTextScaleX(layout == CardLayout.BOLD_BAND ? 1.01F : 1.0F);
        int detailsStart;
        // The gap before the details comes from a width fraction and a dp value passed to
        // EditorMath.scaled. Ordinals 1 and 2 choose between them by orientation 1, ordinals 3 and
        // 4 by orientation 2, and every other ordinal gets 0.
        switch (layout.ordinal()) {
            case 1:
                detailsStart = card.orientation == 1
                        ? EditorMath.scaled(widthF, 0.07F, card.dpToPx(26.0F))
                        : EditorMath.scaled(widthF, 0.03F, card.dpToPx(12.0F));
                break;
            case 2:
                detailsStart = card.orientation == 1
                        ? EditorMath.scaled(widthF, 0.09F, card.dpToPx(32.0F))
                        : EditorMath.scaled(widthF, 0.034F, card.dpToPx(14.0F));
                break;
            case 3: {
                int minStart = card.dpToPx(card.orientation == 2 ? 10.0F : 16.0F);
                detailsStart = EditorMath.scaled(widthF, card.orientation == 2 ? 0.024F : 0.045F, minStart);
                break;
            }
            case 4: {
                int minStart = card.dpToPx(card.orientation == 2 ? 10.0F : 14.0F);
                detailsStart = EditorMath.scaled(widthF, card.orientation == 2 ? 0.022F : 0.038F, minStart);
                break;
            }
            default:
                detailsStart = 0;
                break;
        }
        // The details fill the card height (-1) for split, centred, corner, right panel, and
        // classic in orientation 1, and wrap their content (-2) otherwise. Width 0 with weight 1
        // gives the details whatever space the photo and logo leave.
        int detailsHeight = layout == CardLayout.SPLIT_CONTACT || layout == CardLayout.CENTERED_PROFILE
                || layout == CardLayout.CORNER_PROFILE || layout == CardLayout.RIGHT_PROFILE_PANEL
                || (layout == CardLayout.MATCHED_CLASSIC && card.orientation == 1) ? -1 : -2;
        ViewGroup.MarginLayoutParams detailsParams = new LinearLayout.LayoutParams(0, detailsHeight, 1.0F);
        if (layout == CardLayout.CORNER_PROFILE) {
            // Layouts with the photo at the end use an end margin instead of a start margin: at
            // least 8 dp for corner, and at least 14 dp or 3.2% of the width for right panel.
            detailsParams.setMarginStart(0);
            detailsParams.setMarginEnd(Math.max(card.dpToPx(8.0F), Math.round(sidePaddingF)));
        } else if (layout == CardLayout.RIGHT_PROFILE_PANEL) {
            detailsParams.setMarginStart(0);
            detailsParams.setMarginEnd(Math.max(card.dpToPx(14.0F), Math.round(0.032F * widthF)));
        } else {
            detailsParams.setMarginStart(detailsStart);
            detailsParams.setMarginEnd(0);
        }
        details.setLayoutParams(detailsParams);
        LinearLayout.LayoutParams headerParams;
        LinearLayout.LayoutParams contactParams;
        // The split layout divides the details between the header and contacts by weight. This is
        // 0.4 to 0.6 in orientation 2, and 0.54 to 0.46 otherwise.
        if (layout == CardLayout.SPLIT_CONTACT) {
            float headerWeight = card.orientation == 2 ? 0.4F : 0.54F;
            headerParams = new LinearLayout.LayoutParams(-1, 0, headerWeight);
            contactParams = new LinearLayout.LayoutParams(-1, 0, 1.0F - headerWeight);
        } else {
            headerParams = new LinearLayout.LayoutParams(-1, -2);
            contactParams = new LinearLayout.LayoutParams(-1, -2);
        }
        header.setLayoutParams(headerParams);
        contactParams.topMargin = 0;
        contacts.setLayoutParams(contactParams);
        // Every indent is reset to 0 first, so switching layouts clears indents left by an earlier
        // one.
        SignatureCardHolder.setStartIndent(nameText, 0);
        SignatureCardHolder.setStartIndent(designationText, 0);
        SignatureCardHolder.setStartIndent(phoneRow, 0);
        SignatureCardHolder.setStartIndent(emailRow, 0);
        SignatureCardHolder.setStartIndent(addressRow, 0);
        if (layout == CardLayout.CENTERED_PROFILE) {
            // The centred layout indents the name and designation by (min(1, text size) × 17 + 5)
            // dp. A text size of 1.2 gives 22 dp, and 0.8 gives 18.6 dp.
            int indent = card.dpToPx(Math.min(1.0F, card.cardState.detailsTextSize) * 17.0F + 5.0F);
            SignatureCardHolder.setStartIndent(nameText, indent);
            SignatureCardHolder.setStartIndent(designationText, indent);
            nameText.setGravity(8388611);
            designationText.setGravity(8388611);
            header.setGravity(16);
        }
        if (layout == CardLayout.CORNER_PROFILE) {
            SignatureCardHolder.setStartIndent(designationText, 0);
            SignatureCardHolder.setStartIndent(phoneRow, 0);
            SignatureCardHolder.setStartIndent(emailRow, 0);
            SignatureCardHolder.setStartIndent(addressRow, 0);
            nameText.setGravity(8388613);
            designationText.setGravity(8388613);
            phoneText.setGravity(8388613);
            emailText.setGravity(8388613);
            addressText.setGravity(8388613);
            // The corner layout pads the end of the name and designation by 5.5% of the width
            // together with a 24 dp value. Other layouts reset that end padding to 0.
            int endPadding = EditorMath.scaled(widthF, 0.055F, card.dpToPx(24.0F));
            nameText.setPadding(nameText.getPaddingLeft(), nameText.getPaddingTop(), endPadding, nameText.getPaddingBottom());
            designationText.setPadding(designationText.getPaddingLeft(), designationText.getPaddingTop(), endPadding,
                    designationText.getPaddingBottom());
        } else {
            nameText.setPadding(nameText.getPaddingLeft(), nameText.getPaddingTop(), 0, nameText.getPaddingBottom());
            designationText.setPadding(designationText.getPaddingLeft(), designationText.getPaddingTop(), 0,
                    designationText.getPaddingBottom());
        }
        // The bold band indents each following line one step further: designation by 1 step, phone
        // 2, email 3 and address 4. A step is the larger of 3 dp and 0.7% of the width, so a width
        // of 1080 gives 8 px when 3 dp is smaller.
        if (layout == CardLayout.BOLD_BAND) {
            int step = Math.max(card.dpToPx(3.0F), Math.round(0.007F * widthF));
            SignatureCardHolder.setStartIndent(designationText, step);
            SignatureCardHolder.setStartIndent(phoneRow, step * 2);
            SignatureCardHolder.setStartIndent(emailRow, step * 3);
            SignatureCardHolder.setStartIndent(addressRow, step * 4);
        }
        View accentBar = card.accentLine;
        FrameLayout.LayoutParams accentParams = (FrameLayout.LayoutParams) accentBar.getLayoutParams();
        accentParams.height = accentHeight;
        accentBar.setLayoutParams(accentParams);
        ViewGroup.MarginLayoutParams profileParams = new LinearLayout.LayoutParams(profileSize, profileSize);
        if (layout == CardLayout.RIGHT_PROFILE_PANEL) {
            profileParams.setMarginStart(0);
            profileParams.setMarginEnd(0);
        } else if (layout == CardLayout.CORNER_PROFILE) {
            profileParams.setMarginStart(profileGap);
            profileParams.setMarginEnd(0);
        } else {
            profileParams.setMarginStart(0);
            profileParams.setMarginEnd(profileGap);
        }
        profileFrame.setLayoutParams(profileParams);
        float profileSizeF = profileSize;
        // The pivot sits at the centre, so the scaling below grows or shrinks the photo around its
        // middle. Scale and translation are reset first, so successive passes never compound.
        float pivot = profileSizeF / 2.0F;
        profileFrame.setPivotX(pivot);
        profileFrame.setPivotY(pivot);
        profileFrame.setScaleX(1.0F);
        profileFrame.setScaleY(1.0F);
        profileFrame.setTranslationX(0.0F);
        profileFrame.setTranslationY(0.0F);
        // On non-portrait canvases, layouts other than classic, corner and right panel scale the
        // photo by 0.63 / profileFraction; ordinal 1 gives 0.63 / 0.54 ≈ 1.17. They then shift it
        // along x: ordinal 1 by max(9 dp, 3.2% of width), 2 by max(11 dp, 3.8%), 3 by max(7 dp,
        // 2.6%), 4 by max(4 dp, 1.4%), 5 by max(6 dp, 1.5%), and any other ordinal by 0.
        if (!portrait && layout != CardLayout.MATCHED_CLASSIC && layout != CardLayout.CORNER_PROFILE
                && layout != CardLayout.RIGHT_PROFILE_PANEL) {
            float scale = layout == CardLayout.CORNER_PROFILE ? 1.0F : 0.63F / profileFraction;
            int ordinal = layout.ordinal();
            float shift = ordinal != 1
                    ? ordinal != 2
                    ? ordinal != 3
                    ? ordinal != 4 ? ordinal != 5 ? 0.0F : Math.max(card.dipToPx(6.0F), widthF * 0.015F)
                    : Math.max(card.dipToPx(4.0F), logoGapF) : Math.max(card.dipToPx(7.0F), widthF * 0.026F)
                    : Math.max(card.dipToPx(11.0F), widthF * 0.038F) : Math.max(card.dipToPx(9.0F), widthF * 0.032F);
            profileFrame.setScaleX(scale);
            profileFrame.setScaleY(scale);
            profileFrame.setTranslationX(shift);
        }
        ViewGroup.MarginLayoutParams logoParams = new LinearLayout.LayoutParams(logoSize, logoSize);
        logoParams.setMarginStart(logoGap);
        logoView.setLayoutParams(logoParams);
        // fitTextSize receives a minimum size, a maximum size, a flag and a scale taken from
        // detailsTextSize. The split, centred, right-panel and corner layouts cap that scale at
        // 0.96 or 0.97 outside orientation 2. Classic caps it at 1.0 in orientation 1.
        float textScale = card.cardState.detailsTextSize;
        if (layout == CardLayout.MATCHED_CLASSIC) {
            if (card.orientation == 1) {
                float scale = Math.min(1.0F, textScale);
                card.fitTextSize(nameText, 9, 17, true, scale);
                card.fitTextSize(designationText, 7, 11, false, scale);
                card.fitTextSize(phoneText, 7, 11, false, scale);
                phoneText.setIncludeFontPadding(false);
                phoneText.setPadding(phoneText.getPaddingLeft(), 0, phoneText.getPaddingRight(), 0);
                phoneText.setGravity(16);
                phoneRow.setClipChildren(false);
                phoneRow.setClipToPadding(false);
            } else {
                card.fitTextSize(nameText, 10, 19, true, textScale);
                card.fitTextSize(designationText, 8, 13, false, textScale);
                card.fitTextSize(phoneText, 9, 14, false, textScale);
                phoneText.setIncludeFontPadding(false);
                phoneText.setPadding(phoneText.getPaddingLeft(), phoneText.getPaddingTop(), phoneText.getPaddingRight(), 0);
            }
            card.fitTextSize(emailText, 8, 12, false, textScale);
            card.fitTextSize(addressText, 8, 12, false, textScale);
        } else if (layout != CardLayout.SPLIT_CONTACT) {
            if (layout == CardLayout.CENTERED_PROFILE || layout == CardLayout.RIGHT_PROFILE_PANEL) {
                float scale = Math.min(card.orientation == 2 ? 1.0F : 0.96F, textScale);
                card.fitTextSize(nameText, 9, card.orientation == 2 ? 19 : 18, true, scale);
                card.fitTextSize(designationText, 7, 12, false, scale);
                card.fitTextSize(phoneText, 7, card.orientation == 2 ? 13 : 12, true, scale);
                card.fitTextSize(emailText, 7, 11, false, scale);
                card.fitTextSize(addressText, 7, 11, false, scale);
                phoneText.setIncludeFontPadding(false);
                phoneText.setPadding(phoneText.getPaddingLeft(), 0, phoneText.getPaddingRight(), 0);
            } else if (layout == CardLayout.CORNER_PROFILE) {
                float scale = Math.min(card.orientation == 2 ? 1.0F : 0.97F, textScale);
                card.fitTextSize(nameText, 9, card.orientation == 2 ? 19 : 18, true, scale);
                card.fitTextSize(designationText, 7, 12, false, scale);
                card.fitTextSize(phoneText, 7, card.orientation == 2 ? 13 : 12, true, scale);
                card.fitTextSize(emailText, 7, 11, false, scale);
                card.fitTextSize(addressText, 7, 11, false, scale);
                phoneText.setIncludeFontPadding(false);
                phoneText.setPadding(phoneText.getPaddingLeft(), 0, phoneText.getPaddingRight(), 0);
            } else {
                phoneText.setIncludeFontPadding(false);
                phoneText.setPadding(phoneText.getPaddingLeft(), phoneText.getPaddingTop(), phoneText.getPaddingRight(), 0);
                card.fitTextSize(nameText, 10, 20, true, textScale);
                card.fitTextSize(designationText, 8, 13, false, textScale);
                card.fitTextSize(phoneText, 8, 15, true, textScale);
                card.fitTextSize(emailText, 8, 13, false, textScale);
                card.fitTextSize(addressText, 8, 13, false, textScale);
            }
        } else {
            float scale = Math.min(card.orientation == 2 ? 1.0F : 0.96F, textScale);
            card.fitTextSize(nameText, 9, card.orientation == 2 ? 18 : 17, true, scale);
            card.fitTextSize(designationText, 7, card.orientation == 2 ? 12 : 11, false, scale);
            card.fitTextSize(phoneText, 7, card.orientation == 2 ? 12 : 11, true, scale);
            card.fitTextSize(emailText, 7, 11, false, scale);
            card.fitTextSize(addressText, 7, 11, false, scale);
            phoneText.setIncludeFontPadding(false);
            phoneText.setPadding(phoneText.getPaddingLeft(), 0, phoneText.getPaddingRight(), 0);
        }
        // Icon sizes follow the same groups: classic, the four compact layouts with the scale
        // capped at 1, and the rest. At a text size of 1.2, the phone icon is 17 in a compact
        // layout, 19.2 in classic outside orientation 1, and 24 elsewhere. Classic in orientation
        // 1 gets min(13.5, 12) = 12.
        boolean compactLayout = layout == CardLayout.SPLIT_CONTACT || layout == CardLayout.CENTERED_PROFILE
                || layout == CardLayout.RIGHT_PROFILE_PANEL || layout == CardLayout.CORNER_PROFILE;
        float phoneIconSize;
        if (layout == CardLayout.MATCHED_CLASSIC && card.orientation == 1) {
            phoneIconSize = Math.min(13.5F, Math.min(1.0F, textScale) * 12.0F);
        } else if (layout == CardLayout.MATCHED_CLASSIC) {
            phoneIconSize = textScale * 16.0F;
        } else if (compactLayout) {
            phoneIconSize = Math.min(1.0F, textScale) * 17.0F;
        } else {
            phoneIconSize = 20.0F * textScale;
        }
        card.setIconSize(phoneIconHolder, card.contactIcon, phoneIconSize);
        float emailIconSize;
        if (layout == CardLayout.MATCHED_CLASSIC) {
            emailIconSize = 15.0F * textScale;
        } else if (compactLayout) {
            emailIconSize = Math.min(1.0F, textScale) * 16.0F;
        } else {
            emailIconSize = 19.0F * textScale;
        }
        card.setIconSize(emailIconHolder, card.emailIcon, emailIconSize);
        float addressIconSize;
        if (layout == CardLayout.MATCHED_CLASSIC) {
            addressIconSize = textScale * 15.0F;
        } else if (compactLayout) {
            addressIconSize = Math.min(1.0F, textScale) * 16.0F;
        } else {
            addressIconSize = textScale * 19.0F;
        }
        card.setIconSize(card.addressIconBadge, card.addressIcon, addressIconSize);
        // The border width scales with the photo size and the profileBorderWidth setting. For a
        // 132 px photo with setting 1 it is 3.04 px for most layouts, and 1.85 px for the right
        // panel, which has a 0.65 dp floor and is 0 when the setting is 0 or less. For corner it
        // is 2.64 px, never under 1.5 dp.
        float borderWidth;
        if (layout == CardLayout.CORNER_PROFILE) {
            borderWidth = Math.max(card.dipToPx(1.5F), profileSizeF * 0.02F * card.cardState.profileBorderWidth);
        } else if (layout == CardLayout.RIGHT_PROFILE_PANEL) {
            float border = card.cardState.profileBorderWidth;
            borderWidth = border <= 0.0F ? 0.0F : Math.max(card.dipToPx(0.65F), profileSizeF * 0.014F * border);
        } else {
            borderWidth = Math.max(0.0F, profileSizeF * 0.023F * card.cardState.profileBorderWidth);
        }
        card.profilePhoto.setBorderWidth(borderWidth);
        // The card is bound again so it redraws with the sizes just set.
        card.bind();
        // The new layoutPass value is captured for the fit pass posted 60 ms later.
        int token = ++card.layoutPass;
        card.rootView.postDelayed(() -> card.fitContentToWindow(token, 0), 60L);
    }

    /**
     * Ends the loading state. With a snapshot the previous picture is shown again; without one,
     * the adapter highlight moves back to the last selected index.
     */
    public final void onImageLoadFailed(OverlayState previous) {
        setLoadingImage(false);
        if (previous != null) {
            restoreImageSelection(previous, "Previous greeting");
            return;
        }
        GreetingImageAdapter adapter = this.greetingImagesAdapter;
        if (adapter != null) {
            adapter.setSelectedPosition(selectedImageIndex);
        }
        updatePlanDetailsButton();
        updateRefreshButton();
    }

    /**
     * Common end of every export. It stops the progress poller, cancels the job and frees the
     * frame and file reference, passing true so any file still named by exportVideoFile is
     * deleted. It then clears the flag, closes the dialog and re-enables sharing. Playback
     * restarts only if requested and still in video mode. No toast is shown once the activity is
     * closing.
     */
    public final void finishExport(String message) {
        stopExportProgress();
        releaseExportResources(true);
        exporting = false;
        dismissProgressDialog();
        updateShareButton();
        if (resumeAfterExport) {
            ExoPlayer player = videoPlayer;
            if (player != null && editMode == 2) {
                player.setPlayWhenReady(true);
            }
        }
        resumeAfterExport = false;
        if (!isClosing()) {
            showToast(message);
        }
    }

    /**
     * Only a launch made directly from the splash screen does more than finish. It opens the
     * shared database, then either starts checkout or starts the home screen with the mobile
     * number. On each of those routes it closes an open database and clears AppHelper.database.
     */
    public final void navigateBack() {
        if (openedDirectly && openedFromSplash) {
            SQLiteDatabase database = null;
            try {
                // An already-open shared database is reused. Otherwise the app's database file is
                // opened with flag 0, which is read-write.
                SQLiteDatabase current = AppHelper.database;
                if (current != null && current.isOpen()) {
                    database = AppHelper.database;
                }
            } catch (Exception ignored) {
            }
            if (database == null) {
                try {
                    AppHelper.database = SQLiteDatabase.openDatabase(
                            "/data/data/articulate.mitra.message/databases/datafile.sqlite", null, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                database = AppHelper.database;
            }
            boolean checkout;
            try {
                checkout = database != null && AppHelper.needsCheckout(database);
                if (checkout) {
                    startActivity(new Intent(this, Checkout_Page.class));
                    finish();
                }
            } catch (Throwable e) {
                if (database.isOpen()) {
                    database.close();
                    AppHelper.database = null;
                }
                throw e;
            }
            if (checkout) {
                if (database.isOpen()) {
                    database.close();
                    AppHelper.database = null;
                }
                return;
            }
            if (database != null && database.isOpen()) {
                database.close();
                AppHelper.database = null;
            }
            Intent intent = new Intent(this, Home_new.class);
            intent.putExtra("mobile", mobileNumber);
            startActivity(intent);
            // For a notification launch, any "+00:00" suffix is removed from the stored expiry and
            // the rest parsed as yyyy-MM-dd. If today is before that date, today's date is saved
            // under Constant.checkdate. Parse errors are only printed.
            if (openedFromNotification) {
                SharedPreferences sharedPreferences = getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
                String expiry = sharedPreferences.getString(Constant.expired, null);
                if (expiry != null) {
                    String expiryDate = expiry.contains("+00:00") ? expiry.replace("+00:00", "") : expiry;
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(expiryDate);
                        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                        if (new SimpleDateFormat("yyyy-MM-dd").parse(today).before(date)) {
                            String checkDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(Constant.checkdate, checkDate);
                            editor.apply();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        finish();
    }

    public final boolean isClosing() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Depends on editMode, so it is false in video mode even for a square clip.
     */
    public final boolean isSquareExtended() {
        return needsSquareExtension(mediaWidth, mediaHeight);
    }

    /**
     * Shows the panel with a loading message. The state panel replaces the list only when nothing
     * has been loaded yet, so a reload keeps the old thumbnails on screen. A closed repository, or
     * a blank history date in history mode, reports a message through the callback. Otherwise
     * requestImages runs on the repository's executor.
     */
    public final void loadGreetingImages() {
        greetingImagesPanel.setVisibility(View.VISIBLE);
        showImagesState("Loading images\u2026", true, greetingImages.isEmpty());
        GreetingImageLoader repository = this.greetingRepository;
        String date = historyDate;
        boolean history = isHistoryMode;
        EditorUiHelper callback = new EditorUiHelper(this);
        if (repository.closed) {
            callback.showTextOnUiThread("Image source is no longer available.");
        } else {
            String requestDate = history ? (date == null ? "" : date).trim()
                    : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            if (history && TextUtils.isEmpty(requestDate)) {
                callback.showTextOnUiThread("The selected history date is unavailable.");
            } else {
                repository.executor.execute(() -> repository.requestImages(callback));
            }
        }
    }

    /**
     * If the asset cannot be decoded, a toast is shown and nothing changes. Exceptions are shown
     * as a long toast with their message.
     */
    public final void applyLogoAsset(String assetName) {
        try {
            Bitmap bitmap = LogoGridAdapter.loadAsset(this, assetName);
            if (bitmap == null) {
                Toast.makeText(this, "Unable to load selected logo.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The logo change goes through runWithUndoTracking so it can be undone.
            runWithUndoTracking(() -> setBusinessLogo(bitmap, assetName, true));
        } catch (Exception e) {
            Toast.makeText(this, "Logo loading failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers the 21 bundled logo assets named 1.png to 21.png in a grid. Picking one dismisses the
     * dialog and applies that logo. The dialog ends up cancelable, because the later
     * setCancelable(true) overrides the first call.
     */
    public final void showSampleGridDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            View view = getLayoutInflater().inflate(R.layout.alertdialog_sblist, null);
            GridView grid = (GridView) view.findViewById(R.id.gridview);
            ArrayList<String> logos = new ArrayList<>();
            for (int i = 1; i < 22; i++) {
                logos.add(i + ".png");
            }
            grid.setAdapter(new LogoGridAdapter(this, logos));
            builder.setView(view);
            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            grid.setOnItemClickListener((parent, item, position, id) -> chooseLogo(logos.get(position), dialog));
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts a chain of results: the choice comes back as 9102 and is sent to the crop screen as
     * 9103, whose output becomes the overlay.
     */
    public final void pickOverlayImage() {
        try {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "Select image"), 9102);
        } catch (Exception e) {
            Toast.makeText(this, "Unable to open the image picker.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The chosen picture returns as request 9104 and is decoded on a worker thread for the
     * template slot.
     */
    public final void pickTemplateSlotImage() {
        try {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "Select image for template"), 9104);
        } catch (Exception e) {
            Toast.makeText(this, "Unable to open the image picker.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Null snapshots are ignored. Beyond 30 entries the oldest is removed from the front, so the
     * 31st push drops the first.
     */
    public final void pushUndo(OverlayState snapshot) {
        if (snapshot == null) {
            return;
        }
        ArrayDeque<OverlayState> stack = undoStack;
        stack.addLast(snapshot);
        while (stack.size() > 30) {
            stack.removeFirst();
        }
    }

    /**
     * Reads a local clip's display size, rotation, duration and first frame. A rotation of 90 or
     * 270 swaps the width and height, so 1920×1080 stored with rotation 90 becomes 1080×1920. When
     * the metadata gives no size, the frame's size is used. With neither, or on any exception, it
     * returns null. The retriever is released in every case.
     */
    public final CachedBitmap readVideoInfo(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            int width = parseIntSafe(retriever.extractMetadata(18));
            int height = parseIntSafe(retriever.extractMetadata(19));
            int rotation = parseIntSafe(retriever.extractMetadata(24));
            String durationText = retriever.extractMetadata(9);
            long duration = 0L;
            try {
                duration = Long.parseLong((durationText == null ? "" : durationText).trim());
            } catch (Exception ignored) {
            }
            if (rotation == 90 || rotation == 270) {
                int swapped = height;
                height = width;
                width = swapped;
            }
            // Option 2 asks for the sync frame closest to time 0.
            Bitmap frame = retriever.getFrameAtTime(0L, 2);
            if ((width <= 0 || height <= 0) && frame != null) {
                width = frame.getWidth();
                height = frame.getHeight();
            }
            if (width <= 0 || height <= 0) {
                return null;
            }
            return new CachedBitmap(width, height, duration, frame);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * With a media size, the canvas is resized and the card laid out. Without one, only the views
     * are refreshed from the current state.
     */
    public final void renderEditorCanvas(String source) {
        if (mediaWidth > 0 && mediaHeight > 0) {
            renderCanvasLayout(mediaWidth, mediaHeight, source);
            return;
        }
        refreshEditorViews();
    }

    /**
     * The job field is cleared before cancel is attempted, and cancel failures are ignored. The
     * frame is recycled only if it is not already recycled. With deleteFile, an existing output
     * file is removed. exportVideoFile is cleared in both cases.
     */
    public final void releaseExportResources(boolean deleteFile) {
        Transformer job = videoExportJob;
        videoExportJob = null;
        if (job != null) {
            try {
                job.cancel();
            } catch (Exception ignored) {
            }
        }
        Bitmap frame = exportFrameBitmap;
        if (frame != null) {
            if (!frame.isRecycled()) {
                exportFrameBitmap.recycle();
            }
            exportFrameBitmap = null;
        }
        if (deleteFile) {
            File file = exportVideoFile;
            if (file != null && file.exists()) {
                exportVideoFile.delete();
            }
        }
        exportVideoFile = null;
    }

    /**
     * The view is detached from the player before the player is released. resumePlayback is
     * cleared too, so onResume has nothing to restart.
     */
    public final void releaseVideoPlayer() {
        PlayerView playerView = videoPlayerView;
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        ExoPlayer player = videoPlayer;
        if (player != null) {
            player.release();
            videoPlayer = null;
        }
        resumePlayback = false;
    }

    /**
     * Renders a picture export at the media's own width. It draws the slot picture and then the
     * greeting. On an extended square canvas it also stretches the strip across the added area
     * below. Finally it draws the watermark, overlay, card and floating layers, scaled from canvas
     * to output pixels. scaleX is output width divided by canvas width, for example 1080 / 540 =
     * 2. It returns null without a bitmap, a media size or a measured canvas.
     */
    public final Bitmap renderImage(ExportCheck check) {
        if (greetingBitmap != null && mediaWidth > 0 && mediaHeight > 0) {
            View canvasView = editorCanvas;
            if (canvasView != null && canvasView.getWidth() > 0 && editorCanvas.getHeight() > 0) {
                boolean extended = isSquareExtended();
                int outWidth = mediaWidth;
                int outHeight;
                if (extended && mediaWidth > 0) {
                    outHeight = EditorMath.scaled(mediaWidth, 1.1944444F, mediaHeight + 1);
                } else {
                    outHeight = mediaHeight;
                }
                float widthF = outWidth;
                float scaleX = widthF / editorCanvas.getWidth();
                float heightF = outHeight;
                float scaleY = heightF / editorCanvas.getHeight();
                if (!(scaleX <= 0.0F) && !(scaleY <= 0.0F)) {
                    Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    TemplateSlotController slot = templateSlotController;
                    Bitmap slotBackground = slot == null ? null : slot.backgroundBitmap;
                    if (extended) {
                        if (slotBackground != null && !slotBackground.isRecycled()) {
                            // The slot picture is drawn first so it shows through the greeting's
                            // transparent pixels.
                            canvas.drawBitmap(slotBackground, null, new RectF(0.0F, 0.0F, widthF, mediaHeight), null);
                        }
                        canvas.drawBitmap(greetingBitmap, null, new RectF(0.0F, 0.0F, widthF, mediaHeight), null);
                        int imageHeight = mediaHeight;
                        Bitmap extension = extensionBitmap;
                        if (extension != null && !extension.isRecycled() && outHeight > imageHeight) {
                            Paint paint = new Paint(3);
                            canvas.drawBitmap(extensionBitmap, null, new RectF(0.0F, imageHeight, widthF, heightF), paint);
                        }
                    } else {
                        float imageHeightF = mediaHeight;
                        RectF bounds = new RectF(0.0F, 0.0F, mediaWidth, imageHeightF);
                        if (slotBackground != null && !slotBackground.isRecycled()) {
                            canvas.drawBitmap(slotBackground, null, bounds, null);
                        }
                        canvas.drawBitmap(greetingBitmap, null, bounds, null);
                    }
                    // Watermark views may be forced on for the render. The finally block puts them
                    // back even when drawing throws.
                    WatermarkVisibility saved = prepareWatermarkForExport(check);
                    try {
                        drawLayer(canvas, watermarkHost, scaleX, scaleY);
                        drawLayer(canvas, overlayImageHost, scaleX, scaleY);
                        drawLayer(canvas, this.signatureHost, scaleX, scaleY);
                        drawLayer(canvas, this.floatingElementsHost, scaleX, scaleY);
                    } finally {
                        restoreWatermark(saved);
                    }
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Draws only the four overlay layers at media size, using the same scaling and watermark
     * handling as renderImage. No media is drawn, so every pixel outside the layers stays
     * transparent.
     */
    public final Bitmap renderOverlayFrame(ExportCheck check) {
        if (mediaWidth > 0 && mediaHeight > 0) {
            View canvasView = editorCanvas;
            if (canvasView != null && canvasView.getWidth() > 0 && editorCanvas.getHeight() > 0) {
                float scaleX = (float) mediaWidth / editorCanvas.getWidth();
                float scaleY = (float) mediaHeight / editorCanvas.getHeight();
                if (!(scaleX <= 0.0F) && !(scaleY <= 0.0F)) {
                    Bitmap result = Bitmap.createBitmap(mediaWidth, mediaHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    WatermarkVisibility saved = prepareWatermarkForExport(check);
                    try {
                        drawLayer(canvas, watermarkHost, scaleX, scaleY);
                        drawLayer(canvas, overlayImageHost, scaleX, scaleY);
                        drawLayer(canvas, signatureHost, scaleX, scaleY);
                        drawLayer(canvas, floatingElementsHost, scaleX, scaleY);
                    } finally {
                        restoreWatermark(saved);
                    }
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Samples the bottom 38% of the bitmap, starting 62% down, so a picture 1000 rows tall is
     * sampled from row 620. At most 16 colours are taken from an area scaled to 12544 pixels (112
     * by 112). The theme, or the default theme for a null, recycled or empty bitmap or a failed
     * build, goes to PaletteResult together with the new requestCounter value.
     */
    public final void extractPalette(Bitmap bitmap) {
        int token = ++requestCounter;
        PaletteResult onPalette = new PaletteResult(this, token);
        EditorCalculator calculator = colorCalculator;
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Sample only the lower part of the image, where the card is drawn.
            int top = Math.max(0, Math.min(Math.round(height * 0.62F), height - 1));
            try {
                Palette.Builder builder = new Palette.Builder(bitmap);
                builder.setRegion(0, top, width, height);
                builder.maximumColorCount(16);
                builder.resizeBitmapArea(12544);
                Palette.PaletteAsyncListener listener = palette -> onPalette.apply(calculator.themeFrom(palette));
                builder.generate(listener);
            } catch (Exception e) {
                onPalette.apply(EventFormat.createDefault());
            }
        } else {
            onPalette.apply(EventFormat.createDefault());
        }
    }

    /**
     * Pushes all editor state to the views and saves the card style. The card gets the theme,
     * which is reapplied at once only in auto-match mode, the logo, and a copy of editorState. The
     * overlay gets its bitmap, aspect ratio and placement, and the logo editor gets its bitmap and
     * settings. The preferences are written on every call.
     */
    public final void refreshEditorViews() {
        SignatureCardHolder card = signatureCardView;
        EventFormat theme = defaultTheme;
        if (theme == null) {
            theme = EventFormat.createDefault();
        }
        card.defaultTheme = theme;
        if (card.cardState.getStyle().autoMatch) {
            card.applyColors();
            card.rootView.invalidate();
        }
        SignatureCardHolder logoCard = signatureCardView;
        logoCard.logoBitmap = businessLogoBitmap;
        logoCard.updateLogo();
        SignatureCardHolder settingsCard = signatureCardView;
        EditorState state = editorState;
        settingsCard.cardState = state == null ? new EditorState() : state.copy();
        settingsCard.bind();
        OverlayController overlay = overlayImageController;
        Bitmap overlayImage = overlayBitmap;
        ImageView overlayView = overlay.image;
        overlayView.setImageBitmap(overlayImage);
        float defaultRatio = 1.0F;
        if (overlayImage == null) {
            overlayView.setImageDrawable(null);
            overlay.scale = 1.0F;
            overlay.deselect();
            overlay.resetPosition();
        } else {
            int width = overlayImage.getWidth();
            int height = overlayImage.getHeight();
            // The aspect ratio is width over height, so 800×400 gives 2.0. It falls back to 1.0
            // when either side is zero.
            overlay.scale = width > 0 && height > 0 ? (float) width / height : defaultRatio;
        }
        OverlayController overlayController = overlayImageController;
        PhotoPlacement overlaySettings = editorState.getShadow();
        if (overlaySettings == null) {
            overlaySettings = new PhotoPlacement();
        }
        overlayController.transform = overlaySettings;
        // The layout is posted so it runs after the container has been measured. The logo is laid
        // out both now and in a posted call.
        overlayController.container.post(overlayController::updateLayout);
        LogoEditor logoEditor = floatingElementsController;
        Bitmap logoBitmap = businessLogoBitmap;
        ImageView logoView = logoEditor.logoImage;
        logoView.setImageBitmap(logoBitmap);
        if (logoBitmap == null) {
            logoView.setImageDrawable(null);
            logoEditor.deselect();
            logoEditor.resetPosition();
        }
        logoEditor.layoutLogo();
        LogoEditor logoController = floatingElementsController;
        LogoSettings logoSettings = editorState.getLogo();
        if (logoSettings == null) {
            logoSettings = new LogoSettings();
        }
        logoController.state = logoSettings;
        logoController.container.post(logoController::layoutLogo);
        floatingElementsController.layoutLogo();
        updateShareButton();
        EditorPreferences prefs = cardStylePrefs;
        if (prefs != null) {
            EditorState current = editorState;
            if (current != null) {
                DetailVisibility visibility = current.getOptions();
                ThemeStyle colors = current.getStyle();
                // These keys must match the ones onCreate reads. Several colour fields are stored
                // under other names, for example borderColor as secondary_color, shadowColor as
                // profile_background_color and textSize as corner_radius. "saved" tells onCreate
                // that stored values exist.
                prefs.preferences.edit().putBoolean("saved", true)
                        .putString("signature_style", current.getMatchMode().name())
                        .putString("card_layout", current.getLayoutMode().name())
                        .putString("profile_shape", current.getShape().name())
                        .putFloat("profile_size", current.profileSize)
                        .putFloat("profile_border_width", current.profileBorderWidth)
                        .putFloat("details_text_size", current.detailsTextSize)
                        .putBoolean("show_profile", visibility.showProfile)
                        .putBoolean("show_name", visibility.showName)
                        .putBoolean("show_designation", visibility.showDesignation)
                        .putBoolean("show_contact", visibility.showContact)
                        .putBoolean("show_email", visibility.showEmail)
                        .putBoolean("show_address", visibility.showAddress)
                        .putBoolean("auto_match", colors.autoMatch)
                        .putBoolean("auto_readable", colors.autoContrast)
                        .putInt("background_color", colors.backgroundColor)
                        .putInt("background_alpha", colors.alpha)
                        .putInt("name_color", colors.textColor)
                        .putInt("secondary_color", colors.borderColor)
                        .putInt("contact_color", colors.accentColor)
                        .putInt("accent_color", colors.highlightColor)
                        .putInt("profile_background_color", colors.shadowColor)
                        .putInt("profile_border_color", colors.outlineColor)
                        .putFloat("corner_radius", colors.textSize).apply();
            }
        }
    }

    /**
     * Replaces the editor with a snapshot, for undo or redo. A pending refresh and picture load
     * are cancelled, with the adapter highlight restored. The state is copied and the logo,
     * overlay and slot picture and transform are put back. The watermark is redrawn and any
     * selection dropped. A snapshot with a bitmap shows that picture again; otherwise the slot
     * transform is cleared and the canvas laid out anew. A null snapshot only refreshes the
     * buttons.
     */
    public final void restoreEditorState(OverlayState snapshot, String message) {
        if (snapshot == null) {
            updateUndoRedoButtons();
            return;
        }
        cancelRefresh();
        cancelImageLoad(true);
        // This flag stops runWithUndoTracking and onImageLoaded recording undo for the length of
        // the restore. The finally block always clears it.
        restoringSnapshot = true;
        try {
            editorState = snapshot.settings.copy();
            businessLogoBitmap = snapshot.imageBitmap;
            overlayBitmap = snapshot.maskBitmap;
            Bitmap slotImage = templateBitmap = snapshot.borderBitmap;
            slotTransform = snapshot.transform;
            TemplateSlotController slot = templateSlotController;
            if (slot != null) {
                slot.setSlotImage(slotImage);
                templateSlotController.applyTransform(slotTransform);
            }
            showWatermark = snapshot.enabled;
            updateWatermarkViews();
            LogoEditor logoEditor = floatingElementsController;
            if (logoEditor != null) {
                logoEditor.deselect();
            }
            OverlayController overlay = overlayImageController;
            if (overlay != null) {
                overlay.deselect();
            }
            if (!restoreImageSelection(snapshot, message)) {
                slotTransform = null;
                renderEditorCanvas(message);
            }
        } finally {
            restoringSnapshot = false;
            updateUndoRedoButtons();
        }
    }

    /**
     * Takes a newly delivered list. The current item is looked up by id, URL or video source, and
     * the first item is used when it is gone. An empty list clears the selection and submits an
     * empty list. A copy is submitted, so later clear and addAll calls on greetingImages leave it
     * unchanged. ImageUpdateTask, holding the new loadToken, is passed along with it.
     */
    public final void onGreetingImagesLoaded(List<GreetingsImagesListView> images) {
        if (isClosing()) {
            return;
        }
        cancelRefresh();
        cancelImageLoad(false);
        int token = ++loadToken;
        String currentId = this.imageDetail == null ? "" : this.imageDetail.getImgId();
        String currentUrl = this.imageDetail == null ? "" : this.imageDetail.getImgUrl();
        String currentVideo = this.imageDetail == null ? "" : this.imageDetail.getLocalVideoSource();
        ArrayList<GreetingsImagesListView> items = this.greetingImages;
        items.clear();
        items.addAll(images);
        showImagesState("", false, false);
        if (items.isEmpty()) {
            selectedImageIndex = -1;
            this.imageDetail = null;
            GreetingImageAdapter adapter = this.greetingImagesAdapter;
            ArrayList<GreetingsImagesListView> copy = new ArrayList<>(items);
            adapter.runWhenRecyclerReady(new EditorRunnable(adapter, copy, -1, null, 2));
            updatePlanDetailsButton();
            updateRefreshButton();
            return;
        }
        int index = findImageIndex(currentId, currentUrl, currentVideo);
        if (index < 0) {
            index = 0;
        }
        GreetingsImagesListView item = items.get(index);
        GreetingImageAdapter adapter = this.greetingImagesAdapter;
        ImageUpdateTask onSubmitted = new ImageUpdateTask(this, token, item, index);
        ArrayList<GreetingsImagesListView> copy = new ArrayList<>(items);
        adapter.runWhenRecyclerReady(new EditorRunnable(adapter, copy, index, onSubmitted, 2));
    }

    /**
     * Points the selection at the snapshot's item, preferring the matching instance from the
     * current list. When the item is not found, the index stored in the snapshot is used, and the
     * list scrolls only to an index inside it. Returns true only when the snapshot carried a
     * bitmap, which is then shown.
     */
    public final boolean restoreImageSelection(OverlayState snapshot, String message) {
        GreetingsImagesListView image = snapshot.source;
        ArrayList<GreetingsImagesListView> items = this.greetingImages;
        int index;
        if (image != null) {
            index = findImageIndex(image.getImgId(), image.getImgUrl(), image.getLocalVideoSource());
            if (index >= 0 && index < items.size()) {
                image = items.get(index);
            } else {
                index = snapshot.layerIndex;
            }
        } else {
            index = -1;
        }
        imageDetail = image;
        selectedImageIndex = index;
        GreetingImageAdapter adapter = this.greetingImagesAdapter;
        if (adapter != null) {
            adapter.setSelectedPosition(index);
        }
        if (greetingImagesList != null && index >= 0 && index < items.size()) {
            greetingImagesList.smoothScrollToPosition(index);
        }
        updatePlanDetailsButton();
        updateRefreshButton();
        Bitmap bitmap = snapshot.currentBitmap;
        if (bitmap == null) {
            return false;
        }
        showImageBitmap(bitmap, message);
        return true;
    }

    /**
     * Applies a loaded picture. The undo entry is recorded after showImageBitmap, so the snapshot
     * from before the load is compared with the new state. Identical states, or loads during a
     * restore, add nothing.
     */
    public final void onImageLoaded(GreetingsImagesListView imageDetail, int selectedImageIndex, Bitmap bitmap,
            String source, OverlayState previous) {
        this.imageDetail = imageDetail;
        this.selectedImageIndex = selectedImageIndex;
        greetingImagesAdapter.setSelectedPosition(selectedImageIndex);
        updatePlanDetailsButton();
        setLoadingImage(false);
        showImageBitmap(bitmap, source);
        if (previous != null && !restoringSnapshot) {
            if (!OverlayState.isSameState(previous, captureSnapshot())) {
                pushUndo(previous);
                redoStack.clear();
            }
        }
        updateUndoRedoButtons();
    }

    /**
     * Puts back what prepareWatermarkForExport saved. updateWatermarkViews runs first, and the
     * saved visibilities and alphas then override what it set.
     */
    public final void restoreWatermark(WatermarkVisibility saved) {
        showWatermark = saved.showWatermark;
        updateWatermarkViews();
        View host = this.watermarkHost;
        if (host != null) {
            host.setVisibility(saved.hostVisibility);
        }
        View userText = watermarkUserText;
        if (userText != null) {
            userText.setVisibility(saved.userTextVisibility);
            watermarkUserText.setAlpha(saved.userTextAlpha);
        }
        View brand = watermarkBrand;
        if (brand != null) {
            brand.setVisibility(saved.brandVisibility);
            watermarkBrand.setAlpha(saved.brandAlpha);
        }
    }

    /**
     * Saves the watermark's current flag, visibilities and alphas, using 0 and 0.1 for views that
     * are null. Only when check.snapY is set does it then turn the watermark on and show the
     * brand, and the user text if it is non-blank, at full opacity. The returned object must be
     * handed to restoreWatermark.
     */
    public final WatermarkVisibility prepareWatermarkForExport(ExportCheck check) {
        WatermarkVisibility saved = new WatermarkVisibility();
        saved.showWatermark = true;
        saved.hostVisibility = 0;
        saved.userTextVisibility = 0;
        saved.brandVisibility = 0;
        saved.userTextAlpha = 0.1F;
        saved.brandAlpha = 0.1F;
        View host = this.watermarkHost;
        if (host != null) {
            saved.hostVisibility = host.getVisibility();
        }
        View userText = watermarkUserText;
        if (userText != null) {
            saved.userTextVisibility = userText.getVisibility();
            saved.userTextAlpha = watermarkUserText.getAlpha();
        }
        View brand = watermarkBrand;
        if (brand != null) {
            saved.brandVisibility = brand.getVisibility();
            saved.brandAlpha = watermarkBrand.getAlpha();
        }
        saved.showWatermark = showWatermark;
        if (!check.snapY) {
            return saved;
        }
        showWatermark = true;
        updateWatermarkViews();
        TextView user = watermarkUserText;
        if (user != null && !TextUtils.isEmpty(String.valueOf(user.getText()).trim())) {
            watermarkUserText.setVisibility(View.VISIBLE);
            watermarkUserText.setAlpha(1.0F);
        }
        View brandView = watermarkBrand;
        if (brandView != null) {
            brandView.setVisibility(View.VISIBLE);
            watermarkBrand.setAlpha(1.0F);
        }
        return saved;
    }

    /**
     * Runs change and records an undo entry only if the change altered the snapshot. A real change
     * also clears the redo history. During a restore the change runs without tracking.
     */
    public final void runWithUndoTracking(Runnable change) {
        if (restoringSnapshot) {
            change.run();
            return;
        }
        OverlayState before = captureSnapshot();
        change.run();
        if (!OverlayState.isSameState(before, captureSnapshot())) {
            pushUndo(before);
            redoStack.clear();
        }
        updateUndoRedoButtons();
    }

    /**
     * Loads a list item. For a video, reselecting the clip already shown only moves the highlight.
     * Otherwise ImageLoadTask reads it on a worker, or it fails at once when the source is not a
     * usable local file. For a picture, a user reselecting the one on screen only moves the
     * highlight. Otherwise a cached local file is decoded on this thread, falling back to Picasso
     * for the URL. Only user selections made while a picture is on screen capture an undo
     * snapshot.
     */
    public final void selectImage(GreetingsImagesListView imageDetail, int selectedImageIndex, boolean userSelection) {
        boolean videoItem = imageDetail.isVideoItem();
        if (videoItem) {
            if (editMode == 2 && videoUri != null && OverlayState.sameImage(this.imageDetail, imageDetail)) {
                this.selectedImageIndex = selectedImageIndex;
                this.imageDetail = imageDetail;
                greetingImagesAdapter.setSelectedPosition(selectedImageIndex);
                updatePlanDetailsButton();
                updateRefreshButton();
            } else {
                cancelRefresh();
                cancelImageLoad(false);
                greetingImagesAdapter.setSelectedPosition(selectedImageIndex);
                setLoadingImage(true);
                int token = ++imageRequestToken;
                Uri uri = toLocalUri(imageDetail.getLocalVideoSource());
                if (uri == null) {
                    onImageLoadFailed(null);
                    showToast("The local video file is unavailable.");
                } else {
                    new Thread(new ImageLoadTask(this, uri, token, imageDetail, selectedImageIndex),
                            "GreetingLocalVideoLoader").start();
                }
            }
            return;
        }
        if (userSelection && greetingBitmap != null && OverlayState.sameImage(this.imageDetail, imageDetail)) {
            this.selectedImageIndex = selectedImageIndex;
            this.imageDetail = imageDetail;
            greetingImagesAdapter.setSelectedPosition(selectedImageIndex);
            updatePlanDetailsButton();
            updateRefreshButton();
        } else {
            OverlayState previous = userSelection && !restoringSnapshot && greetingBitmap != null ? captureSnapshot() : null;
            cancelRefresh();
            cancelImageLoad(false);
            greetingImagesAdapter.setSelectedPosition(selectedImageIndex);
            setLoadingImage(true);
            int token = ++imageRequestToken;
            File localFile = greetingRepository.findLocalFile(imageDetail);
            if (localFile != null) {
                Bitmap bitmap = decodeBitmapFile(localFile.getAbsolutePath());
                if (bitmap != null) {
                    // A decoded local file finishes on this thread with the source label "Local",
                    // and no Picasso request is made.
                    onImageLoaded(imageDetail, selectedImageIndex, bitmap, buildGreetingTitle(imageDetail, "Local"), previous);
                    return;
                }
            }
            String url = greetingRepository.getImageUrl(imageDetail);
            if (TextUtils.isEmpty(url)) {
                onImageLoadFailed(previous);
                showToast("This greeting image has no valid source.");
            } else {
                imageTarget = new LoadCallback(this, token, imageDetail, selectedImageIndex, previous);
                Picasso.get().load(url).into(imageTarget);
            }
        }
    }

    /**
     * The host and the brand line are always visible. showWatermark hides only the user line,
     * which also stays hidden when its text is blank. The toggle's selected state follows the
     * flag, and it is dimmed to 45% when off.
     */
    public final void updateWatermarkViews() {
        View host = this.watermarkHost;
        if (host != null) {
            host.setVisibility(View.VISIBLE);
        }
        TextView userText = watermarkUserText;
        if (userText != null) {
            boolean hasText = !TextUtils.isEmpty(String.valueOf(userText.getText()).trim());
            watermarkUserText.setVisibility(showWatermark && hasText ? 0 : 8);
        }
        View brand = watermarkBrand;
        if (brand != null) {
            brand.setVisibility(View.VISIBLE);
        }
        View toggle = this.watermarkToggleButton;
        if (toggle != null) {
            toggle.setSelected(showWatermark);
            this.watermarkToggleButton.setAlpha(showWatermark ? 1.0F : 0.45F);
            this.watermarkToggleButton.setContentDescription(showWatermark ? "Hide user watermark" : "Show user watermark");
        }
        updateShareButton();
    }

    /**
     * Either the state panel or the list is visible, never both. The message text is set in every
     * case.
     */
    public final void showImagesState(String message, boolean showProgress, boolean showStatePanel) {
        greetingImagesState.setVisibility(showStatePanel ? 0 : 8);
        greetingImagesList.setVisibility(showStatePanel ? 8 : 0);
        greetingImagesProgress.setVisibility(showProgress ? 0 : 8);
        greetingImagesMessage.setText(message);
    }

    /**
     * Handles three request codes: 9104 is a slot picture, 9102 is an overlay pick that is
     * forwarded to the cropper, and 9103 is the crop result. -1 is RESULT_OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9104) {
            if (resultCode == -1 && intent != null && intent.getData() != null) {
                Uri data = intent.getData();
                new Thread(() -> loadTemplateSlotImage(data), "GreetingTemplateSlotImageLoader").start();
            }
            return;
        }
        if (requestCode == 9102) {
            if (resultCode == -1 && intent != null && intent.getData() != null) {
                Uri data = intent.getData();
                try {
                    // The crop output goes to a private folder under a name made unique by the
                    // current milliseconds. The path is remembered so it can be used or removed
                    // when the crop returns.
                    File dir = new File(getFilesDir(), "greeting_editor_overlay");
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IllegalStateException("Unable to create crop folder.");
                    }
                    File output = new File(dir, "cropped_overlay_" + System.currentTimeMillis() + ".png");
                    pendingCropPath = output.getAbsolutePath();
                    Intent cropIntent = new Intent(this, ImageCropingView.class);
                    cropIntent.setData(data);
                    cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cropIntent.putExtra("filename", output.getName());
                    cropIntent.putExtra("crop_output_path", output.getAbsolutePath());
                    cropIntent.putExtra("crop_content_only", true);
                    cropIntent.putExtra("crop_responsive_viewport", true);
                    startActivityForResult(cropIntent, 9103);
                } catch (Exception e) {
                    pendingCropPath = null;
                    Toast.makeText(this, "Unable to open the image cropper.", Toast.LENGTH_LONG).show();
                }
            }
            return;
        }
        if (requestCode == 9103) {
            // A crop that was not completed deletes any file already written at the remembered
            // path.
            if (resultCode != -1) {
                String cropPath = pendingCropPath;
                pendingCropPath = null;
                if (!TextUtils.isEmpty(cropPath)) {
                    try {
                        File file = new File(cropPath);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            String resultPath;
            if (intent == null) {
                resultPath = null;
            } else {
                resultPath = intent.getStringExtra("crop_result_path");
            }
            if (TextUtils.isEmpty(resultPath) && intent != null && intent.getData() != null
                    && "file".equalsIgnoreCase(intent.getData().getScheme())) {
                resultPath = intent.getData().getPath();
            }
            if (TextUtils.isEmpty(resultPath)) {
                resultPath = pendingCropPath;
            }
            pendingCropPath = null;
            if (TextUtils.isEmpty(resultPath)) {
                Toast.makeText(this, "The cropped image was not returned.", Toast.LENGTH_LONG).show();
                return;
            }
            File file = new File(resultPath);
            if (file.exists() && file.isFile() && file.length() > 0L) {
                Toast.makeText(this, "Preparing cropped image\u2026", Toast.LENGTH_SHORT).show();
                // The crop is decoded on a worker thread by ImageTask kind 0.
                new Thread(new ImageTask(this, file, 0), "GreetingOverlayCropLoader").start();
            } else {
                Toast.makeText(this, "The cropped image file is unavailable.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        navigateBack();
    }

    /**
     * Sets up the editor in a fixed order: night mode before super.onCreate, layout, license and
     * capture checks, view binding, intent extras, stored card style, profile, watermark text and
     * logo. Then the first refreshEditorViews runs, listeners are wired, and a loader is posted to
     * run after onCreate returns.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        int nightMode;
        // Night mode comes from the USER_Data preferences: 2 is MODE_NIGHT_YES and 1 is
        // MODE_NIGHT_NO.
        if (getSharedPreferences("USER_Data", Context.MODE_PRIVATE).getBoolean("isDarkModeOn", false)) {
            nightMode = 2;
        } else {
            nightMode = 1;
        }
        if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.greeting_editor_activity);
        // When the license check fails, only the layout has been set and nothing below runs.
        if (!AppHelper.checkLicense(this, false)) {
            return;
        }
        if (!AppHelper.allowsScreenCapture(this)) {
            // 8192 is FLAG_SECURE, which blocks screenshots and screen recording when capture is
            // not allowed.
            getWindow().setFlags(8192, 8192);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        this.previewHost = (FrameLayout) findViewById(R.id.previewHost);
        editorCanvas = (FrameLayout) findViewById(R.id.editorCanvas);
        signatureHost = (FrameLayout) findViewById(R.id.signatureHost);
        floatingElementsHost = (FrameLayout) findViewById(R.id.floatingElementsHost);
        floatingBusinessLogoHolder = (FrameLayout) findViewById(R.id.floatingBusinessLogoHolder);
        watermarkHost = (FrameLayout) findViewById(R.id.watermarkHost);
        overlayImageHost = (FrameLayout) findViewById(R.id.overlayImageHost);
        floatingOverlayHolder = (FrameLayout) findViewById(R.id.floatingOverlayImageHolder);
        greetingImage = (ImageView) findViewById(R.id.ivGreeting);
        templateSlotImage = (ImageView) findViewById(R.id.ivTemplateSlotImage);
        squareExtensionBackground = (ImageView) findViewById(R.id.ivSquareExtensionBackground);
        videoPlayerView = (PlayerView) findViewById(R.id.videoPlayerView);
        floatingBusinessLogo = (ImageView) findViewById(R.id.ivFloatingBusinessLogo);
        floatingOverlayImage = (ImageView) findViewById(R.id.ivFloatingOverlayImage);
        canvasBadge = (TextView) findViewById(R.id.tvCanvasBadge);
        imageInfo = (TextView) findViewById(R.id.tvImageInfo);
        watermarkUserText = (TextView) findViewById(R.id.tvWatermarkUser);
        watermarkBrand = (TextView) findViewById(R.id.tvWatermarkBrand);
        squareTestButton = (Button) findViewById(R.id.btnSquareTest);
        portraitTestButton = (Button) findViewById(R.id.btnPortraitTest);
        detailsButton = (Button) findViewById(R.id.btnDetails);
        styleButton = (Button) findViewById(R.id.btnStyle);
        cardButton = (Button) findViewById(R.id.btnCard);
        profileButton = (Button) findViewById(R.id.btnProfile);
        logoButton = (Button) findViewById(R.id.btnLogo);
        addImageButton = (Button) findViewById(R.id.btnAddImage);
        planDetailsButton = (Button) findViewById(R.id.btnPlanDetails);
        refreshGreetingButton = (Button) findViewById(R.id.btnRefreshGreeting);
        backButton = (AppCompatImageButton) findViewById(R.id.btnBack);
        undoButton = (AppCompatImageButton) findViewById(R.id.btnUndo);
        redoButton = (AppCompatImageButton) findViewById(R.id.btnRedo);
        watermarkToggleButton = (AppCompatImageButton) findViewById(R.id.btnWatermarkToggle);
        Button saveButton = (Button) findViewById(R.id.btnSave);
        shareButton = (AppCompatImageButton) findViewById(R.id.btnShare);
        greetingImagesPanel = (LinearLayout) findViewById(R.id.greetingImagesPanel);
        greetingImagesState = (LinearLayout) findViewById(R.id.greetingImagesState);
        greetingImagesList = (RecyclerView) findViewById(R.id.rvGreetingImages);
        greetingImagesProgress = (ProgressBar) findViewById(R.id.progressGreetingImages);
        greetingRefreshProgress = (ProgressBar) findViewById(R.id.progressGreetingRefresh);
        greetingRefreshOverlay = (LinearLayout) findViewById(R.id.greetingRefreshLoadingOverlay);
        greetingImagesMessage = (TextView) findViewById(R.id.tvGreetingImagesMessage);
        View badge = canvasBadge;
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
        View info = imageInfo;
        if (info != null) {
            info.setVisibility(View.GONE);
        }
        updatePlanDetailsButton();
        updateRefreshButton();
        updateShareButton();
        Intent intent = getIntent();
        if (intent != null) {
            String mobile = intent.getStringExtra("Mobile");
            mobileNumber = mobile == null ? "" : mobile;
            openedFromNotification = intent.getBooleanExtra("isfcm", false);
            openedDirectly = intent.getBooleanExtra("isdirect", false);
            openedFromSplash = intent.getBooleanExtra("issplash", false);
            // historyDate is read from the extras only when the history flag is true.
            historyDate = (isHistoryMode = intent.getBooleanExtra(Constant.link12, false))
                    ? intent.getStringExtra(Constant.link11) : null;
            String listJson = intent.getStringExtra("greeting_editor_image_list_json");
            selectedImagePosition = intent.getIntExtra("greeting_editor_selected_image_position", 0);
            ArrayList<GreetingsImagesListView> parsed = this.parsedImageList;
            parsed.clear();
            if (!TextUtils.isEmpty(listJson)) {
                try {
                    Type listType = new GreetingsImagesListTypeToken().getType();
                    ArrayList<GreetingsImagesListView> list =
                            (ArrayList<GreetingsImagesListView>) new Gson().fromJson(listJson, listType);
                    if (list != null) {
                        for (GreetingsImagesListView item : list) {
                            // Skip entries without a playable or loadable source.
                            if (item == null || (item.isVideoItem() ? TextUtils.isEmpty(item.getLocalVideoSource())
                                    : TextUtils.isEmpty(item.getImgUrl()))) {
                                continue;
                            }
                            parsed.add(item);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure leaves the list empty instead of partly filled.
                    parsed.clear();
                }
            }
            initialImageDetail = null;
            String detailJson = intent.getStringExtra("greeting_editor_image_detail_json");
            if (!TextUtils.isEmpty(detailJson)) {
                try {
                    initialImageDetail = new Gson().fromJson(detailJson, GreetingsImagesListView.class);
                } catch (Exception e) {
                    initialImageDetail = null;
                }
            }
        }
        try {
            getOnBackPressedDispatcher().addCallback(this, new EditorBackCallback(this));
        } catch (Exception ignored) {
        }
        EditorPreferences stylePrefs = cardStylePrefs = new EditorPreferences(this, 0);
        EditorState state = new EditorState();
        SharedPreferences preferences = stylePrefs.preferences;
        // Stored style is read only after refreshEditorViews has saved it at least once. Unknown
        // enum names keep the defaults, and sizes are clamped: profile and text to 0.7–1.4, border
        // to 0–3.
        if (preferences.getBoolean("saved", false)) {
            AutoMatchMode style = state.getMatchMode();
            String styleName = preferences.getString("signature_style", null);
            if (styleName != null) {
                try {
                    style = AutoMatchMode.valueOf(styleName);
                } catch (IllegalArgumentException ignored) {
                }
            }
            // A null value falls back to AUTO_MATCH here. Layout falls back to MATCHED_CLASSIC and
            // shape to CIRCLE in the same way.
            state.matchMode = style == null ? AutoMatchMode.AUTO_MATCH : style;
            CardLayout layout = state.getLayoutMode();
            String layoutName = preferences.getString("card_layout", null);
            if (layoutName != null) {
                try {
                    layout = CardLayout.valueOf(layoutName);
                } catch (IllegalArgumentException ignored) {
                }
            }
            state.cardLayout = layout == null ? CardLayout.MATCHED_CLASSIC : layout;
            // layoutCustomized is reset to false even when a stored layout is restored.
            state.layoutCustomized = false;
            CropShape shape = state.getShape();
            String shapeName = preferences.getString("profile_shape", null);
            if (shapeName != null) {
                try {
                    shape = CropShape.valueOf(shapeName);
                } catch (IllegalArgumentException ignored) {
                }
            }
            state.profileShape = shape == null ? CropShape.CIRCLE : shape;
            state.profileSize = Math.max(0.7F, Math.min(1.4F, preferences.getFloat("profile_size", state.profileSize)));
            state.profileBorderWidth = Math.max(0.0F,
                    Math.min(3.0F, preferences.getFloat("profile_border_width", state.profileBorderWidth)));
            state.detailsTextSize = Math.max(0.7F,
                    Math.min(1.4F, preferences.getFloat("details_text_size", state.detailsTextSize)));
            DetailVisibility visibility = state.getOptions();
            visibility.showProfile = preferences.getBoolean("show_profile", visibility.showProfile);
            visibility.showName = preferences.getBoolean("show_name", visibility.showName);
            visibility.showDesignation = preferences.getBoolean("show_designation", visibility.showDesignation);
            visibility.showContact = preferences.getBoolean("show_contact", visibility.showContact);
            visibility.showEmail = preferences.getBoolean("show_email", visibility.showEmail);
            visibility.showAddress = preferences.getBoolean("show_address", visibility.showAddress);
            ThemeStyle colors = state.getStyle();
            colors.autoMatch = preferences.getBoolean("auto_match", colors.autoMatch);
            colors.autoContrast = preferences.getBoolean("auto_readable", colors.autoContrast);
            colors.backgroundColor = preferences.getInt("background_color", colors.backgroundColor);
            // Background alpha and corner radius go through setters, not direct field writes.
            colors.setAlpha(preferences.getInt("background_alpha", colors.alpha));
            colors.textColor = preferences.getInt("name_color", colors.textColor);
            colors.borderColor = preferences.getInt("secondary_color", colors.borderColor);
            colors.accentColor = preferences.getInt("contact_color", colors.accentColor);
            colors.highlightColor = preferences.getInt("accent_color", colors.highlightColor);
            colors.shadowColor = preferences.getInt("profile_background_color", colors.shadowColor);
            colors.outlineColor = preferences.getInt("profile_border_color", colors.outlineColor);
            colors.setTextSize(preferences.getFloat("corner_radius", colors.textSize));
            state.style = colors;
        }
        editorState = state;
        this.greetingRepository = new GreetingImageLoader(this);
        greetingImagesAdapter = new GreetingImageAdapter(this, this.greetingRepository, new ActivityHolder(this));
        // A horizontal strip (orientation 0) with no item animator, so submitted lists appear
        // without animation.
        greetingImagesList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        greetingImagesList.setItemAnimator(null);
        greetingImagesList.setHasFixedSize(true);
        greetingImagesList.setAdapter(greetingImagesAdapter);
        // The card layout is inflated fresh into an emptied host, then wrapped in
        // SignatureCardHolder.
        signatureHost.removeAllViews();
        View cardView = LayoutInflater.from(this)
                .inflate(R.layout.greeting_editor_signature_minimal, signatureHost, false);
        signatureHost.addView(cardView);
        signatureCardView = new SignatureCardHolder(cardView);
        templateSlotController = new TemplateSlotController(templateSlotImage);
        overlayImageController = new OverlayController(overlayImageHost, floatingOverlayHolder, floatingOverlayImage);
        (floatingElementsController = new LogoEditor(floatingElementsHost, floatingBusinessLogoHolder,
                floatingBusinessLogo)).layoutLogo();
        GreetingImageLoader repository = this.greetingRepository;
        UserProfile profile;
        // Builds the profile from the local database with one query per field. photo.png from the
        // profile folder is used when it is a non-empty file. The fallback profile is used when
        // there is no repository, no database, no details, or an exception.
        if (repository == null) {
            profile = UserProfile.fallback();
        } else {
            profile = new UserProfile();
            try {
                repository.openDatabase();
                if (repository.database == null) {
                    profile = UserProfile.fallback();
                } else {
                    profile.name = repository.queryString("Select Name from Letterhead");
                    profile.designation = repository.queryString("Select Designation from Designation");
                    profile.mobile = repository.queryString("Select MobileNumber from Letterhead");
                    profile.whatsapp = repository.queryString("Select Whatsapp from Letterhead");
                    profile.email = repository.queryString("Select EmailId from Letterhead");
                    profile.website = repository.queryString("Select Website from Letterhead");
                    profile.address = repository.queryString("Select Address from Letterhead");
                    File photo = new File(AppHelper.getProfileDir(repository.context), "photo.png");
                    if (photo.exists() && photo.isFile() && photo.length() > 0L) {
                        profile.profilePhotoPath = photo.getAbsolutePath();
                    }
                    if (!GreetingImageLoader.hasDetails(profile)) {
                        profile = UserProfile.fallback();
                    }
                }
            } catch (Exception e) {
                profile = UserProfile.fallback();
            }
        }
        Intent extras = getIntent();
        if (extras != null) {
            // Values passed by the caller win over the stored profile.
            UserProfile merged = new UserProfile();
            merged.name = firstNonEmpty(extras.getStringExtra("greeting_editor_user_name"), profile.getName());
            merged.designation = firstNonEmpty(extras.getStringExtra("greeting_editor_user_designation"), profile.getDesignation());
            merged.mobile = firstNonEmpty(extras.getStringExtra("greeting_editor_user_mobile"), profile.mobile);
            merged.whatsapp = firstNonEmpty(extras.getStringExtra("greeting_editor_user_whatsapp"), profile.whatsapp);
            merged.email = firstNonEmpty(extras.getStringExtra("greeting_editor_user_email"), profile.getEmail());
            merged.website = firstNonEmpty(extras.getStringExtra("greeting_editor_user_website"), profile.website);
            merged.address = firstNonEmpty(extras.getStringExtra("greeting_editor_user_address"), profile.getAddress());
            merged.profilePhotoPath = firstNonEmpty(extras.getStringExtra("greeting_editor_profile_photo_path"),
                    profile.profilePhotoPath);
            merged.logoPath = firstNonEmpty(extras.getStringExtra("greeting_editor_business_logo_path"),
                    profile.logoPath);
            profile = merged;
        }
        userProfile = profile;
        SignatureCardHolder card = signatureCardView;
        card.profileSource = profile;
        card.bind();
        GreetingImageLoader userRepository = this.greetingRepository;
        String watermarkText;
        // The watermark user line is "name - mobile" from the user table, or whichever of the two
        // is non-empty. If the result is blank or the database fails, the same rule is applied to
        // the profile's name and mobile.
        if (userRepository != null) {
            try {
                userRepository.openDatabase();
                if (userRepository.database != null) {
                    watermarkText = userRepository.queryString("Select USERNAME from USERDATA").trim();
                    String mobile = userRepository.queryString("Select MOBILENO from USERDATA").trim();
                    if (!watermarkText.isEmpty() && !mobile.isEmpty()) {
                        watermarkText = watermarkText + " - " + mobile;
                    } else if (watermarkText.isEmpty()) {
                        watermarkText = mobile;
                    }
                } else {
                    watermarkText = "";
                }
            } catch (Exception e) {
                watermarkText = "";
            }
        } else {
            watermarkText = "";
        }
        if (TextUtils.isEmpty(watermarkText)) {
            String fallbackText = "";
            UserProfile current = userProfile;
            if (current != null) {
                fallbackText = current.getName().trim();
                String mobile = current.mobile.trim();
                if (!fallbackText.isEmpty() && !mobile.isEmpty()) {
                    fallbackText = fallbackText + " - " + mobile;
                } else if (fallbackText.isEmpty()) {
                    fallbackText = mobile;
                }
            }
            watermarkText = fallbackText;
        }
        watermarkUserText.setText(watermarkText);
        watermarkUserText.setVisibility(TextUtils.isEmpty(watermarkText) ? 8 : 0);
        watermarkBrand.setText("Brightwave Studio");
        updateWatermarkViews();
        // A logo path that decodes makes the logo visible and attached rather than floating,
        // before the first refresh.
        String logoPath = userProfile.logoPath;
        if (!TextUtils.isEmpty(logoPath) && (businessLogoBitmap = decodeBitmapFile(logoPath)) != null) {
            LogoSettings logo = editorState.getLogo();
            logo.visible = true;
            logo.floating = false;
        }
        refreshEditorViews();
        // Every button uses the same listener class, told apart by a code from 0 to 15.
        backButton.setOnClickListener(new EditorClickListener(this, 0));
        squareTestButton.setOnClickListener(new EditorClickListener(this, 7));
        portraitTestButton.setOnClickListener(new EditorClickListener(this, 8));
        detailsButton.setOnClickListener(new EditorClickListener(this, 9));
        styleButton.setOnClickListener(new EditorClickListener(this, 10));
        cardButton.setOnClickListener(new EditorClickListener(this, 11));
        profileButton.setOnClickListener(new EditorClickListener(this, 12));
        logoButton.setOnClickListener(new EditorClickListener(this, 13));
        addImageButton.setOnClickListener(new EditorClickListener(this, 14));
        planDetailsButton.setOnClickListener(new EditorClickListener(this, 15));
        refreshGreetingButton.setOnClickListener(new EditorClickListener(this, 1));
        undoButton.setOnClickListener(new EditorClickListener(this, 2));
        redoButton.setOnClickListener(new EditorClickListener(this, 3));
        watermarkToggleButton.setOnClickListener(new EditorClickListener(this, 4));
        shareButton.setOnClickListener(new EditorClickListener(this, 5));
        floatingElementsHost.setOnTouchListener(new TouchListener(this, 2));
        editorCanvas.setOnClickListener(new EditorClickListener(this, 6));
        // The undo history starts empty, so undo and redo begin disabled.
        editStartSnapshot = null;
        cardEditSnapshot = null;
        logoEditSnapshot = null;
        slotTransform = null;
        undoStack.clear();
        redoStack.clear();
        floatingElementsController.listener = new PendingSlotCallback(this, 0);
        overlayImageController.gesture = new EditorUiHelper(this);
        TemplateSlotController slot = templateSlotController;
        if (slot != null) {
            slot.listener = new PendingSlotCallback(this, 1);
        }
        updateUndoRedoButtons();
        // Kind 0 of GreetingEditorLoader is posted, so it runs after onCreate has returned.
        this.previewHost.post(new GreetingEditorLoader(this, 0));
    }

    /**
     * Tears down in order: any running export is stopped and its file deleted, and the player
     * released. The palette and list tokens are advanced, pending loads cancelled, controller
     * listeners removed and the slot cleared. The history is emptied. The repository is closed
     * with its call cancelled and executor stopped, and the bitmap and list fields are dropped.
     */
    @Override
    public final void onDestroy() {
        if (exporting || videoExportJob != null) {
            stopExportProgress();
            releaseExportResources(true);
            exporting = false;
            dismissProgressDialog();
            updateShareButton();
            this.resumeAfterExport = false;
        }
        dismissProgressDialog();
        releaseVideoPlayer();
        requestCounter++;
        loadToken++;
        cancelRefresh();
        cancelImageLoad(false);
        LogoEditor logoEditor = floatingElementsController;
        if (logoEditor != null) {
            logoEditor.listener = null;
        }
        OverlayController overlay = overlayImageController;
        if (overlay != null) {
            overlay.gesture = null;
        }
        TemplateSlotController slot = templateSlotController;
        if (slot != null) {
            slot.listener = null;
            slot.imageView.setImageDrawable(null);
            slot.clearImage();
            slot.slotBounds = null;
            slot.slotMask = null;
            slot.slotVisible = false;
            slot.listener = null;
        }
        editStartSnapshot = null;
        cardEditSnapshot = null;
        logoEditSnapshot = null;
        slotTransform = null;
        undoStack.clear();
        redoStack.clear();
        imageRequestToken++;
        GreetingImageLoader repository = this.greetingRepository;
        if (repository != null) {
            repository.closed = true;
            Call<?> call = repository.pendingCall;
            if (call != null) {
                call.cancel();
                repository.pendingCall = null;
            }
            // shutdownNow interrupts tasks that are running and discards queued ones.
            repository.executor.shutdownNow();
            repository.database = null;
        }
        GreetingImageAdapter adapter = this.greetingImagesAdapter;
        if (adapter != null) {
            adapter.release();
        }
        RecyclerView list = this.greetingImagesList;
        if (list != null) {
            list.stopScroll();
            this.greetingImagesList.setAdapter(null);
        }
        greetingImages.clear();
        parsedImageList.clear();
        initialImageDetail = null;
        imageDetail = null;
        imageTarget = null;
        clearExtensionBitmap();
        greetingBitmap = null;
        videoUri = null;
        businessLogoBitmap = null;
        overlayBitmap = null;
        pendingCropPath = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Records whether the clip was playing, then pauses it.
        Player player = videoPlayer;
        if (player != null) {
            resumePlayback = player.isPlaying();
            ExoPlayer exoPlayer = videoPlayer;
            exoPlayer.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ExoPlayer player = videoPlayer;
        // Restarts only in video mode, and only if the clip was playing at onPause.
        if (player != null && editMode == 2 && resumePlayback) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * The overlay and spinner follow the flag, then the refresh button is updated.
     */
    public final void setRefreshLoading(boolean refreshing) {
        this.refreshing = refreshing;
        View overlay = this.greetingRefreshOverlay;
        if (overlay != null) {
            overlay.setVisibility(refreshing ? 0 : 8);
        }
        View progress = this.greetingRefreshProgress;
        if (progress != null) {
            progress.setVisibility(refreshing ? 0 : 8);
        }
        updateRefreshButton();
    }

    /**
     * Takes the image name, or the item name when the image name is blank or "null", or
     * "greeting_video" when nothing usable is left. Characters that file names reject, plus
     * control characters, become "_", so "Sale/Offer?" gives "Sale_Offer_".
     */
    public final String buildVideoFileBaseName() {
        GreetingsImagesListView image = this.imageDetail;
        String name = "";
        if (image != null) {
            String imgName = image.getImgName();
            String trimmed = (imgName == null ? "" : imgName).trim();
            if (!trimmed.isEmpty() && !"null".equalsIgnoreCase(trimmed)) {
                name = trimmed;
            } else {
                String title = this.imageDetail.getName();
                if (title != null) {
                    name = title;
                }
                name = name.trim();
            }
        }
        return (name.isEmpty() || "null".equalsIgnoreCase(name) ? "greeting_video" : name)
                .replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }

    public final void setLoadingImage(boolean loadingImage) {
        this.loadingImage = loadingImage;
        updateRefreshButton();
    }

    /**
     * Cancels the Picasso refresh request, then clears the refreshing flag and overlay if they
     * were set.
     */
    public final void cancelRefresh() {
        if (pendingTask != null) {
            Picasso.get().cancelRequest(pendingTask);
            pendingTask = null;
        }
        if (refreshing) {
            setRefreshLoading(false);
        }
    }

    /**
     * Always advances imageRequestToken, so a load already running no longer carries the current
     * token even when no Picasso target is pending. Only when a load was running is the flag
     * cleared, the highlight optionally moved back and the refresh button updated.
     */
    public final void cancelImageLoad(boolean restoreSelection) {
        if (imageTarget != null) {
            Picasso.get().cancelRequest(imageTarget);
            imageTarget = null;
        }
        imageRequestToken++;
        if (loadingImage) {
            loadingImage = false;
            if (restoreSelection) {
                GreetingImageAdapter adapter = this.greetingImagesAdapter;
                if (adapter != null) {
                    adapter.setSelectedPosition(selectedImageIndex);
                }
            }
            updateRefreshButton();
        }
    }

    /** Square images in image mode get an extended area below them for the card. */
    public final boolean needsSquareExtension(int width, int height) {
        return editMode == 1 && width > 0 && height > 0 && EditorMath.orientation(width, height) == 1;
    }

    /**
     * The slot's offset and zoom are copied into a new ImageTransform, so later slot moves do not
     * change this snapshot. With no slot controller the transform is null.
     */
    public final OverlayState captureSnapshot() {
        TemplateSlotController slot = templateSlotController;
        ImageTransform transform;
        if (slot == null) {
            transform = null;
        } else {
            float offsetX = slot.offsetX;
            float offsetY = slot.offsetY;
            float scale = slot.zoom;
            transform = new ImageTransform();
            transform.offsetX = offsetX;
            transform.offsetY = offsetY;
            transform.zoom = scale;
        }
        return new OverlayState(editorState, businessLogoBitmap, overlayBitmap, templateBitmap, transform, showWatermark,
                this.imageDetail, this.selectedImageIndex, greetingBitmap, mediaWidth, mediaHeight);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The adjust button appears only when an overlay exists. The replace, reset and remove actions
     * also receive hasOverlay.
     */
    public final void showOverlayImageDialog(boolean hasOverlay) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.greeting_editor_dialog_overlay_image, null, false);
        View replaceButton = view.findViewById(R.id.btnOverlayReplace);
        View resetButton = view.findViewById(R.id.btnOverlayReset);
        View removeButton = view.findViewById(R.id.btnOverlayRemove);
        View adjustButton = view.findViewById(R.id.btnOverlayAdjust);
        View closeButton = view.findViewById(R.id.btnOverlayClose);
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).setView(view).create();
        if (hasOverlay) {
            adjustButton.setVisibility(View.VISIBLE);
        } else {
            adjustButton.setVisibility(View.GONE);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        replaceButton.setOnClickListener(new OverlayDialogAction(this, dialog, hasOverlay));
        adjustButton.setOnClickListener(new OverlayAdjustAction(this, dialog, 0));
        resetButton.setOnClickListener(new OverlayDialogAction(this, hasOverlay, dialog, 1));
        removeButton.setOnClickListener(new OverlayDialogAction(this, hasOverlay, dialog, 2));
        closeButton.setOnClickListener(new DialogDismissListener(dialog, 2));
        dialog.setOnShowListener(new DialogShowListener(this, dialog, 2));
        dialog.show();
    }

    /**
     * The dialog is created once and cannot be cancelled. Later calls only change its message and
     * show it if hidden.
     */
    public final void showProgressDialog(String message) {
        if (progressDialog == null) {
            (progressDialog = new ProgressDialog(this)).setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Clears the selection on the overlay and the logo, and turns off slot editing.
     */
    public final void refreshControllers() {
        OverlayController overlay = overlayImageController;
        if (overlay != null) {
            overlay.deselect();
        }
        LogoEditor logoEditor = floatingElementsController;
        if (logoEditor != null) {
            logoEditor.deselect();
        }
        TemplateSlotController slot = templateSlotController;
        if (slot != null) {
            slot.setEditing(false);
        }
    }

    /**
     * Any previous poller is stopped first, so only one ExportProgressTask is ever posted. A new
     * ProgressHolder is handed to the task.
     */
    public final void startExportProgress() {
        stopExportProgress();
        ProgressHolder progress = new ProgressHolder();
        ExportProgressTask task = exportProgressTask = new ExportProgressTask(this, progress);
        mainHandler.post(task);
    }

    /**
     * The view is cleared before the bitmap is recycled, so it never draws a recycled bitmap.
     */
    public final void clearExtensionBitmap() {
        ImageView extension = squareExtensionBackground;
        if (extension != null) {
            extension.setImageDrawable(null);
        }
        Bitmap bitmap = extensionBitmap;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                extensionBitmap.recycle();
            }
            extensionBitmap = null;
        }
    }

    public final void stopExportProgress() {
        ExportProgressTask task = this.exportProgressTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
            this.exportProgressTask = null;
        }
    }

    /**
     * Fits the media into previewHost minus its padding and sizes editorCanvas to match,
     * top-centred with gravity 49. It then lays out the card and posts kind 2 of
     * GreetingEditorLoader. Calculation errors are shown as a toast.
     */
    public final void renderCanvasLayout(int width, int height, String source) {
        CanvasSize size;
        try {
            int availableWidth = this.previewHost.getWidth() - this.previewHost.getPaddingLeft()
                    - this.previewHost.getPaddingRight();
            int availableHeight = this.previewHost.getHeight() - this.previewHost.getPaddingTop()
                    - this.previewHost.getPaddingBottom();
            if (availableWidth <= 0 || availableHeight <= 0) {
                // The preview host is not measured yet; try again shortly.
                this.previewHost.postDelayed(new ImageUpdateTask(this, width, height, source), 100L);
                return;
            }
            // Square pictures are extended downward: 1080×1080 gives max(1081, round(1290.0)) =
            // 1290 as the target height before fitCanvas scales it to the available area.
            int targetHeight = needsSquareExtension(width, height) ? Math.max(height + 1, Math.round(width * 1.1944444F)) : height;
            size = EditorCalculator.fitCanvas(width, targetHeight, availableWidth, availableHeight);
        } catch (Exception e) {
            showToast("Canvas calculation failed: " + e.getMessage());
            return;
        }
        int canvasHeight = size.height;
        int canvasWidth = size.width;
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(canvasWidth, canvasHeight);
            params.gravity = 49;
            editorCanvas.setLayoutParams(params);
            layoutSignatureCard(canvasWidth, canvasHeight, EditorMath.orientation(width, height));
            editorCanvas.post(new GreetingEditorLoader(this, 2));
        } catch (Exception e) {
            showToast("Canvas calculation failed: " + e.getMessage());
        }
    }

    /**
     * Looks for the greeting's transparent template slot (the bounds of its clear pixels, sampled
     * every few pixels) on a worker thread.
     */
    public final void detectTransparentSlot(Bitmap bitmap, int token) {
        RectF bounds = null;
        try {
            if (bitmap != null && !bitmap.isRecycled() && bitmap.hasAlpha()) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // About 120 samples along the shorter side. For 1080×1080 the step is 9, giving
                // 120 × 120 = 14400 samples, so at least 288 of them need alpha below 16. Bitmaps
                // without alpha skip the scan and post null bounds.
                int step = Math.max(1, Math.min(width, height) / 120);
                int left = width, top = height, right = -1, bottom = -1, clear = 0, samples = 0;
                for (int y = 0; y < height; y += step) {
                    for (int x = 0; x < width; x += step) {
                        samples++;
                        if (Color.alpha(bitmap.getPixel(x, y)) < 16) {
                            clear++;
                            left = Math.min(left, x);
                            top = Math.min(top, y);
                            right = Math.max(right, x);
                            bottom = Math.max(bottom, y);
                        }
                    }
                }
                // Stray clear pixels are no slot: at least 2% of the picture has to be clear.
                if (right >= left && bottom >= top && clear * 50 >= samples) {
                    // The bounds are stored as fractions of the size and widened by one step to
                    // cover the last sampled cell. For example, right 1062 with step 9 gives
                    // min(1080, 1071) / 1080.
                    bounds = new RectF((float) left / width, (float) top / height,
                            (float) Math.min(width, right + step) / width, (float) Math.min(height, bottom + step) / height);
                }
            }
        } catch (Exception ignored) {
        }
        // EditorRunnable kind 1 applies the slot on the main thread, only while token and bitmap
        // are still the current ones.
        mainHandler.post(new EditorRunnable(this, token, bitmap, bounds, 1));
    }

    /**
     * Decodes the picture chosen for the template slot on the calling (worker) thread; BitmapTask
     * kind 0 then places it on the main thread as one undoable change.
     */
    public final void loadTemplateSlotImage(Uri uri) {
        // A failed open or decode posts a null bitmap to BitmapTask.
        Bitmap bitmap = null;
        try (java.io.InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        runOnUiThread(new BitmapTask(this, bitmap, 0));
    }

    /** Makes bitmap the business logo, remembering where it came from. */
    public final void setBusinessLogo(Bitmap bitmap, String path, boolean visible) {
        // Records no undo itself. applyLogoAsset wraps this call in runWithUndoTracking.
        businessLogoBitmap = bitmap;
        LogoSettings logo = editorState.getLogo();
        logo.path = path;
        logo.visible = visible;
        refreshEditorViews();
    }

    /** A logo picked in the logo picker's grid. */
    public final void chooseLogo(String assetName, android.content.DialogInterface dialog) {
        dialog.dismiss();
        applyLogoAsset(assetName);
    }
}
