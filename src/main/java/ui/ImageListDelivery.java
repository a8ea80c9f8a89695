package ui;

import java.util.ArrayList;

import articulate.mitra.message.editor.EditorUiHelper;
import articulate.mitra.message.editor.ImageSource;
import articulate.mitra.message.model.GreetingsImagesListView;

/**
 * Hands a received image list to the greeting editor on the main thread (ImageListCallback).
 */
public final class ImageListDelivery implements Runnable {
    public final EditorUiHelper view;
    public final ArrayList<GreetingsImagesListView> images;
    public final ImageSource source;
    public final int kind;

    public ImageListDelivery(EditorUiHelper view, ArrayList<GreetingsImagesListView> images, ImageSource source, int kind) {
        this.view = view;
        this.images = images;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.activity.onGreetingImagesLoaded(images);
    }
}
