package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: the start-up area's calls and files.
 * <ul>
 * <li>Sign-in (attest/nonce, attest/verify, token, sendotp, otpverify, GetMobile,
 * generateCustomerID, UpdateDeviceId) is a plain stand-in that lets the app's code run: the
 * attestation steps hand out random values; sendotp makes a code for the number and prints it (there
 * is no SMS); token and generateCustomerID take only that code, or a call of the legacy login (its
 * older form: query parameters, no attestation), whose number the phone sign-in service verified;
 * registration keeps the customer with the dealer code it names (the default dealer 9000000001 is
 * the only one), or binds this device to a customer the dealer entered without one.</li>
 * <li>The licence calls always refuse: GetActivatedCustomer answers that no customer is activated;
 * GetUserInfo gives the customer's record with a licence that was never current (it expires the
 * day it was registered); GetServerTime gives only today's date. The app's own licence gate
 * decides from those. None of the replies carries "Login to User" or "authorization verification
 * failed", which would send the home screen back to attestation.</li>
 * <li>The file host holds smartsms_ver_3.txt, the database made from the app's schema.sql, and
 * photo.png, a plain placeholder picture.</li>
 * </ul>
 */
final class StartupEndpoints {
    private final BackendStub stub;
    private final SecureRandom random = new SecureRandom();

    private StartupEndpoints(BackendStub stub) {
        this.stub = stub;
    }

