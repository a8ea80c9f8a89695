package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import articulate.mitra.message.R;
import articulate.mitra.message.SendSMS;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;
import articulate.mitra.message.whatsapp.WhatsAppactivity;
import backend.BackendStub;
import jxl.Sheet;
import jxl.Workbook;

/** Lead search, a past search's leads, PDF and Excel export, sending to all, row actions. */
@RunWith(RobolectricTestRunner.class)
public class LeadGenerationTest {
    private static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestDb.create();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One local result as the search page lays it out: name, rating, address, phone. */
    private static String result(String name, String address, String phone) {
        return "<div class=\"rllt__details\"><div>" + name + "</div><div>4.2 (31) · Shop</div><div>" + address
                + "</div><div>Open · " + phone + "</div></div>";
    }

    /** Starts a search and lets the page load; the client then asks the page for its HTML. */
    private LeadGeneration start(String speed) {
        LeadGeneration screen = Robolectric.buildActivity(LeadGeneration.class,
                new Intent(app, LeadGeneration.class).putExtra("type", "lead")).setup().get();
        screen.<android.widget.RadioButton>findViewById(speed.equals("fast") ? R.id.fastspeed : R.id.normalspeed).setChecked(true);
        return press(screen, "Bakery", "Pune");
    }

    /** Presses Search for a keyword and place on the screen and lets the page load. */
    private static LeadGeneration press(LeadGeneration screen, String keyword, String location) {
        ((EditText) screen.findViewById(R.id.txtkeyword)).setText(keyword);
        ((EditText) screen.findViewById(R.id.txtlocation)).setText(location);
        screen.findViewById(R.id.btnleads).performClick();

        WebView web = screen.findViewById(R.id.web_view);
        assertEquals("https://www.google.com/search?tbm=lcl&q=" + keyword + " in " + location, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://www.google.com/search", null);
        client.onPageFinished(web, "https://www.google.com/search");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Constant.OuterScript, shadowOf(web).getLastLoadedUrl());
        return screen;
    }

    /** Hands the page's HTML back the way the page script does, through a source:// link. */
    private static void handBack(LeadGeneration screen, String... results) throws Exception {
        WebView web = screen.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String html = "<html><body>" + String.join("", results) + "</body></html>";
        assertTrue(client.shouldOverrideUrlLoading(web, "source://" + URLEncoder.encode(html, "UTF-8").replace("+", "%20")));
    }

    private LeadGeneration search(String speed, String... results) throws Exception {
        LeadGeneration screen = start(speed);
        handBack(screen, results);
        return screen;
    }

