/*
 * Lays a frame holding the user's contact details over a chosen picture, and lets the user switch
 * frames, recolour the fields or the background, and add text. onCreate reads the intent extras,
 * fills the frame list, loads one contact record from a local SQLite file and then calls
 * applyFrame. applyFrame inflates the frame layout, rebinds the shared view fields through
 * bindFrameViews and shows each field that the current frameType uses. The static helpers take the
 * activity as an argument, so listener classes can drive them. They read the same public state,
 * chiefly frameType, selectedColor and isBackgroundPicking.
 */
package articulate.mitra.message.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.ClickDispatcher;
import articulate.mitra.message.helper.ImageCropingView;
import articulate.mitra.message.utility.PhotoEditorView;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.flag.FlagView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is handed to the frame adapter as its listener. Helper listener classes receive the
 * activity in their constructors and work on its public fields. FrameImageClickListener is the
 * main one, with the codes 0 to 21 used in this class.
 */
public class Select_frame_Image extends AppCompatActivity implements editor.CollageCallback, editor.CollageListener
{

    /**
     * Set to the newest activity in onCreate, so other classes can reach the running screen
     * without holding a reference of their own.
     */
    public static Select_frame_Image instance;
    /**
     * The last colour that applyColor received outside background picking. showColorPickerDialog
     * opens the picker on it. Until the first pick it holds the int default 0.
     */
    public int selectedColor;
    public int lastFrameType ;
    public int backgroundColor = Color.BLACK;
    public int marginLeft,  marginTop, marginRight , marginBottom;
    /**
     * Layout family of the current frame. applyFrame, bindFrameViews and applyColor branch on this
     * field rather than on the frame item, so it has to hold the right value before a frame is
     * applied or recoloured. Nothing in onCreate assigns it, so the first frame is handled as type
     * 0.
     */
    public int frameType ;
    public String category,description,detail;
    public Boolean isTextMode = false;
    public Boolean isLogoMode = false;
    /**
     * While true, the next colour passed to applyColor goes to the root background and the flag is
     * reset. The picker dialog also shows a background title instead of its default text.
     */
    public Boolean isBackgroundPicking = false;
    public Boolean isPhoneMode = false;
    public Boolean isEmailMode = false;
    public Boolean isWebsiteMode = false;
    public int selectedIndex = 0;
    public ImageView nextButton,backButton;
    public int textColor  = Color.BLACK;
    public AlertDialog dialog;
    public String imagePath;
    public Typeface dosisTypeface,dosisTypefaceAlt,dosisTypefaceBold;
    public Uri photoUri;
    /**
     * The same object as this, assigned in onCreate before any use. It serves as the Context for
     * the dialogs, the progress dialog, the list layout manager and the photo folder lookup.
     */
    public Select_frame_Image self;
    public LinearLayout frameLayout,logoLayout,phoneLayout,nameLayout,addTextLayout,colorTextLayout,emailLayout,watermarkLayout,descriptionLayout;
    public LinearLayout rootLayout, websiteLayout, locationLayout, fontTypeLayout,backgroundColorLayout;
    public ImageView backgroundView,logoImage,phoneIcon, emailIcon, websiteIcon, locationIcon,backgroundImage;
    public TextView nameText, phoneText,emailText, websiteText, locationText,secondPhoneText;
    public TextView phoneView;
    /**
     * A raw list whose entry 0 is the ContactInfo built by loadContactData. applyFrame reads only
     * that entry and skips filling fields and wiring close buttons when the list itself is null.
     */
    public ArrayList contactList;
    public ImageView logoCloseButton,emailCloseButton,phoneCloseButton;
    public FrameLayout nameFrame , emailFrame, websiteFrame,logoFrame,locationFrame,phoneFrame;
    public ImageView addressSelectedIcon,mobileSelectedIcon, nameSelectedIcon, logoSelectedIcon, emailSelectedIcon, websiteSelectedIcon;
    /**
     * Turned on at the start of applyFrame, before any step that can fail, so it is true even if
     * the new frame never gets added to the screen.
     */
    public Boolean frameApplied = false;
    /**
     * A spinner dialog built in onCreate that can be closed neither by the back key nor by a touch
     * outside it.
     */
    public ProgressDialog progressDialog;
    public ImageView websiteCloseButton,locationCloseButton,nameCloseButton,secondPhoneIcon;
    public TextView websiteView;
    public RecyclerView recyclerView;
    /**
     * The one ImageCollage built on the PhotoEditorView in onCreate. The editor events it raises
     * go to ImageFrameTabListener with index 3.
     */
    public editor.ImageCollage collage;
    /**
     * Frames offered in the horizontal list, in loadFrames order. The adapter is given this same
     * list as both items and allItems, and entry 0 is applied at startup.
     */
    public ArrayList<editor.FrameItem2> frameItems;
    public View dialogView;
    public final ArrayList extraItems = new ArrayList<>();
    public final ArrayList fieldList = new ArrayList<>();
    /**
     * Request code that onActivityResult matches. A result under this code has its image passed on
     * to the crop screen, which is started under code 0 and so is not handled a second time.
     */
    public final int requestCode = 1;

    /**
     * Field tabs used by the tap listeners, first to sixth: logo, phone, email, website, location
     * and name. The tab is the field's row (highlighted when chosen), the indicator and the panel
     * its close button. bindFrameViews points them at the views of the current frame.
     */
    public View firstTab, secondTab, thirdTab, fourthTab, fifthTab, sixthTab;
    public View firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel, sixthPanel;
    public View firstIndicator, secondIndicator, thirdIndicator, fourthIndicator, fifthIndicator, sixthIndicator;
    public boolean secondSelected, thirdSelected, fourthSelected, fifthSelected, sixthSelected, otherSelected, extraSelected;
    /** Which field the selection icons and colour picker work on. */
    public boolean isDefaultState = true;
    public boolean isLogoSelected, isPhoneSelected, isEmailSelected, isWebsiteSelected, isLocationSelected, isNameSelected;
    public boolean nameSelected, backgroundSelected, phoneSelected, emailSelected, websiteSelected, locationSelected;
    /** Labels shown beside a field: the field's icon, and for the phone the second number. */
    public View logoLabel, emailLabel, websiteLabel, locationLabel;
    public TextView phoneLabel;
    /** Views tinted with a field colour on frames above type 13. */
    public View phoneTintLayout, secondTintLayout, emailTintLayout, websiteTintLayout, locationTintLayout;
    public int nameColor, phoneColor, emailColor, websiteColor, locationColor, frameColor;
    /** The frame's background image view. */
    public ImageView frameView;
    /** Text added over the image: the editor, its items and the add-text dialog state. */
    public editor.ImageCollage textEditor, frameUpdater, photoEditor;
    public String inputText;
    public View currentView;
    public int textCount;
    public final ArrayList textItems = new ArrayList<>();
    public AlertDialog textDialog;
    public Boolean textMode = false, colorMode = false, fontMode = false, sizeMode = false, alignMode = false, styleMode = false, editMode = false;
    public Typeface frameSource;
    public String fontSize;
    /** Images added over the frame. */
    public int imageCount, lastIndex;
    public final ArrayList imageViews = new ArrayList<>();

