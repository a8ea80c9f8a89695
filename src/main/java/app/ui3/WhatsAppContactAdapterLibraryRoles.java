package app.ui3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;

import e4.BaseRecyclerAdapter;
import e4.BaseViewHolder;

/**
 * The library role that R8 merged into WhatsAppContactAdapter as type 0: media3's playback-speed
 * list adapter of the styled player control view (PickerOptionListener is that view, source the
 * speed labels and payload the speeds). It was moved out of WhatsAppContactAdapter, which keeps the
 * app's contact list (type 1). Its row listener (OptionClickListener) calls into the control view,
 * nothing in the app reaches it and media3-ui serves the real one, so this file stays out of the
 * build (see README).
 */
final class WhatsAppContactAdapterLibraryRoles extends BaseRecyclerAdapter {
    public final int type;
    public final Object payload;
    public final Object source;
    public Object owner;
    public int selectedIndex;

    public WhatsAppContactAdapterLibraryRoles(PickerOptionListener pickerOptionListener, String[] strArr, float[] fArr) {
        this.type = 0;
        this.owner = pickerOptionListener;
        this.source = strArr;
        this.payload = fArr;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        switch (this.type) {
            case 0:
                CheckableItemHolder checkableItemHolder = (CheckableItemHolder) baseViewHolder;
                String[] strArr = (String[]) this.source;
                if (i < strArr.length) {
                    checkableItemHolder.titleView.setText(strArr[i]);
                }
                // selectedIndex is not set by the type 0 constructor, so it is 0 and the first
                // option shows as checked until changed.
                if (i == this.selectedIndex) {
                    checkableItemHolder.itemView.setSelected(true);
                    checkableItemHolder.checkView.setVisibility(View.VISIBLE);
                } else {
                    checkableItemHolder.itemView.setSelected(false);
                    checkableItemHolder.checkView.setVisibility(View.INVISIBLE);
                }
                // A new listener is set on every bind so the click carries this row's current
                // position.
                checkableItemHolder.itemView.setOnClickListener(new OptionClickListener(this, i));
                return;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        switch (this.type) {
            case 0:
                return new CheckableItemHolder(LayoutInflater.from(((PickerOptionListener) this.owner).getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, recyclerView, false));
        }
        return null;
    }

    @Override
    public final int getItemCount() {
                return ((String[]) this.source).length;
    }
}
