package articulate.mitra.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.TestDb;
import articulate.mitra.message.editor.GreetingEditorActivity;
import articulate.mitra.message.model.GreetingsImagesListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A category's images with their short image, short video and frame variants, the language
 * filter and the search, and a tap that opens the editor, or refuses a members' poster.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingImagesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GreetingServer server;

    @Before
    public void setUp() throws Exception {
        TestDb.create();
        TestDb.exec("UPDATE Letterhead SET Name=?, MobileNumber=?, Whatsapp=?", "Asha Traders", "9876543210", "9876543210");
        server = new GreetingServer(folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GreetingImages openMobileShop() throws Exception {
        Intent intent = new Intent().putExtra("Category", "Mobile Shop").putExtra("CategoryID", "2").putExtra("type", "business");
        GreetingImages gallery = Robolectric.buildActivity(GreetingImages.class, intent).setup().get();
        GreetingServer.waitFor(() -> gallery.adapter != null);
        return gallery;
    }

    private static void search(GreetingImages gallery, String text) {
        gallery.searchInput.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapFirst(GreetingImages gallery) {
        gallery.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        gallery.recyclerView.layout(0, 0, 1080, 1920);
        gallery.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void listsTheCategoryImagesWithTheirVariants() throws Exception {
        GreetingImages gallery = openMobileShop();

        assertEquals("2", server.last("GetImg").query.get("CatId"));
        // Four images: one with a short image, one with a short video, one with a frame.
        assertEquals(7, gallery.adapter.getItemCount());
        assertEquals(1, gallery.adapter.getItemViewType(1));
        assertEquals(2, gallery.adapter.getItemViewType(3));
        assertEquals(3, gallery.adapter.getItemViewType(5));
        assertEquals("7 images", gallery.resultCount.getText().toString());
    }

    @Test
    public void languageChoiceAndSearchNarrowTheList() throws Exception {
        GreetingImages gallery = openMobileShop();

        gallery.languageButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout options = dialog.findViewById(R.id.gallery_language_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView name = options.getChildAt(i).findViewById(R.id.gallery_language_option_name);
            if (name.getText().toString().equals("Hindi")) options.getChildAt(i).performClick();
        }
        assertEquals(2, gallery.adapter.getItemCount());
        for (GreetingsImagesListView item : gallery.adapter.filteredItems) {
            assertEquals("Hindi", item.getLanguage());
        }

        gallery.languageButton.performClick();
        LinearLayout again = ShadowDialog.getLatestDialog().findViewById(R.id.gallery_language_options);
        again.getChildAt(0).performClick();
        search(gallery, "Frame");
        assertEquals(2, gallery.adapter.getItemCount());
        assertEquals("2 images", gallery.resultCount.getText().toString());
    }

    @Test
    public void tapOpensTheEditorWithTheImageAndProfile() throws Exception {
        GreetingImages gallery = openMobileShop();
        search(gallery, "wishes");

        tapFirst(gallery);

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GreetingEditorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(gallery.adapter.filteredItems.get(0).getImgUrl(), started.getStringExtra("greeting_editor_image_url"));
        assertEquals("Asha Traders", started.getStringExtra("greeting_editor_user_name"));
        assertEquals("9876543210", started.getStringExtra("greeting_editor_user_mobile"));
    }

    @Test
    public void membersPosterIsRefusedWithoutAnActiveLicence() throws Exception {
        GreetingImages gallery = openMobileShop();
        search(gallery, "members");
        assertEquals("Lic", gallery.adapter.filteredItems.get(0).getType());

        tapFirst(gallery);

        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals("These posters are available only for activated members.", ShadowToast.getTextOfLatestToast());
    }
}
