package app.actions;

import android.view.View;
import android.widget.LinearLayout;

import articulate.mitra.message.whatsappro.MessageReportList;

/**
 * Click listener built as {@code new LayoutClickListener(mode, owner, layout)}. Mode 1 is the
 * "custom period" choice of the report filter: it shows the date fields and marks the period as
 * custom (2) for the apply button.
 */
public final class LayoutClickListener implements View.OnClickListener {
    public final int mode;
    public final MessageReportList reportActivity;
    public final LinearLayout layout;

    public LayoutClickListener(int mode, MessageReportList reportActivity, LinearLayout layout) {
        this.mode = mode;
        this.reportActivity = reportActivity;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        layout.setVisibility(View.VISIBLE);
        reportActivity.reportCount = 2;
    }
}
