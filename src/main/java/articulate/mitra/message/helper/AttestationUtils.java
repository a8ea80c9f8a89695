/*
 * Static helpers for the device-binding sign-in flow: a Play Integrity round trip, an Android
 * Keystore EC key under alias pop_signing_key, and DPoP proofs and payload signatures made with
 * that key. requestIntegrityVerification packs the API, mobile number, listener and base URL into
 * a VerificationRequestHandler. requestIntegrityToken then fetches a token and passes it with its
 * nonce to that handler's submitIntegrityToken. generateAttestationKey has to run before
 * createDpopProof or signPayload, because both read the key it stores. Failures reach the
 * ResultListener as numbered onError calls.
 */
package articulate.mitra.message.helper;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.SigningInfo;
import android.database.sqlite.SQLiteDatabase;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.widget.Toast;

import articulate.mitra.message.activity.ResponseHandler;
import articulate.mitra.message.model.Constant;

import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

import util.MediaPathResolver;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Calendar;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public abstract class AttestationUtils {

    /**
     * Builds the API from the base URL and reads the saved code from shared preferences. The
     * stored code, not the otp argument, is sent in the body under "otp", while otp is the first
     * argument to requestToken. An empty otp only shows a toast and makes no call. If
     * createRetrofit returns null (offline or device checks failed), retrofit.create throws and
     * the catch reports error 13.
     */
    public static void verifyOtp(AppCompatActivity context, String mobileNo, String otp, ResultListener result) {
        try {
            String url = MediaPathResolver.getBaseUrl(context);
            Retrofit retrofit = RetrofitProvider.createRetrofit(context, url);
            MitraApi api = retrofit.create(MitraApi.class);
            SharedPreferences sp = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
            String code = sp.getString(Constant.code, "");

            if (otp.isEmpty()) {
                Toast.makeText(context, "Re-Install app from Play Store!!!", Toast.LENGTH_SHORT).show();
            } else {
                // Prepare the request body
                JSONObject bodyJson = new JSONObject();
                bodyJson.put("productCode", Constant.ProductCode);
                bodyJson.put("mobileNo", mobileNo);
                bodyJson.put("otp", code);

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson.toString());

                // Make the API call
                api.requestToken(otp, createDpopProof(url + "token", null), requestBody)
                        .enqueue(new ResponseHandler(context, result));
            }
        } catch (Exception e) {
            result.onError(13, "" + e.getMessage());
        }
    }

    /**
     * Only starts the chain. The handler fields set here are read later by submitIntegrityToken
     * and by the nonce reply, with encoding holding the base URL. Setup failures, including a null
     * Retrofit, report error 1.
     */
    public static void requestIntegrityVerification(Context context, String mobileNo, ResultListener result) {
        try {
            String url = MediaPathResolver.getBaseUrl(context);
            Retrofit retrofit = RetrofitProvider.createRetrofit(context, url);
            MitraApi api = retrofit.create(MitraApi.class);
            VerificationRequestHandler requestHandler = new VerificationRequestHandler();
            requestHandler.context = context;
            requestHandler.mobileNo = mobileNo;
            requestHandler.firebaseAuth = api;
            requestHandler.listener = result;
            requestHandler.encoding = url;

            requestIntegrityToken(context, requestHandler);
        } catch (Exception e) {
            result.onError(1, "" + e.getMessage());
        }
    }

    /**
     * Builds a compact JWS of the form header.payload.signature, each part Base64URL without
     * padding. The header embeds the public key as a JWK. The payload binds method POST, the
     * target URL htu, the issue time in seconds, a random jti and the optional nonce. Returns null
     * when nothing is stored under pop_signing_key.
     */
    public static String createDpopProof(String htu, String nonce) throws IOException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException,
            UnrecoverableKeyException, CertificateException, JSONException {

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        PrivateKey privateKey = (PrivateKey) keyStore.getKey("pop_signing_key", null);
        if (privateKey == null) return null;

        Certificate cert = keyStore.getCertificate("pop_signing_key");
        ECPublicKey ecPublicKey = (ECPublicKey) cert.getPublicKey();

        // BigInteger.toByteArray is signed and minimal. A coordinate with its top bit set comes
        // out as 33 bytes, and one with leading zero bytes comes out shorter, while the JWK needs
        // exactly 32.
        byte[] rawX = normalizeTo32Bytes(ecPublicKey.getW().getAffineX().toByteArray());
        byte[] rawY = normalizeTo32Bytes(ecPublicKey.getW().getAffineY().toByteArray());

        // JWK
        JSONObject jwk = new JSONObject()
                .put("kty", "EC")
                .put("crv", "P-256")
                .put("x", Base64.encodeToString(rawX, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE))
                .put("y", Base64.encodeToString(rawY, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));

        // Header & payload
        JSONObject header = new JSONObject()
                .put("alg", "ES256")
                .put("typ", "dpop+jwt")
                .put("jwk", jwk);

        JSONObject payload = new JSONObject()
                .put("htm", "POST".toUpperCase())
                .put("htu", htu)
                .put("iat", System.currentTimeMillis() / 1000)
                .put("jti", UUID.randomUUID().toString());

        if (nonce != null) payload.put("nonce", nonce);

        String signingInput =
                Base64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8),
                        Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE)
                        + "." +
                        Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8),
                                Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);

        // 1) Sign with ECDSA (DER) — THIS produces signatureDer
        Signature s = Signature.getInstance("SHA256withECDSA");
        s.initSign(privateKey);
        s.update(signingInput.getBytes(StandardCharsets.UTF_8));
        byte[] signatureDer = s.sign();   // <-- This signature blob is DER-encoded (ASN.1)

        // 2) Convert DER signature -> 64-byte raw (R||S), 32 bytes each for r and s
        if (signatureDer[0] != 0x30) {
            throw new IllegalArgumentException("bad DER");
        }
        // The DER layout is 0x30, sequence length, then 0x02 rLen r and 0x02 sLen s. A length byte
        // with its top bit set is long form, whose low 7 bits count the length bytes that follow:
        // 0x81 gives offset 1 + 2 = 3, otherwise offset is 2.
        int offset;
        if ((signatureDer[1] & 0x80) != 0) {
            offset = (signatureDer[1] & 0x7f) + 2;
        } else {
            offset = 2;
        }
        if (signatureDer[offset] != 0x02) {
            throw new IllegalArgumentException("bad R");
        }
        // r and s are stored as minimal signed integers, so each may be 33 bytes with a leading
        // 0x00, or shorter than 32.
        int rLength = signatureDer[offset + 1] & 0xff;
        byte[] rValue = new byte[rLength];
        System.arraycopy(signatureDer, offset + 2, rValue, 0, rLength);
        offset = offset + 2 + rLength;
        if (signatureDer[offset] != 0x02) {
            throw new IllegalArgumentException("bad S");
        }
        int sLength = signatureDer[offset + 1] & 0xff;
        byte[] sValue = new byte[sLength];
        System.arraycopy(signatureDer, offset + 2, sValue, 0, sLength);

        // ES256 wants r and s as fixed 32-byte big-endian halves. Leading zeros are skipped,
        // keeping at least one byte, and the rest is right-aligned in its half. A 33-byte r
        // starting 0x00 gives rStart 1 and copies 32 bytes to index 0. A 31-byte r is copied to
        // index 1, leaving byte 0 zero.
        byte[] sig64 = new byte[64];
        int rStart = 0;
        while (rStart < rLength - 1 && rValue[rStart] == 0) {
            rStart++;
        }
        System.arraycopy(rValue, rStart, sig64, 32 - (rLength - rStart), rLength - rStart);
        int sStart = 0;
        while (sStart < sLength - 1 && sValue[sStart] == 0) {
            sStart++;
        }
        System.arraycopy(sValue, sStart, sig64, 64 - (sLength - sStart), sLength - sStart);

        // 3) Build final JWT by Base64URL-encoding the 64-byte raw signature
        return signingInput + "." +
                Base64.encodeToString(sig64,
                        Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Replaces any entry under pop_signing_key with a fresh P-256 signing key whose attestation
     * certificate carries the given challenge. Its self-signed certificate is valid from one day
     * before now to 25 years ahead.
     */
    public static void generateAttestationKey(byte[] challenge) throws IOException,
            InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, CertificateException {

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        if (keyStore.containsAlias("pop_signing_key")) {
            keyStore.deleteEntry("pop_signing_key");
        }

        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -1);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 25);

        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                "pop_signing_key",
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY
        )
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setCertificateSubject(new javax.security.auth.x500.X500Principal("CN=Key"))
                .setCertificateSerialNumber(BigInteger.ONE)
                .setCertificateNotBefore(start.getTime())
                .setCertificateNotAfter(end.getTime())
                .setAttestationChallenge(challenge)
                .setUserAuthenticationRequired(false)
                .build();

        KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
        kpg.initialize(spec);
        kpg.generateKeyPair();
    }

    // If a coordinate is 33 bytes with a leading zero, keep the last 32; if shorter, left pad with zeros.
    public static byte[] normalizeTo32Bytes(byte[] in) {
        // Example: 33 bytes starting 00 return the last 32. 30 bytes are copied to index 2, behind
        // two zero bytes.
        if (in.length == 32) return in;
        if (in.length == 33 && in[0] == 0x00) {
            byte[] out = new byte[32];
            System.arraycopy(in, 1, out, 0, 32);
            return out;
        }
        // If smaller, left-pad to 32
        byte[] out = new byte[32];
        if (in.length < 32) {
            System.arraycopy(in, 0, out, 32 - in.length, in.length);
            return out;
        }
        // If longer (unexpected), take the last 32 bytes (strip leading bytes)
        System.arraycopy(in, in.length - 32, out, 0, 32);
        return out;
    }


    /**
     * Hashes the first signer certificate. It takes the APK contents signers when there are
     * several, otherwise the signing certificate history. Returns the 32-byte SHA-256 in standard
     * padded Base64, 44 characters. Throws when no certificates are found.
     */
    public static String getSigningCertDigest(Context context) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        SigningInfo si = context.getPackageManager().getPackageInfo(
                context.getPackageName(),
                PackageManager.GET_SIGNING_CERTIFICATES
        ).signingInfo;

        android.content.pm.Signature[] sigs = si.hasMultipleSigners()
                ? si.getApkContentsSigners()
                : si.getSigningCertificateHistory();
        if (sigs == null || sigs.length == 0) throw new IllegalStateException("no signing certs");

        byte[] sha256 = MessageDigest.getInstance("SHA-256").digest(sigs[0].toByteArray());
        return Base64.encodeToString(sha256, Base64.NO_WRAP); // base64(SHA256(certificate))
    }

    /**
     * The nonce is a random UUID plus the current millis, hashed with SHA-256 and
     * Base64URL-encoded without padding, giving 43 characters. The same string goes into the token
     * request and to submitIntegrityToken, so the server receives both the token and its nonce.
     * The callbacks run after this method returns: a failed request reports error 6, and a
     * synchronous failure reports error 2.
     */
    public static void requestIntegrityToken(Context context, VerificationRequestHandler reqHandler) {
        try {
            String nonce = UUID.randomUUID().toString() + ":" + System.currentTimeMillis();
            byte[] nonceBytes = nonce.getBytes(StandardCharsets.UTF_8);
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(nonceBytes);
            String base64Nonce = Base64.encodeToString(hash, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);

            IntegrityManager integrityManager = IntegrityManagerFactory.create(context);

            IntegrityTokenRequest.Builder bulider = IntegrityTokenRequest.builder().setNonce(base64Nonce);
            SQLiteDatabase database = CommonHelper.database;

            try {
                bulider.setCloudProjectNumber(856913765730L);
            } catch (Exception ignored){}

            integrityManager.requestIntegrityToken(bulider.build()).addOnSuccessListener(response -> {
                String token = response.token();
                reqHandler.submitIntegrityToken(token, base64Nonce);
            }).addOnFailureListener(e -> {
                ((ResultListener) reqHandler.listener).onError(6, e.toString());
            });
        } catch (Exception e) {
            ((ResultListener) reqHandler.listener).onError(2, "" + e.getMessage());
        }
    }


    /**
     * Signs nonce:uid:verifyBase64 with the pop_signing_key key. Unlike createDpopProof, it
     * returns the DER signature in standard Base64, so a verifier must parse ASN.1 rather than raw
     * r||s.
     */
    public static String signPayload(String nonce, String uid, String verifyBase64) throws IOException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException,
            UnrecoverableKeyException, CertificateException {

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        PrivateKey privateKey = (PrivateKey) keyStore.getKey("pop_signing_key", null);

        Signature s = Signature.getInstance("SHA256withECDSA");
        s.initSign(privateKey);

        String payload = nonce + ":" + uid + ":" + verifyBase64;
        s.update(payload.getBytes(StandardCharsets.UTF_8));

        byte[] derSig = s.sign();   // <-- This signature blob is DER-encoded (ASN.1)

        return Base64.encodeToString(derSig, Base64.NO_WRAP);
    }

}
