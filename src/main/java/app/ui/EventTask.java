package app.ui;

import analytics.MediaSession;
import analytics.MediaState;
import analytics.TaskWrapper;

import android.os.Looper;
import android.view.View;

import app.compat.GradientStops;
import app.greeting.task.StepTask;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.GreetingImages;
import articulate.mitra.message.editor.GreetingEditorActivity;
import articulate.mitra.message.editor.SignatureCardHolder;

import com.google.android.material.sidesheet.SideSheetBehavior;

import player.PlayerHost;
import player.ProgressInfo;
import player.RequestTicket;

import util.TaskQueue;
import util.TimeUtil;

public final class EventTask implements Runnable {
    public final Object target;
    public final int type;
    public final int value;

    /**
     * Arguments come as (value, target, type), so the kind is the last argument.
     */
    public EventTask(int i, Object obj, int i2) {
        this.type = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        // The type picks the branch and decides how target is cast. A wrong pairing fails with a
        // ClassCastException.
        int i = this.type;
        Object obj = this.target;
        int i2 = this.value;

        switch (i) {
            case 0:
                ((com.bumptech.glide.d_2) obj).L(i2);
                return;

            case 1:
                android.support.v4.media.a_2.A(obj);
                throw null;

            case 2:
                MediaState mediaState = (MediaState) ((PlayerHost) obj).mediaState;
                MediaSession session = mediaState.openSession();
                mediaState.postCommand(
                        session,
                        1034,
                        new TaskWrapper(
                                session,
                                i2,
                                3
                        )
                );
                return;

            case 3:
                android.support.v4.media.a_2.A(obj);
                throw null;

            case 4:
                ProgressInfo progressInfo =
                        (ProgressInfo) ((GradientStops) obj).payload;

                String str = TimeUtil.tag;

                TaskQueue taskQueue = progressInfo.host.queue;
                boolean onQueueThread = false;

                RequestTicket ticket = new RequestTicket(i2);

                taskQueue.getClass();

                // onQueueThread is true only when the caller runs on the looper of the queue's
                // handler thread.
                Looper myLooper = Looper.myLooper();
                Looper queueLooper = taskQueue.handler.thread.getLooper();

                if (myLooper == queueLooper) {
                    onQueueThread = true;
                }

                com.bumptech.glide.d_2.t(onQueueThread);

                // The pending count is raised before the step task is enqueued.
                taskQueue.pending++;
                taskQueue.enqueue(
                        new StepTask(
                                7,
                                taskQueue,
                                ticket
                        )
                );

                Integer integer =
                        (Integer) taskQueue.lastResult;

                taskQueue.cancel(i2);
                return;

            case 5:
                GreetingImages greetingImages =
                        (GreetingImages) obj;

                int defaultFlag =
                        GreetingImages.DEFAULT_FLAG;

                // The result text is updated only when canUpdateUi allows it.
                if (greetingImages.canUpdateUi()) {
                    greetingImages.resultCount.setText(
                            greetingImages.getString(
                                    R.string.gallery_result_count,
                                    i2
                            )
                    );

                    // A positive count shows the list and hides the state view. Zero or a negative
                    // count hides the list and shows the no-result message.
                    if (i2 > 0) {
                        greetingImages.recyclerView.setVisibility(0);
                        greetingImages.stateContainer.setVisibility(8);
                    } else {
                        greetingImages.recyclerView.setVisibility(8);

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

                if (!greetingEditorActivity.isActivityGone()) {
                    // The index is applied only while the activity is still present and the index
                    // lies within greetingImages.
                    if (i2 >= 0) {
                        if (i2 < greetingEditorActivity.greetingImages.size()) {
                            greetingEditorActivity.greetingImagesList.selectItem(i2);
                        }
                    }
                }
                return;

            case 7:
                ((SignatureCardHolder) obj).fitContentToWindow(i2, 0);
                return;

            default:
                SideSheetBehavior sideSheetBehavior =
                        (SideSheetBehavior) obj;

                View view =
                        (View) sideSheetBehavior.p.get();

                // When get() returns null nothing happens.
                if (view != null) {
                    sideSheetBehavior.u(view, i2, false);
                }
                return;
        }
    }
}
