package articulate.mitra.message.activity;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

/**
 * Test support: the device key store the DPoP proofs are signed from ("AndroidKeyStore", which the
 * JVM lacks), holding the pop_signing_key EC P-256 key that attestation leaves on a device.
 */
final class PopKeyStore {
    private static final String ALIAS = "pop_signing_key";
    private static KeyPair pair;

    private PopKeyStore() {
    }

    /** Puts this key store in place of any other "AndroidKeyStore" provider. */
    static synchronized void install() throws Exception {
        Security.removeProvider("AndroidKeyStore");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        pair = generator.generateKeyPair();
        Security.addProvider(new DeviceProvider());
    }

    static synchronized void uninstall() {
        Security.removeProvider("AndroidKeyStore");
    }

    private static final class DeviceProvider extends Provider {
        DeviceProvider() {
            super("AndroidKeyStore", "1.0", "test device key store");
            putService(new Service(this, "KeyStore", "AndroidKeyStore", Spi.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Spi();
                }
            });
        }
    }

    /** A certificate that only carries the public key, as the proof code reads it. */
    private static final class KeyCertificate extends Certificate {
        KeyCertificate() {
            super("X.509");
        }

        @Override
        public byte[] getEncoded() {
            return pair.getPublic().getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public String toString() {
            return "pop_signing_key certificate";
        }

        @Override
        public PublicKey getPublicKey() {
            return pair.getPublic();
        }
    }

    public static final class Spi extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return ALIAS.equals(alias) ? pair.getPrivate() : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return ALIAS.equals(alias) ? new Certificate[]{new KeyCertificate()} : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return ALIAS.equals(alias) ? new KeyCertificate() : null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return new Date();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(Collections.singletonList(ALIAS));
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ALIAS.equals(alias);
        }

        @Override
        public int engineSize() {
            return 1;
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ALIAS.equals(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return ALIAS;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
