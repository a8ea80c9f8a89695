/*
 * Runs one of three main-thread follow-ups, chosen by kind: applying a decoded local video,
 * applying a detected template slot, or replacing an image adapter's list. The owner, payload and
 * extra fields are cast per kind, so a caller must pass the types that kind reads. The two result
 * kinds compare a saved token with the owner's current one and drop results from superseded work.
 */
package articulate.mitra.message.editor;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import java.util.List;

/** One runnable type for several callbacks; {@code kind} selects which one runs. */
public final class EditorRunnable implements Runnable {
	public final Object extra;
	public final int position;
	public final Object payload;
	public final Object owner;
	/**
	 * Kind 0 reads a GreetingEditorActivity, a CachedBitmap and a Uri. Kind 1 reads the activity,
	 * a Bitmap and a RectF. Kind 2 reads a GreetingImageAdapter, a List and a Runnable. Any other
	 * value does nothing.
	 */
	public final int kind;
    public EditorRunnable(GreetingEditorActivity owner, int position, Object payload, Object extra, int kind) {
            this.kind = kind;
            this.owner = owner;
            this.position = position;
            this.payload = payload;
            this.extra = extra;

    }

    /**
     * Constructor for callers whose owner is not typed as the activity; here extra must be a
     * Runnable or null.
     */
    public EditorRunnable(Object owner, Object payload, int position, Runnable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.position = position;
        this.extra = extra;
    }

    @Override public void run() {
        switch (kind) {
            case 0:
                    GreetingEditorActivity owner = (GreetingEditorActivity) this.owner;
                    int token = position;
                    CachedBitmap cached = (CachedBitmap) payload;
                    Uri uri = (Uri) extra;
                    // A stale token or a closing activity drops the result before
                    // setLoadingImage(false), so the loading state is left as it is.
                    if (token != owner.loadToken || owner.isClosing()) {
                        break;
                    }
                    owner.setLoadingImage(false);
                    // A missing bitmap, or one with zero width or height, is reported as an
                    // unreadable video.
                    if (cached == null || cached.width <= 0 || cached.height <= 0) {
                        owner.showToast("Unable to read the local video.");
                    } else {
                        owner.showVideoSource(uri, cached, "Local video");
                    }
                    break;
            case 1:
                GreetingEditorActivity owner1 = ((GreetingEditorActivity) this.owner);
                int token1 = position;
                Bitmap fresh = (Bitmap) payload;
                RectF plan = (RectF) extra;
                if (owner1.isClosing()) {
                    break;
                }
                // Ignore results of a bitmap load that has since been superseded.
                if (token1 != owner1.slotDetectionToken || owner1.greetingBitmap != fresh) {
                    break;
                }
                // With a controller, the detected slot is set before the slot image, and a pending
                // transform is applied once and then cleared. Without a controller, the pending
                // transform is simply discarded.
                if (owner1.templateSlotController != null) {
                    owner1.templateSlotController.setDetectedSlot(plan);
                    owner1.templateSlotController.setSlotImage(owner1.templateBitmap);
                    if (owner1.slotTransform != null) {
                        owner1.templateSlotController.applyTransform(owner1.slotTransform);
                        owner1.slotTransform = null;
                    }
                } else {
                    owner1.slotTransform = null;
                }
                break;
            case 2:
                GreetingImageAdapter owner2 = (GreetingImageAdapter) this.owner;
                List replacement = (List) payload;
                Runnable callback = (Runnable) extra;
                owner2.items.clear();
                owner2.items.addAll(replacement);
                // Any out-of-range position, including every negative one, becomes −1. For
                // example, position 5 with 3 items gives −1.
                owner2.selectedPosition = (position < 0 || position >= owner2.items.size()) ? -1 : position;
                owner2.notifyDataSetChanged();
                if (callback != null) {
                    // The callback is posted rather than run, so it runs only after this runnable
                    // and the list update have finished.
                    owner2.mainHandler.post(callback);
                }
                break;
            default:
                // The transport runtime's upload retry is the library's own: see
                // EditorRunnableLibraryRoles.
                break;
            }
    }
}
