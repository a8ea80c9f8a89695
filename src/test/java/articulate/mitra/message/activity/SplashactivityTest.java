package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import articulate.mitra.message.DeviceKeyStore;
import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;
import backend.BackendStub;

/** The launcher: permissions, session routing, token renewal and the licence gate. */
@RunWith(RobolectricTestRunner.class)
public class SplashactivityTest {
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
    }

    @After
    public void tearDown() {
        if (backend != null) backend.stop();
        DeviceKeyStore.uninstall();
    }

    @Test
    public void asksForEveryPermissionAndExplainsARefusal() {
        Splashactivity_new splash = Robolectric.buildActivity(Splashactivity_new.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS)));
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(0, request.requestedPermissions, results);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(splash.getString(R.string.go_to_settings), ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void withoutASessionGoesToLogin() {
        StartupTestSupport.device();
        Splashactivity_new splash = Robolectric.buildActivity(Splashactivity_new.class).setup().get();

        assertEquals(LogIn_n.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A connection over a VPN counts as none: the launcher stops at the splash. */
    @Test
    public void aVpnConnectionStopsTheStart() {
        Application app = StartupTestSupport.device();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);

        Splashactivity_new splash = Robolectric.buildActivity(Splashactivity_new.class).setup().get();

        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertEquals("No Internet Connection...", ShadowToast.getTextOfLatestToast());
    }

    /** days = EXPIREON - LASTSEEN (today when "0"); 0 after clamping opens checkout, else home. */
    @Test
    public void licenceGateCountsTheDaysLeft() {
        Application app = StartupTestSupport.device();
        session(app, new Date(System.currentTimeMillis() + 3600000L));
        TestDb.exec("Update USERDATA set MOBILENO=?", "9876543210");
        LocalDate today = LocalDate.now();

        assertEquals(Checkout_Page.class, route(today.format(YMD), "0", null));
        assertEquals(Checkout_Page.class, route(today.minusDays(5).format(YMD), "0", null));
        Intent home = routeIntent(today.plusDays(10).format(YMD), "0", null);
        assertEquals(Home_new.class.getName(), home.getComponent().getClassName());
        assertEquals("9876543210", home.getStringExtra("mobile"));
        // The date the server last gave counts, not the phone's: 3 days before expiry.
        assertEquals(Home_new.class, route(today.format(YMD), today.minusDays(3).format(DMY), null));
        // A push tapped while the licence runs opens the notification history.
        assertEquals(NotificationsList.class, route(today.plusDays(10).format(YMD), "0", "Offer"));
        // No registered user: login, whatever the licence.
        TestDb.exec("Update USERDATA set MOBILENO='0'");
        assertEquals(LogIn_n.class, route(today.plusDays(10).format(YMD), "0", null));
    }

    /** An expired access token is renewed (attestation, then token with the stored code) first. */
    @Test
    public void expiredTokenIsRenewedBeforeTheGate() throws Exception {
        Application app = StartupTestSupport.device();
        DeviceKeyStore.install();
        backend = StartupTestSupport.startBackend();
        session(app, new Date(System.currentTimeMillis() - 60000L));
        app.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).edit().putString(Constant.code, "123456").commit();
        backend.sentCodes.put("9876543210", "123456");
        TestDb.exec("Update USERDATA set MOBILENO=?", "9876543210");
        TestDb.exec("Update LICENSE set EXPIREON=?", LocalDate.now().format(YMD));

        Splashactivity_new splash = Robolectric.buildActivity(Splashactivity_new.class).setup().get();
        StartupTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(Checkout_Page.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StartupTestSupport.received(backend, "attest/verify") && StartupTestSupport.received(backend, "token"));
        String expired = app.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).getString(Constant.expired, null);
        assertTrue(!Splashactivity_new.isExpired(expired));
        assertNotNull(backend.sessions.get(app.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE).getString(Constant.access_token, "")));
    }

    private static void session(Application app, Date tokenExpiry) {
        StartupTestSupport.configure(app).edit()
                .putString(Constant.url, app.getString(R.string.backend_url))
                .putString(Constant.url_controller_1, "")
                .putString(Constant.expired, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(tokenExpiry))
                .commit();
    }

    private static Class<?> route(String expireOn, String lastSeen, String title) {
        try {
            return Class.forName(routeIntent(expireOn, lastSeen, title).getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent routeIntent(String expireOn, String lastSeen, String title) {
        TestDb.exec("Update LICENSE set EXPIREON=?, LASTSEEN=?", expireOn, lastSeen);
        Intent launch = new Intent(Intent.ACTION_MAIN);
        if (title != null) launch.putExtra("title", title);
        Splashactivity_new splash = Robolectric.buildActivity(Splashactivity_new.class, launch).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }
}
