package articulate.mitra.message.activity;

import articulate.mitra.message.model.Constant;

/**
 * The lead screen's thread bodies. Kind 0 moves the search page on to its next page of results
 * (Constant.NextClicker) and marks a page capture as pending, so LeadWebViewClient asks for the
 * new page's HTML once it has loaded; kind 1 asks the page shown for its HTML now
 * (Constant.OuterScript). Both touch the WebView on the main thread.
 */
public final class ThreadTask implements Runnable {
    public final LeadGeneration generation;
    public final int kind;

    public ThreadTask(LeadGeneration generation, int kind) {
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final LeadGeneration generation = this.generation;
        switch (kind) {
            case 0:
                generation.runOnUiThread(() -> {
                    generation.loadPending = true;
                    generation.webView.loadUrl(Constant.NextClicker);
                });
                return;
            default:
                generation.runOnUiThread(() -> generation.webView.loadUrl(Constant.OuterScript));
        }
    }
}
