package articulate.mitra.message.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signature styles of the greeting editor's style dialog. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStyleTest {

    @Test
    public void fixedStyleTurnsMatchingOffAndAutoMatchKeepsTheColours() {
        ThemeStyle style = ThemeStyle.createDefault();
        style.applyPreset(AutoMatchMode.MINIMAL_DARK);
        assertFalse(style.autoMatch);
        assertEquals(Color.rgb(27, 42, 50), style.backgroundColor);
        assertEquals(242, style.alpha);

        style.setAlpha(300);
        style.applyPreset(AutoMatchMode.AUTO_MATCH);
        assertTrue(style.autoMatch);
        assertTrue(style.autoContrast);
        assertEquals(Color.rgb(27, 42, 50), style.backgroundColor);
        assertEquals(247, style.alpha);
    }

    @Test
    public void customColoursAreLeftAloneAndNullMeansAutoMatch() {
        ThemeStyle style = new ThemeStyle();
        style.autoMatch = false;
        style.backgroundColor = Color.RED;
        style.applyPreset(AutoMatchMode.CUSTOM);
        assertFalse(style.autoMatch);
        assertEquals(Color.RED, style.backgroundColor);

        style.applyPreset(null);
        assertTrue(style.autoMatch);
    }
}
