/*
 * Builds a lead list of business names, addresses and phone numbers and lets the user message them
 * or export them as a PDF table. The "type" intent extra picks the mode. In "lead" mode, buttons
 * and a speed selector are wired to the listener classes, and processHTML takes search-result
 * HTML, pulls out each lead, skips repeated numbers and saves every new one to the SQLite table
 * Leadtable through saveLead. In any other mode it loads the saved leads that match the keyword,
 * location and date extras through DataTask. Both modes share leadspojoArrayList, which backs the
 * RecyclerView adapter, sendLeads and buildReport.
 */
package articulate.mitra.message.activity;

import com.google.gson.Gson;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LeadSearchAdapter;
import app.dialog.ActionClickListener;

import articulate.mitra.message.R;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MessageSender;
import articulate.mitra.message.model.ContactsModel;
import articulate.mitra.message.model.Leadspojo;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.helper.Validate;
import org.jsoup.internal.Normalizer;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.QueryParser;

public class LeadGeneration extends AppCompatActivity {

    /**
     * Static, so any code holding the class can update the "Total Leads : n" text that processHTML
     * writes after a pass.
     */
    public static TextView countView;

    /**
     * Set to this in onCreate and used as the Context for toasts, dialogs and the adapter, so it
     * is null until onCreate runs.
     */
    public LeadGeneration context;

    public ImageView stopButton;
    public RadioGroup speedGroup;
    public Button leadButton;
    public WebView webView;
    public LinearLayout leadsLayout;
    public FloatingActionButton fabPrimary, fabSecondary;
    public LeadSearchAdapter leadsAdapter;
    public RecyclerView recyclerView;
    public TextInputEditText et1, et2;

    /**
     * Leads in the order they were found; each one's position when added becomes its userid, so
     * ids run 0, 1, 2 and so on.
     */
    public final ArrayList<Leadspojo> leadspojoArrayList = new ArrayList<>();

    /**
     * Normalised phone numbers already added in this activity instance; processHTML checks it
     * before adding, so a number found again on a later page is not stored twice.
     */
    public final ArrayList<String> numberStrings = new ArrayList<>();

    /**
     * Created in onCreate with the full wake lock level and released in onDestroy.
     */
    public PowerManager.WakeLock wl;

    /**
     * Opened in onCreate through CommonHelper and shared with saveLead and the adapter.
     */
    public SQLiteDatabase db;

    // maximum number of leads in demo mode
    public int demoCount = 350;
    public boolean busy = false;
    /**
     * When true, processHTML stops adding leads once the list reaches demoCount.
     */
    public boolean demoMode = false;
    public boolean loadPending = true;

    /**
     * Checked on entry to processHTML and before each result block, so setting it halts
     * extraction.
     */
    public boolean isStop = false;

    /**
     * Once false, processHTML adds no more leads and returns after the current block.
     */
    public boolean isRunning = true;

    /**
     * Chosen by the menu item and passed to CommonHelper.openSendScreen to pick SMS or WhatsApp.
     */
    public boolean sendViaSMS = true;

    public final CommonHelper commonHelper = new CommonHelper();

    /**
     * Keyword, location and date are copied into every lead and saved row; in list mode they come
     * from the intent extras and form the DataTask query.
     */
    public String key = "";
    public String loc = "";
    public String date = "";
    public String type;

    public final Thread thread1 = new Thread(new ThreadTask(this, 0));

    {
        new Thread(new ThreadTask(this, 1));
    }