    static void register(BackendStub stub) {
        StartupEndpoints e = new StartupEndpoints(stub);
        Map<String, String> dealer = new LinkedHashMap<>();
        dealer.put("EMPLOYEENAME", "Default Dealer");
        dealer.put("MOBILENO", "9000000001");
        dealer.put("EMAIL", "dealer@example.com");
        dealer.put("DEALERCODE", "9000000001");
        stub.dealers.put("9000000001", dealer);
        e.writeFiles();
        stub.route("attest/nonce", r -> json("nonce", randomText(32, e.random)));
        stub.route("attest/verify", r -> json("token", UUID.randomUUID().toString()));
        stub.route("sendotp", e::sendOtp);
        stub.route("otpverify", e::verifyOtp);
        stub.route("token", e::token);
        stub.route("GetMobile", e::getMobile);
        stub.route("generateCustomerID", e::generateCustomerId);
        stub.route("UpdateDeviceId", e::updateDeviceId);
        stub.route("GetServerTime", r -> reply("true", "success", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))));
        stub.route("GetActivatedCustomer", r -> reply("false", "", "null"));
        stub.route("GetUserInfo", e::getUserInfo);
    }

    /** The database made from schema.sql (rewritten at every start) and the placeholder photo. */
    private void writeFiles() {
        try {
            File schema = new File(System.getProperty("backend.schema", "src/main/assets/schema.sql"));
            byte[] db = SchemaDatabase.build(new String(Files.readAllBytes(schema.toPath()), StandardCharsets.UTF_8));
            Files.write(new File(stub.files, "smartsms_ver_3.txt").toPath(), db);
            File photo = new File(stub.files, "photo.png");
            if (!photo.isFile()) {
                BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
                int rgb = new Color(0x5C, 0x7C, 0xA8).getRGB();
                for (int y = 0; y < 256; y++) for (int x = 0; x < 256; x++) image.setRGB(x, y, rgb);
                ImageIO.write(image, "png", photo);
            }
        } catch (Exception ex) {
            throw new IllegalStateException("backend stand-in: cannot write its files", ex);
        }
    }

    private BackendStub.Response sendOtp(BackendStub.Request r) {
        String mobile = body(r, "mobile");
        if (mobile.length() != 10) return reply("false", "Please Enter valid Mobile Number", "null");
        String code = String.format("%06d", random.nextInt(1000000));
        stub.sentCodes.put(mobile, code);
        System.out.println("backend stand-in: OTP for " + mobile + " is " + code);
        return reply("true", "OTP sent", "null");
    }

    private BackendStub.Response verifyOtp(BackendStub.Request r) {
        String mobile = body(r, "mobile").isEmpty() ? body(r, "mobileNo") : body(r, "mobile");
        return codeMatches(mobile, body(r, "otp")) ? reply("true", "OTP verified", "null") : reply("false", "Invalid OTP", "null");
    }

    /** The access token, AES-encrypted with the token key, and its expiry one hour ahead. */
    private BackendStub.Response token(BackendStub.Request r) throws Exception {
        String mobile = body(r, "mobileNo");
        if (!verified(r, mobile, body(r, "otp"))) return reply("false", "Invalid OTP", "null");
        String accessToken = UUID.randomUUID().toString();
        stub.sessions.put(accessToken, mobile);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(stub.tokenKey), "AES"), new IvParameterSpec(new byte[16]));
        JsonObject data = new JsonObject();
        data.addProperty("access_token", Base64.getEncoder().encodeToString(cipher.doFinal(accessToken.getBytes(StandardCharsets.UTF_8))));
        data.addProperty("ExpiredDate", LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        return reply("true", "success", data.toString());
    }

    /**
     * A registered number gives its record; a number not registered on a device that another
     * number is registered on gives that number's record; otherwise "not registered". A customer
     * the dealer entered but no device has claimed yet (DEVICEID empty) answers "exists", and the
     * app then registers this device for it.
     */
    private BackendStub.Response getMobile(BackendStub.Request r) {
        Map<String, String> customer = stub.customers.get(body(r, "mobileNo"));
        if (customer != null && customer.get("DEVICEID").isEmpty()) {
            return unregistered("Customer exists");
        }
        if (customer == null) {
            for (Map<String, String> c : stub.customers.values()) {
                if (c.get("DEVICEID").equals(body(r, "deviceID"))) customer = c;
            }
        }
        if (customer == null) {
            return unregistered("Mobile number is not registered");
        }
        JsonObject data = new JsonObject();
        data.addProperty("MOBILENO", customer.get("MOBILENO"));
        data.addProperty("DEVICEID", customer.get("DEVICEID"));
        Map<String, String> dealer = stub.dealers.get(customer.get("DEALERCODE"));
        data.addProperty("emobile", dealer == null ? "" : dealer.get("MOBILENO"));
        return reply("true", "success", data.toString());
    }

    /** GetMobile's answer for a number with no device record: the reason in data1. */
    private static BackendStub.Response unregistered(String reason) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "false");
        reply.addProperty("message", "");
        reply.addProperty("data", "null");
        reply.addProperty("data1", reason);
        return BackendStub.Response.json(reply.toString());
    }

    private BackendStub.Response generateCustomerId(BackendStub.Request r) {
        Map<String, String> q = r.params();
        String mobile = q.getOrDefault("strMobile", "");
        if (!verified(r, mobile, q.get("otp"))) return reply("false", "Invalid OTP", "null");
        Map<String, String> known = stub.customers.get(mobile);
        if (known != null && known.get("DEVICEID").isEmpty()) {
            known.put("DEVICEID", q.getOrDefault("strDeviceID", ""));
            return reply("true", "success", known.get("CUSTOMERID"));
        }
        if (known != null) return reply("false", "Mobile number is already registered", "null");
        if (!stub.dealers.containsKey(q.getOrDefault("strDealerCode", ""))) return reply("false", "Invalid Dealer code", "null");
        Map<String, String> c = new ConcurrentHashMap<>();
        c.put("CUSTOMERID", String.valueOf(1001 + stub.customers.size()));
        c.put("CLIENTNAME", q.getOrDefault("strClientName", ""));
        c.put("AGENTCODE", q.getOrDefault("strAgentCode", ""));
        c.put("CLIENTADDR", q.getOrDefault("strAddress", ""));
        c.put("MOBILENO", mobile);
        c.put("PINCODE", q.getOrDefault("strPincode", ""));
        c.put("BRANCH", q.getOrDefault("strBranch", ""));
        c.put("DIVISION", q.getOrDefault("strDivision", ""));
        c.put("DEVICEID", q.getOrDefault("strDeviceID", ""));
        c.put("DEALERCODE", q.get("strDealerCode"));
        c.put("Sponsor", "0");
        c.put("REGDATE", LocalDate.now().toString());
        stub.customers.put(mobile, c);
        return reply("true", "success", c.get("CUSTOMERID"));
    }

    private BackendStub.Response updateDeviceId(BackendStub.Request r) {
        Map<String, String> customer = stub.customerFor(r);
        if (customer == null) return reply("false", "unknown user", "null");
        customer.put("DEVICEID", r.params().getOrDefault("DeviceId", ""));
        return reply("true", "updated", "null");
    }

    /** The caller's record; its licence ends the day it was registered, so it is never current. */
    private BackendStub.Response getUserInfo(BackendStub.Request r) {
        Map<String, String> c = stub.customerFor(r);
        if (c == null) return reply("false", "", "null");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"CUSTOMERID", "CLIENTNAME", "AGENTCODE", "CLIENTADDR", "MOBILENO", "PINCODE", "BRANCH", "DIVISION", "DEVICEID", "Sponsor"}) {
            data.addProperty(key, c.get(key));
        }
        data.addProperty("INSTALLDATE", c.get("REGDATE"));
        data.addProperty("EXPIREON", c.get("REGDATE"));
        data.addProperty("Block", false);
        data.addProperty("IsDealerAccess", false);
        return reply("true", "success", data.toString());
    }

    private boolean codeMatches(String mobile, String code) {
        return mobile != null && code != null && !code.isEmpty() && code.equals(stub.sentCodes.get(mobile));
    }

    /**
     * The code sendotp made for the number; or a call of the legacy login, which comes with neither
     * attestation token nor proof: its number was verified by the phone sign-in service.
     */
    private boolean verified(BackendStub.Request r, String mobile, String code) {
        return (r.header("X-Attest-Token") == null && r.header("DPoP") == null) || codeMatches(mobile, code);
    }

    /** A field of the request's JSON body, else its query parameter (the legacy login's form). */
    private static String body(BackendStub.Request r, String field) {
        try {
            JsonObject o = JsonParser.parseString(r.text()).getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull()) return o.get(field).getAsString();
        } catch (Exception e) {
        }
        return r.params().getOrDefault(field, "");
    }

    /** The reply shape the app reads: status, message and data, each a string. */
    static BackendStub.Response reply(String status, String message, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("data", data);
        return BackendStub.Response.json(o.toString());
    }

    private static BackendStub.Response json(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return BackendStub.Response.json(o.toString());
    }

    private static String randomText(int bytes, SecureRandom random) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
