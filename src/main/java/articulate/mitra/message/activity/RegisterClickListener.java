/*
 * Handles clicks on the registration screen. Mode 0 checks the name, address, pincode and
 * dealer-code fields in that order and stops at the first empty one with a toast. It then checks
 * connectivity, shows a progress dialog the user cannot cancel, and sends a generate-customer-ID
 * request whose reply goes to ApiCallback mode 4. Any other mode resets the dealer-code field to
 * Constant.defaultdealercode. The progress dialog is stored on RegisterScreen and left showing
 * once the request is queued.
 */
package articulate.mitra.message.activity;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.helper.AttestationUtils;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Constant;
import device.MediaPathResolver;
import network.ConnectionUtils;

public final class RegisterClickListener implements View.OnClickListener {
    public final int mode;
    public final RegisterScreen helper;

    public RegisterClickListener(RegisterScreen registerScreen, int mode) {
        this.mode = mode;
        this.helper = registerScreen;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        RegisterScreen registerScreen = this.helper;
        switch (mode) {
            case 0:
                if (registerScreen.userNameInput.getText().toString().isEmpty()) {
                    Toast.makeText(registerScreen, "Please Enter UserName", Toast.LENGTH_SHORT).show();
                    return;
                } else if (registerScreen.maturityInput.getText().toString().isEmpty()) {
                    Toast.makeText(registerScreen, "Please Enter Address", Toast.LENGTH_SHORT).show();
                    return;
                } else if (registerScreen.pincodeInput.getText().toString().isEmpty()) {
                    Toast.makeText(registerScreen, "Please Enter Pincode", Toast.LENGTH_SHORT).show();
                    return;
                } else if (registerScreen.dealerCodeInput.getText().toString().isEmpty()) {
                    Toast.makeText(registerScreen, "Please Enter Dealer Code", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!CommonHelper.isInternetConnected(registerScreen.context) || !ConnectionUtils.checkConnection(registerScreen, true)) {
                    return;
                } else {
                    try {
                        // A new dialog is made for each attempt and stored on the screen so later
                        // code can close it; style 0 is the spinner style.
                        registerScreen.progressDialog = new ProgressDialog(registerScreen);
                        registerScreen.progressDialog.setMessage("Registering User Please wait 1..");
                        registerScreen.progressDialog.setProgressStyle(0);
                        registerScreen.progressDialog.setCancelable(false);
                        registerScreen.progressDialog.show();
                        SharedPreferences sharedPreferences = registerScreen.context.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
                        // url_id2 defaults to null and code to an empty string when missing; both
                        // go into the request unchanged.
                        String urlId = sharedPreferences.getString(Constant.url_id2, null);
                        String code = sharedPreferences.getString(Constant.code, "");
                        // This repeats the dealer-code check made above, and if it does trigger it
                        // also closes the dialog just shown.
                        if (registerScreen.dealerCodeInput.getText().toString().isEmpty()) {
                            Toast.makeText(registerScreen.context, "Dealercode Missing", Toast.LENGTH_SHORT).show();
                            registerScreen.progressDialog.dismiss();
                            return;
                        }
                        String dealerCode = registerScreen.dealerCodeInput.getText().toString();
                        String deviceId = MediaPathResolver.getDeviceId(registerScreen.context);
                        // The proof input is the device ID followed by the literal
                        // "generateCustomerID", with null as the second argument.
                        String dpopProof = AttestationUtils.createDpopProof(deviceId + "generateCustomerID", null);
                        // Sends the token from LogIn_n.authToken, the proof, the form fields, the
                        // screen's mobile and deviceId fields, the dealer code and both preference
                        // values, with empty strings in three slots. enqueue runs the call
                        // asynchronously and passes the result to ApiCallback mode 4.
                        RetrofitProvider.createRetrofit(registerScreen.context, deviceId).create(MitraApi.class).generateCustomerId(LogIn_n.authToken, dpopProof, registerScreen.userNameInput.getText().toString(), "", registerScreen.mobile, registerScreen.maturityInput.getText().toString(), registerScreen.pincodeInput.getText().toString(), "", "", Constant.ProductCode, registerScreen.deviceId, dealerCode, urlId, code).enqueue(new ApiCallback(registerScreen, 4));
                        return;
                    } catch (Exception e) {
                        // Any failure while building or sending the request closes the dialog and
                        // gives the user no message.
                        registerScreen.progressDialog.dismiss();
                        return;
                    }
                }
            default:
                try {
                    // Clearing the field first and then setting it leaves only
                    // Constant.defaultdealercode in it.
                    registerScreen.dealerCodeInput.setText("");
                    registerScreen.dealerCodeInput.setText(Constant.defaultdealercode);
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
