package articulate.mitra.message.richeditor.Components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import articulate.mitra.message.R;
import articulate.mitra.message.richeditor.RichEditor;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

/**
 * Pictures of a {@link RichEditor}, shown in the editor's image layout. A picture inserted from
 * the phone is kept in the HTML as a data URI; one read from HTML keeps its source.
 */
public final class ImageExtensions {
    public final RichEditor container;

    public ImageExtensions(RichEditor container) {
        this.container = container;
    }

    public View insertImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        View view = addImageView(container.nextIndex(),
                "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        ((ImageView) view.findViewById(R.id.imageView)).setImageBitmap(bitmap);
        return view;
    }

    /** An image block for an HTML img source (a data URI or an address). */
    public View insertImage(String source, int index) {
        View view = addImageView(index, source);
        ImageView imageView = view.findViewById(R.id.imageView);
        if (source.startsWith("data:")) {
            byte[] bytes = Base64.decode(source.substring(source.indexOf(',') + 1), Base64.DEFAULT);
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else if (!source.isEmpty()) {
            Picasso.get().load(source).into(imageView);
        }
        return view;
    }

    private View addImageView(int index, String source) {
        View view = LayoutInflater.from(container.getContext()).inflate(container.editorImageLayout, container, false);
        RichEditor.Block block = new RichEditor.Block(RichEditor.TYPE_IMAGE);
        block.source = source;
        view.setTag(block);
        container.addView(view, index);
        if (index == container.getChildCount() - 1) {
            container.getInputExtensions().insertEditText(index + 1, null);
        }
        return view;
    }

    public String toHtml(View view) {
        return "<img src=\"" + RichEditor.blockOf(view).source + "\" />";
    }
}
