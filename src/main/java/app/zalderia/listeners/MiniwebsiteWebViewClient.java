/*
 * Keeps links followed in the miniwebsite WebView inside that view. The activity's progress dialog
 * is shown from the moment a link is followed until a page finishes loading.
 */
package app.zalderia.listeners;

import articulate.mitra.message.activity.Zalderia.Business_miniwebsite;

/**
 * WebViewClient for the miniwebsite WebView in {@link Business_miniwebsite};
 * shows the progress dialog while a link loads.
 */
public final class MiniwebsiteWebViewClient extends android.webkit.WebViewClient {
    public final Business_miniwebsite activity;

    public MiniwebsiteWebViewClient(Business_miniwebsite activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(android.webkit.WebView webView, java.lang.String url) {
        super.onPageFinished(webView, url);
        // Dismissed whenever a page finishes, including loads that did not start from a followed
        // link.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onPageStarted(android.webkit.WebView webView, java.lang.String url,
                              android.graphics.Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, java.lang.String url) {
        // The dialog is made non-cancelable so the user cannot close it during the load; only
        // onPageFinished dismisses it.
        activity.progressDialog.show();
        activity.progressDialog.setCancelable(false);
        webView.loadUrl(url);
        // Returning true tells the WebView the navigation was handled here, after the URL was
        // loaded into the same view.
        return true;
    }
}
