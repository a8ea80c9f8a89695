package app.ui;

import analytics.MediaSession;
import analytics.MediaState;
import analytics.TaskWrapper;

import android.os.Looper;
import android.view.View;

import app.compat.GradientStops;
import app.greeting.task.StepTask;

import com.google.android.material.sidesheet.SideSheetBehavior;

import player.PlayerHost;
import player.ProgressInfo;
import player.RequestTicket;

import util.TaskQueue;
import util.TimeUtil;

/**
 * The library cases that R8 merged into EventTask (a media session command, a player task queue
 * step, a Glide call, material's SideSheetBehavior settle runnable and two cases that only throw).
 * They were moved out of EventTask, which keeps its app cases 5 to 7. Nothing in the app reaches
 * them and the libraries serve the real classes, so this file stays out of the build (see README).
 */
final class EventTaskLibraryRoles implements Runnable {
    public final Object target;
    public final int type;
    public final int value;

    public EventTaskLibraryRoles(int i, Object obj, int i2) {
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
