package articulate.mitra.message.editor;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import java.io.File;

/**
 * Keeps a final reference to the editor activity so it can be passed around. As the video
 * export's listener it keeps the finished file and reports the outcome.
 */
public final class ActivityHolder implements Transformer.Listener {
    public final GreetingEditorActivity activity;

    public ActivityHolder(GreetingEditorActivity activity) {
        this.activity = activity;
    }

    /** The finished video stays in the export folder; finishExport then no longer deletes it. */
    @Override
    public void onCompleted(Composition composition, ExportResult exportResult) {
        File saved = activity.exportVideoFile;
        activity.exportVideoFile = null;
        activity.finishExport(saved == null ? "Video exported." : "Video saved to " + saved.getAbsolutePath());
    }

    @Override
    public void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        activity.finishExport("Video export failed.");
    }
}
