/*
 * Holds the views of one signature card and fills them from a user profile and the editor state in
 * cardState. bind() sets texts and visibilities from the show options, decodes the profile photo,
 * and refreshes the logo. It then recolors through applyColors and posts CardLayoutAligner tasks:
 * task 0 only when a decoration view exists, then task 1. applyColors takes colors from
 * defaultTheme under auto-match, otherwise from the style, and may override them for contrast.
 * fitTextSize and fitContentToWindow shrink text and icon badges in later posted passes. A pass
 * whose number no longer equals layoutPass does nothing.
 */
package articulate.mitra.message.editor;

import androidx.core.widget.ImageViewCompat;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import articulate.mitra.message.R;

import java.io.File;

import articulate.mitra.message.model.UserProfile;

public final class SignatureCardHolder {
    public final LinearLayout contactContainer;

    public final TextView contactText;

    public final FrameLayout contactIconBadge;

    public final ImageView contactIcon;

    public final LinearLayout emailContainer;

    public final TextView emailText;

    public final FrameLayout emailIconBadge;

    public final ImageView emailIcon;

    public final LinearLayout addressContainer;

    public final TextView addressText;

    public final FrameLayout addressIconBadge;

    public final ImageView addressIcon;

    public final FrameLayout logoHolder;

    public final ImageView logoImage;

    public final View rootView;

    /**
     * Source of style, layout mode, options, shape and logo settings for every binding and
     * coloring step.
     */
    public EditorState cardState = new EditorState();

    /**
     * Used for colors only while the style's autoMatch flag is set. applyColors falls back to a
     * fresh default if this is null.
     */
    public EventFormat defaultTheme = EventFormat.createDefault();

    /**
     * updateLogo hides the logo holder while this is null.
     */
    public Bitmap logoBitmap;

    /**
     * bind replaces a null value with UserProfile.fallback() before reading any field.
     */
    public UserProfile profileSource;

    public final FrameLayout profileHolder;

    public final ProfileShapeImageView profilePhoto;

    public final TextView nameView;

    public final TextView designationView;

    public final LinearLayout contentContainer;

    public final LinearLayout textContainer;

    public final LinearLayout primaryTextContainer;

    public final LinearLayout secondaryTextContainer;

    public final GreetingSmartCardDecorationView smartDecoration;

    public final View accentLine;

    /**
     * Value 2 selects the second set of decoration ratios and, like squareMode, lets the email and
     * address rows show. Value 1 with MATCHED_CLASSIC flattens the contact badge.
     */
    public int orientation = 1;

    public boolean squareMode;

    /**
     * fitContentToWindow runs only for a pass equal to this value, so changing it cancels passes
     * already posted.
     */
    public int layoutPass = 0;

    /**
     * All child views are looked up once by id. applyColors runs last, so the card is painted from
     * the default state before any bind.
     */
    public SignatureCardHolder(View view) {
        rootView = view;
        accentLine = view.findViewById(R.id.signatureAccentLine);
        contentContainer = view.findViewById(R.id.signatureContent);
        textContainer = view.findViewById(R.id.signatureTextContainer);
        primaryTextContainer = view.findViewById(R.id.signaturePrimaryTextContainer);
        secondaryTextContainer = view.findViewById(R.id.signatureSecondaryTextContainer);
        smartDecoration = view.findViewById(R.id.signatureSmartDecoration);
        profileHolder = view.findViewById(R.id.profileHolder);
        profilePhoto = view.findViewById(R.id.ivProfilePhoto);
        nameView = view.findViewById(R.id.tvSignatureName);
        designationView = view.findViewById(R.id.tvSignatureDesignation);
        contactContainer = view.findViewById(R.id.contactContainer);
        contactIconBadge = view.findViewById(R.id.contactIconBadge);
        contactIcon = view.findViewById(R.id.tvContactIcon);
        contactText = view.findViewById(R.id.tvSignatureContact);
        emailContainer = view.findViewById(R.id.emailContainer);
        emailIconBadge = view.findViewById(R.id.emailIconBadge);
        emailIcon = view.findViewById(R.id.tvEmailIcon);
        emailText = view.findViewById(R.id.tvSignatureEmail);
        addressContainer = view.findViewById(R.id.addressContainer);
        addressIconBadge = view.findViewById(R.id.addressIconBadge);
        addressIcon = view.findViewById(R.id.tvAddressIcon);
        addressText = view.findViewById(R.id.tvSignatureAddress);
        logoHolder = view.findViewById(R.id.businessLogoHolder);
        logoImage = view.findViewById(R.id.ivBusinessLogo);
        applyColors();
    }

