/*
 * Carries one call-log record as a Serializable mutable bean of twelve String fields and one
 * boolean, with a getter and a setter for each. The three constructors fill progressively more
 * fields in the same leading order. Any field a constructor skips keeps its default until its
 * setter runs. Dates, duration and type stay raw Strings, so nothing here parses or checks them.
 */
package articulate.mitra.message.model;

import java.io.Serializable;

public class CallRecord_m implements Serializable {
    /**
     * The code keeps no link between call_date and call_date1, so setting one never changes the
     * other.
     */
    private String call_date;
    private String call_date1;
    private String call_duplicatie;
    private String call_duration;
    private String call_save;
    private String call_type;
    private String flag;
    private String message_send;
    private String ph_number;
    private String whatsapp;
    private String isblock;
    private String name;
    /**
     * This is the only primitive field, so it defaults to false rather than null when a
     * constructor does not take it.
     */
    private boolean isexisted;


    /**
     * Leaves every String field null and isexisted false, and callers fill them through the
     * setters.
     */
    public CallRecord_m() {
    }

    /**
     * Takes the first ten String fields in declaration order, while isblock and name stay null and
     * isexisted stays false. Every parameter is a String, so a phone number passed in the flag
     * slot still compiles and is stored silently in the wrong field.
     */
    public CallRecord_m(String call_date, String call_date1, String call_duplicatie, String call_duration, String call_save, String call_type, String flag, String message_send, String ph_number, String whatsapp) {
        this.call_date = call_date;
        this.call_date1 = call_date1;
        this.call_duplicatie = call_duplicatie;
        this.call_duration = call_duration;
        this.call_save = call_save;
        this.call_type = call_type;
        this.flag = flag;
        this.message_send = message_send;
        this.ph_number = ph_number;
        this.whatsapp = whatsapp;
    }

    /**
     * Works like the ten-argument form with isblock as an eleventh String argument rather than a
     * boolean. Name remains null and isexisted remains false.
     */
    public CallRecord_m(String call_date, String call_date1, String call_duplicatie, String call_duration, String call_save, String call_type, String flag, String message_send, String ph_number, String whatsapp, String isblock) {
        this.call_date = call_date;
        this.call_date1 = call_date1;
        this.call_duplicatie = call_duplicatie;
        this.call_duration = call_duration;
        this.call_save = call_save;
        this.call_type = call_type;
        this.flag = flag;
        this.message_send = message_send;
        this.ph_number = ph_number;
        this.whatsapp = whatsapp;
        this.isblock = isblock;
    }

    /**
     * Fills every field. The boolean last argument cannot be mistaken for a String, but the twelve
     * Strings before it must still follow the declared order.
     */
    public CallRecord_m(String call_date, String call_date1, String call_duplicatie, String call_duration, String call_save, String call_type, String flag, String message_send, String ph_number, String whatsapp, String isblock, String name, boolean isexisted) {
        this.call_date = call_date;
        this.call_date1 = call_date1;
        this.call_duplicatie = call_duplicatie;
        this.call_duration = call_duration;
        this.call_save = call_save;
        this.call_type = call_type;
        this.flag = flag;
        this.message_send = message_send;
        this.ph_number = ph_number;
        this.whatsapp = whatsapp;
        this.isblock = isblock;
        this.name = name;
        this.isexisted = isexisted;
    }


    public String getCall_date() {
        return call_date;
    }

    public String getCall_date1() {
        return call_date1;
    }

    public String getCall_duplicatie() {
        return call_duplicatie;
    }

    public String getCall_duration() {
        return call_duration;
    }

    public String getCall_save() {
        return call_save;
    }

    public String getCall_type() {
        return call_type;
    }

    public String getFlag() {
        return flag;
    }

    public String getIsblock() {
        return isblock;
    }



    public String getMessage_send() {
        return message_send;
    }

    public String getName() {
        return name;
    }



    public String getPh_number() {
        return ph_number;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    /**
     * The doubled "is" comes from bean naming for the isexisted property, so callers must use this
     * name and not getIsexisted.
     */
    public boolean isIsexisted() {
        return isexisted;
    }

    public void setCall_date(String call_date) {
        this.call_date = call_date;
    }

    public void setCall_date1(String call_date1) {
        this.call_date1 = call_date1;
    }

    public void setCall_duplicatie(String call_duplicatie) {
        this.call_duplicatie = call_duplicatie;
    }

    public void setCall_duration(String call_duration) {
        this.call_duration = call_duration;
    }

    public void setCall_save(String call_save) {
        this.call_save = call_save;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIsblock(String isblock) {
        this.isblock = isblock;
    }

    public void setIsexisted(boolean isexisted) {
        this.isexisted = isexisted;
    }

    public void setMessage_send(String message_send) {
        this.message_send = message_send;
    }

    public void setName(String name) {
        this.name = name;
    }



    public void setPh_number(String ph_number) {
        this.ph_number = ph_number;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }
}
