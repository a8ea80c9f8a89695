/*
 * Runnable that defers one UI action, picked by type, onto a target object with an integer
 * argument. Type 5 shows a gallery result count and switches between list and empty state, type 6
 * scrolls the editor's image list, and type 7 refits a signature card; other types do nothing.
 */
package app.ui;

import android.view.View;
import articulate.mitra.message.R;
import articulate.mitra.message.activity.GreetingImages;
import articulate.mitra.message.editor.GreetingEditorActivity;
import articulate.mitra.message.editor.SignatureCardHolder;

public final class EventTask implements Runnable {
    public final Object target;
    public final int type;
    public final int value;

    /**
     * Argument order differs from field order: the first int is the value and the last is the
     * type, so new EventTask(3, gallery, 5) shows a count of 3 in the gallery.
     */
    public EventTask(int i, Object obj, int i2) {
        this.type = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        int i2 = this.value;

        switch (i) {
            case 5:
                GreetingImages greetingImages =
                        (GreetingImages) obj;

                int defaultFlag =
                        GreetingImages.DEFAULT_FLAG;

                // The UI is touched only while the screen reports it can still be updated;
                // otherwise the task ends without doing anything.
                if (greetingImages.canUpdateUi()) {
                    greetingImages.resultCount.setText(
                            greetingImages.getString(
                                    R.string.gallery_result_count,
                                    i2
                            )
                    );

                    // Zero or fewer results swaps the list for the no-result message.
                    if (i2 > 0) {
                        greetingImages.recyclerView.setVisibility(View.VISIBLE);
                        greetingImages.stateContainer.setVisibility(View.GONE);
                    } else {
                        greetingImages.recyclerView.setVisibility(View.GONE);

                        String noResult =
                                greetingImages.getString(
                                        R.string.gallery_state_no_result
                                );

                        greetingImages.showEmpty(noResult);
                    }
                }
                return;

            case 6:
                GreetingEditorActivity greetingEditorActivity =
                        (GreetingEditorActivity) obj;

                int noValue =
                        GreetingEditorActivity.NO_VALUE;

                // The position is checked against the image collection's size before scrolling, so
                // an index left over from a larger list is ignored rather than passed on.
                if (!greetingEditorActivity.isClosing()) {
                    if (i2 >= 0) {
                        if (i2 < greetingEditorActivity.greetingImages.size()) {
                            greetingEditorActivity.greetingImagesList.smoothScrollToPosition(i2);
                        }
                    }
                }
                return;

            case 7:
                ((SignatureCardHolder) obj).fitContentToWindow(i2, 0);
                return;

        }
    }
}