    /**
     * Colours the root background, as applyColor does while a background colour is being picked.
     */
    public static void applyBackgroundColor(Select_frame_Image image, int color) {
        // Unlike applyColor, this never checks isBackgroundPicking and leaves it unchanged. It
        // resets backgroundSelected only, and it does not touch selectedColor or any field text.
        image.rootLayout.setBackgroundColor(color);
        image.backgroundSelected = false;
    }

    /**
     * Sends one picked colour to its target. A pending background pick consumes the colour;
     * otherwise it becomes selectedColor and recolours the contact fields of the current frame.
     * Example: with frameType 14 the phone, email, website and location icons and the second phone
     * icon are tinted, and all six texts take the colour. With frameType 1 only the five main
     * texts change, because no tint or second-number case covers that type.
     */
    public static void applyColor(Select_frame_Image image, int color)
    {
        // The background branch puts the flag back to false, so only the first colour after the
        // flag is armed reaches the background. Later colours go to the fields again.
        if (image.isBackgroundPicking)
        {
            image.rootLayout.setBackgroundColor(color);
            image.isBackgroundPicking = false;
        }
        else
        {
            image.selectedColor=color;
            // Frames above 13, such as 14, 15 and 16, get tinted icon backgrounds. Frames at or
            // below 13 keep their icons as drawn and only their texts change colour.
            if(image.frameType>13)
            {
                image.phoneIcon.setBackgroundTintList(ColorStateList.valueOf(color));
                image.emailIcon.setBackgroundTintList(ColorStateList.valueOf(image.selectedColor));
                image.websiteIcon.setBackgroundTintList(ColorStateList.valueOf(image.selectedColor));
                image.locationIcon.setBackgroundTintList(ColorStateList.valueOf(image.selectedColor));
            }
            // bindFrameViews binds the second phone icon for types 0, 6, 14 and 15. Of these only
            // 14 and 15 also pass the check above 13, so only they tint it.
            if(image.frameType==14)
            {
                image.secondPhoneIcon.setBackgroundTintList(ColorStateList.valueOf(image.selectedColor));
            }
            if(image.frameType==15)
            {
                image.secondPhoneIcon.setBackgroundTintList(ColorStateList.valueOf(image.selectedColor));
            }
            // These five texts are bound for every frame type. If the frame layout lacks one of
            // the ids, the field is null, and the call throws to the caller because this method
            // catches nothing.
            image.phoneText.setTextColor(image.selectedColor);
            image.emailText.setTextColor(image.selectedColor);
            image.websiteText.setTextColor(image.selectedColor);
            image.locationText.setTextColor(image.selectedColor);
            image.nameText.setTextColor(image.selectedColor);
            // The second phone text is bound only for types 0, 6, 14 and 15, the same types whose
            // applyFrame branch fills the WhatsApp number. For other types secondPhoneText may
            // still point at an earlier frame's view, and these checks keep the colour change to
            // the four types.
            if(image.frameType==0)
            {
                image.secondPhoneText.setTextColor(image.selectedColor);
            }
            if(image.frameType==6)
            {
                image.secondPhoneText.setTextColor(image.selectedColor);
            }
            if(image.frameType==14)
            {
                image.secondPhoneText.setTextColor(image.selectedColor);
            }
            if(image.frameType==15)
            {
                image.secondPhoneText.setTextColor(image.selectedColor);
            }
        }
    }

    /**
     * Opens the add-text dialog in the app's custom style. Done hands the EditText to
     * ClickDispatcher with code 10, and Cancel goes to FrameImageClickListener with code 13. The
     * dialog is kept in both dialog and textDialog, so any code holding the activity can reach it
     * later. An exception while inflating or showing is swallowed, and then no dialog appears.
     */
    public static void showAddTextDialog(Select_frame_Image image) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(image, articulate.mitra.message.R.style.CustomAlertDialog);
            LayoutInflater inflater = image.getLayoutInflater();
            View dialogLayout = inflater.inflate(articulate.mitra.message.R.layout.custom_add_text_dialog, null);
            builder.setView(dialogLayout);
            // Being cancelable, the dialog also closes on the back key without either button's
            // listener running.
            builder.setCancelable(true);


