package articulate.mitra.message.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.articulate.myself.ContextHolder;

import service.ServiceClient;

/**
 * The library branches that R8 merged into ImportContactsTask: the default kind of
 * runBackgroundJob (a Play services client request with its listener) and of handleResult (a
 * library context holder's prefs). No app caller builds ImportContactsTask with a kind above 9,
 * so they were moved out of ImportContactsTask, which keeps the app's kinds 0 to 9; their classes
 * (service.ServiceClient, RequestListener, com.articulate.myself.ContextHolder) are library
 * internals, so this file stays out of the build (see README).
 */
final class ImportContactsTaskLibraryRoles {
    public int kind;
    public final Object target;

    ImportContactsTaskLibraryRoles(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final String runBackgroundJob() {
        switch (this.kind) {
            default:
                String[] result = {""};
                String value;
                try {
                    // The listener is registered with this task and code 2.
                    ServiceClient.getInstance().request().addListener(new RequestListener(this, 2));
                    value = result[0];
                } catch (Exception e) {
                    value = result[0];
                }
                return value;
        }
    }

    public final void handleResult(String s) {
        switch (this.kind) {
            default:
                SharedPreferences prefs = ((ContextHolder) target).context.getSharedPreferences("data", Context.MODE_PRIVATE);
                try {
                    String ask = prefs.getString("ask", null);
                }
                catch (Exception e){

                }
                return;
        }
    }
}
