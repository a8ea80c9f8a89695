package articulate.mitra.message.whatsappro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.actions.MessageFastClickListener;
import app.model.ContactItem;

import articulate.mitra.message.R;

import java.util.ArrayList;

/**
 * The fast campaign sender: as MessageActivity, but the accessibility service presses send in
 * WhatsApp, an image can go with the message, and the WhatsApp to use is chosen here.
 */
public class MessageFastActivity extends MessageActivity {

    public static final int PICK_IMAGE = 11;

    public CheckBox antiBanCheckBox, removeContactsCheckBox;
    public ImageView attachImageButton;
    public LinearLayout attachmentLayout;
    public final ArrayList<Uri> mediaList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.fastOptionsLayout).setVisibility(View.VISIBLE);
        antiBanCheckBox = findViewById(R.id.antiBanCheckBox);
        removeContactsCheckBox = findViewById(R.id.removeContactsCheckBox);
        antiBanCheckBox.setChecked(preferences.getBoolean("antiban_checkbox", false));
        removeContactsCheckBox.setChecked(preferences.getBoolean("remove_contacts", false));
        unsubscribeCheckBox.setChecked(preferences.getBoolean("unsubscribe_checkbox", false));
        attachmentLayout = findViewById(R.id.attachmentLayout);
        attachImageButton = findViewById(R.id.attachImageButton);
        attachImageButton.setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        });
        findViewById(R.id.clearAttachmentButton).setOnClickListener(new MessageFastClickListener(this, 5));
        RadioButton waGeneralRadio = findViewById(R.id.waGeneralRadio);
        RadioButton waBusinessRadio = findViewById(R.id.waBusinessRadio);
        RadioButton whatsapp1Radio = findViewById(R.id.whatsapp1Radio);
        RadioButton whatsapp2Radio = findViewById(R.id.whatsapp2Radio);
        waGeneralRadio.setChecked(preferences.getString("whatsapp", "com.whatsapp").equals("com.whatsapp"));
        waBusinessRadio.setChecked(!waGeneralRadio.isChecked());
        whatsapp1Radio.setChecked(preferences.getInt("whatsapp_count", 1) == 1);
        whatsapp2Radio.setChecked(!whatsapp1Radio.isChecked());
        waGeneralRadio.setOnClickListener(new MessageFastClickListener(this, 0));
        waBusinessRadio.setOnClickListener(new MessageFastClickListener(this, 1));
        whatsapp1Radio.setOnClickListener(new MessageFastClickListener(this, 2));
        whatsapp2Radio.setOnClickListener(new MessageFastClickListener(this, 3));
        findViewById(R.id.sendButton).setOnClickListener(new MessageFastClickListener(this, 4));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mediaList.clear();
            mediaList.add(data.getData());
            attachImageButton.setImageURI(data.getData());
            attachmentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With an image the message goes as its caption to the contact's chat.
     */
    @Override
    public final Intent buildIntent(ContactItem contact) throws Exception {
        if (mediaList.isEmpty()) {
            return super.buildIntent(contact);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, mediaList.get(0));
        intent.putExtra(Intent.EXTRA_TEXT, messageTemplate);
        intent.putExtra("jid", contact.number.replace("+", "") + "@s.whatsapp.net");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