    // Perceived luminance below 150 counts as a dark color.
    public static boolean isDarkColor(int color) {
        // The weights sum to 1, so a gray maps to its own level. For example, (128,128,128) scores
        // 128 and is dark, while white scores 255 and is not.
        return ((Color.red(color) * 0.299) + (Color.green(color) * 0.587) + (Color.blue(color) * 0.114)) < 150.0d;
    }

    /**
     * Negative margins are clamped to 0. Views whose layout params carry no margins are left
     * unchanged.
     */
    public static void setStartIndent(View view, int margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        marginLayoutParams.setMarginStart(Math.max(0, margin));
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * Resolves seven colors: card, highlight, primary text, secondary text, accent, placeholder
     * and outline. It then applies them to the background, the texts, the icon badges and the
     * profile photo.
     */
    public final void applyColors() {
        ThemeStyle style = cardState.getStyle();
        int outlineColor = style.outlineColor;
        int cardColor;
        int highlightColor;
        int primaryTextColor;
        int secondaryTextColor;
        int accentColor;
        int placeholderColor;
        if (style.autoMatch) {
            EventFormat eventFormat = defaultTheme;
            if (eventFormat == null) {
                eventFormat = EventFormat.createDefault();
            }
            // Alpha is clamped to 0–255, so a stored 300 paints at 255. Only the RGB of the base
            // color is kept.
            int alpha = Math.max(0, Math.min(255, style.alpha));
            int baseColor = eventFormat.layer;
            cardColor = Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
            highlightColor = eventFormat.start;
            primaryTextColor = eventFormat.end;
            secondaryTextColor = eventFormat.styleIndex;
            accentColor = eventFormat.textIndex;
            placeholderColor = eventFormat.fieldCount;
        }
        else {
            // In manual mode the style fields map onto roles: secondary text comes from
            // borderColor and the photo placeholder from shadowColor.
            int backgroundColor = style.backgroundColor;
            int alpha = Math.max(0, Math.min(255, style.alpha));
            cardColor = Color.argb(alpha, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
            highlightColor = style.highlightColor;
            primaryTextColor = style.textColor;
            secondaryTextColor = style.borderColor;
            accentColor = style.accentColor;
            placeholderColor = style.shadowColor;
        }

        if (style.autoContrast) {
            boolean darkCard = isDarkColor(cardColor);
            // -1 is opaque white (0xFFFFFFFF), used as text on dark cards.
            primaryTextColor = darkCard ? -1 : Color.rgb(18, 44, 56);
            secondaryTextColor = darkCard ? Color.rgb(224, 231, 234) : Color.rgb(80, 101, 110);
            // The accent is replaced when its summed channel difference from the card is under
            // 120. For example, accent (0,121,107) on card (10,110,100) differs by 10+11+7=28, so
            // it is swapped.
            if ((Math.abs(Color.red(accentColor) - Color.red(cardColor)) + Math.abs(Color.green(accentColor) - Color.green(cardColor)) + Math.abs(Color.blue(accentColor) - Color.blue(cardColor))) < 120) {
                accentColor = darkCard ? Color.rgb(105, 240, 174) : Color.rgb(0, 121, 107);
            }
        }

        // The style's textSize is used as the corner radius in dp.
        float cornerRadius = style.textSize;
        CardLayout cornerProfile = CardLayout.CORNER_PROFILE;
        // With the decoration view present, it paints the card, so the root background is made
        // transparent. The split ratios differ for orientation 2.
        if (smartDecoration != null) {
            rootView.setBackgroundColor(0);
            smartDecoration.setSplitRatio(orientation == 2 ? 0.4f : 0.54f);
            smartDecoration.setSplitPanelRatio(orientation == 2 ? 0.27f : 0.21f);
            smartDecoration.setRightProfilePanelRatio(orientation == 2 ? 0.29f : 0.27f);
            smartDecoration.secondaryColor = secondaryTextColor;
            smartDecoration.accentColor = accentColor;
            smartDecoration.invalidate();
            smartDecoration.setCornerProfileDividerRatio(orientation == 2 ? 0.43f : 0.52f);
            // Outside CORNER_PROFILE, the four corner fields of the decoration are set to -1.
            if (cardState.getLayoutMode() != cornerProfile) {
                smartDecoration.cornerLeft = -1.0f;
                smartDecoration.cornerTop = -1.0f;
                smartDecoration.cornerRight = -1.0f;
                smartDecoration.cornerBottom = -1.0f;
                smartDecoration.invalidate();
            }

            CardLayout layoutTemplate = cardState.getLayoutMode();
            float radius = dipToPx(cornerRadius);
            // A null layout mode is drawn as MATCHED_CLASSIC.
            smartDecoration.layout = layoutTemplate == null ? CardLayout.MATCHED_CLASSIC : layoutTemplate;
            smartDecoration.backgroundColor = cardColor;
            smartDecoration.primaryColor = highlightColor;
            smartDecoration.tertiaryColor = highlightColor;
            smartDecoration.cornerRadius = Math.max(0.0f, radius);
            smartDecoration.invalidate();
        }
        else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(cardColor);
            gradientDrawable.setCornerRadius(dipToPx(cornerRadius));
            // The 1 dp border is at least 1 px. It is translucent white on dark cards and
            // translucent black on light ones.
            gradientDrawable.setStroke(Math.max(1, Math.round(dipToPx(1.0f))), isDarkColor(cardColor) ? Color.argb(90, 255, 255, 255) : Color.argb(50, 0, 0, 0));
            rootView.setBackground(gradientDrawable);
        }

        accentLine.setBackgroundColor(highlightColor);
        // The plain accent line is shown only when there is no decoration view to carry the
        // highlight.
        accentLine.setVisibility(smartDecoration == null ? View.VISIBLE : View.GONE);
        // In CORNER_PROFILE the name and designation contrast against the highlight color rather
        // than the card color.
        if (cardState.getLayoutMode() == cornerProfile) {
            boolean darkPanel = isDarkColor(highlightColor);
            int nameColor = darkPanel ? -1 : Color.rgb(18, 44, 56);
            int designationColor = darkPanel ? Color.rgb(232, 240, 242) : Color.rgb(62, 82, 92);
            nameView.setTextColor(nameColor);
            designationView.setTextColor(designationColor);
        }
        else {
            nameView.setTextColor(primaryTextColor);
            designationView.setTextColor(secondaryTextColor);
        }

        contactText.setTextColor(primaryTextColor);
        emailText.setTextColor(primaryTextColor);
        addressText.setTextColor(primaryTextColor);
        styleIconBadge(contactIconBadge, contactIcon, accentColor);
        styleIconBadge(emailIconBadge, emailIcon, accentColor);
        styleIconBadge(addressIconBadge, addressIcon, accentColor);
        ProfileShapeImageView profileShapeImageView = profilePhoto;
        profileShapeImageView.setPlaceholderColor(placeholderColor);
        profileShapeImageView.setInitialColor(-1);
        // The photo border follows the highlight in CORNER_PROFILE and the style outline
        // otherwise.
        if (cardState.getLayoutMode() == cornerProfile) {
            profileShapeImageView.setBorderColor(highlightColor);
        }
        else {
            profileShapeImageView.setBorderColor(outlineColor);
        }
    }

    /**
     * The badge color's alpha is dropped, so the badge fill is always opaque. Elevation is 0 only
     * for the contact badge in MATCHED_CLASSIC with orientation 1.
     */
    public final void styleIconBadge(FrameLayout frameLayout, ImageView imageView, int color) {
        int rgb = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(rgb);
        // The 0.75 dp ring is forced to at least 1 px so it stays visible on low-density screens.
        gradientDrawable.setStroke(Math.max(1, dpToPx(0.75f)), Color.argb(150, 255, 255, 255));
        frameLayout.setBackground(gradientDrawable);
        float elevation;
        if (frameLayout == contactIconBadge && cardState.getLayoutMode() == CardLayout.MATCHED_CLASSIC && orientation == 1) {
            elevation = 0.0f;
        }
        else {
            elevation = dipToPx(1.0f);
        }

        frameLayout.setElevation(elevation);
        // Every icon is tinted opaque white, whatever color its drawable carries.
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(-1));
        imageView.setAlpha(1.0f);
    }

