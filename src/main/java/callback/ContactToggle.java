package callback;

import articulate.mitra.message.whatsapp.Marker;

/**
 * Names the screen whose send list a row tap toggles: kind 4 is a SendSMS, any other kind a
 * WhatsAppactivity; target is that screen.
 */
public final class ContactToggle implements Marker {
    public final int kind;
    public final Object target;

    public ContactToggle(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
