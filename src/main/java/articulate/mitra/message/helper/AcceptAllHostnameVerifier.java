/*
 * Hostname verifier that passes each check to the platform's default HttpsURLConnection verifier
 * and returns its answer unchanged.
 */
package articulate.mitra.message.helper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier
implements HostnameVerifier {
    @Override
    public final boolean verify(String string2, SSLSession sSLSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(string2, sSLSession);
    }
}
