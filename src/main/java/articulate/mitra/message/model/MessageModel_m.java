/*
 * Groups eight string values into one serializable bean that can be created empty or with all
 * eight at once. The values are incoming, missed, received and whatsAppMsg, plus the four markers
 * isIint, isMint, isRint and isWint.
 */
package articulate.mitra.message.model;

import java.io.Serializable;

public class MessageModel_m implements Serializable {

    private String incoming;
    /**
     * The four is*int fields are Strings, not booleans or ints, and no method here checks their
     * content.
     */
    private String isIint;
    private String isMint;
    private String isRint;
    private String isWint;
    private String missed;
    private String received;
    private String whatsAppMsg;

    public MessageModel_m() {
    }

    /**
     * Parameter order matches declaration order, with incoming first and whatsAppMsg last. All
     * eight are Strings, so a swapped pair still compiles.
     */
    public MessageModel_m(String incoming, String isIint, String isMint, String isRint, String isWint, String missed, String received, String whatsAppMsg) {
        this.incoming = incoming;
        this.isIint = isIint;
        this.isMint = isMint;
        this.isRint = isRint;
        this.isWint = isWint;
        this.missed = missed;
        this.received = received;
        this.whatsAppMsg = whatsAppMsg;
    }

    public String getIncoming() {
        return incoming;
    }

    public String getIsIint() {
        return isIint;
    }

    public String getIsMint() {
        return isMint;
    }

    public String getIsRint() {
        return isRint;
    }

    public String getIsWint() {
        return isWint;
    }

    public String getMissed() {
        return missed;
    }

    public String getReceived() {
        return received;
    }

    public String getWhatsAppMsg() {
        return whatsAppMsg;
    }

    public void setIncoming(String incoming) {
        this.incoming = incoming;
    }

    public void setIsIint(String isIint) {
        this.isIint = isIint;
    }

    public void setIsMint(String isMint) {
        this.isMint = isMint;
    }

    public void setIsRint(String isRint) {
        this.isRint = isRint;
    }

    public void setIsWint(String isWint) {
        this.isWint = isWint;
    }

    public void setMissed(String missed) {
        this.missed = missed;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public void setWhatsAppMsg(String whatsAppMsg) {
        this.whatsAppMsg = whatsAppMsg;
    }
}
