package articulate.mitra.message.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPairGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import articulate.mitra.message.DeviceKeyStore;
import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.helper.CommonHelper;
import backend.BackendStub;
import backend.HomeEndpoints;

/** The cloud backup of Setting: the upload to the stand-in and the restore over the database. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("UPDATE USERDATA SET MOBILENO=?", "9876543210");
        backend = StartupTestSupport.startBackend();
        HomeTestSupport.signIn(RuntimeEnvironment.getApplication());
        // The key attestation leaves on the device, which signs the DPoP proofs.
        DeviceKeyStore.install();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        generator.initialize(new KeyGenParameterSpec.Builder("pop_signing_key", KeyProperties.PURPOSE_SIGN).build());
        generator.generateKeyPair();
    }

    @After
    public void tearDown() {
        DeviceKeyStore.uninstall();
        backend.stop();
    }

    @Test
    public void backupUploadsTheDatabaseAsTheMobileNumbersBackup() throws Exception {
        TestDb.exec("INSERT INTO SMS_CallBlock (blockid, efrom, ph_number) VALUES (1, 'self', '9000000003')");
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();

        setting.findViewById(R.id.createbackupCv).performClick();

        File stored = HomeEndpoints.backupFile(backend, "9876543210");
        HomeTestSupport.waitFor(() -> "Backup on Cloud Successfully!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(Files.readAllBytes(new File(TestDb.PATH).toPath()), Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void aDatabaseWithNothingToKeepIsNotUploaded() throws Exception {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();

        setting.findViewById(R.id.createbackupCv).performClick();

        HomeTestSupport.waitFor(() -> "No data found for backup creation".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StartupTestSupport.received(backend, "backup1"));
    }

    @Test
    public void restoreWritesTheCloudBackupOverTheDatabase() throws Exception {
        TestDb.exec("INSERT INTO SMS_CallBlock (blockid, efrom, ph_number) VALUES (1, 'self', '9000000003')");
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // With no backup on the server the user is told so.
        setting.findViewById(R.id.restorebackupCv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HomeTestSupport.waitFor(() -> "- No Backup Found!!! -".equals(ShadowToast.getTextOfLatestToast()));

        File backup = HomeEndpoints.backupFile(backend, "9876543210");
        backup.getParentFile().mkdirs();
        Files.copy(new File(TestDb.PATH).toPath(), backup.toPath());
        TestDb.exec("DELETE FROM SMS_CallBlock");

        setting.findViewById(R.id.restorebackupCv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        HomeTestSupport.waitFor(() -> "Backup update Successfully!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9000000003", CommonHelper.queryString(setting.database, "Select ph_number from SMS_CallBlock"));
        assertEquals(true, StartupTestSupport.received(backend, "BackupDownload"));
    }
}
