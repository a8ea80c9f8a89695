package articulate.mitra.message.editor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Library code R8 inlined into GreetingImageAdapter.bindItem: the part of Glide's
 * RequestBuilder.load(Uri) that gives android.resource URIs the context theme and a signature built
 * from the night-mode bits and the app's version (AndroidResourceSignature,
 * ApplicationVersionSignature). The served Glide does this inside load(Uri), which bindItem now
 * calls, so this copy stays out of the build (see README).
 */
final class GreetingImageAdapterLibraryRoles {

    static void applyResourceThemeAndSignature(Uri localVideoUri, Object bitmapRequest, Object request) {
                if ("android.resource".equals(localVideoUri.getScheme())) {
                    Context requestContext = bitmapRequest.b0;
                    h6.a_2 themedRequest = (com.bumptech.glide.l_2) request.r(requestContext.getTheme());
                    String packageName = requestContext.getPackageName();
                    ConcurrentHashMap signatures = k6.b_2.a;
                    s5.i_2 versionSignature = (s5.i_2) signatures.get(packageName);
                    if (versionSignature == null) {
                        PackageInfo info = null;
                        try {
                            info = requestContext.getPackageManager().getPackageInfo(requestContext.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e("AppVersionSignature", "Cannot resolve info for" + requestContext.getPackageName(), e);
                        }
                        // If package info can't be read, a random UUID stands in for the version
                        // code. The map then holds it for the rest of the process.
                        String version = info != null ? String.valueOf(info.versionCode)
                                : UUID.randomUUID().toString();
                        versionSignature = new k6.d_2(version);
                        // putIfAbsent keeps whichever signature was stored first when two binds
                        // race, so one package never ends up with two signatures.
                        s5.i_2 existing = (s5.i_2) signatures.putIfAbsent(packageName, versionSignature);
                        if (existing != null) {
                            versionSignature = existing;
                        }
                    }
                    int nightMode = requestContext.getResources().getConfiguration().uiMode & 0x30;
                    request = (com.bumptech.glide.l_2) themedRequest.p(new k6.a_2(nightMode, versionSignature));
                }
    }
}
