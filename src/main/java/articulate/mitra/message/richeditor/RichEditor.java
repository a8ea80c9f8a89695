package articulate.mitra.message.richeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import articulate.mitra.message.R;
import articulate.mitra.message.richeditor.Components.DividerExtensions;
import articulate.mitra.message.richeditor.Components.ImageExtensions;
import articulate.mitra.message.richeditor.Components.InputExtensions;
import articulate.mitra.message.richeditor.Components.ListItemExtensions;
import articulate.mitra.message.richeditor.models.RenderType;

import callbacks.EditorListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Core of the app's rich-text editor (the native-view editor kept under
 * articulate.mitra.message.richeditor, beside Components/CustomEditText): a vertical list of
 * blocks (text, list, divider, image). Each block view carries a {@link Block} as its tag; the
 * extensions create the blocks and {@link Editor} adds the editing commands and the HTML.
 */
public class RichEditor extends LinearLayout {
    // Block kinds returned by getViewType: a text paragraph and a list item are the ones text
    // commands apply to (8 and 4, as ActionClickListener2 tests them).
    public static final int TYPE_NONE = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_DIVIDER = 2;
    public static final int TYPE_LIST = 3;
    public static final int TYPE_LIST_ITEM = 4;
    public static final int TYPE_INPUT = 8;

    /** What a block view holds: its kind and the text style set on it. */
    public static final class Block {
        public final int type;
        public int heading;
        public boolean bold;
        public boolean italic;
        public boolean quote;
        public int indent;
        public String color;
        public boolean ordered;
        public String source;

        public Block(int type) {
            this.type = type;
        }
    }

    private final InputExtensions inputExtensions;
    private final ImageExtensions imageExtensions;
    private final DividerExtensions dividerExtensions;
    private final ListItemExtensions listItemExtensions;
    private final RenderType renderType = RenderType.Editor;
    private final String placeHolder;
    private final Map<Integer, String> headingTypeface = new HashMap<>();
    private final Map<Integer, String> contentTypeface = new HashMap<>();
    private final Map<String, Typeface> loaded = new HashMap<>();
    private EditorListener editorListener;
    private View activeView;
    public int dividerLayout;
    public int editorImageLayout;
    public int listItemLayout;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        placeHolder = context.getString(R.string.editor_placeholder);
        inputExtensions = new InputExtensions(this);
        imageExtensions = new ImageExtensions(this);
        dividerExtensions = new DividerExtensions(this);
        listItemExtensions = new ListItemExtensions(this);
    }

    /** The block kind of a view of this editor, TYPE_NONE for any other view. */
    public static int getViewType(View view) {
        if (view != null && view.getTag() instanceof Block) {
            return ((Block) view.getTag()).type;
        }
        return TYPE_NONE;
    }

    public static Block blockOf(View view) {
        return (Block) view.getTag();
    }

    public RichEditor getParentView() {
        return this;
    }

    public View getActiveView() {
        return activeView;
    }

    public void setActiveView(View view) {
        activeView = view;
    }

    /** Where a new block goes: after the block holding the active view, else at the end. */
    public int nextIndex() {
        View view = activeView;
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == null ? getChildCount() : indexOfChild(view) + 1;
    }

    public InputExtensions getInputExtensions() {
        return inputExtensions;
    }

    public ImageExtensions getImageExtensions() {
        return imageExtensions;
    }

    public DividerExtensions getDividerExtensions() {
        return dividerExtensions;
    }

    public ListItemExtensions getListItemExtensions() {
        return listItemExtensions;
    }

    public RenderType getRenderType() {
        return renderType;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public EditorListener getEditorListener() {
        return editorListener;
    }

    public void setEditorListener(EditorListener listener) {
        editorListener = listener;
    }

    protected void setTypefaces(Map<Integer, String> fonts, boolean heading) {
        (heading ? headingTypeface : contentTypeface).putAll(fonts);
        inputExtensions.restyleAll();
    }

    /** The font for a style (Typeface.NORMAL/BOLD/ITALIC/BOLD_ITALIC) of a heading or body text. */
    public Typeface getTypeface(int style, boolean heading) {
        String path = (heading ? headingTypeface : contentTypeface).get(style);
        if (path == null) {
            return Typeface.defaultFromStyle(style);
        }
        Typeface typeface = loaded.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), path);
            loaded.put(path, typeface);
        }
        return typeface;
    }
}
