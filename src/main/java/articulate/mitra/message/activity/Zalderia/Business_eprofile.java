package articulate.mitra.message.activity.Zalderia;

import app.zalderia.listeners.BusinessEprofileNavListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import articulate.mitra.message.R;

import app.dialog.p_2;

/**
 * Hub screen listing the profile sections; each card opens its own section.
 */
public class Business_eprofile extends p_2 {

    public Button saveButton;
    public ImageView backButton;
    public CardView businessDetailsCard, enquiryDetailsCard, bannerCard, aboutBusinessCard, serviceProductsCard, portfolioGalleryCard, paymentMethodsCard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_eprofile);

        saveButton = findViewById(R.ViewIds.btn_save);
        backButton = findViewById(R.ViewIds.back);
        businessDetailsCard = findViewById(R.ViewIds.business_details);
        enquiryDetailsCard = findViewById(R.ViewIds.enquiry_details);
        bannerCard = findViewById(R.ViewIds.banner);
        aboutBusinessCard = findViewById(R.ViewIds.about_business);
        serviceProductsCard = findViewById(R.ViewIds.service_products);
        portfolioGalleryCard = findViewById(R.ViewIds.portfolio_gallery);
        paymentMethodsCard = findViewById(R.ViewIds.payment_methods);

        // One listener class serves every view, and the int is the only thing that tells them
        // apart: 0 for back through 7 for the payment card, and 8 for save. Reusing a value would
        // give two views the same action.
        backButton.setOnClickListener(new BusinessEprofileNavListener(this, 0));

        businessDetailsCard.setOnClickListener(new BusinessEprofileNavListener(this, 1));

        enquiryDetailsCard.setOnClickListener(new BusinessEprofileNavListener(this, 2));

        bannerCard.setOnClickListener(new BusinessEprofileNavListener(this, 3));

        aboutBusinessCard.setOnClickListener(new BusinessEprofileNavListener(this, 4));

        serviceProductsCard.setOnClickListener(new BusinessEprofileNavListener(this, 5));

        portfolioGalleryCard.setOnClickListener(new BusinessEprofileNavListener(this, 6));

        paymentMethodsCard.setOnClickListener(new BusinessEprofileNavListener(this, 7));

        saveButton.setOnClickListener(new BusinessEprofileNavListener(this, 8));

    }
}
