package articulate.mitra.message.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;


import articulate.mitra.message.R;
import articulate.mitra.message.model.Constant;
import backend.BackendStub;

/** Test support of the home area: a signed-in session on the backend stand-in, waiting. */
final class HomeTestSupport {
    static final String TOKEN_ID = "T-home";
    static final String ACCESS_TOKEN = "access-home";

    private HomeTestSupport() {
    }

    /**
     * The signed-in customer (mobile 9876543210, session ACCESS_TOKEN) on the stand-in, with dealer
     * D42 (Ravi Dealer, 9000000009).
     */
    static void customerWithDealer(BackendStub stub) {
        Map<String, String> dealer = new LinkedHashMap<>();
        dealer.put("EMPLOYEENAME", "Ravi Dealer");
        dealer.put("MOBILENO", "9000000009");
        dealer.put("EMAIL", "ravi@example.com");
        dealer.put("DEALERCODE", "D42");
        stub.dealers.put("D42", dealer);
        Map<String, String> customer = new LinkedHashMap<>();
        for (String key : new String[]{"CUSTOMERID", "CLIENTNAME", "AGENTCODE", "CLIENTADDR", "PINCODE", "BRANCH",
                "DIVISION", "DEVICEID", "Sponsor"}) {
            customer.put(key, "");
        }
        customer.put("MOBILENO", "9876543210");
        customer.put("DEALERCODE", "D42");
        customer.put("REGDATE", java.time.LocalDate.now().toString());
        stub.customers.put("9876543210", customer);
        stub.sessions.put(ACCESS_TOKEN, "9876543210");
    }

    /** The preferences a signed-in app holds: server links, access token and token id. */
    static SharedPreferences signIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
        prefs.edit()
                .putString(Constant.url, context.getString(R.string.backend_url))
                .putString(Constant.url_controller_1, "")
                .putString(Constant.access_token, ACCESS_TOKEN)
                .putString(Constant.url_id2, TOKEN_ID)
                .commit();
        return prefs;
    }

    /** Runs the main looper until the condition holds (background calls post their results there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
