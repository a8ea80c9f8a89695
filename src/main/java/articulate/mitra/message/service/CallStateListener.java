/*
 * Tracks phone call states and, once a call goes idle, starts the SMS and WhatsApp follow-ups on
 * the owning PhoneCallTOast_2025 object. Ringing and off-hook events raise static flags on that
 * class and remember the caller's number in Constant.incomingNumber. The idle event reads that
 * number back and hands it to the handlers enabled by the "status" and "wstatus" preferences. Any
 * exception during handling is swallowed.
 */
package articulate.mitra.message.service;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.model.Constant;

public final class CallStateListener extends PhoneStateListener {

    public final PhoneCallTOast_2025 outer;

    /**
     * The intent argument is not stored; the idle branch reads outer.receivedIntent instead.
     */
    public CallStateListener(PhoneCallTOast_2025 outer, Intent intent) {
        this.outer = outer;
    }

    @Override
    public final void onCallStateChanged(int callState, String incomingNumber) {
        super.onCallStateChanged(callState, incomingNumber);
        try {
            if (callState == TelephonyManager.CALL_STATE_RINGING) {
                PhoneCallTOast_2025.wasRingingAlt = true;
                PhoneCallTOast_2025.wasRinging = true;
                // Only a non-empty number replaces the stored one, so an event without a number
                // keeps the earlier value.
                if (incomingNumber != null && !incomingNumber.isEmpty()) {
                    Constant.incomingNumber = incomingNumber;
                }
            }
            if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                PhoneCallTOast_2025.wasOffHookAlt = true;
                PhoneCallTOast_2025.wasOffHook = true;
                if (incomingNumber != null && !incomingNumber.isEmpty()) {
                    Constant.incomingNumber = incomingNumber;
                }
            }
            if (callState == TelephonyManager.CALL_STATE_IDLE) {
                // The stored number is not cleared in this listener, so a value from an earlier
                // event is reused; the intent extra is read only when nothing is stored.
                if (Constant.incomingNumber == null || Constant.incomingNumber.isEmpty()) {
                    Constant.incomingNumber = outer.receivedIntent.getStringExtra("incoming_number");
                }
                if (Constant.incomingNumber != null && !Constant.incomingNumber.isEmpty()) {
                    outer.skipSending = outer.isLicenseExpired();
                    if (outer.preferences.getString("status", "").equals("ON")) {
                        // Only the last ten digits of the number are used
                        String lastTenDigits = Constant.incomingNumber.substring(Constant.incomingNumber.length() - 10);
                        // A number shorter than ten characters makes substring throw, and the
                        // catch below then also skips the WhatsApp branch; for "+911234567890" the
                        // SMS handler gets "1234567890".
                        PhoneCallTOast_2025.handleSmsCall(outer, outer.context, lastTenDigits);
                    }
                    if (outer.preferences.getString("wstatus", "").equals("ON")) {
                        outer.whatsAppPackage = outer.preferences.getString("whatsapp", "com.whatsapp");
                        outer.incomingText = CommonHelper.queryString(outer.database, "Select incoming from W_MessageModel");
                        outer.outgoingText = CommonHelper.queryString(outer.database, "Select received from W_MessageModel");
                        outer.missedText = CommonHelper.queryString(outer.database, "Select missed from W_MessageModel");
                        // A non-numeric limit preference throws NumberFormatException, which the
                        // catch swallows before handleWhatsAppCall runs; that handler gets the
                        // full number, not the ten-digit form.
                        outer.whatsAppLimit = Integer.parseInt(outer.preferences.getString("daily_message_limits", "100"));
                        PhoneCallTOast_2025.handleWhatsAppCall(outer, Constant.incomingNumber);
                    }
                }
            }
        } catch (Exception unused) {
        }
    }
}
