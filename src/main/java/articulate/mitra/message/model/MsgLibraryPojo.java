/*
 * Typed form of a message-library entry: it has the same eleven field names as MessageLibrary_m,
 * but isused, msgid and the three usedtypeint fields are ints. It has only the implicit
 * no-argument constructor and is filled through setters.
 */
package articulate.mitra.message.model;

/**
 * Unlike MessageLibrary_m, this class does not implement Serializable. Until set, the int fields
 * read 0 and the String fields read null, so a msgid of 0 cannot be told apart from an unset one.
 */
public class MsgLibraryPojo {

    private String authKey;
    private String edate;

    private String efrom;
    private int isused;
    private String msg;

    private int msgid;
    private String type;
    private String usedtype;

    private int usedtypeintI;
    private int usedtypeintM;
    private int usedtypeintO;

    public String getAuthKey() {
        return authKey;
    }

    public String getEdate() {
        return edate;
    }

    public String getEfrom() {
        return efrom;
    }

    public int getIsused() {
        return isused;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgid() {
        return msgid;
    }

    public String getType() {
        return type;
    }

    public String getUsedtype() {
        return usedtype;
    }

    public int getUsedtypeintI() {
        return usedtypeintI;
    }

    public int getUsedtypeintM() {
        return usedtypeintM;
    }

    public int getUsedtypeintO() {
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

    public void setIsused(int isused) {
        this.isused = isused;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsedtype(String usedtype) {
        this.usedtype = usedtype;
    }

    public void setUsedtypeintI(int usedtypeintI) {
        this.usedtypeintI = usedtypeintI;
    }

    public void setUsedtypeintM(int usedtypeintM) {
        this.usedtypeintM = usedtypeintM;
    }

    public void setUsedtypeintO(int usedtypeintO) {
        this.usedtypeintO = usedtypeintO;
    }

}
