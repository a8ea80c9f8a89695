package articulate.mitra.message.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dialog.DelayedTask;

import java.net.URLDecoder;

public final class LeadWebViewClient extends WebViewClient {
   public final LeadGeneration generation;
   public int loadCount = 0;

   public LeadWebViewClient(LeadGeneration generation) {
      super();
      this.generation = generation;
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      try {
         if (--this.loadCount == 0) {
            LeadGeneration generation = this.generation;
            if (generation.loadPending) {
               generation.loadPending = false;
               (new Handler()).postDelayed(new DelayedTask(this, 12), 1000L);
            }
         }
      } catch (Exception e) {
      }

   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Math.max avoids counting a start twice after an override, while a load with no override
      // before it still counts as 1.
      this.loadCount = Math.max(this.loadCount, 1);
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      ++this.loadCount;
      if (!url.startsWith("source://")) {
         return false;
      } else {
         try {
            this.generation.processHTML(URLDecoder.decode(url, "UTF-8").substring(9));
         } catch (Exception e) {
         }

         return true;
      }
   }
}
