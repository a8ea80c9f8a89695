/*
 * Lists saved message templates as inflated rows appended to a LinearLayout. onCreate opens the
 * database, wires the add button to TemplatesAddListener with code 1, and starts
 * ImportContactsTask with this activity on the thread pool. addTemplateView builds one row and
 * appends it. onActivityResult runs the same task again when request 10 comes back with result -1,
 * which is RESULT_OK.
 */
package articulate.mitra.message.whatsappro;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ImportContactsTask;
import articulate.mitra.message.helper.SmsDatabaseHelper;
import articulate.mitra.message.helper.CommonHelper;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;

import app.actions.ActionClickListener;
import app.actions.TemplatesAddListener;

public class TemplatesList extends AppCompatActivity {

    public TemplatesList context;
    public ProgressDialog progressDialog;
    public SQLiteDatabase database;

    public LinearLayout templateListLayout, placeHolderLayout;

    public final ArrayList templates = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_template_list);
        setTitle("Templates List");
        context = this;
        // The database field is still null here and is replaced by whatever openDatabase returns.
        database = CommonHelper.openDatabase(database);
        new SmsDatabaseHelper(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage(getResources().getString(R.string.txt_please_wait));

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        placeHolderLayout = (LinearLayout) findViewById(R.id.placeHolderLayout);
        templateListLayout = (LinearLayout) findViewById(R.id.templateList);

        ExtendedFloatingActionButton passwordEditTextField_btn = (ExtendedFloatingActionButton) findViewById(R.id.add_button);
        passwordEditTextField_btn.setOnClickListener(new TemplatesAddListener(this,1));
        ImportContactsTask task = new ImportContactsTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // addTemplateView only appends and never clears. A rerun must remove the old rows before
        // adding them again, or templates will show twice.
        if (i == 10 && i2 == -1) {
            new ImportContactsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Every view lookup and setText happens before addView, so a failure anywhere drops the whole
     * row silently rather than adding a partial one.
     */
    public final void addTemplateView(String templateId,String templateName,String template) {
        try {
            // The row is inflated with no parent, so the layout attributes on its XML root are
            // ignored. It gets the LinearLayout's default layout parameters when it is added.
            LinearLayout vi = (LinearLayout) getLayoutInflater().inflate(R.layout.w_custom_template_list, null);
            TextView templateIdTextView = (TextView) vi.findViewById(R.id.templateIdTextView);
            templateIdTextView.setText(templateId);
            TextView templateNameTextView = (TextView) vi.findViewById(R.id.templateNameTextView);
            templateNameTextView.setText(templateName);
            TextView messageTextView = (TextView) vi.findViewById(R.id.messageTextView);
            messageTextView.setText(template);
            LinearLayout layout = (LinearLayout) vi.findViewById(R.id.selectTemplateLL);
            // Tapping the row passes only the message TextView, with code 3. The edit icon uses
            // the ActionClickListener from app.dialog instead, with all three TextViews and code
            // 7.
            layout.setOnClickListener(new ActionClickListener(3, this, messageTextView));
            ImageView editImageView = (ImageView) vi.findViewById(R.id.editImageView);
            editImageView.setOnClickListener(new app.dialog.ActionClickListener(this, templateIdTextView, templateNameTextView, messageTextView, 7));
            templateListLayout.addView(vi);
        } catch (Exception e) {
        }
    }
}
