/*
 * Polls the activity's media3 Transformer for export progress and writes it into the activity's
 * progress message. Each run queries the progress once and reposts itself on the main handler
 * after 500 ms. Polling stops when the activity is no longer exporting, its videoExportJob is
 * null, or the query returns state 0. A query that throws is retried while exporting stays true.
 */
package articulate.mitra.message.editor;

import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;

public final class ExportProgressTask implements Runnable {

    // fields
    public final GreetingEditorActivity activity;
    public final ProgressHolder exportJob;

    public ExportProgressTask(GreetingEditorActivity activity, ProgressHolder exportJob) {
        this.activity = activity;
        this.exportJob = exportJob;
    }

    @Override
    public void run() {
        Transformer exportEngine = activity.videoExportJob;
        // Returning without a repost is what ends the loop when either check fails.
        if (!activity.exporting || exportEngine == null) {
            return;
        }

        try {
            // State 2 carries a percentage; state 0 ends the polling.
            int exportState = exportEngine.getProgress(exportJob);
            if (exportState == 2) {
                activity.updateProgressMessage("Exporting video\u2026 " + exportJob.progress + "%");
            } else {
                activity.updateProgressMessage("Exporting video\u2026");
            }
            // Every nonzero state schedules another poll, not only the state that carries a
            // percentage.
            if (exportState != 0) {
                activity.mainHandler.postDelayed(this, 500);
            }
        } catch (Exception e) {
            // The exporting flag is checked again so a failure after export ends does not keep the
            // loop alive.
            if (activity.exporting) {
                activity.mainHandler.postDelayed(this, 500);
            }
        }
    }
}
