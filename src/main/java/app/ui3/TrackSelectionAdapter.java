/*
 * Base adapter for a track picker list: the first row is a special entry, and each later row is
 * one TrackOption. getItemCount adds one row for that entry, but only when there are options.
 * bindOption reads the current selection state from the owner's frameHolder, shows or hides each
 * row's check marker, and attaches the click handler for that row. The first row assumes this
 * adapter is a ColorParser, whose mode picks between an "auto" entry and a "none" entry.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.editor.EditorClickListener2;

import e4.BaseRecyclerAdapter;
import e4.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import l1.ImageFrameHolder;
import l1.RefreshAction;

import t1.FrameController;

public abstract class TrackSelectionAdapter extends BaseRecyclerAdapter {
    public final PickerOptionListener owner;
    /**
     * Row i of the list shows options.get(i - 1), because row 0 is the special entry.
     */
    public List options = new ArrayList();

    public TrackSelectionAdapter(PickerOptionListener exoTrackSelectionDialog) {
        this.owner = exoTrackSelectionDialog;
    }

    public void bindOption(CheckableItemHolder checkableItemHolder, int i) {
        int i2 = 0;
        ImageFrameHolder frameHolder = this.owner.frameHolder;
        if (frameHolder == null) {
            // Without a frameHolder there is no selection state to show, so the row is left
            // unbound.
            return;
        }
        View view = checkableItemHolder.itemView;
        View view2 = checkableItemHolder.checkView;
        TextView textView = checkableItemHolder.titleView;
        // 4 is View.INVISIBLE; it becomes 0 (VISIBLE) only when the row counts as selected.
        int i3 = 4;
        if (i == 0) {
            // Only subclasses that are ColorParser can bind row 0; any other subclass throws
            // ClassCastException here.
            ColorParser exoTrackSelectionDialog = (ColorParser) this;
            switch (exoTrackSelectionDialog.mode) {
                case 0:
                    textView.setText(R.string.exo_track_selection_auto);
                    ImageFrameHolder controlDispatcher = exoTrackSelectionDialog.listener.frameHolder;
                    controlDispatcher.getClass();
                    // In "auto" mode the check is shown when the current parameters carry no
                    // override.
                    if (!exoTrackSelectionDialog.hasOverride(((FrameController) controlDispatcher).getParameters())) {
                        i3 = 0;
                    }
                    view2.setVisibility(i3);
                    view.setOnClickListener(new ClickHandler(exoTrackSelectionDialog, i2));
                    return;
                default:
                    textView.setText(R.string.exo_track_selection_none);
                    // The check is shown only when no option is selected
                    while (true) {
                        // Example: with options [A unselected, B selected], the loop breaks at B
                        // and the marker stays invisible; only a full pass with no selected option
                        // sets it visible.
                        if (i2 >= exoTrackSelectionDialog.options.size()) {
                            i3 = 0;
                            break;
                        }
                        TrackOption trackInfo = (TrackOption) exoTrackSelectionDialog.options.get(i2);
                        if (trackInfo.track.selectedFlags[trackInfo.trackIndex]) {
                            break;
                        }
                        i2++;
                    }
                    view2.setVisibility(i3);
                    view.setOnClickListener(new ClickHandler(exoTrackSelectionDialog, 2));
                    return;
            }
        } else {
            TrackOption trackInfo2 = (TrackOption) this.options.get(i - 1);
            RefreshAction refreshAction = trackInfo2.track.refreshAction;
            // The row is checked only when the parameters have an override for this option's
            // RefreshAction and its own selected flag is set.
            boolean z = ((FrameController) frameHolder).getParameters().overrides.get(refreshAction) != null && trackInfo2.track.selectedFlags[trackInfo2.trackIndex];
            textView.setText(trackInfo2.label);
            if (z) {
                i3 = 0;
            }
            view2.setVisibility(i3);
            view.setOnClickListener(new EditorClickListener2(this, frameHolder, refreshAction, trackInfo2, 6));
        }
    }

    @Override
    public final int getItemCount() {
        // With no options the list is empty; otherwise there is one extra row for the special
        // entry, so 3 options give 4 rows.
        return this.options.isEmpty() ? 0 : this.options.size() + 1;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        return new CheckableItemHolder(LayoutInflater.from(this.owner.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, recyclerView, false));
    }
}
