package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.model.Constant;
import backend.BackendStub;

/** The purchase page: expiry, the user, the dealer's contacts and the refresh. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutPageTest {
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        backend = StartupTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheExpiredDemoAndCallsTheDealer() throws Exception {
        Application app = StartupTestSupport.device();
        StartupTestSupport.configure(app).edit()
                .putString(Constant.url, app.getString(R.string.backend_url))
                .putString(Constant.url_controller_1, "")
                .putString(Constant.access_token, "access-startup")
                .putString(Constant.dealermobile, "9000000001")
                .putString(Constant.dealername, "Default Dealer")
                .commit();
        String expiry = LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        String lastSeen = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        TestDb.exec("Update USERDATA set USERNAME=?, MOBILENO=?", "Asha Traders", "9876543210");
        TestDb.exec("Update LICENSE set EXPIREON=?, LASTSEEN=?, LICENSETYPE='0'", expiry, lastSeen);

        Checkout_Page page = Robolectric.buildActivity(Checkout_Page.class).setup().get();
        StartupTestSupport.waitFor(() -> StartupTestSupport.received(backend, "GetDealerCode"));

        assertEquals("Dear Asha Traders,\n(9876543210)", page.clientNameText.getText().toString());
        String shown = expiry.substring(8, 10) + "-" + expiry.substring(5, 7) + "-" + expiry.substring(0, 4);
        assertEquals("Your Demo has been expired on " + shown + ". Kindly Contact us with below given Mobile/Email\n",
                page.welcomeText.getText().toString());
        assertEquals("Default Dealer", page.dealerNameText.getText().toString());
        page.callUsText.performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
    }
}
