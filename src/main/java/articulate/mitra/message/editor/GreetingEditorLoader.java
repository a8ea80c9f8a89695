/*
 * Runs one editor action on the activity, chosen by mode. Mode 0 picks where the greeting image
 * comes from. Modes 1 to 6 toggle the watermark, refresh the views, reset the template slot or the
 * shadow placement, or clear images, and any other mode clears the business logo. In mode 0 a
 * parsed image list wins; otherwise the intent's extras are tried in order: video URI, drawable
 * resource, file path, image URL, then loading greeting images. Video and URL sources finish
 * asynchronously, on a background thread or through Picasso, while resource and file bitmaps are
 * shown at once.
 */
package articulate.mitra.message.editor;

import com.squareup.picasso.Picasso;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import articulate.mitra.message.model.GreetingsImagesListView;
import app.greeting.task.DispatchTask;

import java.util.ArrayList;

public final class GreetingEditorLoader implements Runnable {
    public final int mode;

    public final GreetingEditorActivity activity;

    public GreetingEditorLoader(GreetingEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        int mode = this.mode;
        GreetingEditorActivity activity = this.activity;
        switch (mode) {
            case 1:
                // The flag is flipped first so that updateWatermarkViews draws the new state.
                activity.showWatermark = !activity.showWatermark;
                activity.updateWatermarkViews();
                return;
            case 2:
                activity.refreshEditorViews();
                return;
            case 3:
                activity.templateSlotController.applyTransform(null);
                return;
            case 4:
                // The shadow placement is reset to fixed values: centre x 0.5, centre y 0.42,
                // scale 0.32, no rotation and opacity 1. The refresh then shows them.
                PhotoPlacement placement = activity.editorState.getShadow();
                placement.centerX = 0.5F;
                placement.centerY = 0.42F;
                placement.scale = 0.32F;
                placement.rotation = 0F;
                placement.opacity = 1F;
                activity.refreshEditorViews();
                return;
            case 5:
                // The activity's bitmap and the slot's image are both cleared so the two stay in
                // step.
                activity.templateBitmap = null;
                activity.templateSlotController.setSlotImage(null);
                return;
            case 6:
                // Flip and font name are reset, with font name set to the empty string, and the
                // overlay bitmap is dropped before the refresh.
                PhotoPlacement placement2 = activity.editorState.getShadow();
                placement2.flipped = false;
                placement2.fontName = "";
                activity.overlayBitmap = null;
                activity.refreshEditorViews();
                return;
            default:
                // Any mode outside 0 to 6 lands here. It hides the logo and clears its path and bitmap.
                LogoSettings textStyle = activity.editorState.getLogo();
                textStyle.visible = false;
                textStyle.path = "";
                activity.businessLogoBitmap = null;
                activity.refreshEditorViews();
                return;
            case 0:
                ArrayList parsedImageList = activity.parsedImageList;
                if (parsedImageList.isEmpty()) {
                    if (parsedImageList.isEmpty()) {
                        Intent intentData = activity.getIntent();
                        // Because && binds tighter than ||, a null intent alone takes this branch.
                        // So does an intent with no resource, path, URL or video whose load-today
                        // flag is true, which is the default when the extra is absent. Either way
                        // only loadGreetingImages runs.
                        if (intentData == null || intentData.getIntExtra("greeting_editor_image_resource", 0) == 0
                            && TextUtils.isEmpty(intentData.getStringExtra("greeting_editor_image_path"))
                            && TextUtils.isEmpty(intentData.getStringExtra("greeting_editor_image_url"))
                            && TextUtils.isEmpty(intentData.getStringExtra("greeting_editor_video_uri"))
                            && intentData.getBooleanExtra("greeting_editor_load_today_posts", true)) {
                            activity.loadGreetingImages();
                            break;
                        }
                    }
                    // The list panel is hidden and the selection goes back to the initial detail
                    // with index -1 before one source from the intent is loaded.
                    activity.greetingImagesPanel.setVisibility(View.GONE);
                    activity.imageDetail = activity.initialImageDetail;
                    activity.selectedImageIndex = -1;
                    activity.updatePlanDetailsButton();
                    activity.updateRefreshButton();

                    Bitmap bitmap = null;
                    String sourceLabel = null;

                    Intent intent = activity.getIntent();
                    if (intent == null) {
                        bitmap = GreetingEditorActivity.createPlaceholderBitmap("SQUARE GREETING", 1024, 1024, "1024 × 1024");
                        sourceLabel = "Built-in square test";
                    }
                    else {
                        int drawableRes = intent.getIntExtra("greeting_editor_image_resource", 0);
                        String imagePath = intent.getStringExtra("greeting_editor_image_path");
                        String imageUrl = intent.getStringExtra("greeting_editor_image_url");
                        String videoUri = intent.getStringExtra("greeting_editor_video_uri");
                        // A video URI is checked first, so it wins when several source extras are
                        // set.
                        if (!TextUtils.isEmpty(videoUri)) {
                            // loadToken is incremented before the thread starts and its new value
                            // goes with the task, so each video load carries its own number.
                            final int requestId = ++activity.loadToken;
                            final Uri localVideoUri = GreetingEditorActivity.toLocalUri(videoUri);
                            if (localVideoUri == null) {
                                activity.showToast("The local video file is unavailable.");
                                break;
                            }
                            // The loading state is turned on before the GreetingDirectVideoLoader
                            // thread starts a DispatchTask of kind 7 with the URI and request
                            // number.
                            activity.setLoadingImage(true);
                            Thread videoThread = new Thread(new DispatchTask(activity, localVideoUri, requestId, 7), "GreetingDirectVideoLoader");
                            videoThread.start();
                            break;
                        }
                        else if (drawableRes != 0) {
                            try {
                                // With inScaled false the resource is decoded at its stored pixel
                                // size, without density scaling.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inScaled = false;
                                bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableRes, options);
                                if (bitmap == null) {
                                    activity.showToast("Unable to read drawable image.");
                                    break;
                                }
                                // A drawable is shown here and the method exits, unlike a file
                                // path, which falls through to the shared showImageBitmap call
                                // below.
                                activity.showImageBitmap(bitmap, "Drawable resource");
                                break;
                            }
                            catch (Exception error) {
                                activity.showToast("Drawable loading failed: " + error.getMessage());
                                break;
                            }
                        }
                        else if (!TextUtils.isEmpty(imagePath)) {
                            bitmap = GreetingEditorActivity.decodeBitmapFile(imagePath);
                            if (bitmap == null) {
                                activity.showToast("Unable to decode image file.");
                                break;
                            }
                            sourceLabel = "Local file";
                        }
                        else if (!TextUtils.isEmpty(imageUrl)) {
                            // The target is held in an activity field so the callback stays
                            // referenced while Picasso loads the URL.
                            activity.imageTarget = new OnlineImageCallback(activity);
                            Picasso.get().load(imageUrl).into(activity.imageTarget);
                            break;
                        }
                        else {
                            // This branch is reached when no source extra is set and the
                            // load-today flag is false; greeting images are loaded all the same.
                            activity.loadGreetingImages();
                            break;
                        }
                    }

                    activity.showImageBitmap(bitmap, sourceLabel);
                    break;
                }
                // With a parsed list, the saved position is clamped into range: position 7 with 5
                // images selects index 4, and -3 selects 0.
                activity.greetingImagesPanel.setVisibility(View.VISIBLE);
                int selectedIndex = Math.max(0, Math.min(activity.selectedImagePosition, parsedImageList.size() - 1));
                activity.imageDetail = (GreetingsImagesListView) parsedImageList.get(selectedIndex);
                activity.selectedImageIndex = selectedIndex;
                // onGreetingImagesLoaded receives a new ArrayList holding the parsed images.
                activity.onGreetingImagesLoaded(new ArrayList<>(parsedImageList));
                break;
        }
    }
}
