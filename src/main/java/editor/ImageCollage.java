package editor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.utility.PhotoEditorView;

import common.StyleCallback;

import java.util.ArrayList;

/**
 * Places texts over the frame screen's image: each added text is a draggable TextView in the
 * PhotoEditorView, which can later be edited (text, font and colour).
 */
public class ImageCollage {
    public final Context context;
    public final PhotoEditorView photoContainer;
    public final boolean pinchTextScalable;
    public final ArrayList<View> addedViews = new ArrayList<>();
    public StyleCallback editorListener;

    public ImageCollage(CollageSetup setup) {
        this.context = setup.context;
        this.photoContainer = setup.editorView;
        this.pinchTextScalable = setup.pinchTextScalable;
    }

    /**
     * Adds the text in black at the centre of the image and returns its view (border, text and
     * remove button); the remove button takes the text away again.
     */
    public View addText(String text) {
        final View root = LayoutInflater.from(context).inflate(R.layout.view_photo_editor_text, photoContainer, false);
        final TextView textView = root.findViewById(R.id.tvPhotoEditorText);
        textView.setText(text);
        textView.setTextColor(0xFF000000);
        root.findViewById(R.id.imgPhotoEditorClose).setOnClickListener(view -> {
            if (photoContainer != null) {
                photoContainer.removeView(root);
            }
            addedViews.remove(root);
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        DragTouchListener dragListener = new DragTouchListener();
        if (pinchTextScalable) {
            final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    textView.getTextSize() * detector.getScaleFactor());
                            return true;
                        }
                    });
            root.setOnTouchListener((view, event) -> {
                scaleDetector.onTouchEvent(event);
                return dragListener.onTouch(view, event);
            });
        } else {
            root.setOnTouchListener(dragListener);
        }
        if (photoContainer != null) {
            photoContainer.addView(root, params);
        }
        addedViews.add(root);
        return root;
    }

    /**
     * Changes an added text; a null typeface or text keeps the current one.
     */
    public void editText(View view, Typeface typeface, String text, int color) {
        TextView textView = view == null ? null : (TextView) view.findViewById(R.id.tvPhotoEditorText);
        if (textView == null) {
            return;
        }
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        if (text != null) {
            textView.setText(text);
        }
        textView.setTextColor(color);
    }

    /**
     * Restyles an added text with the frame's font, label and colour.
     */
    public void applyFrame(View view, Typeface typeface, String label, int color) {
        editText(view, typeface, label, color);
    }
}
