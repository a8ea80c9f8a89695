package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.media.dummy.DummyMediaHelper;
import articulate.mitra.message.DeviceKeyStore;
import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;
import backend.BackendStub;
import com.google.firebase.auth.PhoneAuthProvider;

/**
 * OTP login, the first-run download, device change and registration against the backend
 * stand-in. The licence calls refuse: an account never has a current licence.
 */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {
    private BackendStub backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = StartupTestSupport.device();
        StartupTestSupport.configure(app);
        DeviceKeyStore.install();
        backend = StartupTestSupport.startBackend();
        // The app's data folder as a device has it; the database itself is downloaded.
        new File(TestDb.PATH).getParentFile().mkdirs();
        SQLiteDatabase.deleteDatabase(new File(TestDb.PATH));
    }

    @After
    public void tearDown() {
        backend.stop();
        DeviceKeyStore.uninstall();
    }

    @Test
    public void otpLoginOfARegisteredNumberEndsAtHome() throws Exception {
        customer("9876543210", StartupTestSupport.ANDROID_ID.toUpperCase());

        LogIn_n login = logInWithCode("9876543210");
        StartupTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(Home_new.class.getName(), home.getComponent().getClassName());
        assertEquals("9876543210", home.getStringExtra("mobile"));
        assertTrue(new File(app.getFilesDir(), "Downloadeddata/photo.png").isFile());
        assertEquals("C-1|Asha Traders|9876543210", row("Select CUSTOMERID||'|'||USERNAME||'|'||MOBILENO from USERDATA"));
        assertEquals("Asha Traders|9876543210", row("Select Name||'|'||MobileNumber from Letterhead"));
        // The licence the server gives is never current: it ends the day it was registered.
        String today = LocalDate.now().toString();
        assertEquals(today + "|" + today + "|0|0", row("Select INSTALLDATE||'|'||EXPIREON||'|'||DAYSLEFT||'|'||LICENSETYPE from LICENSE"));
        assertEquals(backend.sentCodes.get("9876543210"), prefs().getString(Constant.code, null));
        assertTrue(StartupTestSupport.received(backend, "GetActivatedCustomer"));
        StartupTestSupport.waitFor(() -> StartupTestSupport.received(backend, "UpdateFCM"));
    }

    @Test
    public void changeDeviceMovesTheAccountToThisDevice() throws Exception {
        Map<String, String> account = customer("9988776655", "OLD-DEVICE");

        LogIn_n login = logInWithCode("9988776655");
        // Other dialogs (progress) come and go first; the device question is the one that stays.
        StartupTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("registered on different device"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The buttons show on the white dialog in the app's accent colour.
        assertEquals(app.getColor(R.color.colorAccent), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartupTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(StartupTestSupport.ANDROID_ID.toUpperCase(), account.get("DEVICEID"));
        assertEquals(StartupTestSupport.ANDROID_ID.toUpperCase(), row("Select DEVICEID from USERDATA"));
        assertEquals(Home_new.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** A customer the dealer entered without a device ("exists") is registered on this one at once. */
    @Test
    public void knownCustomerWithoutADeviceIsRegisteredHere() throws Exception {
        Map<String, String> account = customer("9876501234", "");

        LogIn_n login = logInWithCode("9876501234");
        StartupTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(Home_new.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(StartupTestSupport.ANDROID_ID.toUpperCase(), account.get("DEVICEID"));
        assertEquals("C-1|9876501234", row("Select CUSTOMERID||'|'||MOBILENO from USERDATA"));
    }

    @Test
    public void unknownNumberRegistersWithTheDefaultDealer() throws Exception {
        LogIn_n login = logInWithCode("9123456780");
        StartupTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterScreen.class.getName(), toRegister.getComponent().getClassName());

        RegisterScreen register = Robolectric.buildActivity(RegisterScreen.class, toRegister).setup().get();
        ((EditText) register.findViewById(R.id.txtUserName)).setText("Ravi Stores");
        ((EditText) register.findViewById(R.id.txtmaturity)).setText("12 Market Road");
        ((EditText) register.findViewById(R.id.txtPincode)).setText("560001");
        register.findViewById(R.id.nodealercode).performClick();
        register.findViewById(R.id.btnSubmit).performClick();
        StartupTestSupport.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

        assertEquals(Home_new.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        Map<String, String> account = backend.customers.get("9123456780");
        assertEquals(Constant.defaultdealercode, account.get("DEALERCODE"));
        assertEquals(account.get("CUSTOMERID") + "|Ravi Stores|12 Market Road|560001|9123456780",
                row("Select CUSTOMERID||'|'||USERNAME||'|'||ADRESS||'|'||PINCODE||'|'||MOBILENO from USERDATA"));
        assertEquals("0|0", row("Select DAYSLEFT||'|'||LICENSETYPE from LICENSE"));
        assertEquals("Ravi Stores|9123456780|12 Market Road", row("Select Name||'|'||MobileNumber||'|'||Address from Letterhead"));
    }

    @Test
    public void registrationWithAnUnknownDealerCodeIsRefused() throws Exception {
        LogIn_n login = logInWithCode("9123456780");
        StartupTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterScreen register = Robolectric.buildActivity(RegisterScreen.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.txtUserName)).setText("Ravi Stores");
        ((EditText) register.findViewById(R.id.txtmaturity)).setText("12 Market Road");
        ((EditText) register.findViewById(R.id.txtPincode)).setText("560001");
        register.dealerCodeInput.setText("1234");
        register.findViewById(R.id.btnSubmit).performClick();
        StartupTestSupport.waitFor(() -> register.dealerCodeInput.getError() != null);

        assertEquals("Invalid Dealer code!!!", register.dealerCodeInput.getError().toString());
        assertFalse(backend.customers.containsKey("9123456780"));
        assertEquals("0", row("Select MOBILENO from USERDATA"));
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void legacyLoginSignsInWithThePhoneCodeAndEndsAtHome() throws Exception {
        customer("9876543210", StartupTestSupport.ANDROID_ID.toUpperCase());
        // The database and server links as the app's first run left them.
        TestDb.create();
        new DummyMediaHelper(app);
        ActivityController<LogIn_new> screen = Robolectric.buildActivity(LogIn_new.class);
        shadowOf(app).grantPermissions(screen.get().mPermissions1);
        LogIn_new login = screen.setup().get();
        login.editText.setText("9876543210");
        login.findViewById(R.id.btnSubmit).performClick();
        StartupTestSupport.waitFor(() -> login.codeLayout.getVisibility() == View.VISIBLE);
        String code = PhoneAuthProvider.sentCodes.get("+919876543210");

        // A wrong code is refused by the sign-in, and the backend is not asked.
        login.otpText.setText(code + "1");
        login.ChkPassBtn.performClick();
        StartupTestSupport.waitFor(() -> "The verification code is invalid".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StartupTestSupport.received(backend, "GetMobile"));

        login.otpText.setText(code);
        login.ChkPassBtn.performClick();
        StartupTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(Home_new.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("C-1|Asha Traders|9876543210", row("Select CUSTOMERID||'|'||USERNAME||'|'||MOBILENO from USERDATA"));
        // The licence stays refused: it ends the day the account was registered.
        String today = LocalDate.now().toString();
        assertEquals(today + "|" + today + "|0|0", row("Select INSTALLDATE||'|'||EXPIREON||'|'||DAYSLEFT||'|'||LICENSETYPE from LICENSE"));
    }

    /** Types the number, asks for the code, types the code the stand-in sent and verifies it. */
    private LogIn_n logInWithCode(String mobile) throws Exception {
        LogIn_n login = Robolectric.buildActivity(LogIn_n.class).setup().get();
        login.mobileInput.setText(mobile);
        login.findViewById(R.id.btnSubmit).performClick();
        StartupTestSupport.waitFor(() -> login.codeLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.numberLayout.getVisibility());
        assertNotNull(backend.sentCodes.get(mobile));
        login.otpInput.setText(backend.sentCodes.get(mobile));
        login.verifyButton.performClick();
        return login;
    }

    private Map<String, String> customer(String mobile, String deviceId) {
        Map<String, String> c = new ConcurrentHashMap<>();
        c.put("CUSTOMERID", "C-1");
        c.put("CLIENTNAME", "Asha Traders");
        c.put("AGENTCODE", "");
        c.put("CLIENTADDR", "4 Lake View");
        c.put("MOBILENO", mobile);
        c.put("PINCODE", "600001");
        c.put("BRANCH", "");
        c.put("DIVISION", "");
        c.put("DEVICEID", deviceId);
        c.put("DEALERCODE", Constant.defaultdealercode);
        c.put("Sponsor", "0");
        c.put("REGDATE", LocalDate.now().toString());
        backend.customers.put(mobile, c);
        return c;
    }

    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
    }

    private static String row(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }
}
