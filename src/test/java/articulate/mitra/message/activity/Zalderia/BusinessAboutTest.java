package articulate.mitra.message.activity.Zalderia;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import articulate.mitra.message.R;

/** The about text is edited, saved as HTML through SaveAbout and shown again from GetEProfile. */
@RunWith(RobolectricTestRunner.class)
public class BusinessAboutTest {
    private static final String HTML = "<h1>Since 1998</h1><p>Fresh flowers daily</p><ul><li>Roses</li></ul>";

    private Site site;

    @Before
    public void setUp() throws Exception {
        site = new Site();
    }

    @After
    public void tearDown() {
        site.stop();
    }

    @Test
    public void aboutTextIsSavedAndShownAgain() throws Exception {
        Business_about about = Robolectric.buildActivity(Business_about.class).setup().get();
        site.settle("GetEProfile", 1);
        EditText first = (EditText) about.editor.getChildAt(0);
        first.requestFocus();
        first.setText("Since 1998");
        about.findViewById(R.id.action_h1).performClick();
        first.append("\nFresh flowers daily");
        about.findViewById(R.id.action_bulleted).performClick();
        ((EditText) about.editor.getActiveView()).setText("Roses");
        about.findViewById(R.id.save).performClick();
        site.settle("SaveAbout", 1);
        assertEquals(HTML, site.profile().getAsJsonArray("Data").get(0).getAsJsonObject().get("BusinessAbout").getAsString());

        Business_about again = Robolectric.buildActivity(Business_about.class).setup().get();
        site.settle("GetEProfile", 2);
        assertEquals("Since 1998", ((EditText) again.editor.getChildAt(0)).getText().toString());
        assertEquals(HTML, again.editor.getContentAsHTML());
    }

    @Test
    public void pastedLinesBecomeOneBlockEach() throws Exception {
        // The user pastes three lines into the about field: they become three blocks in their
        // order, no extra empty ones.
        Business_about about = Robolectric.buildActivity(Business_about.class).setup().get();
        site.settle("GetEProfile", 1);
        EditText first = (EditText) about.editor.getChildAt(0);
        first.requestFocus();
        first.setText("One\nTwo\nThree");
        String[] lines = {"One", "Two", "Three"};
        assertEquals(lines.length, about.editor.getChildCount());
        for (int i = 0; i < lines.length; i++) {
            assertEquals(lines[i], ((EditText) about.editor.getChildAt(i)).getText().toString());
        }
    }
}
