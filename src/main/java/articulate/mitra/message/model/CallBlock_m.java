/*
 * Holds one blocked-call entry as a Serializable mutable bean of three Strings: a block id, an
 * efrom value and a phone number.
 */
package articulate.mitra.message.model;

import java.io.Serializable;

public class CallBlock_m implements Serializable {

    private String blockid;
    private String efrom;
    private String ph_number;

    /**
     * Leaves all three fields null until they are set. The other constructor fills them by
     * position, and because all three are Strings, swapped arguments still compile.
     */
    public CallBlock_m() {
    }

    public CallBlock_m(String blockid, String efrom, String ph_number) {
        this.blockid = blockid;
        this.efrom = efrom;
        this.ph_number = ph_number;
    }

    public String getBlockid() {
        return blockid;
    }

    public String getEfrom() {
        return efrom;
    }

    public String getPh_number() {
        return ph_number;
    }


    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public void setEfrom(String efrom) {
        this.efrom = efrom;
    }

    public void setPh_number(String ph_number) {
        this.ph_number = ph_number;
    }
}
