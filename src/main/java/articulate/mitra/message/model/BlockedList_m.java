/*
 * Holds one blocked-number entry as a plain mutable bean with a block id, an efrom value, a phone
 * number and name, and an isexistincontact flag. Because it is Serializable, Java serialization
 * can write out all five fields.
 */
package articulate.mitra.message.model;

import java.io.Serializable;

public class BlockedList_m implements Serializable {

    private String blockid;
    private String efrom;
    private String ph_number;
    private boolean isexistincontact;
    private String ph_name;

    /**
     * Leaves every String field null and isexistincontact false until the setters run.
     */
    public BlockedList_m() {
    }

    public BlockedList_m(String blockid, String efrom, String ph_number, boolean isexistincontact, String ph_name) {
        this.blockid = blockid;
        this.efrom = efrom;
        this.ph_number = ph_number;
        this.isexistincontact = isexistincontact;
        this.ph_name = ph_name;
    }

    public String getBlockid() {
        return blockid;
    }

    public String getEfrom() {
        return efrom;
    }

    public String getPh_name() {
        return ph_name;
    }

    public String getPh_number() {
        return ph_number;
    }

    /**
     * The extra "is" follows bean naming for a boolean property, so bean-style tools read this
     * property as isexistincontact.
     */
    public boolean isIsexistincontact() {
        return isexistincontact;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public void setEfrom(String efrom) {
        this.efrom = efrom;
    }

    public void setIsexistincontact(boolean isexistincontact) {
        this.isexistincontact = isexistincontact;
    }

    public void setPh_name(String ph_name) {
        this.ph_name = ph_name;
    }

    public void setPh_number(String ph_number) {
        this.ph_number = ph_number;
    }
}
