package backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the backend's SMS template library (GetSmsTemplate), which can't be had: it answers
 * with the templates it holds, which come from files/sms_templates.json (a JSON array of
 * {Title, sms, detail, status, STId, cdate}) when the file host has one, plus any added with
 * {@link #addTemplate}. Like the real server it wants a Bearer token and the TokenId.
 */
public final class SmsEndpoints {
    /** The templates held, each a JSON object text. */
    public static final List<String> TEMPLATES = Collections.synchronizedList(new ArrayList<>());

    private SmsEndpoints() {
    }

    static void register(BackendStub stub) {
        stub.route("GetSmsTemplate", SmsEndpoints::getSmsTemplate);
        TEMPLATES.clear();
        File seed = new File(stub.files, "sms_templates.json");
        if (seed.isFile()) {
            try {
                String json = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8).trim();
                // One object per element of the top-level array.
                int depth = 0, start = -1;
                for (int i = 0; i < json.length(); i++) {
                    char c = json.charAt(i);
                    if (c == '{' && depth++ == 0) start = i;
                    if (c == '}' && --depth == 0) TEMPLATES.add(json.substring(start, i + 1));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /** Holds one more template; the next GetSmsTemplate returns it. */
    public static void addTemplate(String id, String language, String sms, String detail) {
        TEMPLATES.add("{\"STId\":\"" + esc(id) + "\",\"Title\":\"" + esc(language) + "\",\"sms\":\"" + esc(sms)
                + "\",\"detail\":\"" + esc(detail) + "\",\"status\":true,\"cdate\":\"" + java.time.LocalDate.now() + "\"}");
    }

    static BackendStub.Response getSmsTemplate(BackendStub.Request request) {
        String auth = request.header("Authorization");
        String tokenId = request.params().get("TokenId");
        if (auth == null || !auth.startsWith("Bearer ") || tokenId == null || tokenId.isEmpty()) {
            return BackendStub.Response.json("{\"status\":\"false\",\"message\":\"authorization verification failed\",\"data\":null}");
        }
        synchronized (TEMPLATES) {
            return BackendStub.Response.json("{\"status\":\"true\",\"message\":\"success\",\"data\":[" + String.join(",", TEMPLATES) + "]}");
        }
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }
}
