/*
 * Runs one of two follow-up steps for the editor's image list, chosen by kind, which each
 * constructor fixes. Kind 0 selects a loaded image only when its token still equals
 * activity.loadToken, and then refreshes that row of the list. Kind 1 passes the token, index and
 * a JSON response to renderCanvasLayout. Note that the field position holds the token, while index
 * holds the caller's position.
 */
package articulate.mitra.message.editor;

import articulate.mitra.message.model.GreetingsImagesListView;

import java.io.Serializable;

public final class ImageUpdateTask implements Runnable {
    public final int kind;

    public final GreetingEditorActivity activity;
    public final Serializable payload;
    public final int position;
    public final int index;

    /**
     * Creates kind 1: the token is stored in position, the position argument in index, and the
     * JSON string in payload.
     */
    public ImageUpdateTask(GreetingEditorActivity activity, int token, int position, String jsonResponse) {
        kind = 1;
        this.activity = activity;
        this.position = token;
        this.index = position;
        this.payload = jsonResponse;
    }

    /**
     * The token is compared against activity.loadToken when the task runs.
     */
    public ImageUpdateTask(GreetingEditorActivity activity, int token, GreetingsImagesListView item, int position) {
        kind = 0;
        this.activity = activity;
        this.position = token;
        this.payload = item;
        this.index = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                GreetingsImagesListView item = (GreetingsImagesListView) payload;
                // Ignore results from a superseded refresh.
                if (activity.isClosing() || position != activity.loadToken) {
                    return;
                }
                activity.selectImage(item, index, false);
                // The row refresh is posted to the list view, so it runs on the UI thread after
                // the selection has been applied.
                activity.greetingImagesList.post(new RefreshAction(activity.greetingImagesAdapter, index, 0));
                return;
            }

            default: {
                String jsonResponse = (String) payload;
                // No token check is done here, so renderCanvasLayout receives the token and must
                // decide whether the response is still current.
                activity.renderCanvasLayout(position, index, jsonResponse);
                return;
            }
        }
    }
}
