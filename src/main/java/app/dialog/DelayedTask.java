package app.dialog;

import articulate.mitra.message.activity.LeadWebViewClient;
import articulate.mitra.message.model.Constant;

/**
 * Runnable posted with a delay; kind 12 (LeadWebViewClient) asks the loaded search page for its
 * HTML (Constant.OuterScript), which comes back through a "source://" URL that the client hands
 * to the lead parser.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 12 is built.
        LeadWebViewClient client = (LeadWebViewClient) target;
        client.generation.webView.loadUrl(Constant.OuterScript);
    }
}
