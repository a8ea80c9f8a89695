package app.contacts.task;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import app.media.dummy.DummyMediaHelper;

import articulate.mitra.message.editor.EventFormat;

import imaging.ViewBridge;

import theming.PaletteTarget;

/**
 * The library role that R8 merged into ContactTask as mode 0: androidx.palette's asynchronous
 * Palette generation (ViewBridge is the Palette.Builder, SwatchSet the Palette, ContactEntry a
 * Swatch) with a listener that turns the palette into a card colour scheme. It was moved out of
 * ContactTask, which keeps the app's modes (1 to 4). It needs the fragment internals of a renamed
 * library class, nothing in the app reaches it and androidx.palette serves the real one, so this
 * file stays out of the build (see README).
 */
final class ContactTaskLibraryRoles extends AsyncTask {

    public int mode;
    public final Object host;
    public Object state;

    // ViewBridge mode
    public ContactTaskLibraryRoles(ViewBridge bridge, androidx.fragment.app.f_2 fragment) {
        super();
        this.mode = 0;
        this.host = bridge;
        this.state = fragment;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 0:
                // ViewBridge mode
                Bitmap[] bitmaps = (Bitmap[]) params;
                SwatchSet result;
                try {
                    // Any exception is logged and turned into a null result, which onPostExecute
                    // answers with the default format.
                    result = ((ViewBridge) host).generate();
                } catch (Exception e) {
                    Log.e("Palette", "Exception thrown during async generate", e);
                    result = null;
                }
                return result;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                // ViewBridge mode
                SwatchSet palette = (SwatchSet) result;
                androidx.fragment.app.f_2 fragment = (androidx.fragment.app.f_2) this.state;
                DummyMediaHelper helper = (DummyMediaHelper) fragment.b;
                PaletteTarget cache = (PaletteTarget) fragment.c;
                {
                    // A null palette means generation failed.
                    if (palette == null) {
                        cache.apply(EventFormat.createDefault());
                    } else {
                        ContactEntry softSwatch = firstNonNull(new ContactEntry[]{
                            palette.getSwatch(CardStyle.LIGHT_VIBRANT),
                            palette.getSwatch(CardStyle.VIBRANT),
                            palette.getSwatch(CardStyle.LIGHT_MUTED)
                        });
                        ContactEntry richSwatch = firstNonNull(new ContactEntry[]{
                            palette.getSwatch(CardStyle.DARK_VIBRANT),
                            palette.getSwatch(CardStyle.MUTED),
                            palette.getSwatch(CardStyle.DARK_MUTED)
                        });
                        // The dominant swatch, when present, takes the place of the first
                        // available light swatch; the fixed pale grey is used only when both are
                        // missing.
                        int baseColor = softSwatch != null ? softSwatch.color : Color.rgb(236, 239, 241);
                        if (palette.dominant != null) baseColor = palette.dominant.color;
                        double rs = DummyMediaHelper.srgbToLinear(Color.red(baseColor) / 255.0);
                        double gs = DummyMediaHelper.srgbToLinear(Color.green(baseColor) / 255.0);
                        double bs = DummyMediaHelper.srgbToLinear(Color.blue(baseColor) / 255.0);
                        // Relative luminance with the Rec. 709 weights on the values returned by
                        // srgbToLinear; below 0.48 the card takes a dark treatment with light
                        // text.
                        double luminance = 0.2126 * rs + 0.7152 * gs + 0.0722 * bs;
                        boolean dark = luminance < 0.48;
                        int card;
                        int title;
                        int body;
                        int divider;
                        if (dark) {
                            int mixedDark = DummyMediaHelper.blendColor(0.38f, baseColor, Color.BLACK);
                            // Alpha 242 of 255 leaves the dark card about 95% opaque; the light
                            // card below uses 248, about 97%.
                            card = Color.argb(242, Color.red(mixedDark), Color.green(mixedDark), Color.blue(mixedDark));
                            title = Color.WHITE;
                            body = Color.rgb(220, 228, 231);
                            divider = Color.argb(90, 255, 255, 255);
                        } else {
                            int mixedLight = DummyMediaHelper.blendColor(0.82f, baseColor, Color.WHITE);
                            card = Color.argb(248, Color.red(mixedLight), Color.green(mixedLight), Color.blue(mixedLight));
                            title = Color.rgb(18, 42, 51);
                            body = Color.rgb(80, 101, 110);
                            divider = Color.argb(50, 0, 0, 0);
                        }
                        // The accent comes from the first available dark or muted swatch, falling
                        // back to the base colour.
                        int accentSeed = richSwatch != null ? richSwatch.color : baseColor;
                        float[] hsv = new float[3];
                        Color.colorToHSV(accentSeed, hsv);
                        // Saturation is raised to at least 0.48 so a greyish seed still gives a
                        // visible accent.
                        hsv[1] = Math.max(hsv[1], 0.48f);
                        if (dark) {
                            hsv[2] = Math.max(hsv[2], 0.78f);
                        } else {
                            // On a light card the brightness is kept between 0.45 and 0.82: a seed
                            // at 0.95 becomes 0.82, one at 0.30 becomes 0.45.
                            hsv[2] = Math.max(0.45f, Math.min(hsv[2], 0.82f));
                        }
                        int accent = Color.HSVToColor(hsv);
                        int actionFill = DummyMediaHelper.blendColor(0.2f, accent, dark ? Color.BLACK : baseColor);
                        // accent fills two slots of EventFormat.
                        cache.apply(new EventFormat(card, accent, title, body, accent, actionFill));
                    }
                }
                break;
        }
    }

    /**
     * Array order is the order of preference; returns null only when every entry is null.
     */
    private static ContactEntry firstNonNull(ContactEntry[] swatches) {
        for (ContactEntry swatch : swatches) {
            if (swatch != null) return swatch;
        }
        return null;
    }
}
