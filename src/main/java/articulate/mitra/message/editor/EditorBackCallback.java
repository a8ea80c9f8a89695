package articulate.mitra.message.editor;

import androidx.activity.OnBackPressedCallback;

/** Back navigation of the greeting editor goes through its licence-aware navigateBack. */
public final class EditorBackCallback extends OnBackPressedCallback {
    public final GreetingEditorActivity activity;

    public EditorBackCallback(GreetingEditorActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.navigateBack();
    }
}