            final EditText text = dialogLayout.findViewById(articulate.mitra.message.R.id.edtext);
            Button buttoncancel = dialogLayout.findViewById(articulate.mitra.message.R.id.btncancel);
            Button buttondone = dialogLayout.findViewById(articulate.mitra.message.R.id.btndone);
            buttoncancel.setOnClickListener(new FrameImageClickListener(image, 13));
            buttondone.setOnClickListener(new ClickDispatcher(10, image, text));
            // Each call overwrites both fields, so only the newest add-text dialog can be reached
            // through them.
            image.dialog = builder.create();
            image.textDialog = image.dialog;
            image.dialog.show();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Builds a colour picker with alpha and brightness slide bars and a bubble flag. Done passes
     * the picker and the dialog to ActionClickListener2 with code 2; Cancel passes the dialog to
     * ClickDispatcher with code 11. Text and background colours share this dialog. Only its title
     * differs, and applyColor's check of isBackgroundPicking decides where the pick lands. Any
     * exception in the setup is swallowed and nothing is shown.
     */
    public static void showColorPickerDialog(Select_frame_Image image)
    {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(image.self, articulate.mitra.message.R.style.CustomAlertDialog);
            LayoutInflater inflater = image.getLayoutInflater();
            View dialogLayout = inflater.inflate(articulate.mitra.message.R.layout.custom_colorpickerview, null);
            Button Cancel = (Button) dialogLayout.findViewById(articulate.mitra.message.R.id.btn_cancel);
            Button Done = (Button) dialogLayout.findViewById(articulate.mitra.message.R.id.btn_done);
            TextView Text_color = (TextView) dialogLayout.findViewById(articulate.mitra.message.R.id.text_colopicker);
            ColorPickerView colorPickerView = (ColorPickerView) dialogLayout.findViewById(articulate.mitra.message.R.id.colorPickerView);
            AlphaSlideBar alphaSlideBar= (AlphaSlideBar)dialogLayout.findViewById(articulate.mitra.message.R.id.alphaSlideBar);
            BrightnessSlideBar brightnessSlide= (BrightnessSlideBar)dialogLayout.findViewById(articulate.mitra.message.R.id.brightnessSlideBar);
            // Attaching the bars links them to this picker so that they follow the selected
            // colour. SlideBarSyncListener is given the same two bars, so the colour listener can
            // act on them as well.
            colorPickerView.attachAlphaSlider(alphaSlideBar);
            colorPickerView.attachBrightnessSlider(brightnessSlide);
            colorPickerView.setColorListener(new SlideBarSyncListener(alphaSlideBar, brightnessSlide));
            // The flag is built on the activity as its Context. FlagMode.ALWAYS keeps the bubble
            // on screen at all times rather than only while the selector moves.
            FlagView flag = new BubbleFlag(image.self);
            flag.setFlagMode(FlagMode.ALWAYS);
            colorPickerView.setFlagView(flag);
            if(image.isBackgroundPicking) {
                Text_color.setText("Select A Background Color");
            }
            try {
                // Both branches pass a colour the picker starts from. Before any pick,
                // selectedColor is 0, which differs from Color.BLACK, so the first branch runs
                // with 0. After black itself is picked, the second branch passes the same value. A
                // failure here is caught on its own, so the dialog still opens.
                if (image.selectedColor!=Color.BLACK)
                {
                    colorPickerView.setInitialColor(image.selectedColor);
                }
                else
                {
                    colorPickerView.setInitialColor(Color.BLACK);
                }
            }catch (Exception w)
            {
            }
            builder.setView(dialogLayout);
            // The dialog is created before the buttons are wired, because both button listeners
            // take this Dialog instance as an argument.
            Dialog colorsheetDialog = builder.create();
            Cancel.setOnClickListener(new ClickDispatcher(11, image, colorsheetDialog));
            Done.setOnClickListener(new ActionClickListener2(image, colorPickerView, colorsheetDialog, 2));
            colorsheetDialog.show();
        } catch (Exception exception) {}
    }

    /**
     * Runs a SQL query on the app's local database file and returns column 0 of the first row as a
     * string. The database is opened and closed on every call. An empty result and a null first
     * value both give "0"; for example, an empty Letterhead table turns every field read by
     * loadContactData into "0". Errors from opening the file or running the query reach the
     * caller, so every caller here wraps the call in try.
     */
    public final String querySingleValue(String query) {
        // No create flag is passed, so the file must already exist at this path or openDatabase
        // throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/articulate.mitra.message/databases/datafile.sqlite", null, 0);
        Cursor cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.moveToFirst();
        // When the count is 0, moveToFirst finds no row. The count test short-circuits, so
        // getString is never called on an empty cursor.
        String value = (count < 1 || cursor.getString(0) == null) ? "0" : cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }

    /**
     * Appends the 35 selectable frames, each pairing a layout with the file name of its thumbnail.
     * Order matters: index 0, frame 48, is the frame onCreate applies first, and the adapter shows
     * the list in this order. The method appends without clearing, so a second call would double
     * the list. An exception stops the adding but keeps the items already added.
     */
    public final void loadFrames()
    {
        try {
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_48, "frame_48.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_47, "frame_47.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_46, "frame_46.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_45, "frame_45.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_44, "frame_44.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_43, "frame_43.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_35, "frame_35.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_36, "frame_36.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_37, "frame_37.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_38, "frame_38.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_39, "frame_39.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_40, "frame_40.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_41, "frame_41.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_42, "frame_42.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_33, "frame_33.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_34, "frame_34.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_17, "frame_17.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_18, "frame_18.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_19, "frame_19.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_20, "frame_20.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_21, "frame_21.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_1, "frame_01.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_3, "frame_03.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_4, "frame_04.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_5, "frame_05.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_6, "frame_06.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_7, "frame_07.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_8, "frame_08.png"));
            // From here the thumbnails repeat frame_01 and frame_03 to frame_08. Layouts 9 and 11
            // to 16 therefore show the same pictures as layouts 1 and 3 to 8 while inflating
            // different layouts.
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_9, "frame_01.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_11, "frame_03.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_12, "frame_04.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_13, "frame_05.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_14, "frame_06.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_15, "frame_07.png"));
            frameItems.add(new editor.FrameItem2(articulate.mitra.message.R.layout.custom_frame_16, "frame_08.png"));
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Builds the single contact record and stores it as entry 0 of a fresh contactList, then
     * points photoUri at photo.png in the video folder. It must run before applyFrame, which reads
     * both. contactList is replaced before any query runs. If a query throws, the list stays empty
     * and the exception is swallowed; applyFrame then fails on entry 0 inside its inner try and
     * only wires the close buttons. Each field costs one database open, seven in all.
     */
    public final void loadContactData() {
        try {
            contactList = new ArrayList<>();
            editor.ContactInfo contactInfo = new editor.ContactInfo();
            contactInfo.name = querySingleValue("Select Name from Letterhead");
            contactInfo.address = querySingleValue("Select Address from Letterhead");
            contactInfo.mobileNumber = querySingleValue("Select MobileNumber from Letterhead");
            contactInfo.whatsapp = querySingleValue("Select Whatsapp from Letterhead");
            contactInfo.emailId = querySingleValue("Select EmailId from Letterhead");
            // Designation comes from its own table, and every other field comes from Letterhead.
            // email and emailId are both filled from the same EmailId column.
            contactInfo.designation = querySingleValue("Select Designation from Designation");
            contactInfo.email = querySingleValue("Select EmailId from Letterhead");

            contactList.add(contactInfo);
            // These lines run only when all seven queries returned. Otherwise photoUri stays unset
            // here until onResume builds the same URI.
            File videoDir = articulate.mitra.message.helper.CommonHelper.getVideoFolder(self);
            File photoFile = new File(videoDir, "photo.png");
            photoUri = Uri.fromFile(photoFile);
            Bitmap bitmap=BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            articulate.mitra.message.helper.ProfileBitmapHelper.getRoundedBitmap(bitmap);

        } catch (Exception exception) {}
    }

    /**
     * Points the shared view fields at the views inside a newly inflated frame, looked up by id,
     * then sets the tab, panel, indicator, label and tint aliases that the listeners use. It must
     * run before applyFrame touches any field view. An id missing from the layout leaves its field
     * null. A failure partway is swallowed, and the fields not yet reached still point at the
     * previous frame's views.
     */
    public final void bindFrameViews(View frameView) {
        try {
            // Only types 0, 6, 14 and 15 bind the second phone number views. For any other type,
            // secondPhoneIcon and secondPhoneText keep whatever an earlier frame bound, or stay
            // null. applyColor and applyFrame use them only for these same four types.
            if(frameType ==0)
            {
                secondPhoneIcon = frameView.findViewById(articulate.mitra.message.R.id.ivPhone1);
                secondPhoneText = frameView.findViewById(articulate.mitra.message.R.id.tvframephone1);
            }
            if(frameType ==6)
            {
                secondPhoneIcon = frameView.findViewById(articulate.mitra.message.R.id.ivPhone1);
                secondPhoneText= frameView.findViewById(articulate.mitra.message.R.id.tvframephone1);
            }
            if(frameType ==14)
            {
                secondPhoneIcon = frameView.findViewById(articulate.mitra.message.R.id.ivPhone1);
                secondPhoneText = frameView.findViewById(articulate.mitra.message.R.id.tvframephone1);
            }
            if(frameType ==15)
            {
                secondPhoneIcon = frameView.findViewById(articulate.mitra.message.R.id.ivPhone1);
                secondPhoneText = frameView.findViewById(articulate.mitra.message.R.id.tvframephone1);
            }
            // These ids are looked up for every frame type. The close buttons found here get their
            // listeners near the end of applyFrame, once the fields are filled.
            logoImage = frameView.findViewById(articulate.mitra.message.R.id.ivframelogo);
            backgroundView = frameView.findViewById(articulate.mitra.message.R.id.ivframebg);
            phoneIcon = frameView.findViewById(articulate.mitra.message.R.id.ivPhone);
            emailIcon= frameView.findViewById(articulate.mitra.message.R.id.ivEmail);
            websiteIcon = frameView.findViewById(articulate.mitra.message.R.id.ivWebsite);
            locationIcon = frameView.findViewById(articulate.mitra.message.R.id.ivAddress);
            phoneText = frameView.findViewById(articulate.mitra.message.R.id.tvframephone);
            emailText = frameView.findViewById(articulate.mitra.message.R.id.tvframeemail);
            websiteText = frameView.findViewById(articulate.mitra.message.R.id.tvframeweb);
            locationText = frameView.findViewById(articulate.mitra.message.R.id.tvframelocation);
            nameText = frameView.findViewById(articulate.mitra.message.R.id.tvframename);
            logoLayout=frameView.findViewById(articulate.mitra.message.R.id.linearLogo);
            phoneLayout=frameView.findViewById(articulate.mitra.message.R.id.linearPhone);
            websiteLayout = frameView.findViewById(articulate.mitra.message.R.id.linearWebsite);
            locationLayout = frameView.findViewById(articulate.mitra.message.R.id.linearLocation);
            nameLayout = frameView.findViewById(articulate.mitra.message.R.id.linearName);
            emailLayout=frameView.findViewById(articulate.mitra.message.R.id.linearEmail);
            websiteFrame =frameView. findViewById(articulate.mitra.message.R.id.frameWebsite);
            locationFrame = frameView.findViewById(articulate.mitra.message.R.id.frameLocation);
            logoFrame =frameView. findViewById(articulate.mitra.message.R.id.frameLogo);
            phoneFrame = frameView.findViewById(articulate.mitra.message.R.id.framePhone);
            emailFrame = frameView.findViewById(articulate.mitra.message.R.id.frameEmail);
            nameFrame = frameView.findViewById(articulate.mitra.message.R.id.frameName);
            phoneView = frameView.findViewById(articulate.mitra.message.R.id.viewPhone);
            websiteView = frameView.findViewById(articulate.mitra.message.R.id.viewwebsite);
            logoCloseButton = frameView.findViewById(articulate.mitra.message.R.id.imgLogoClose);
            phoneCloseButton = frameView.findViewById(articulate.mitra.message.R.id.imgPhoneClose);
            emailCloseButton = frameView.findViewById(articulate.mitra.message.R.id.imgEmailClose);
            websiteCloseButton =frameView. findViewById(articulate.mitra.message.R.id.imgWebsiteClose);
            locationCloseButton =frameView. findViewById(articulate.mitra.message.R.id.imgLocationClose);
            nameCloseButton = frameView.findViewById(articulate.mitra.message.R.id.imgNameClose);
            firstTab = logoLayout; secondTab = phoneLayout; thirdTab = emailLayout;
            fourthTab = websiteLayout; fifthTab = locationLayout; sixthTab = nameLayout;
            firstIndicator = firstPanel = logoCloseButton; secondIndicator = secondPanel = phoneCloseButton;
            thirdIndicator = thirdPanel = emailCloseButton; fourthIndicator = fourthPanel = websiteCloseButton;
            fifthIndicator = fifthPanel = locationCloseButton; sixthIndicator = sixthPanel = nameCloseButton;
            // The labels alias the field icons, and logoLabel is the logo image itself. phoneLabel
            // is the second phone text, so for types other than 0, 6, 14 and 15 it may be an
            // earlier frame's view or null.
            logoLabel = logoImage; emailLabel = emailIcon; websiteLabel = websiteIcon; locationLabel = locationIcon;
            phoneLabel = secondPhoneText;
            // The tint aliases cross over: phoneTintLayout is the second phone icon, and
            // secondTintLayout is the main phone icon.
            phoneTintLayout = secondPhoneIcon; secondTintLayout = phoneIcon; emailTintLayout = emailIcon;
            websiteTintLayout = websiteIcon; locationTintLayout = locationIcon;
            // The parameter named frameView hides the field, so this. is needed to store the
            // frame's ivframebg image rather than the inflated root.
            this.frameView = backgroundView;
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Replaces the current frame with the item's layout and fills it from the contact record. It
     * clears the container, inflates without attaching, binds views, hides all field frames and
     * clears row backgrounds, then attaches touch listeners. Next it shows the fields the current
     * frameType uses, wires the close buttons and adds the view. The fields follow frameType, not
     * the item, so the two must match when this is called. Errors while filling fields are caught
     * apart; any other error ends the method silently.
     */
    public final void applyFrame(editor.FrameItem2 item)
    {
        try
        {
            // Removing first keeps at most one frame in the container. Until bindFrameViews runs,
            // the fields still point at the views of the removed frame.
            if (frameLayout.getChildCount() > 0)
            {
                frameLayout.removeAllViews();
            }
            frameApplied = true;
            // With attachToRoot false, the layout gets its LayoutParams from frameLayout, but the
            // view joins the screen only at the end, after every field is set.
            View view = LayoutInflater.from(this).inflate(item.getLayoutId(), frameLayout, false);
            bindFrameViews(view);
            // Six listeners, one per field. The logo and name get drag listeners, and the other
            // four only detect taps. Each tap callback is an ImageFrameTabListener or a
            // FrameSelectionHighlighter with index 0, 1 or 2, giving the pairs logo/phone for 0,
            // email/website for 1 and location/name for 2.
            editor.DragTouchListener onTouchListener = new editor.DragTouchListener();
            editor.TapTouchListener onTouchListener2 = new editor.TapTouchListener();
            editor.TapTouchListener onTouchListener3 = new editor.TapTouchListener();
            editor.TapTouchListener onTouchListener4 = new editor.TapTouchListener();
            editor.TapTouchListener onTouchListener5 = new editor.TapTouchListener();
            editor.DragTouchListener onTouchLister = new editor.DragTouchListener();
            // Every field frame starts GONE. Each branch below shows only the frames it fills, so
            // a field the type doesn't use, or whose value fails its checks, stays hidden. Only
            // the frames are reset here; the rows keep the visibility their layout gives them.
            logoFrame.setVisibility(View.GONE);
            logoCloseButton.setVisibility(View.GONE);
            emailFrame.setVisibility(View.GONE);
            emailFrame.setVisibility(View.GONE);
            websiteFrame.setVisibility(View.GONE);
            locationFrame.setVisibility(View.GONE);
            phoneFrame.setVisibility(View.GONE);
            nameFrame.setVisibility(View.GONE);
            // Resource 0 removes the background that the layout gives each row, so no row starts
            // out highlighted.
            phoneLayout.setBackgroundResource(0);
            emailLayout.setBackgroundResource(0);
            locationLayout.setBackgroundResource(0);
            websiteLayout.setBackgroundResource(0);
            logoLayout.setBackgroundResource(0);
            nameLayout.setBackgroundResource(0);
            onTouchListener.setOnTapListener(new ImageFrameTabListener(this, 0));
            onTouchListener2.setOnTapListener(new FrameSelectionHighlighter(this, 0));
            onTouchListener3.setOnTapListener(new ImageFrameTabListener(this, 1));
            onTouchListener4.setOnTapListener(new FrameSelectionHighlighter(this, 1));
            onTouchListener5.setOnTapListener(new ImageFrameTabListener(this, 2));
            onTouchLister.setOnTapListener(new FrameSelectionHighlighter(this, 2));
            nameFrame.setOnTouchListener(onTouchLister);
            emailFrame.setOnTouchListener(onTouchListener3);
            websiteFrame.setOnTouchListener(onTouchListener4);
            locationFrame.setOnTouchListener(onTouchListener5);
            logoFrame.setOnTouchListener(onTouchListener);
            phoneFrame.setOnTouchListener(onTouchListener2);
            // Without contact data the close buttons get no listeners and the frame is added as is
            if (contactList != null)
            {
                try
                {
                    // Type 0 is the fullest set: name, logo, mobile, second number, address, email
                    // and website. Each block runs only when its value passes the checks. It then
                    // shows the row, icon, text and frame for that field, writes the value, and
                    // switches the matching selector icon to its selected drawable.
                    if (frameType == 0)
                    {
                        // The name has no icon of its own. The row, frame and text become visible,
                        // and nameSelectedIcon switches to name_select.
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        // getLogo only decides whether this block runs. The picture itself comes
                        // from photoUri, with the app icon as a placeholder while Picasso loads
                        // it, and onResume later sets the same file directly on logoImage.
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        // The mobile number fills the main phone icon and text inside the shared
                        // phone frame.
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        // The WhatsApp number fills the second phone views, which are bound only
                        // for types 0, 6, 14 and 15. Both numbers share one frame and one selector
                        // icon, so either value alone makes the phone frame visible.
                        if (((editor.ContactInfo) contactList.get(0)).getWhatsapp() != null && ((editor.ContactInfo) contactList.get(0)).getWhatsapp() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            secondPhoneIcon.setVisibility(View.VISIBLE);
                            secondPhoneText.setVisibility(View.VISIBLE);
                            secondPhoneText.setText(((editor.ContactInfo) contactList.get(0)).getWhatsapp().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        // The address goes into the location row, icon, text and frame, and
                        // addressSelectedIcon switches to location_select.
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "")
                        {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        // The email fills its own row, and emailSelectedIcon switches to
                        // email_select.
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "")
                        {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                        // The website comes last for type 0. When its value passes the checks, all
                        // seven fields of this type can be on the frame together.
                        if (((editor.ContactInfo) contactList.get(0)).getWebsite() != null && ((editor.ContactInfo) contactList.get(0)).getWebsite() != "")
                        {
                            websiteLayout.setVisibility(View.VISIBLE);
                            websiteIcon.setVisibility(View.VISIBLE);
                            websiteText.setVisibility(View.VISIBLE);
                            websiteFrame.setVisibility(View.VISIBLE);
                            websiteText.setText(((editor.ContactInfo) contactList.get(0)).getWebsite().toString());
                            websiteSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.website_select);
                        }
                    }
                    else if (frameType == 1)
                    {
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "")
                        {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "")
                        {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                    }
                    else if(frameType == 2)
                    {
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null) {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "") {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "") {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                    }
                    else if(frameType == 4)
                    {
                        locationLayout.setVisibility(View.INVISIBLE);
                        locationFrame.setVisibility(View.INVISIBLE);
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "") {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWebsite() != null && ((editor.ContactInfo) contactList.get(0)).getWebsite() != "") {
                            websiteLayout.setVisibility(View.VISIBLE);
                            websiteIcon.setVisibility(View.VISIBLE);
                            websiteText.setVisibility(View.VISIBLE);
                            websiteFrame.setVisibility(View.VISIBLE);
                            websiteText.setText(((editor.ContactInfo) contactList.get(0)).getWebsite().toString());
                            websiteSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.website_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "")
                        {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                    }
                    else if(frameType == 6)
                    {
                        emailLayout.setVisibility(View.INVISIBLE);
                        emailFrame.setVisibility(View.INVISIBLE);
                        websiteLayout.setVisibility(View.INVISIBLE);
                        websiteFrame.setVisibility(View.INVISIBLE);
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWhatsapp() != null && ((editor.ContactInfo) contactList.get(0)).getWhatsapp() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            secondPhoneIcon.setVisibility(View.VISIBLE);
                            secondPhoneText.setVisibility(View.VISIBLE);
                            secondPhoneText.setText(((editor.ContactInfo) contactList.get(0)).getWhatsapp().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "")
                        {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                    }
                    else if(frameType == 11)
                    {
                        websiteLayout.setVisibility(View.INVISIBLE);
                        websiteFrame.setVisibility(View.INVISIBLE);
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "")
                        {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != "") {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                    }
                    else if(frameType == 12)
                    {
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "")
                        {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != "")
                        {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWebsite() != null && ((editor.ContactInfo) contactList.get(0)).getWebsite() != "")
                        {
                            websiteLayout.setVisibility(View.VISIBLE);
                            websiteIcon.setVisibility(View.VISIBLE);
                            websiteText.setVisibility(View.VISIBLE);
                            websiteFrame.setVisibility(View.VISIBLE);
                            websiteText.setText(((editor.ContactInfo) contactList.get(0)).getWebsite().toString());
                            websiteSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.website_select);
                        }
                    }
                    else if(frameType == 13)
                    {
                        websiteLayout.setVisibility(View.INVISIBLE);
                        websiteFrame.setVisibility(View.INVISIBLE);
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null) {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "") {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != "")
                        {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWebsite() != null && ((editor.ContactInfo) contactList.get(0)).getWebsite() != "")
                        {
                            websiteLayout.setVisibility(View.VISIBLE);
                            websiteIcon.setVisibility(View.VISIBLE);
                            websiteText.setVisibility(View.VISIBLE);
                            websiteFrame.setVisibility(View.VISIBLE);
                            websiteText.setText(((editor.ContactInfo) contactList.get(0)).getWebsite().toString());
                            websiteSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.website_select);
                        }
                    }
                    else if(frameType == 14)
                    {
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null) {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWhatsapp() != null && ((editor.ContactInfo) contactList.get(0)).getWhatsapp() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            secondPhoneIcon.setVisibility(View.VISIBLE);
                            secondPhoneText.setVisibility(View.VISIBLE);
                            secondPhoneText.setText(((editor.ContactInfo) contactList.get(0)).getWhatsapp().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "") {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "")
                        {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWebsite() != null && ((editor.ContactInfo) contactList.get(0)).getWebsite() != "")
                        {
                            websiteLayout.setVisibility(View.VISIBLE);
                            websiteIcon.setVisibility(View.VISIBLE);
                            websiteText.setVisibility(View.VISIBLE);
                            websiteFrame.setVisibility(View.VISIBLE);
                            websiteText.setText(((editor.ContactInfo) contactList.get(0)).getWebsite().toString());
                            websiteSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.website_select);
                        }
                    }
                    else if(frameType == 15)
                    {
                        websiteFrame.setVisibility(View.INVISIBLE);
                        websiteLayout.setVisibility(View.INVISIBLE);
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "")
                        {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWhatsapp() != null && ((editor.ContactInfo) contactList.get(0)).getWhatsapp() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            secondPhoneIcon.setVisibility(View.VISIBLE);
                            secondPhoneText.setVisibility(View.VISIBLE);
                            secondPhoneText.setText(((editor.ContactInfo) contactList.get(0)).getWhatsapp().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "")
                        {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "")
                        {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                    }
                    else if(frameType==16)
                    {
                        websiteLayout.setVisibility(View.INVISIBLE);
                        emailLayout.setVisibility(View.INVISIBLE);
                        locationLayout.setVisibility(View.INVISIBLE);
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "")
                        {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                    }
                    else if(frameType==18)
                    {
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "")
                        {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != "") {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWebsite() != "") {
                            websiteLayout.setVisibility(View.VISIBLE);
                            websiteIcon.setVisibility(View.VISIBLE);
                            websiteText.setVisibility(View.VISIBLE);
                            websiteFrame.setVisibility(View.VISIBLE);
                            websiteText.setText(((editor.ContactInfo) contactList.get(0)).getWebsite().toString());
                            websiteSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.website_select);
                        }
                    }
                    else if(frameType==19)
                    {
                        websiteLayout.setVisibility(View.INVISIBLE);
                        locationLayout.setVisibility(View.INVISIBLE);
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "")
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "") {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                    }
                    else if(frameType==20)
                    {
                        websiteLayout.setVisibility(View.INVISIBLE);
                        locationLayout.setVisibility(View.INVISIBLE);
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "")
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "")
                        {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                    }
                    else if(frameType==21)
                    {
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "")
                        {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "")
                        {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWebsite() != null && ((editor.ContactInfo) contactList.get(0)).getWebsite() != "")
                        {
                            websiteLayout.setVisibility(View.VISIBLE);
                            websiteIcon.setVisibility(View.VISIBLE);
                            websiteText.setVisibility(View.VISIBLE);
                            websiteFrame.setVisibility(View.VISIBLE);
                            websiteText.setText(((editor.ContactInfo) contactList.get(0)).getWebsite().toString());
                            websiteSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.website_select);
                        }
                    }
                    else if(frameType==26)
                    {
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "")
                        {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "")
                        {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "")
                        {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWebsite() != null && ((editor.ContactInfo) contactList.get(0)).getWebsite() != "")
                        {
                            websiteLayout.setVisibility(View.VISIBLE);
                            websiteIcon.setVisibility(View.VISIBLE);
                            websiteText.setVisibility(View.VISIBLE);
                            websiteFrame.setVisibility(View.VISIBLE);
                            websiteText.setText(((editor.ContactInfo) contactList.get(0)).getWebsite().toString());
                            websiteSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.website_select);
                        }
                    }
                    else if(frameType==27)
                    {
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "")
                        {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "") {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "") {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWebsite() != null && ((editor.ContactInfo) contactList.get(0)).getWebsite() != "")
                        {
                            websiteLayout.setVisibility(View.VISIBLE);
                            websiteIcon.setVisibility(View.VISIBLE);
                            websiteText.setVisibility(View.VISIBLE);
                            websiteFrame.setVisibility(View.VISIBLE);
                            websiteText.setText(((editor.ContactInfo) contactList.get(0)).getWebsite().toString());
                            websiteSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.website_select);
                        }
                    }
                    else
                    {
                        // Every type without its own branch lands here: 3, 5, 7 to 10, 17, 22 to
                        // 25, anything above 27 and any negative value. These fill name, logo,
                        // mobile, address, email and website, without the second number.
                        if (((editor.ContactInfo) contactList.get(0)).getName() != "" && ((editor.ContactInfo) contactList.get(0)).getName() != null)
                        {
                            nameLayout.setVisibility(View.VISIBLE);
                            nameFrame.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(((editor.ContactInfo) contactList.get(0)).getName().toString());
                            nameSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.name_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getLogo() != "" && ((editor.ContactInfo) contactList.get(0)).getLogo() != null)
                        {
                            logoLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.VISIBLE);
                            logoFrame.setVisibility(View.VISIBLE);
                            logoSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.logo_select);
                            Picasso.get().load(photoUri)
                                    .placeholder(articulate.mitra.message.R.drawable.ic_512x512_icon)
                                    .into(logoImage);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getMobile() != null && ((editor.ContactInfo) contactList.get(0)).getMobile() != "") {
                            phoneFrame.setVisibility(View.VISIBLE);
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneIcon.setVisibility(View.VISIBLE);
                            phoneText.setVisibility(View.VISIBLE);
                            phoneText.setText(((editor.ContactInfo) contactList.get(0)).getMobile().toString());
                            mobileSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.mobile_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getAddress() != null && ((editor.ContactInfo) contactList.get(0)).getAddress() != "")
                        {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationIcon.setVisibility(View.VISIBLE);
                            locationText.setVisibility(View.VISIBLE);
                            locationFrame.setVisibility(View.VISIBLE);
                            locationText.setText(((editor.ContactInfo) contactList.get(0)).getAddress().toString());
                            addressSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.location_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getEmail() != null && ((editor.ContactInfo) contactList.get(0)).getEmail() != "")
                        {
                            emailLayout.setVisibility(View.VISIBLE);
                            emailIcon.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);
                            emailFrame.setVisibility(View.VISIBLE);
                            emailText.setText(((editor.ContactInfo) contactList.get(0)).getEmail().toString());
                            emailSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.email_select);
                        }
                        if (((editor.ContactInfo) contactList.get(0)).getWebsite() != null && ((editor.ContactInfo) contactList.get(0)).getWebsite() != "")
                        {
                            websiteLayout.setVisibility(View.VISIBLE);
                            websiteIcon.setVisibility(View.VISIBLE);
                            websiteText.setVisibility(View.VISIBLE);
                            websiteFrame.setVisibility(View.VISIBLE);
                            websiteText.setText(((editor.ContactInfo) contactList.get(0)).getWebsite().toString());
                            websiteSelectedIcon.setImageResource(articulate.mitra.message.R.drawable.website_select);
                        }
                    }
                }
                catch (Exception exception)
                {
                }

                // The close buttons are wired after the inner try, so they get listeners even when
                // filling the fields failed. Codes 7 to 12 stand for phone, logo, email, website,
                // location and name, in that order.
                phoneCloseButton.setOnClickListener(new FrameImageClickListener(this, 7));
                logoCloseButton.setOnClickListener(new FrameImageClickListener(this, 8));
                emailCloseButton.setOnClickListener(new FrameImageClickListener(this, 9));
                websiteCloseButton.setOnClickListener(new FrameImageClickListener(this, 10));
                locationCloseButton.setOnClickListener(new FrameImageClickListener(this, 11));
                nameCloseButton.setOnClickListener(new FrameImageClickListener(this, 12));
            }
            // The new frame appears only here, after its fields are set. An exception before this
            // point leaves the container empty, because the old frame was already removed.
            frameLayout.addView(view);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Handles a result only when the code is requestCode 1, the result code is -1 and an image URI
     * is present. That URI goes to ImageCropingView with Type "0", and the crop screen is started
     * under request code 0. Its own result carries code 0, which doesn't match, so for it this
     * method only calls super. onResume, which runs when the screen comes back to the front,
     * reloads photo.png into the logo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == -1 && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            Intent intent = new Intent(this, ImageCropingView.class);
            intent.setData(selectedImageUri);
            intent.putExtra("Type", "0");
            // Starting for a result sends the crop screen's result back to this activity under
            // request code 0.
            startActivityForResult(intent, 0);
            overridePendingTransition(articulate.mitra.message.R.anim.slide_in_left, articulate.mitra.message.R.anim.slide_out_left);
        }
    }

    /**
     * Each time the screen comes to the front, including right after onCreate, this rebuilds
     * photoUri for photo.png in the video folder and puts it on logoImage. Setting null first is
     * needed because ImageView ignores setImageURI with the URI it already shows, so a changed
     * file would not be read again. If no frame is bound yet, logoImage is null and the exception
     * is swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        File videoDir = articulate.mitra.message.helper.CommonHelper.getVideoFolder(self);
        File photoFile = new File(videoDir, "photo.png");
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        articulate.mitra.message.helper.ProfileBitmapHelper.getRoundedBitmap(bitmap);
        photoUri = Uri.fromFile(photoFile);
        try {
            logoImage.setImageURI(null);
            logoImage.requestLayout();
            logoImage.invalidate();
            logoImage.setImageURI(photoUri);
        }catch (Exception e){}
    }

    /**
     * Sets up the screen in a fixed order. First come the content view and the instance and self
     * references, then the intent extras, progress dialog, toolbar views, watermark and fonts.
     * After them come the background image, the collage, the frame list, the contact data and the
     * first frame. Button listeners come last, in their own try. An exception in the first block
     * skips the rest of it. The second block then stops at the first listener whose view or
     * collage was never set, skipping it and every listener after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The same value is passed as flags and as mask, so only that bit of the window flags
            // changes.
            getWindow().setFlags(8192, 8192);
        } catch (Exception e) {
        }
        setContentView(articulate.mitra.message.R.layout.activity_chooseframefor_image);
        // instance and self are set straight after the content view, before anything below uses
        // self as a Context.
        instance = this;
        self = this;
        try {
            // path is the image shown behind the frame. category becomes both the window title and
            // the on-screen title, and it decides whether the description tool is shown.
            imagePath = getIntent().getStringExtra("path");
            category =getIntent().getStringExtra("category");
            getIntent().getStringExtra("description");
            detail =getIntent().getStringExtra("detail");
            setTitle(category);
            // The progress dialog is only configured here: an indeterminate spinner with a fixed
            // message that the user cannot dismiss.
            progressDialog = new ProgressDialog(self);
            progressDialog.setMessage("Preparing Image for Downloading...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);

            TextView Tvtitle = findViewById(articulate.mitra.message.R.id.tvtitle);
            Tvtitle.setText(category);
            nextButton  = findViewById(articulate.mitra.message.R.id.btn_next);
            backButton  = findViewById(articulate.mitra.message.R.id.back);
            backgroundImage= findViewById(articulate.mitra.message.R.id.ivbackground);
            recyclerView  = findViewById(articulate.mitra.message.R.id.rvdata);
            // A horizontal, non-reversed list, so the frames read left to right in loadFrames
            // order.
            recyclerView.setLayoutManager(new LinearLayoutManager(self, RecyclerView.HORIZONTAL, false));
            // The selector icons live in the activity layout, not in the frame, so they survive
            // frame changes. applyFrame only ever switches them to their selected drawables.
            mobileSelectedIcon = findViewById(articulate.mitra.message.R.id.ivMobileSelected);
            nameSelectedIcon = findViewById(articulate.mitra.message.R.id.ivNameSelected);
            logoSelectedIcon = findViewById(articulate.mitra.message.R.id.ivLogoSelected);
            emailSelectedIcon = findViewById(articulate.mitra.message.R.id.ivEmailSelected);
            websiteSelectedIcon = findViewById(articulate.mitra.message.R.id.ivWebsiteSelected);
            addressSelectedIcon = findViewById(articulate.mitra.message.R.id.ivAddressSelected);
            addTextLayout = findViewById(articulate.mitra.message.R.id.lineartextadd);
            colorTextLayout = findViewById(articulate.mitra.message.R.id.lineartextcolor);
            fontTypeLayout = findViewById(articulate.mitra.message.R.id.linearFonttype);
            backgroundColorLayout = findViewById(articulate.mitra.message.R.id.linearbackgroundcolor);
            descriptionLayout = findViewById(articulate.mitra.message.R.id.lineardescription);
            watermarkLayout = findViewById(articulate.mitra.message.R.id.llwatermark);
            try
            {
                TextView watermarktext = findViewById(articulate.mitra.message.R.id.watermarktext);
                // Shows the user name and mobile number from USERDATA joined by " - ". With no
                // row, each part is "0", giving "0 - 0". If the query throws, the watermark keeps
                // the visibility its layout sets.
                watermarktext.setText(querySingleValue("Select USERNAME from USERDATA")+" - "+querySingleValue("Select MOBILENO from USERDATA"));
                watermarkLayout.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
            }
            rootLayout=  findViewById(articulate.mitra.message.R.id.layroot);
            frameLayout=  findViewById(articulate.mitra.message.R.id.llframe);
            // dosisTypeface, dosisTypefaceAlt and dosisTypefaceBold are all built from the same
            // dosis.otf asset, so they render alike.
            dosisTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "dosis.otf");
            dosisTypefaceAlt = Typeface.createFromAsset(getApplicationContext().getAssets(), "dosis.otf");
            Typeface.createFromAsset(getApplicationContext().getAssets(), "dosis.otf");
            Typeface.createFromAsset(getApplicationContext().getAssets(), "dosis.otf");
            Typeface.createFromAsset(getApplicationContext().getAssets(), "dosis.otf");
            dosisTypefaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "dosis.otf");
            Typeface.createFromAsset(getApplicationContext().getAssets(), "dosis.otf");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            // Picasso loads the path extra into the background image asynchronously and shows a
            // placeholder until it arrives. With a null callback, success and failure are not
            // reported here.
            Picasso.get().load(imagePath)
                    .placeholder(articulate.mitra.message.R.drawable.ic_400x400_icon)
                    .into(backgroundImage, null);
            // Only the "Combination" category shows the description tool. A null category throws
            // here, which skips the collage, the frame list and the first frame.
            if(category.equals("Combination"))
            {
                descriptionLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                descriptionLayout.setVisibility(View.GONE);
            }
            PhotoEditorView drawingView = findViewById(articulate.mitra.message.R.id.photoEditorView);
            // pinchTextScalable is switched on in the setup before the collage is built from it.
            editor.CollageSetup collageSetup=new editor.CollageSetup(this,drawingView);
            collageSetup.pinchTextScalable=true;
            collage=new editor.ImageCollage(collageSetup);
            // The one collage is shared under three names, so the text, frame and photo code all
            // work on the same editor.
            textEditor = frameUpdater = photoEditor = collage;
            frameItems = new ArrayList<>();
            try {
                frameItems.clear();
            }
            catch (Exception e){}
            // The list is filled before the adapter is created, and the adapter is handed this
            // same list object.
            loadFrames();
            // The adapter gets the same list for items and allItems, with this activity as its
            // listener. No frame is applied until both the list and the contact record are ready.
            editor.GroupsAdapter frameAdapter = new editor.GroupsAdapter();
            frameAdapter.context=this;
            frameAdapter.items=frameItems;
            frameAdapter.allItems=frameItems;
            frameAdapter.listener=this;
            recyclerView.setAdapter(frameAdapter);
            // loadContactData must come before applyFrame, which reads contactList and photoUri.
            // The first frame is entry 0, frame 48, and it is filled by the type-0 branch because
            // frameType still holds its default 0 here.
            loadContactData();
            applyFrame(frameItems.get(0));
        } catch (Exception e) {
        }
        try {

            // FrameImageClickListener codes in this block: 6 next, 14 back and 16 the root layout.
            // Codes 17 to 21 are the add-text, text-colour, background-colour, description and
            // font rows.
            nextButton.setOnClickListener(new FrameImageClickListener(this, 6));
            backButton.setOnClickListener(new FrameImageClickListener(this, 14));
            rootLayout.setOnClickListener(new FrameImageClickListener(this, 16));
            // Editor events from the collage go to ImageFrameTabListener with index 3, beyond the
            // 0 to 2 used by the field tap listeners in applyFrame.
            collage.editorListener=new ImageFrameTabListener(this,3);
            addTextLayout.setOnClickListener(new FrameImageClickListener(this, 17));
            colorTextLayout.setOnClickListener(new FrameImageClickListener(this, 18));
            backgroundColorLayout.setOnClickListener(new FrameImageClickListener(this, 19));
            descriptionLayout.setOnClickListener(new FrameImageClickListener(this, 20));
            fontTypeLayout.setOnClickListener(new FrameImageClickListener(this, 21));
            // Codes 0 to 5 are the selector icons for logo, email, name, mobile, website and
            // address. This order differs from the close-button codes 7 to 12 that applyFrame
            // sets.
            logoSelectedIcon.setOnClickListener(new FrameImageClickListener(this, 0));
            emailSelectedIcon.setOnClickListener(new FrameImageClickListener(this, 1));
            nameSelectedIcon.setOnClickListener(new FrameImageClickListener(this, 2));
            mobileSelectedIcon.setOnClickListener(new FrameImageClickListener(this, 3));
            websiteSelectedIcon.setOnClickListener(new FrameImageClickListener(this, 4));
            addressSelectedIcon.setOnClickListener(new FrameImageClickListener(this, 5));
        } catch (Exception e) {
        }
    }
}
