/*
 * A WebChromeClient with no overrides, so every callback keeps the base class defaults.
 */
package articulate.mitra.message.activity;

import android.webkit.WebChromeClient;

public final class PlainWebChromeClient extends WebChromeClient {}
