package backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in endpoints of the home area (the backend can't be had): the dealer of the signed-in
 * customer (GetDealerCode, from the stand-in's customers and dealers), the push token (UpdateFCM,
 * kept in the customer's record as FCMTOKEN), and the cloud backup of the app database: backup1
 * stores the uploaded file per mobile number on the file host under userdata/, BackupDownload hands
 * back the link to it.
 */
public final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(BackendStub stub) {
        stub.route("GetDealerCode", request -> {
            Map<String, String> customer = stub.customerFor(request);
            Map<String, String> dealer = customer == null ? null : stub.dealers.get(customer.get("DEALERCODE"));
            if (dealer == null) return reply("false", "No dealer found", null);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"EMPLOYEENAME", "MOBILENO", "EMAIL", "DEALERCODE"}) {
                data.addProperty(key, dealer.get(key));
            }
            return reply("true", "success", data.toString());
        });
        stub.route("UpdateFCM", request -> {
            Map<String, String> customer = stub.customerFor(request);
            String fcm = request.params().get("fcmtoken");
            if (customer == null || fcm == null) return reply("false", "Unknown customer", null);
            customer.put("FCMTOKEN", fcm);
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
