package editor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
     * Adds the text in black at the centre of the image and returns its view.
     */
    public View addText(String text) {
        final TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFF000000);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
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
            textView.setOnTouchListener((view, event) -> {
                scaleDetector.onTouchEvent(event);
                return dragListener.onTouch(view, event);
            });
        } else {
            textView.setOnTouchListener(dragListener);
        }
        if (photoContainer != null) {
            photoContainer.addView(textView, params);
        }
        addedViews.add(textView);
        return textView;
    }

    /**
     * Changes an added text; a null typeface or text keeps the current one.
     */
    public void editText(View view, Typeface typeface, String text, int color) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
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
