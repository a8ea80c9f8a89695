/*
 * Retrofit callback for the greeting image list request. It drops the result when the loader's
 * loading flag is set or the call was cancelled. Otherwise it parses the body through
 * GreetingImageLoader and either shows a message or passes the list on. A non-empty list goes two
 * ways: to the loader's executor in a UiRunnable, and as a separate copy to the UI thread tagged
 * as a network source.
 */
package articulate.mitra.message.editor;

import okhttp3.ResponseBody;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tasks.UiRunnable;
import ui.ImageListDelivery;

/** Handles the greeting image list response and reports the outcome to the editor UI. */
public final class ImageListCallback implements Callback {

    public final GreetingImageLoader model;
    public final EditorUiHelper view;

    public ImageListCallback(GreetingImageLoader model, EditorUiHelper view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        // Failures are shown only when the loader is not mid-load and the call was not cancelled.
        if (!this.model.loading && !call.isCanceled()) {
            this.view.showTextOnUiThread("Unable to connect. Check the internet and retry.");
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (this.model.loading || call.isCanceled()) {
            return;
        }
        // An HTTP error status and a missing body share one message.
        if (!response.isSuccessful() || response.body() == null) {
            this.view.showTextOnUiThread("Image request failed. Please try again.");
            return;
        }
        try {
            // string() reads the whole body, and a read error here ends up in the catch below.
            String responseString = ((ResponseBody) response.body()).string();

            ArrayList parseImageList = GreetingImageLoader.parseImageList(this.model, responseString);
            if (parseImageList.isEmpty()) {
                this.view.showTextOnUiThread("No images are available.");
                return;
            }
            this.model.executor.execute(new UiRunnable(26, this, parseImageList));

            // A new list is built, so the UI delivery and the executor task do not share one list
            // instance.
            ArrayList images = new ArrayList<>(parseImageList);
            this.view.activity.runOnUiThread(new ImageListDelivery(this.view, images, ImageSource.NETWORK, 18));
        } catch (Exception e) {
            this.view.showTextOnUiThread("Unable to read the image response.");
        }
    }

}
