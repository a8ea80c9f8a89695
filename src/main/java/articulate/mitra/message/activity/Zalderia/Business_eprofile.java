/*
 * Shows the e-profile menu: one card per profile section plus back and save buttons. Every view is
 * wired to the same BusinessEprofileNavListener type, which receives this activity and an index
 * that tells the views apart.
 */
package articulate.mitra.message.activity.Zalderia;

import androidx.appcompat.app.AppCompatActivity;
import app.zalderia.listeners.BusinessEprofileNavListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import articulate.mitra.message.R;

public class Business_eprofile extends AppCompatActivity {

    public Button saveButton;
    public ImageView backButton;
    public CardView businessDetailsCard, enquiryDetailsCard, bannerCard, aboutBusinessCard, serviceProductsCard, portfolioGalleryCard, paymentMethodsCard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_eprofile);

        // Views are looked up only after setContentView has inflated the layout; a missing id
        // yields null, and the setOnClickListener call below would then throw.
        saveButton = findViewById(R.id.btn_save);
        backButton = findViewById(R.id.back);
        businessDetailsCard = findViewById(R.id.business_details);
        enquiryDetailsCard = findViewById(R.id.enquiry_details);
        bannerCard = findViewById(R.id.banner);
        aboutBusinessCard = findViewById(R.id.about_business);
        serviceProductsCard = findViewById(R.id.service_products);
        portfolioGalleryCard = findViewById(R.id.portfolio_gallery);
        paymentMethodsCard = findViewById(R.id.payment_methods);

        // Each view passes a distinct index from 0 to 8: 0 back, 1 business details, 2 enquiry
        // details, 3 banner, 4 about business, 5 services and products, 6 portfolio gallery, 7
        // payment methods, 8 save.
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
