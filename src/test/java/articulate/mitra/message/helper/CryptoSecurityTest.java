package articulate.mitra.message.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's access token is AES-encrypted with the url_id key; the app decrypts it with CryptoSecurity. */
@RunWith(RobolectricTestRunner.class)
public class CryptoSecurityTest {
    private static final String KEY = "MDEyMzQ1Njc4OWFiY2RlZg=="; // base64 of a 16-byte key

    @Test
    public void tokenEncryptedWithTheKeyDecryptsBackToTheToken() {
        String token = "eyJhbGciOi.token.body";
        String encrypted = CryptoSecurity.encrypt(token, KEY);
        assertNotEquals(token, encrypted);
        assertEquals(token, CryptoSecurity.decrypt(encrypted, KEY));
        assertEquals(token, CryptoSecurity.decrypt_old_old(encrypted, KEY));
    }

    @Test
    public void wrongKeyGivesAnEmptyToken() {
        String encrypted = CryptoSecurity.encrypt("secret", KEY);
        assertEquals("", CryptoSecurity.decrypt(encrypted, "ZmVkY2JhOTg3NjU0MzIxMA=="));
    }
}
