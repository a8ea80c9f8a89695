package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.canhub.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;

import articulate.mitra.message.DeviceKeyStore;
import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;
import backend.BackendStub;

/** The profile screen: account and licence details, the letterhead form. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("UPDATE USERDATA SET USERNAME=?, AGENTCODE=?, MOBILENO=?, DEVICEID=?", "Asha Traders", "AG7", "9876543210", "DEV1");
        TestDb.exec("UPDATE LICENSE SET DAYSLEFT=?, EXPIREON=?, LICENSETYPE=?", "0", "2024-01-31T00:00:00", "0");
        backend = StartupTestSupport.startBackend();
        HomeTestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(User_profile profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndAnExpiredDemoLicence() {
        User_profile profile = Robolectric.buildActivity(User_profile.class).setup().get();

        assertEquals("Asha Traders", text(profile, R.id.txtUserName));
        assertEquals("9876543210", text(profile, R.id.txtAgentMobileNumber));
        assertEquals("2024-01-31", text(profile, R.id.txtExpireOn));
        assertEquals("Demo Expired", text(profile, R.id.txtLicenseType));
    }

    @Test
    public void theDealerFromTheServerIsShownAsTheSupportContact() throws Exception {
        HomeTestSupport.customerWithDealer(backend);

        User_profile profile = Robolectric.buildActivity(User_profile.class).setup().get();

        HomeTestSupport.waitFor(() -> profile.customerLayout.getVisibility() == android.view.View.VISIBLE);
        assertEquals("Ravi Dealer (9000000009)", text(profile, R.id.lblcustomersupport));
    }

    @Test
    public void refreshGetsANewTokenAndWithItTheDealer() throws Exception {
        HomeTestSupport.customerWithDealer(backend);
        backend.sessions.clear();
        backend.sentCodes.put("9876543210", "4321");
        HomeTestSupport.signIn(RuntimeEnvironment.getApplication()).edit()
                .putString(Constant.code, "4321")
                .putString(Constant.url_id, BackendStub.DEFAULT_TOKEN_KEY)
                .commit();
        StartupTestSupport.signingCertificate();
        DeviceKeyStore.install();
        try {
            User_profile profile = Robolectric.buildActivity(User_profile.class).setup().get();
            HomeTestSupport.waitFor(() -> StartupTestSupport.received(backend, "GetDealerCode"));
            assertEquals(android.view.View.GONE, profile.customerLayout.getVisibility());

            shadowOf(profile).clickMenuItem(R.id.action_refreshpage);

            HomeTestSupport.waitFor(() -> profile.customerLayout.getVisibility() == android.view.View.VISIBLE);
            assertEquals("Ravi Dealer (9000000009)", text(profile, R.id.lblcustomersupport));
            assertEquals("9876543210", backend.sessions.get(profile.accessToken));
        } finally {
            DeviceKeyStore.uninstall();
        }
    }

    @Test
    public void submittingTheLetterheadReplacesTheStoredOne() {
        TestDb.exec("UPDATE Letterhead SET Name=?, MobileNumber=?", "Old Name", "9000000001");
        User_profile profile = Robolectric.buildActivity(User_profile.class).setup().get();
        assertEquals("00000000", ((EditText) profile.findViewById(R.id.txtLetterMobileNumber)).getText().toString());

        ((EditText) profile.findViewById(R.id.txtLetterName)).setText("Asha Traders");
        ((EditText) profile.findViewById(R.id.txtLetterMobileNumber)).setText("9876543210");
        ((EditText) profile.findViewById(R.id.txtLetterAddress)).setText("12 Market Road");
        ((EditText) profile.findViewById(R.id.txtLetterEmailId)).setText("asha@example.com");
        ((EditText) profile.findViewById(R.id.txtLetterWebsite)).setText("asha.example.com");
        ((EditText) profile.findViewById(R.id.txtDesignation)).setText("Owner");
        profile.findViewById(R.id.btnLetterSubmit).performClick();

        assertTrue(profile.isFinishing());
        assertEquals("1", CommonHelper.queryString(profile.database, "Select count(*) from Letterhead"));
        assertEquals("Asha Traders", CommonHelper.queryString(profile.database, "Select Name from Letterhead"));
        assertEquals("12 Market Road", CommonHelper.queryString(profile.database, "Select Address from Letterhead"));
        assertEquals("Owner", CommonHelper.queryString(profile.database, "Select Designation from Designation"));
    }

    @Test
    public void aPickedAndCroppedPhotoIsSavedAsTheProfilePhoto() throws Exception {
        User_profile profile = Robolectric.buildActivity(User_profile.class).setup().get();
        File picked = new File(profile.getCacheDir(), "picked.png");
        File cropped = new File(profile.getCacheDir(), "cropped.png");
        for (File file : new File[]{picked, cropped}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        profile.photoView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(Uri.fromFile(picked), Uri.fromFile(cropped), null, new float[8], new Rect(0, 0, 8, 8), 0, new Rect(0, 0, 8, 8), 1));
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, result);

        File photo = new File(CommonHelper.getDownloadedDataDir(profile), "photo.png");
        HomeTestSupport.waitFor(photo::isFile);
    }

    @Test
    public void aMissingAddressStopsTheSubmit() {
        User_profile profile = Robolectric.buildActivity(User_profile.class).setup().get();
        ((EditText) profile.findViewById(R.id.txtLetterName)).setText("Asha Traders");
        ((EditText) profile.findViewById(R.id.txtLetterMobileNumber)).setText("9876543210");
        profile.findViewById(R.id.btnLetterSubmit).performClick();

        assertFalse(profile.isFinishing());
        assertEquals("Please Enter Address", ShadowToast.getTextOfLatestToast());
        assertEquals("0", CommonHelper.queryString(profile.database, "Select Name from Letterhead"));
    }
}
