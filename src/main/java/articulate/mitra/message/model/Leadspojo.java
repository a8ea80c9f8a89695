/*
 * Carries one lead record as a serializable bean: a user id, name, mobile, address, keywords,
 * location, two date strings, software type and name, and a status flag. Two constructors fill it,
 * differing only in softwarename, and every field has a getter and a setter.
 */
package articulate.mitra.message.model;

import java.io.Serializable;

/**
 * There is no no-argument constructor, so any code that creates this object must supply ten or
 * eleven values.
 */
public class Leadspojo implements Serializable {
    String Name;
    String Mobile;
    String userid;
    boolean Status;
    String Address;
    String Keywords;
    String Location;
    /**
     * Date and endate are plain strings; nothing here parses, validates or orders them.
     */
    String Date;
    String softwaretype;
    String endate,softwarename;

    /**
     * The id argument is stored in userid, and status is passed last although its field is
     * declared fourth. softwarename is not set here and stays null.
     */
    public Leadspojo(String id, String name, String mobile, String address, String keywords, String location, String date, String softwaretype, String endate, boolean status) {
        Name = name;
        Mobile = mobile;
        this.userid = id;
        Status = status;
        Address = address;
        Keywords = keywords;
        Location = location;
        Date = date;
        this.softwaretype = softwaretype;
        this.endate=endate;
    }

    /**
     * Works like the shorter constructor, with softwarename inserted after endate. Because both
     * are Strings, swapping them still compiles.
     */
    public Leadspojo(String id, String name, String mobile, String address, String keywords, String location, String date, String softwaretype, String endate,String softwarename, boolean status) {
        Name = name;
        Mobile = mobile;
        this.userid = id;
        Status = status;
        Address = address;
        Keywords = keywords;
        Location = location;
        Date = date;
        this.softwaretype = softwaretype;
        this.endate=endate;
        this.softwarename=softwarename;
    }

    public String getAddress() {
        return Address;
    }

    public String getDate() {
        return Date;
    }

    public String getEndate() {
        return endate;
    }

    public String getKeywords() {
        return Keywords;
    }

    public String getLocation() {
        return Location;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    /**
     * Returns null for objects built with the shorter constructor until setSoftwarename is called.
     */
    public String getSoftwarename() {
        return softwarename;
    }

    public String getSoftwaretype() {
        return softwaretype;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setEndate(String endate) {
        this.endate = endate;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSoftwarename(String softwarename) {
        this.softwarename = softwarename;
    }

    public void setSoftwaretype(String softwaretype) {
        this.softwaretype = softwaretype;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
