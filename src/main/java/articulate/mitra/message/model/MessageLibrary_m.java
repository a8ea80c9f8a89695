/*
 * Holds one message-library entry entirely as strings: an auth key, edate and efrom values, the
 * message text and id, a type, usage markers and three usedtypeint values. It is serializable and
 * can be built empty and filled through setters, or filled at once by the all-argument
 * constructor.
 */
package articulate.mitra.message.model;

import java.io.Serializable;

/**
 * Shares its field names with MsgLibraryPojo, but isused, msgid and the three usedtypeint fields
 * are Strings here and ints there. Moving values between the two classes therefore needs a
 * conversion.
 */
public class MessageLibrary_m implements Serializable {

    private String authKey;
    private String edate;

    private String efrom;
    private String isused;
    private String msg;

    private String msgid;
    private String type;
    private String usedtype;

    /**
     * The three usedtypeint fields differ only in their last letter, I, M or O, and their getters
     * and setters use the same suffixes.
     */
    private String usedtypeintI;
    private String usedtypeintM;
    private String usedtypeintO;

    public MessageLibrary_m() {
    }

    /**
     * Arguments follow the declaration order, from authKey through usedtypeintO. All eleven are
     * Strings, so a shifted argument compiles without any error.
     */
    public MessageLibrary_m(String authKey, String edate, String efrom, String isused, String msg, String msgid, String type, String usedtype, String usedtypeintI, String usedtypeintM, String usedtypeintO) {
        this.authKey = authKey;
        this.edate = edate;
        this.efrom = efrom;
        this.isused = isused;
        this.msg = msg;
        this.msgid = msgid;
        this.type = type;
        this.usedtype = usedtype;
        this.usedtypeintI = usedtypeintI;
        this.usedtypeintM = usedtypeintM;
        this.usedtypeintO = usedtypeintO;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getEdate() {
        return edate;
    }

    public String getEfrom() {
        return efrom;
    }

    public String getIsused() {
        return isused;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getType() {
        return type;
    }

    public String getUsedtype() {
        return usedtype;
    }

    public String getUsedtypeintI() {
        return usedtypeintI;
    }

    public String getUsedtypeintM() {
        return usedtypeintM;
    }

    public String getUsedtypeintO() {
        return usedtypeintO;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public void setEfrom(String efrom) {
        this.efrom = efrom;
    }

    public void setIsused(String isused) {
        this.isused = isused;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsedtype(String usedtype) {
        this.usedtype = usedtype;
    }

    public void setUsedtypeintI(String usedtypeintI) {
        this.usedtypeintI = usedtypeintI;
    }

    public void setUsedtypeintM(String usedtypeintM) {
        this.usedtypeintM = usedtypeintM;
    }

    public void setUsedtypeintO(String usedtypeintO) {
        this.usedtypeintO = usedtypeintO;
    }
}