    private static List<String> rows(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TestDb.PATH, null, SQLiteDatabase.OPEN_READONLY);
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) row.append(i == 0 ? "" : "|").append(c.getString(i));
                rows.add(row.toString());
            }
        }
        db.close();
        return rows;
    }

    private static void saved(String name, String mobile, String address) {
        TestDb.exec("INSERT INTO Leadtable (Name, Mobile, userid, Address, keywords, Location, Date) VALUES (?, ?, ?, ?, 'Bakery', 'Pune', '01/02/2024')",
                name, mobile, "0", address);
    }

    /** A past search reopened as LeadList's open button does. */
    private LeadGeneration pastSearch() {
        saved("Sweet Crumbs", "+912026123456", "FC Road");
        saved("Daily Bread", "+919822012345", "MG Road");
        LeadGeneration screen = Robolectric.buildActivity(LeadGeneration.class, new Intent(app, LeadGeneration.class)
                .putExtra("type", "oldlist").putExtra("date", "01/02/2024").putExtra("location", "Pune")
                .putExtra("keyword", "Bakery")).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return screen;
    }

    @Test
    public void searchResultsAreSavedAsLeads() throws Exception {
        TestDb.exec("UPDATE LICENSE SET LICENSETYPE = '1'");
        LeadGeneration screen = search("normal",
                result("Sweet Crumbs", "FC Road, Pune", "020 2612 3456"),
                result("Daily Bread", "MG Road, Pune", "+91 98220 12345"),
                result("Daily Bread Again", "MG Road, Pune", "+91 98220 12345"));

        // The third shares the second's number, so it is left out.
        assertEquals(List.of("Sweet Crumbs|+912026123456|0|FC Road, Pune|Bakery|Pune|" + TODAY,
                        "Daily Bread|919822012345|1|MG Road, Pune|Bakery|Pune|" + TODAY),
                rows("SELECT Name, Mobile, userid, Address, keywords, Location, Date FROM Leadtable"));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Total Leads : 2", ((TextView) screen.findViewById(R.id.leadcount)).getText().toString());

        // A second search on the same screen has its page captured too.
        handBack(press(screen, "Tailor", "Nashik"), result("Fine Stitch", "College Road, Nashik", "+91 98230 55555"));
        assertEquals(List.of("Fine Stitch|Tailor|Nashik"), rows("SELECT Name, keywords, Location FROM Leadtable WHERE keywords = 'Tailor'"));
    }

    @Test
    public void demoKeepsThreeLeadsPerSearchAtNormalSpeed() throws Exception {
        search("normal", result("A One", "X", "9800000001"), result("B Two", "X", "9800000002"),
                result("C Three", "X", "9800000003"), result("D Four", "X", "9800000004"));

        assertEquals(List.of("A One", "B Two", "C Three"), rows("SELECT Name FROM Leadtable"));
        assertEquals("Demo has only 3 Leads Limits", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stoppedSearchSavesNothingMore() throws Exception {
        TestDb.exec("UPDATE LICENSE SET LICENSETYPE = '1'");
        LeadGeneration screen = start("normal");
        screen.findViewById(R.id.stop_btn).performClick();
        handBack(screen, result("A One", "X", "9800000001"));

        assertEquals(List.of(), rows("SELECT Name FROM Leadtable"));
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.btnleads).getVisibility());
    }

    @Test
    public void demoRefusesASearchOnceTenLeadsAreSavedToday() throws Exception {
        for (int i = 0; i < 11; i++) {
            TestDb.exec("INSERT INTO Leadtable (Name, Mobile, Date) VALUES (?, ?, ?)", "Lead " + i, "98000000" + i, TODAY);
        }
        LeadGeneration screen = Robolectric.buildActivity(LeadGeneration.class,
                new Intent(app, LeadGeneration.class).putExtra("type", "lead")).setup().get();
        ((EditText) screen.findViewById(R.id.txtkeyword)).setText("Bakery");
        ((EditText) screen.findViewById(R.id.txtlocation)).setText("Pune");
        screen.findViewById(R.id.btnleads).performClick();

        assertEquals("Demo version is having Maximum 10 Leads/day only", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void pastSearchShowsItsSavedLeads() {
        LeadGeneration screen = pastSearch();

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Total Leads : 2", ((TextView) screen.findViewById(R.id.leadcount)).getText().toString());
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtNameEng);
        assertEquals("Sweet Crumbs", name.getText().toString());
    }

    @Test
    public void pdfExportWritesTheLeadsTableAndOpensIt() throws Exception {
        // The template the first run downloads from the file host.
        File host = Files.createTempDirectory("backend-files").toFile();
        BackendStub.withAllEndpoints(host);
        Files.copy(new File(host, "Sample.pdf").toPath(), new File(CommonHelper.getDownloadedDataDir(app), "Sample.pdf").toPath());
        LeadGeneration screen = pastSearch();

        screen.findViewById(R.id.floatingActionButton).performClick();
        idle();

        File pdf = new File(app.getFilesDir(), "Smart_SMS/LeadList.pdf");
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(text, text.contains("Leads Report") && text.contains("Sweet Crumbs") && text.contains("Daily Bread"));
        // Each mobile number cell links to a call; the footer links to the app.
        List<String> links = new ArrayList<>();
        PdfArray annots = reader.getPageN(1).getAsArray(PdfName.ANNOTS);
        for (int i = 0; i < annots.size(); i++) {
            links.add(annots.getAsDict(i).getAsDict(PdfName.A).getAsString(PdfName.URI).toString());
        }
        assertEquals(List.of("tel:+912026123456", "tel:+919822012345",
                "https://play.google.com/store/apps/details?id=com.example.agentapp"), links);
        reader.close();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("articulate.mitra.message.fileprovider", view.getData().getAuthority());
    }

    @Test
    public void excelExportWritesOneRowPerLeadAndOpensIt() throws Exception {
        LeadGeneration screen = pastSearch();

        screen.findViewById(R.id.floatingActionButton1).performClick();
        idle();

        File xls = new File(articulate.mitra.message.helper.SmsDatabaseHelper.getStorageDirectory(), "Smart_SMS/LeadsList_by_ExampleVendor.xls");
        Workbook book = Workbook.getWorkbook(xls);
        Sheet sheet = book.getSheet(0);
        assertEquals("Name", sheet.getCell(1, 0).getContents());
        assertEquals("Sweet Crumbs", sheet.getCell(1, 1).getContents());
        assertEquals("+919822012345", sheet.getCell(3, 2).getContents());
        assertEquals("https://play.google.com/store/apps/details?id=articulate.mitra.message", sheet.getHyperlinks()[0].getURL().toString());
        book.close();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
    }

    private Intent sendToAll(int menuItem, String message) {
        LeadGeneration screen = pastSearch();
        shadowOf(screen).clickMenuItem(menuItem);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_query)).setText(message);
        ((CheckBox) dialog.findViewById(R.id.chk_name)).setChecked(true);
        dialog.findViewById(R.id.btn_submit).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void smsToAllLeadsGreetsEachByName() {
        Intent send = sendToAll(R.id.action_sendsms, "Fresh cakes every morning");

        assertEquals(SendSMS.class.getName(), send.getComponent().getClassName());
        assertEquals(11, send.getIntExtra("type", 0));
        JsonArray contacts = JsonParser.parseString(send.getStringExtra("contactmsg")).getAsJsonArray();
        assertEquals(2, contacts.size());
        assertEquals("+912026123456", contacts.get(0).getAsJsonObject().get("contact").getAsString());
        assertEquals("Dear Sweet Crumbs\nFresh cakes every morning", contacts.get(0).getAsJsonObject().get("details").getAsString());
    }

    @Test
    public void whatsAppToAllLeadsOpensTheWhatsAppSender() {
        Intent send = sendToAll(R.id.action_sendwhatsapp, "Fresh cakes every morning");

        assertEquals(WhatsAppactivity.class.getName(), send.getComponent().getClassName());
    }

    @Test
    public void aMessageUnderTenCharactersIsNotSent() {
        assertNull(sendToAll(R.id.action_sendsms, "Hi all"));
    }

    @Test
    public void leadRowDialsAndDeletes() {
        LeadGeneration screen = pastSearch();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+919822012345"), dial.getData());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteleads).performClick();
        assertEquals(List.of("Daily Bread"), rows("SELECT Name FROM Leadtable"));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
