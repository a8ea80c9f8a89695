/*
 * Previews numbered sample images and wires its buttons to ImageClickListener, each listener
 * getting this activity and a distinct integer code. The activity and its views are kept in static
 * fields so other code can reach them while the screen exists. Images are loaded by index through
 * WhatsAppactivity_old.loadImage, and currentIndex is static, so its value outlives a single
 * activity instance.
 */
package articulate.mitra.message.whatsapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import articulate.mitra.message.R;

import java.util.Date;

public class WhatsAppImage extends Activity {
    public static ImageButton backButton;
    public static int currentIndex = 0;
    public static WhatsAppImage instance;
    public static ImageButton nextButton;
    public static Button oldButton;
    public static Button sendButton;
    public static Button saveButton;
    public static Button clearButton;
    public static ImageView sampleImage;
    public static TextView customerIdText;

    public static void updateCustomerId() {
        // hh is the 12-hour clock with no AM/PM marker, so 1:05:09 and 13:05:09 on the same day
        // both give the time part 010509.
        customerIdText.setText("C" + DateFormat.format("yyMMddhhmmss", new Date().getTime()).toString());
    }

    public final void showSampleImage() {
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        // Tries the image after currentIndex first. If it is missing, the current image is shown
        // and the index drops by one: with currentIndex 2 and no image 3, image 2 is shown and
        // currentIndex becomes 1. From 0 it can reach -1, which the next call clamps back to 0.
        Bitmap bitmap = WhatsAppactivity_old.loadImage(currentIndex + 1, this);
        if (bitmap == null) {
            // No next image: show the current one and step the index back
            int previousIndex = currentIndex;
            currentIndex = previousIndex - 1;
            bitmap = WhatsAppactivity_old.loadImage(previousIndex, this);
        }
        sampleImage.setImageBitmap(bitmap);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView or
        // the window throws.
        requestWindowFeature(1);
        setContentView(R.layout.whatsapp_image);
        instance = this;
        setTitle("WhatsApp Image Setup");
        backButton = (ImageButton) findViewById(R.id.img_back);
        nextButton = (ImageButton) findViewById(R.id.img_next);
        customerIdText = (TextView) findViewById(R.id.customerid);
        customerIdText.setVisibility(View.GONE);
        sampleImage = (ImageView) findViewById(R.id.img_sample);
        backButton.setOnClickListener(new ImageClickListener(this, 0));
        nextButton.setOnClickListener(new ImageClickListener(this, 1));
        // Needs only sampleImage, so it can run before the remaining buttons are looked up.
        showSampleImage();
        oldButton = (Button) findViewById(R.id.btn_old);
        sendButton = (Button) findViewById(R.id.btn_send);
        clearButton = (Button) findViewById(R.id.btn_clear);
        saveButton = (Button) findViewById(R.id.btn_save);
        Button button = saveButton;
        button.setVisibility(View.INVISIBLE);
        oldButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        DateFormat.format("dd/MM/yyyy", new Date().getTime()).toString();
        ((ImageButton) findViewById(R.id.addnewone)).setOnClickListener(new ImageClickListener(this, 2));
        sendButton.setOnClickListener(new ImageClickListener(this, 3));
        saveButton.setOnClickListener(new ImageClickListener(this, 4));
        clearButton.setOnClickListener(new ImageClickListener(this, 5));
        oldButton.setOnClickListener(new ImageClickListener(this, 6));
        // The customer id is filled in even though its text view was hidden above.
        updateCustomerId();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
        switch (keyCode) {
            default:
                return super.onKeyDown(keyCode, paramKeyEvent);
            // Key code 4 is the Back key; the press is consumed after finishing the activity.
            case 4:
                finish();
                return true;
        }
    }
}
