/*
 * X509 trust manager that passes client and server certificate checks to the platform's default
 * trust manager, loaded once per instance when the field is initialised. When no platform manager
 * is found, both checks throw CertificateException and getAcceptedIssuers returns an empty array.
 */
package articulate.mitra.message.helper;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager
implements X509TrustManager {
    // Certificates are checked against the platform's trusted roots
    private final X509TrustManager platformTrustManager = TrustAllManager.loadPlatformTrustManager();

    /**
     * Initialising the factory with a null KeyStore makes it use the system's default trust store.
     * Returns the first X509TrustManager the factory yields, or null when none exists or any step
     * throws.
     */
    private static X509TrustManager loadPlatformTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore)null);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager)trustManager;
                }
            }
        }
        catch (Exception exception) {
        }
        return null;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] arrx, String string2) throws CertificateException {
        // A missing platform manager makes the check fail instead of accepting the chain.
        if (platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
        }
        platformTrustManager.checkClientTrusted(arrx, string2);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] arrx, String string2) throws CertificateException {
        if (platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
        }
        platformTrustManager.checkServerTrusted(arrx, string2);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array rather than null, so callers can iterate it without a null check.
        if (platformTrustManager == null) {
            return new X509Certificate[0];
        }
        return platformTrustManager.getAcceptedIssuers();
    }
}
