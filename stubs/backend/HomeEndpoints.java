package backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in endpoints of the home area (the backend can't be had): the dealer of a customer
 * (GetDealerCode), the push token (UpdateFCM), and the cloud backup of the app database: backup1
 * stores the uploaded file per mobile number on the file host under userdata/, BackupDownload hands
 * back the link to it. The stand-in holds the dealers and tokens by TokenId.
 */
public final class HomeEndpoints {
    /** Dealer details (EMPLOYEENAME, MOBILENO, EMAIL, DEALERCODE) by the customer's TokenId. */
    public final Map<String, JsonObject> dealers = new ConcurrentHashMap<>();
    /** The push token last sent by each TokenId. */
    public final Map<String, String> fcmTokens = new ConcurrentHashMap<>();

    private static final Map<BackendStub, HomeEndpoints> BY_STUB = new ConcurrentHashMap<>();

    private HomeEndpoints() {
    }

    /** The home endpoints' data of a stand-in that has them. */
    public static HomeEndpoints of(BackendStub stub) {
        return BY_STUB.get(stub);
    }

    static void register(BackendStub stub) {
        HomeEndpoints home = new HomeEndpoints();
        BY_STUB.put(stub, home);
        stub.route("GetDealerCode", request -> {
            JsonObject dealer = home.dealers.get(String.valueOf(request.params().get("TokenId")));
            return dealer == null ? reply("false", "No dealer found", null) : reply("true", "success", dealer.toString());
        });
        stub.route("UpdateFCM", request -> {
            Map<String, String> params = request.params();
            String tokenId = params.get("TokenId");
            String fcm = params.get("fcmtoken");
            if (tokenId == null || fcm == null) return reply("false", "TokenId and fcmtoken are needed", null);
            home.fcmTokens.put(tokenId, fcm);
            return reply("true", "success", null);
        });
        stub.route("backup1", request -> {
            Map<String, byte[]> parts = request.parts();
            byte[] file = parts.get("file");
            String name = parts.containsKey("BackupName") ? new String(parts.get("BackupName"), StandardCharsets.UTF_8) : null;
            if (file == null || name == null || !name.endsWith("_smartsms.txt") || name.contains("/")) {
                return reply("false", "file and BackupName are needed", null);
            }
            File target = backupFile(stub, name.substring(0, name.length() - "_smartsms.txt".length()));
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), file);
            return reply("true", "success", name);
        });
        stub.route("BackupDownload", request -> {
            JsonObject body = JsonParser.parseString(request.text()).getAsJsonObject();
            String mobile = body.has("MobileNo") ? body.get("MobileNo").getAsString() : "";
            File backup = backupFile(stub, mobile);
            if (mobile.isEmpty() || mobile.contains("/") || !backup.isFile()) {
                return reply("false", "No Backup Found", null);
            }
            return reply("true", "success", stub.baseUrl() + "files/userdata/" + backup.getName());
        });
    }

    /** Where the backup of a mobile number is kept: files/userdata/<mobile>_smartsms.txt. */
    public static File backupFile(BackendStub stub, String mobile) {
        return new File(new File(stub.files, "userdata"), mobile + "_smartsms.txt");
    }

    private static BackendStub.Response reply(String status, String message, String data) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("message", message);
        json.addProperty("data", data);
        return BackendStub.Response.json(json.toString());
    }
}