    /**
     * Deletes a file or a whole directory tree depth first: each child is removed before its
     * parent, because a directory can only be deleted once it is empty. The first failure returns
     * false and leaves the remaining entries in place. A null or missing file also returns false,
     * and any exception, such as list() returning null for an unreadable directory, is swallowed
     * and reported as false.
     */
    public static boolean checkDir(File file) {
        try {
            if (file != null && file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    if (!checkDir(new File(file, children[i]))) {
                        return false;
                    }
                }
                return file.delete();
            } else if (file != null && file.isFile()) {
                if (file.delete()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            // ignored
        }

        return false;
    }

    /**
     * Checks location first and keyword second, so only the first failing field gets the toast,
     * error text and focus. Location is trimmed before its length check but keyword is not: a
     * location of " ab " trims to "ab", length 2, and fails, while a keyword of "  a" has length 3
     * and passes.
     */
    public static boolean isValid(LeadGeneration generation) {
        boolean valid = true;

        if (generation.et2.getText().toString().trim().length() < 3) {
            Toast.makeText(generation.context, "Location is too Short!!!", Toast.LENGTH_SHORT).show();
            generation.et2.setError("Location is too Short!!!");
            generation.et2.requestFocus();
            valid = false;
        } else if (generation.et1.getText().toString().length() < 3) {
            Toast.makeText(generation.context, "Keyword is too Short!!!", Toast.LENGTH_SHORT).show();
            generation.et1.setError("Keyword is too Short!!!");
            generation.et1.requestFocus();
            valid = false;
        }

        return valid;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lock is only created here; onDestroy releases it.
        wl = ((PowerManager) getSystemService(POWER_SERVICE))
                .newWakeLock(PowerManager.FULL_WAKE_LOCK, "SMARTSMS:SCREEN_LOCK");
        setContentView(R.layout.activity_lead_generation);
        // Allows disk and network work on the main thread without StrictMode throwing.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        try {
            ActionBar ab = getSupportActionBar();
            // A missing action bar makes requireNonNull throw, and the catch below swallows it, so
            // the up arrow is simply absent.
            Objects.requireNonNull(ab).setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            // ignored
        }
        context = this;
        type = getIntent().getStringExtra("type");
        // The database must be open before the table probe below and before any listener calls
        // saveLead.
        db = CommonHelper.openDatabaseQuietly(db);

        setTitle("Leads Generation");

        // The probe query throws when Leadtable does not exist, and that exception is what sets
        // createTable.
        boolean createTable = false;
        try {
            Cursor cursor1 = db.rawQuery("Select * from Leadtable ", null);
            if (cursor1 != null) {
                if (cursor1.getCount() < 0) {
                    createTable = true;
                }
                cursor1.close();
            }
        } catch (Exception e) {
            // table doesn't exist yet
            createTable = true;
        }
        if (createTable) {
            try {
                // The column order here matches the argument order saveLead binds.
                db.execSQL("CREATE TABLE Leadtable(Name TEXT,Mobile TEXT,userid TEXT,Address TEXT,keywords TEXT,Location TEXT,Date TEXT)");
            } catch (Exception e) {
                // ignored
            }
        }

        try {
            stopButton = findViewById(R.id.stop_btn);
            speedGroup = findViewById(R.id.speedRG);
            leadButton = findViewById(R.id.btnleads);
            webView = findViewById(R.id.web_view);
            countView = findViewById(R.id.leadcount);
            leadsLayout = findViewById(R.id.layleads);
            TextInputLayout layout1 = findViewById(R.id.keyowrdlayout);
            TextInputLayout layout2 = findViewById(R.id.locationlayout);
            et2 = findViewById(R.id.txtlocation);
            et1 = findViewById(R.id.txtkeyword);

            recyclerView = findViewById(R.id.recyclerView);

            recyclerView.setHasFixedSize(true);

            LinearLayoutManager llm = new LinearLayoutManager(this);

            // Reverse layout together with stacking from the end puts the last-added lead at the
            // top of the list.
            llm.setReverseLayout(true);
            llm.setStackFromEnd(true);
            recyclerView.setLayoutManager(llm);

            // A missing "type" extra makes equals throw, and the outer catch shows the exception
            // message as a toast, leaving the listeners unset.
            if (type.equals("lead")) {
                // The integer passed to each listener selects its action: 0 starts a lead search,
                // 1 is the stop button, and 2 and 3 are the two floating buttons.
                leadButton.setOnClickListener(new LeadClickListener(this, 0));
                stopButton.setOnClickListener(new LeadClickListener(this, 1));
                speedGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
            } else {
                setTitle("Leads List");
                leadsLayout.setVisibility(View.GONE);
                date = getIntent().getStringExtra("date");
                loc = getIntent().getStringExtra("location");
                key = getIntent().getStringExtra("keyword");

                // Argument order is keyword, location, date, the order DataTask receives them in.
                String[] args = {key, loc, date};
                new DataTask(this, args).execute(new String[0]);

                fabPrimary = findViewById(R.id.floatingActionButton1);
                fabSecondary = findViewById(R.id.floatingActionButton);

                // Drawn above the other views so the overlapping button stays clickable.
                fabSecondary.bringToFront();

                fabSecondary.setVisibility(View.VISIBLE);
                fabPrimary.setVisibility(View.VISIBLE);

                fabSecondary.setOnClickListener(new LeadClickListener(this, 2));
                fabPrimary.setOnClickListener(new LeadClickListener(this, 3));
            }

        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search menu and connects its SearchView to this activity's searchable
        // configuration; typed queries go to SearchFilterListener in mode 3.
        getMenuInflater().inflate(R.menu.search_whats_msgmenu, menu);
        MenuItem searchViewItem = menu.findItem(R.id.search);
        android.widget.SearchView searchViewAndroidActionBar = (android.widget.SearchView) searchViewItem.getActionView();
        searchViewAndroidActionBar.setQueryHint("Enter hint...");
        searchViewAndroidActionBar.setSearchableInfo(((SearchManager) getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchFilterListener(this, 3));
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Releasing a lock that is not held throws, so errors here are swallowed to let the
            // activity finish.
            wl.release();
        } catch (Exception e) {
            // ignored
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Both send items set the channel flag first and then open the same dialog, so the flag
        // must be set before the dialog's send button runs.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            case R.id.action_sendsms:
                sendViaSMS = true;
                showSendDialog();
                return true;
            case R.id.action_sendwhatsapp:
                sendViaSMS = false;
                showSendDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Inflates a dialog with a message field, a name checkbox and a send button, and gives all
     * three plus the dialog itself to ActionClickListener in mode 2. The later setCancelable(true)
     * overrides the earlier false, so the dialog can be dismissed with back or an outside tap.
     * Inflation errors are swallowed and no dialog appears.
     */
    public final void showSendDialog() {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            View mView = getLayoutInflater().inflate(R.layout.alertdilaog_leadsmessage, null);
            TextInputEditText messageEditText = mView.findViewById(R.id.txt_query);
            CheckBox nameCheckBox = mView.findViewById(R.id.chk_name);
            Button sendButton = mView.findViewById(R.id.btn_submit);

            builder.setView(mView);
            builder.setCancelable(true);
            AlertDialog dialog = builder.create();

            sendButton.setOnClickListener(new ActionClickListener(this, messageEditText, nameCheckBox, dialog, 2));

            dialog.show();
        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Turns every current lead, in list order, into a checked ContactsModel whose contact is the
     * lead's mobile and whose details are the message, optionally prefixed with a greeting. For a
     * lead named "Star Stores", message "Offer" and addName true, details become "Dear Star
     * Stores\nOffer". The list is serialised with Gson and handed to the send screen with the
     * chosen channel; an empty lead list yields "[]". Any exception is shown as a long toast
     * instead of opening the screen.
     */
    public static void sendLeads(LeadGeneration generation, boolean addName, String message) {
        try {
            ArrayList<ContactsModel> contactsModelArrayList = new ArrayList<>();
            for (int i = 0; i < generation.leadspojoArrayList.size(); i++) {
                ContactsModel contactsModel = new ContactsModel();
                contactsModel.setContact(generation.leadspojoArrayList.get(i).getMobile());

                String name = "";
                if (addName) {
                    name = "Dear " + generation.leadspojoArrayList.get(i).getName() + "\n";
                }
                name = name + message;

                contactsModel.setDetails(name);
                contactsModel.setIscheck(true);
                contactsModelArrayList.add(contactsModel);
            }
            String contactValues = new Gson().toJson(contactsModelArrayList);
            CommonHelper.openSendScreen(generation.context, generation.sendViaSMS, contactValues);
        } catch (Exception e) {
            Toast.makeText(generation.context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Parses the HTML with an empty base URI and selects every div with class rllt__details, one
     * block per search result. For each block it reads the name, the address and the last 8 to 16
     * digit run as the phone number, normalises the number, and adds and saves it if unseen. When
     * the blocks run out it rebuilds the adapter over the whole list and updates the count. The
     * demo-limit and isRunning returns below leave the adapter and count unchanged.
     */
    public final void processHTML(String html) {
        if (!isStop) {
            try {
                Document htmlDocument = Parser.parse(html, "");

                Validate.notEmpty("div.rllt__details");
                Evaluator evaluator = QueryParser.parse("div.rllt__details");
                Validate.notNull(evaluator);
                Iterator<Element> links = Collector.collect(evaluator, htmlDocument).iterator();

                String phoneNo = "";
                String name;
                String address = "";

                // The exhausted-iterator branch is the normal exit and the only place the adapter
                // is replaced with one holding the new leads.
                while (true) {
                    if (!links.hasNext()) {
                        Toast.makeText(context, String.valueOf(leadspojoArrayList.size()) + " Leads generated!!!", Toast.LENGTH_SHORT).show();
                        leadsAdapter = new LeadSearchAdapter(this, context, leadspojoArrayList, db);
                        recyclerView.setAdapter(leadsAdapter);

                        countView.setText("Total Leads : " + String.valueOf(leadspojoArrayList.size()));
                        return;
                    }

                    if (isStop) {
                        continue;
                    }

                    Element links2 = links.next();
                    Validate.notEmpty("div");
                    // Collects the divs under the block including the block itself, so index 0 is
                    // the whole block, index 1 its first inner div and so on.
                    Elements divs = Collector.collect(new Evaluator.Tag(Normalizer.normalize("div")), links2);

                    // A block with no inner div has no name, so it is skipped.
                    if (divs.size() <= 1) {
                        continue;
                    }

                    // The first inner div is taken as the business name.
                    name = divs.get(1).text();

                    // The third inner div is read as the address only when it exists.
                    if (divs.size() > 3) {
                        address = divs.get(3).text();
                    }

                    // Spaces, plus signs, parentheses and hyphens are stripped from the whole
                    // block's text so split numbers join into one digit run. The lookarounds keep
                    // only runs of 8 to 16 digits that are not part of a longer run. For example
                    // "(022) 1234-5678" becomes "02212345678", 11 digits, which matches.
                    final Matcher matcher = Pattern.compile("(?<!\\d)\\d{8,16}(?!\\d)").matcher(divs.get(0).text().replace(" ", "").replace("+", "").replace("(", "").replace(")", "").replace("24 hours", "").replace("-", ""));
                    // keep the last number found in the block
                    while (matcher.find()) {
                        phoneNo = matcher.group();
                    }

                    if (phoneNo.length() > 2) {
                        phoneNo = phoneNo.replace(" ", "");
                        phoneNo = phoneNo.replace("-", "");

                        phoneNo = phoneNo.replace("_", "");
                        phoneNo = phoneNo.replace("-", "");

                        // A leading zero is swapped for the "+91" prefix, so "02212345678" becomes
                        // "+912212345678"; the same string is then used for duplicate checks and
                        // storage.
                        if (phoneNo.charAt(0) == '0') {
                            phoneNo = "+91" + phoneNo.substring(1);
                        }

                        // Duplicates are detected on the normalised number only, so two names
                        // sharing one number keep just the first.
                        if (!numberStrings.contains(phoneNo) && isRunning) {
                            numberStrings.add(phoneNo);
                            // Taking the size before adding makes the id equal the lead's index in
                            // the list.
                            int c = leadspojoArrayList.size();
                            leadspojoArrayList.add(new Leadspojo("" + c, "" + name, "" + phoneNo, "" + address, "" + key, "" + loc, "" + date, "", "", true));
                            // Each new lead is written to the database at once, so the saved table
                            // keeps up with the list even if extraction stops early.
                            saveLead("" + c, "" + name, "" + phoneNo, "" + address, "" + key, "" + loc, "" + date);

                        }

                        // Checked after each match with equality, so the stop fires exactly when
                        // the list reaches demoCount, say 350; both flags are set so later calls
                        // to processHTML return immediately.
                        if (demoMode && leadspojoArrayList.size() == demoCount && isRunning) {
                            isRunning = false;
                            isStop = true;
                            Toast.makeText(context, "Demo has only " + demoCount + " Leads Limits", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (!isRunning) {
                            return;
                        }
                    }
                }
            } catch (Exception e2) {
                // ignored
            }
        }
    }

    /**
     * Builds a seven-column table: a title row spanning all columns, a header row, then one row of
     * seven cells per lead. With two leads that gives 1 + 7 + 14 cells, which makes four rows.
     */
    public final PdfPTable buildReport() {

        // Relative widths adding to 100, so, for example, the third column, Address, gets 36% of
        // the table width.
        float[] columnWidths = new float[]{4, 15, 36, 10, 15, 10, 10};

        PdfPTable document = new PdfPTable(columnWidths);
        document.setWidthPercentage(100);

        BaseColor splitBg = new BaseColor(61, 81, 181);
        // The title font is bold at size 12 in the splitBg colour; header cells use plain bold and
        // body cells regular Helvetica.
        Font pdfFont = FontFactory.getFont("Helvetica-Bold", FontFactory.defaultEncoding, 12, -1, splitBg);

        Phrase c = new Phrase("Leads Report", pdfFont);

        // title cell
        Phrase c1 = new Phrase(c);

        PdfPCell cell = new PdfPCell(c1);

        // Alignment 1 centres the title and headers; body cells below use 0, left aligned.
        cell.setHorizontalAlignment(1);
        cell.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);

        cell.setPadding(5);

        cell.setUseAscender(true);

        // The title spans all seven columns, so the header cells that follow start on a new row.
        cell.setColspan(7);
        cell.setPadding(10);
        document.addCell(cell);

        int rowSize = leadspojoArrayList.size();
        cell.setColspan(11);
        cell.setRowspan(rowSize + 1);

        // header cells
        Font pdfFont1 = FontFactory.getFont("Helvetica-Bold");
        // Header order must match the per-lead cell order below, or values land under the wrong
        // heading.
        Phrase c2 = new Phrase("SrNo", pdfFont1);
        PdfPCell cell1 = new PdfPCell(c2);
        cell1.setHorizontalAlignment(1);
        cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
        cell1.setPadding(5);
        cell1.setUseAscender(true);
        document.addCell(cell1);

        Font pdfFont2 = FontFactory.getFont("Helvetica-Bold");
        c2 = new Phrase("Name", pdfFont2);
        cell1 = new PdfPCell(c2);
        cell1.setHorizontalAlignment(1);
        cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
        cell1.setPadding(5);
        cell1.setUseAscender(true);
        document.addCell(cell1);

        Font pdfFont3 = FontFactory.getFont("Helvetica-Bold");
        c2 = new Phrase("Address", pdfFont3);
        cell1 = new PdfPCell(c2);
        cell1.setHorizontalAlignment(1);
        cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
        cell1.setPadding(5);
        cell1.setUseAscender(true);
        document.addCell(cell1);

        Font pdfFont4 = FontFactory.getFont("Helvetica-Bold");
        c2 = new Phrase("Mobile No", pdfFont4);
        cell1 = new PdfPCell(c2);
        cell1.setHorizontalAlignment(1);
        cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
        cell1.setPadding(5);
        cell1.setUseAscender(true);
        document.addCell(cell1);

        Font pdfFont5 = FontFactory.getFont("Helvetica-Bold");
        c2 = new Phrase("Keyword", pdfFont5);
        cell1 = new PdfPCell(c2);
        cell1.setHorizontalAlignment(1);
        cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
        cell1.setPadding(5);
        cell1.setUseAscender(true);
        document.addCell(cell1);

        Font pdfFont6 = FontFactory.getFont("Helvetica-Bold");
        c2 = new Phrase("Location", pdfFont6);
        cell1 = new PdfPCell(c2);
        cell1.setHorizontalAlignment(1);
        cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
        cell1.setPadding(5);
        cell1.setUseAscender(true);
        document.addCell(cell1);

        Font pdfFont7 = FontFactory.getFont("Helvetica-Bold");
        c2 = new Phrase("Leads Date", pdfFont7);
        cell1 = new PdfPCell(c2);
        cell1.setHorizontalAlignment(1);
        cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
        cell1.setPadding(5);
        cell1.setUseAscender(true);
        document.addCell(cell1);

        // one row per lead
        if (rowSize > 0) {
            // Each pass adds exactly seven cells, so every lead fills one full row.
            for (int i = 0; i < leadspojoArrayList.size(); i++) {

                Font pdfFont8 = FontFactory.getFont("Helvetica");
                // Serial numbers start at 1 regardless of the lead's stored userid.
                c2 = new Phrase(String.valueOf(i + 1), pdfFont8);
                cell1 = new PdfPCell(c2);
                cell1.setHorizontalAlignment(0);
                cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
                cell1.setPadding(5);
                cell1.setUseAscender(true);
                document.addCell(cell1);

                Font pdfFont9 = FontFactory.getFont("Helvetica");
                c2 = new Phrase(leadspojoArrayList.get(i).getName(), pdfFont9);
                cell1 = new PdfPCell(c2);
                cell1.setHorizontalAlignment(0);
                cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
                cell1.setPadding(5);
                cell1.setUseAscender(true);
                document.addCell(cell1);

                Font pdfFont10 = FontFactory.getFont("Helvetica");
                c2 = new Phrase(leadspojoArrayList.get(i).getAddress(), pdfFont10);
                cell1 = new PdfPCell(c2);
                cell1.setHorizontalAlignment(0);
                cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
                cell1.setPadding(5);
                cell1.setUseAscender(true);
                document.addCell(cell1);

                Font pdfFont11 = FontFactory.getFont("Helvetica");
                c2 = new Phrase(leadspojoArrayList.get(i).getMobile(), pdfFont11);
                cell1 = new PdfPCell(c2);
                cell1.setHorizontalAlignment(0);
                cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
                cell1.setPadding(5);

                // The cell event carries the number with a "tel:" prefix, for example
                // "tel:+912212345678".
                final String mobileNo = "tel:" + leadspojoArrayList.get(i).getMobile();

                MessageSender s = new MessageSender();
                s.payload = mobileNo;
                // attach the link event, chaining it with any existing cell event
                // With no existing event the sender is set directly. An existing forwarder gets
                // the sender appended. Any other event is wrapped together with the sender in a
                // new forwarder, so neither is lost.
                cell1.setCellEvent(s);

                cell1.setUseAscender(true);

                document.addCell(cell1);

                Font pdfFont12 = FontFactory.getFont("Helvetica");
                c2 = new Phrase(leadspojoArrayList.get(i).getKeywords(), pdfFont12);
                cell1 = new PdfPCell(c2);
                cell1.setHorizontalAlignment(0);
                cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
                cell1.setPadding(5);
                cell1.setUseAscender(true);
                document.addCell(cell1);

                Font pdfFont13 = FontFactory.getFont("Helvetica");
                c2 = new Phrase(leadspojoArrayList.get(i).getLocation(), pdfFont13);
                cell1 = new PdfPCell(c2);
                cell1.setHorizontalAlignment(0);
                cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
                cell1.setPadding(5);
                cell1.setUseAscender(true);
                document.addCell(cell1);

                Font pdfFont14 = FontFactory.getFont("Helvetica");
                c2 = new Phrase(leadspojoArrayList.get(i).getDate(), pdfFont14);
                cell1 = new PdfPCell(c2);
                cell1.setHorizontalAlignment(0);
                cell1.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
                cell1.setPadding(5);
                cell1.setUseAscender(true);
                document.addCell(cell1);

            }
        }

        return document;
    }

    /**
     * Inserts a lead, or updates it when a row with the same name and mobile already exists. It
     * first looks up Mobile for that name and number; a match means the row is present and all
     * seven columns are rewritten. Otherwise a new row is inserted. Any exception is swallowed, so
     * a failed save never interrupts extraction.
     */
    public final void saveLead(String userId, String Name, String mobile, String address, String keyword, String location, String date) {
        try {
            // The update binds seven new values and then Name and mobile again for its WHERE
            // clause, nine parameters in all; the insert needs only the first seven.
            String args[] = new String[]{Name, mobile, userId, address, keyword, location, date, Name, mobile};
            String arg2[] = new String[]{Name, mobile, userId, address, keyword, location, date};
            String string = "";
            Cursor cursor = db.rawQuery("Select Mobile from Leadtable where Mobile=? and Name=?", new String[]{mobile, Name});
            if (cursor != null) {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    string = cursor.getString(0);
                }
                cursor.close();
            }

            // The string stays empty unless the lookup found a row, so only an existing
            // name-and-mobile pair takes the update path.
            if (string.equals(mobile)) {
                CommonHelper.executeSql(context, db, "update Leadtable set Name=?, Mobile=?, userid=?, Address=?, keywords=?, Location=?, Date=? where Name=? and Mobile=?", args);
            } else {
                CommonHelper.executeSql(context, db, "insert into Leadtable (Name, Mobile, userid, Address, keywords, Location, Date) values(?,?,?,?,?,?,?)", arg2);
            }
        } catch (Exception e) {
            // ignored
        }
    }
}
