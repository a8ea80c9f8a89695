package articulate.mitra.message.whatsapp;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ActionClickListener2;
import articulate.mitra.message.model.ContactsModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The older bulk WhatsApp sender (Setting's card): the user uploads a text file of numbers, sets
 * one message for all of them (ActionClickListener2 7) and sends them as WhatsAppactivity does. It
 * also serves the numbered sample images of WhatsAppImage.
 */
public class WhatsAppactivity_old extends WhatsAppactivity {
    public static WhatsAppactivity_old instance;
    public RecyclerView.Adapter adapter;
    public final ActivityResultLauncher<String> numberFilePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), this::readNumbers);

    /** Sample image number index (assets "<index>.png"), or null when there is none. */
    public static Bitmap loadImage(int index, Context context) {
        try (InputStream in = context.getAssets().open(index + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        adapter = contactAdapter;
        setTitle("Bulk WhatsApp");
        Button upload = findViewById(R.id.btn_upload);
        upload.setVisibility(View.VISIBLE);
        upload.setOnClickListener(v -> numberFilePicker.launch("text/plain"));
        Button message = findViewById(R.id.btn_message);
        message.setVisibility(View.VISIBLE);
        message.setOnClickListener(v -> showMessageDialog());
    }

    /** One number a line; each becomes a ticked contact with no message yet. */
    public final void readNumbers(Uri uri) {
        if (uri == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(uri)))) {
            contacts.clear();
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    contacts.add(new ContactsModel(line.trim(), null, true));
                }
            }
            ((TextView) findViewById(R.id.txt_count)).setText(contacts.size() + " Numbers");
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            app.util.ErrorLogger.showError(e, new StringBuilder(""), this, 0);
        }
    }

    public final void showMessageDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_message, null);
        EditText messageEdit = view.findViewById(R.id.edt_message);
        view.findViewById(R.id.chatgpt).setVisibility(View.GONE);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.btn).setOnClickListener(new ActionClickListener2(this, messageEdit, dialog, 7));
        dialog.show();
    }
}
