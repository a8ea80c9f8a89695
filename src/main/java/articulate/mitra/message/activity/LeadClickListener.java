/*
 * Handles four buttons on the LeadGeneration screen, chosen by caseId: case 0 starts a search,
 * case 1 stops it, case 2 exports a report as PDF, and any other value runs DataLoadTask. Case 0
 * reads the keyword and location fields and works out the daily lead quota from the LICENSE table.
 * It then loads a local-results search in the host's WebView with loadPending set, and
 * LeadWebViewClient takes over from there. Case 1 only flips isRunning and isStop and restores the
 * buttons, so whatever reads those flags does the stopping. All shared state lives in host fields.
 */
package articulate.mitra.message.activity;

import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.PdfExportTask;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class LeadClickListener
        implements View.OnClickListener {
    public final int caseId;
    public final LeadGeneration host;

    public LeadClickListener(final LeadGeneration host, final int caseId) {
        this.caseId = caseId;
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        switch (caseId) {
            case 0: {
                try {
                    // When isValid returns false the click simply ends; any message to the user is
                    // left to isValid.
                    if (!LeadGeneration.isValid(host)) {
                        return;
                    }
                    try {
                        // The old list is cleared first so a new search starts from an empty
                        // result.
                        host.leadspojoArrayList.clear();
                        host.leadsAdapter.notifyDataSetChanged();
                    } catch (final Exception ignored) {
                    }
                    try {
                        host.key = host.et1.getText().toString().trim();
                        host.loc = host.et2.getText().toString().trim();
                        // The date, as dd/MM/yyyy, is the key used below to count today's leads in
                        // Leadtable.
                        host.date = "" + new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                        // LICENSETYPE 0 selects the quota path: demoCount is 10 when busy (fast)
                        // and 3 otherwise, unless more than 15 licence days remain, which gives
                        // 350 and turns demoMode off. Example: busy true and 20 days left gives
                        // demoCount 350 and demoMode false. Any other LICENSETYPE leaves demoCount
                        // and demoMode as they were.
                        if (CommonHelper.queryLong(host.db, "Select LICENSETYPE from LICENSE") == 0) {
                            if (host.busy) {
                                host.demoCount = 10;
                            } else {
                                host.demoCount = 3;
                            }
                            host.demoMode = true;
                            try {
                                final long diff = CommonHelper.getRemainingLicenseDays(host.db);
                                if (diff > 15) {
                                    host.demoMode = false;
                                    host.demoCount = 350;
                                }
                            } catch (final Exception ignored) {
                            }
                        }
                        // Counts rows stored with today's date. At 11 or more, demo mode blocks
                        // the search with a toast before the WebView is touched.
                        if (host.demoMode && CommonHelper.queryLong(host.db, "Select Count(Name) from Leadtable where date='" + host.date + "'") > 10) {
                            Toast.makeText(host.context, "Demo version is having Maximum 10 Leads/day only", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // Both terms are URL-encoded, but the literal " in " joining them in
                            // the URL is not.
                            final String ns = URLEncoder.encode("" + host.key, "utf-8");
                            final String ls = URLEncoder.encode("" + host.loc, "utf-8");
                            host.webView.getSettings().setJavaScriptEnabled(true);
                            host.webView.getSettings().setBuiltInZoomControls(false);
                            host.webView.getSettings().setSupportZoom(true);
                            host.webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
                            host.webView.setWebViewClient(new LeadWebViewClient(host));
                            host.webView.setWebChromeClient(new PlainWebChromeClient());
                            // Each search captures its first page once it has loaded.
                            host.loadPending = true;
                            host.webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36");
                            host.webView.loadUrl("https://www.google.com/search?tbm=lcl&q=" + ns + " in " + ls);
                            // wl is acquired here and stays held while the search runs; nothing in
                            // this listener releases it.
                            host.wl.acquire();
                            // Stop is shown and the list and start button are hidden until case 1
                            // restores them.
                            host.stopButton.setVisibility(View.VISIBLE);
                            host.leadsLayout.setVisibility(View.GONE);
                            host.leadButton.setVisibility(View.GONE);
                        } catch (final Exception e) {
                            Toast.makeText(host.context, "Search_Err!!!" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (final Exception e) {
                        Toast.makeText(host.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (final Exception e) {
                    Toast.makeText(host.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                try {
                    // isRunning and isStop are plain flags; the running search only sees them the
                    // next time it checks.
                    host.isRunning = false;
                    host.isStop = true;
                    Toast.makeText(host.context, "Lead generation has been Stopped", Toast.LENGTH_SHORT).show();
                    host.stopButton.setVisibility(View.GONE);
                    host.leadsLayout.setVisibility(View.VISIBLE);
                    host.leadButton.setVisibility(View.VISIBLE);
                } catch (final Exception e) {
                    Toast.makeText(host.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                try {
                    final ArrayList m = new ArrayList<>();
                    // The report is built at the moment of the click and wrapped in a one-item
                    // list for the export task.
                    m.add(host.buildReport());
                    final PdfExportTask task = new PdfExportTask();
                    // viewMode, context, fileName and items are all set before execute, because
                    // the task reads these fields when it runs.
                    task.viewMode = true;
                    task.context = host.context;
                    task.fileName = "LeadList.pdf";
                    task.items = m;
                    task.execute(new String[0]);
                } catch (final Exception ignored) {
                }
                return;
            }
            default: {
                try {
                    // Any caseId other than 0, 1 or 2 reaches this branch.
                    new DataLoadTask(host).execute(new String[0]);
                } catch (final Exception e) {
                    Toast.makeText(host.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
