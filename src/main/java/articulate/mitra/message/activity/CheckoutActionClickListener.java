package articulate.mitra.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * The checkout page's contact buttons: 0 "call us" dials the dealer's mobile, 1 "email us" writes
 * to the dealer's email, 2 "pay online" asks to pay through the dealer, as the page's message says
 * (the app has no payment of its own).
 */
public final class CheckoutActionClickListener implements View.OnClickListener {
    public final Checkout_Page page;
    public final int action;

    public CheckoutActionClickListener(Checkout_Page page, int action) {
        this.page = page;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (action) {
                case 0:
                    page.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + page.dealerMobileText.getText().toString())));
                    break;
                case 1:
                    page.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + page.dealerEmailText.getText().toString())));
                    break;
                default:
                    Toast.makeText(page.activity, "Kindly Contact us with below given Mobile/Email", Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(page.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
