/*
 * Handles taps on greeting images. Action 0 takes the tapped item of a GreetingImagesAdapter and
 * opens it in GreetingEditorActivity when access allows. Action 1 passes the tapped item of a
 * GreetingImageAdapter to the GreetingEditorActivity reached through that adapter's helper. Both
 * find the row from the view holder passed as data at click time, not from a stored index. The
 * switch has no other case, so other actions do nothing.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.editor.GreetingEditorActivity;
import articulate.mitra.message.editor.GreetingImageAdapter;
import articulate.mitra.message.editor.GreetingImageViewHolder;
import articulate.mitra.message.model.GreetingsImagesListView;

import java.util.ArrayList;

/**
 * One listener for three targets, picked by action. 0 opens a greeting in the editor, 1 selects an
 * image in the open editor, and any other value runs data's listener and then calls a(1) on
 * target.
 * That last role is material's, in MultiActionClickListenerLibraryRoles, out of the build.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object data;

    public MultiActionClickListener(int action, Object target, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object data = this.data;
        Object target = this.target;
        switch (action) {
            case 0:
                GreetingImagesAdapter greetingImagesAdapter = (GreetingImagesAdapter) target;
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
                // current position, for example while its row is being removed; such clicks are
                // ignored.
                int position = ((GalleryViewHolder) data).getAdapterPosition();
                if (position != -1) {
                    // Indexes filteredItems, so the position refers to the list as currently
                    // filtered, not the full list.
                    GreetingsImagesListView greetingsImagesListView = (GreetingsImagesListView) greetingImagesAdapter.filteredItems.get(position);
                    Context context = greetingImagesAdapter.context;
                    try {
                        // The editor opens when the item is marked full or its type is not exactly
                        // "Lic"; for example, a "Lic" item with isIsfull() false gets the
                        // members-only toast instead.
                        if (greetingsImagesListView.isIsfull() || !"Lic".equals(greetingsImagesListView.getType())) {
                            context.startActivity(GreetingEditorActivity.createIntent(context, greetingsImagesListView.getImgUrl(), greetingImagesAdapter.clickListener, greetingsImagesListView));
                            return;
                        }
                        Toast.makeText(context, "These posters are available only for activated members.", Toast.LENGTH_LONG).show();
                        return;
                    } catch (Exception e) {
                        // A failure while building or starting the editor intent is shown as its
                        // message in a short toast.
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    return;
                }
                break;
            case 1:
                GreetingImageAdapter greetingImageAdapter = (GreetingImageAdapter) target;
                Object payload = GreetingImageAdapter.SELECTION_PAYLOAD;
                int position2 = ((GreetingImageViewHolder) data).getAdapterPosition();
                if (position2 != -1) {
                    ArrayList arrayList = greetingImageAdapter.items;
                    // The size check skips a position that is no longer inside items.
                    if (position2 < arrayList.size()) {
                        GreetingsImagesListView greetingsImagesListView2 = (GreetingsImagesListView) arrayList.get(position2);
                        // The adapter's helper.activity is cast to the running
                        // GreetingEditorActivity, which receives the item, its position and true.
                        GreetingEditorActivity greetingEditorActivity = (GreetingEditorActivity) greetingImageAdapter.helper.activity;
                        int noValue = GreetingEditorActivity.NO_VALUE;
                        greetingEditorActivity.selectImage(greetingsImagesListView2, position2, true);
                    }
                }
                return;
        }
    }
}
