/*
 * Dialog for choosing a colour with red, green and blue seek bars, a preview view and a six-digit
 * hex field. Every seek bar change updates the matching channel field, repaints the preview and
 * rewrites the hex text. show() pushes the stored channel values back into the seek bars and hides
 * the alpha bar. getSelectedColor builds the result from the three colour channels only, so the
 * alpha value never affects it.
 */
package articulate.mitra.message.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import articulate.mitra.message.R;

import app.util.MediaPathResolver;

import app.dialog.ClickDispatcher;

import app.compat.HexInputActionListener;

public final class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener{
    /**
     * Starting value for the red, green and blue channels, which gives black.
     */
    public static final int DEFAULT_VALUE = 0;

    public SeekBar alphaSeekBar, redSeekBar, greenSeekBar, blueSeekBar;

    public EditText etHexCode;

    public View selectedColorView;

    public final Activity activity;

    /**
     * Updated by the alpha seek bar but never used by getSelectedColor.
     */
    public int alpha = 255;
    public int red = 0;
    public int green = 0;
    public int blue = 0;
    public ColorPickerDialog(final AppCompatActivity activity) {
        super(activity);

        this.activity = activity;
        // Each channel passes through clampChannel before it is stored.
        this.red = MediaPathResolver.clampChannel(DEFAULT_VALUE);
        this.green = MediaPathResolver.clampChannel(DEFAULT_VALUE);
        this.blue = MediaPathResolver.clampChannel(DEFAULT_VALUE);
    }

    public final int getSelectedColor(){

        // Alpha is left out, so the result is always opaque; e.g. 255, 128, 0 gives 0xFFFF8000.
        return Color.rgb(this.red, this.green, this.blue);
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.materialcolorpicker__layout_color_picker);

        selectedColorView = findViewById(R.id.colorView);

        etHexCode = (EditText) findViewById(R.id.hexCode);

        alphaSeekBar = (SeekBar) findViewById(R.id.alphaSeekBar);
        redSeekBar = (SeekBar) findViewById(R.id.redSeekBar);
        greenSeekBar = (SeekBar) findViewById(R.id.greenSeekBar);
        blueSeekBar = (SeekBar) findViewById(R.id.blueSeekBar);

        alphaSeekBar.setOnSeekBarChangeListener(this);
        redSeekBar.setOnSeekBarChangeListener(this);
        greenSeekBar.setOnSeekBarChangeListener(this);
        blueSeekBar.setOnSeekBarChangeListener(this);

        final InputFilter[] filterArray = new InputFilter[1];
        // Six characters hold exactly RRGGBB, with no room for alpha.
        filterArray[0] = new InputFilter.LengthFilter(6);
        etHexCode.setFilters(filterArray);

        // Hex entry and the OK button use shared listener classes; the numbers 1 and 11 tell them
        // which action to perform.
        etHexCode.setOnEditorActionListener(new HexInputActionListener(this,1));

        final Button okButton = (Button) findViewById(R.id.okColorButton);
        okButton.setOnClickListener(new ClickDispatcher(this,11));
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar is identified by its view id; a bar with any other id only refreshes the preview
        // and the hex text.
        if (seekBar.getId() == R.id.alphaSeekBar) {
            alpha = progress;
        } else if (seekBar.getId() == R.id.redSeekBar) {
            red = progress;
        } else if (seekBar.getId() == R.id.greenSeekBar) {
            green = progress;
        } else if (seekBar.getId() == R.id.blueSeekBar) {
            blue = progress;
        }

        selectedColorView.setBackgroundColor(getSelectedColor());
        // Each channel becomes two upper-case hex digits, e.g. 255, 128, 0 gives "FF8000".
        etHexCode.setText(String.format("%02X%02X%02X", MediaPathResolver.clampChannel(red),
            MediaPathResolver.clampChannel(green), MediaPathResolver.clampChannel(blue)));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void show() {
        // super.show() must come first because the Dialog runs onCreate on its first show, and the
        // views used below are null until then.
        super.show();
        selectedColorView.setBackgroundColor(getSelectedColor());

        // Setting the progress can trigger onProgressChanged, which rewrites the same channel
        // fields with the values they already hold.
        alphaSeekBar.setProgress(alpha);
        redSeekBar.setProgress(red);
        greenSeekBar.setProgress(green);
        blueSeekBar.setProgress(blue);

        // Hidden so the dialog matches the six-digit RGB hex field.
        alphaSeekBar.setVisibility(View.GONE);

        etHexCode.setText(String.format("%02X%02X%02X", MediaPathResolver.clampChannel(red),
                MediaPathResolver.clampChannel(green), MediaPathResolver.clampChannel(blue)));
    }

}