    /**
     * The holder is hidden when the logo is switched off, is floating, or has no bitmap. The
     * logo's opacity is applied to the holder rather than to the image.
     */
    public final void updateLogo() {
        LogoSettings logo = cardState.getLogo();
        if (!logo.visible || logo.floating || logoBitmap == null) {
            logoHolder.setVisibility(View.GONE);
            return;
        }
        logoImage.setImageBitmap(logoBitmap);
        logoHolder.setAlpha(logo.opacity);
        logoHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Sets a single-line, unellipsized style and a starting size of baseSize times scale. scale is
     * clamped to 0.7–1.4 and the result is floored at minSize. For example, base 14 with scale 2
     * gives 14*1.4=19.6, rounded to 20 sp.
     */
    public final void fitTextSize(TextView textView, int minSize, int baseSize, boolean bold, float scale) {
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setEllipsize(null);
        textView.setIncludeFontPadding(false);
        textView.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        int textSize = Math.max(minSize, (int) Math.round(baseSize * Math.max(0.7f, Math.min(1.4f, scale))));
        textView.setTextScaleX(1.0f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // fitTextToWidth does nothing while the width is 0, so it runs once after posting and
        // again 32 ms later, when the view has more likely been laid out.
        textView.post(() -> {
            fitTextToWidth(textView, textSize);
        });
        textView.postDelayed(() -> {
            fitTextToWidth(textView, textSize);
        }, 32L);
    }

    /**
     * Rounds the density-scaled value to whole pixels.
     */
    public final int dpToPx(float dip) {
        return Math.round(dipToPx(dip));
    }

    /**
     * Uses the display metrics of the root view's resources.
     */
    public final float dipToPx(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, rootView.getResources().getDisplayMetrics());
    }

    /**
     * Resets the text to textSizeSp and measures it against the width minus padding and a 4 dp
     * reserve. It returns early for hidden, empty or unmeasured views.
     */
    public final void fitTextToWidth(TextView textView, int textSizeSp) {
        CharSequence text = textView.getText();
        int max = Math.max(0, textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight() - dpToPx(4.0f));
        if (textView.getVisibility() != View.VISIBLE || TextUtils.isEmpty(text) || max <= 0) {
            return;
        }
        float dpScaledPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, textView.getResources().getDisplayMetrics());
        float dpScaledPixels2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5.5f, textView.getResources().getDisplayMetrics());
        textView.setTextScaleX(1.0f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpScaledPixels);
        float measureText = textView.getPaint().measureText(text.toString());
        if (measureText <= max) {
            return;
        }
        // Too-wide text is scaled in proportion, but never below 5.5 sp. For example, 250 px of
        // text in 200 px at size 40 px becomes size 32 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(dpScaledPixels2, Math.min(dpScaledPixels, (dpScaledPixels * max) / measureText)));
        float measureText2 = textView.getPaint().measureText(text.toString());
        if (measureText2 <= max) {
            return;
        }
        // If the 5.5 sp floor still overflows, the glyphs are squeezed horizontally, but never
        // below half width.
        textView.setTextScaleX(Math.max(0.5f, Math.min(1.0f, max / measureText2)));
    }

    // Shrinks text and icon badges until the content fits vertically inside the card, over up to four passes.
    public final void fitContentToWindow(int pass, int attempt) {
        // A newer pass has started, so this posted call is stale.
        if (pass != layoutPass) {
            return;
        }

        View view = rootView;
        // Until the root has a size, the method returns without posting the aligners.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            int inset = dpToPx(4.0f);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Top and bottom are window coordinates inset by 4 dp, so they compare directly with
            // the children's window positions.
            int top = location[1] + inset;
            int bottom = location[1] + view.getHeight() - inset;
            View[] contentViews = new View[]{
                    nameView,
                    designationView,
                    contactContainer,
                    emailContainer,
                    addressContainer
            };

            int contentTop = Integer.MAX_VALUE;
            int contentBottom = Integer.MIN_VALUE;
            boolean found = false;
            for (View child : contentViews) {
                // Hidden or zero-height rows do not count toward the content span.
                if (child == null || !child.isShown() || child.getHeight() <= 0) {
                    continue;
                }
                int[] childLocation = new int[2];
                child.getLocationInWindow(childLocation);
                int childTop = childLocation[1];
                int childBottom = childLocation[1] + child.getHeight();
                contentTop = Math.min(contentTop, childTop);
                contentBottom = Math.max(contentBottom, childBottom);
                found = true;
            }

            if (!found) {
                return;
            }

            int topOverflow = Math.max(0, top - contentTop);
            int bottomOverflow = Math.max(0, contentBottom - bottom);
            // When nothing overflows, shrinking stops and the aligners are posted in the same
            // order bind uses.
            if (topOverflow == 0 && bottomOverflow == 0) {
                if (smartDecoration != null) {
                    view.post(new CardLayoutAligner(this, 0));
                }

                view.post(new CardLayoutAligner(this, 1));
                return;
            }

            int contentHeight = Math.max(1, contentBottom - contentTop);
            int availableHeight = Math.max(1, bottom - top);
            // The factor is the smaller of the height ratio and 1 minus (overflow + 1 dp) over
            // content height, clamped to 0.62–0.99. For example, content 200 px, room 180 px,
            // overflow 30 px and 1 dp = 3 px give min(0.9, 0.835) = 0.835.
            float scaleFactor = Math.max(0.62f, Math.min(0.99f, Math.min(availableHeight / (float) contentHeight, 1.0f - ((dipToPx(1.0f) + (topOverflow + bottomOverflow)) / contentHeight))));
            shrinkTextSize(nameView, scaleFactor);
            shrinkTextSize(designationView, scaleFactor);
            shrinkTextSize(contactText, scaleFactor);
            shrinkTextSize(emailText, scaleFactor);
            shrinkTextSize(addressText, scaleFactor);
            resizeIconBadge(contactIconBadge, contactIcon, scaleFactor);
            resizeIconBadge(emailIconBadge, emailIcon, scaleFactor);
            resizeIconBadge(addressIconBadge, addressIcon, scaleFactor);
            view.requestLayout();
            // Attempts below 3 schedule another check after 16 ms. After that the aligners are
            // posted even if the content still overflows.
            if (attempt + 1 < 4) {
                view.postDelayed(() -> {
                    fitContentToWindow(pass, attempt + 1);
                }, 16L);
                return;
            }

            if (smartDecoration != null) {
                view.post(new CardLayoutAligner(this, 0));
            }

            view.post(new CardLayoutAligner(this, 1));
        }
    }

    /**
     * Scales the text size down, but not below 5.5 sp. It returns when that would not shrink it,
     * for example when the text is already at the floor.
     */
    public final void shrinkTextSize(TextView textView, float scale) {
        if (!textView.isShown()) {
            return;
        }

        float textSize = textView.getTextSize();
        if (textSize <= 0.0f) {
            return;
        }

        float max = Math.max(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5.5f, textView.getResources().getDisplayMetrics()), scale * textSize);
        if (max >= textSize) {
            return;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, max);
        CharSequence text = textView.getText();
        // After resizing, any remaining overflow is handled by horizontal squeeze, again limited
        // to half width.
        int max2 = Math.max(0, textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight() - dpToPx(4.0f));
        if (!textView.isShown() || TextUtils.isEmpty(text) || max2 <= 0) {
            return;
        }
        textView.setTextScaleX(1.0f);
        float measureText = textView.getPaint().measureText(text.toString());
        if (measureText <= max2) {
            return;
        }
        textView.setTextScaleX(Math.max(0.5f, Math.min(1.0f, max2 / measureText)));
    }

    /**
     * Uses the fixed layout height, or the measured height when the params hold a match or wrap
     * value.
     */
    public final void resizeIconBadge(FrameLayout frameLayout, ImageView imageView, float scale) {
        if (!frameLayout.isShown()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        int height = layoutParams.height;
        if (height <= 0) {
            height = frameLayout.getHeight();
        }
        if (height <= 0) {
            return;
        }
        // The badge keeps at least 10 dp, and the icon takes 56% of it with a 6 dp floor. For
        // example, 60 px at 0.8 gives a 48 px badge and a 27 px icon.
        int max = Math.max(dpToPx(10.0f), (int) Math.round(height * scale));
        if (max >= height) {
            return;
        }
        layoutParams.width = max;
        layoutParams.height = max;
        frameLayout.setLayoutParams(layoutParams);
        int max2 = Math.max(dpToPx(6.0f), (int) Math.round(max * 0.56f));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(max2, max2, Gravity.CENTER));
    }

    /**
     * The badge size is clamped to 14–24 dp, so a request of 30 gives 24 dp. The icon takes 56%
     * with a 9 dp floor.
     */
    public final void setIconSize(FrameLayout frameLayout, ImageView imageView, float sizeDip) {
        int badgeSize = dpToPx(Math.max(14.0f, Math.min(24.0f, sizeDip)));
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = badgeSize;
        layoutParams.height = badgeSize;
        frameLayout.setLayoutParams(layoutParams);
        int max = Math.max(dpToPx(9.0f), (int) Math.round(badgeSize * 0.56f));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(max, max, Gravity.CENTER));
    }

    /**
     * Only the expanded layout has room for the email and address rows.
     */
    public final boolean isExpandedLayout() {
        return orientation == 2 || squareMode;
    }

    public final void bind() {
        if (profileSource == null) {
            profileSource = UserProfile.fallback();
        }

        rootView.setVisibility(View.VISIBLE);
        if (!cardState.getOptions().showName) {
            nameView.setVisibility(View.GONE);
        }
        else {
            String name = profileSource.getName();
            // An empty name shows the "Your Name" placeholder rather than hiding the view.
            nameView.setText(TextUtils.isEmpty(name) ? "Your Name" : name);
            nameView.setVisibility(View.VISIBLE);
        }

        String designation = profileSource.getDesignation();
        // Designation is hidden both when switched off and when the profile has none.
        if (!cardState.getOptions().showDesignation || TextUtils.isEmpty(designation)) {
            designationView.setVisibility(View.GONE);
        }
        else {
            designationView.setText(designation);
            designationView.setVisibility(View.VISIBLE);
        }

        if (!cardState.getOptions().showContact) {
            contactContainer.setVisibility(View.GONE);
        }
        else {
            String contactNum = profileSource.getContact();
            if (TextUtils.isEmpty(contactNum)) {
                contactContainer.setVisibility(View.GONE);
            }
            else {
                contactText.setText(contactNum);
                contactContainer.setVisibility(View.VISIBLE);
            }
        }

        String email = profileSource.getEmail();
        // Email and address need the expanded layout as well as their option and a non-empty
        // value.
        if (!isExpandedLayout() || !cardState.getOptions().showEmail || TextUtils.isEmpty(email)) {
            emailContainer.setVisibility(View.GONE);
        }
        else {
            emailText.setText(email.trim());
            emailContainer.setVisibility(View.VISIBLE);
        }

        String address = profileSource.getAddress();
        if (!isExpandedLayout() || !cardState.getOptions().showAddress || TextUtils.isEmpty(address)) {
            addressContainer.setVisibility(View.GONE);
        }
        else {
            addressText.setText(address.trim());
            addressContainer.setVisibility(View.VISIBLE);
        }

        if (!cardState.getOptions().showProfile) {
            profileHolder.setVisibility(View.GONE);
        }
        else {
            profileHolder.setVisibility(View.VISIBLE);
            profilePhoto.setProfileShape(cardState.getShape());
            profilePhoto.setInitial(profileSource.getName());
            String photoPath = UserProfile.orEmpty(profileSource.profilePhotoPath);
            Bitmap photoBitmap;
            // Missing, empty or non-file paths and any exception during the checks or the decode
            // all leave no photo.
            try {
                if (!TextUtils.isEmpty(photoPath)) {
                    File file = new File(photoPath);
                    if (file.exists() && file.isFile() && file.length() > 0L) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        photoBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    }
                    else {
                        photoBitmap = null;
                    }
                }
                else {
                    photoBitmap = null;
                }
            } catch (Exception e) {
                photoBitmap = null;
            }

            if (photoBitmap != null) {
                profilePhoto.setImageBitmap(photoBitmap);
            }
            else {
                // Without a decoded photo, any earlier bitmap is cleared from the view.
                profilePhoto.setImageDrawable(null);
            }
        }

        // The logo and colors are applied after visibility changes, so layout mode and option
        // state are current. The aligners then run after the requested layout.
        updateLogo();
        applyColors();
        rootView.requestLayout();
        rootView.invalidate();

        if (smartDecoration != null) {
            rootView.post(new CardLayoutAligner(this, 0));
        }

        rootView.post(new CardLayoutAligner(this, 1));
    }

    /**
     * Reorders the icon badge and text of one row so the text comes first or second. Both are
     * removed and re-added with their saved layout params.
     */
    public final void configureDetailRow(LinearLayout linearLayout, FrameLayout frameLayout, TextView textView, boolean textFirst) {
        int textIndex = textFirst ? 0 : 1;
        if (linearLayout.indexOfChild(textView) != textIndex) {
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = textView.getLayoutParams();
            linearLayout.removeView(frameLayout);
            linearLayout.removeView(textView);
            if (textFirst) {
                linearLayout.addView(textView, layoutParams2);
                linearLayout.addView(frameLayout, layoutParams);
            }
            else {
                linearLayout.addView(frameLayout, layoutParams);
                linearLayout.addView(textView, layoutParams2);
            }
        }

        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) layoutParams;
            // The 5 dp gap always sits on the side of the text that faces the icon.
            layoutParams3.setMarginStart(textFirst ? 0 : dpToPx(5.0f));
            layoutParams3.setMarginEnd(textFirst ? dpToPx(5.0f) : 0);
            textView.setLayoutParams(layoutParams3);
        }
        textView.setGravity(textFirst ? Gravity.END : Gravity.START);
        // Text-first rows pack toward the end edge, and other rows keep start alignment.
        linearLayout.setGravity(textFirst ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER_VERTICAL);
    }
}
