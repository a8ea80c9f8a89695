/*
 * Holds one parsed response as plain fields that Gson fills by matching the JSON keys named in
 * each @SerializedName, so the annotation strings, not the Java names, must match the payload. The
 * top level carries status text and two record lists, Data and Data1. The element classes of those
 * lists declare the same twelve String fields under the same keys. Every field is public and also
 * reachable through a getter and setter pair that reads or writes it directly, with no checks or
 * conversion, so both routes see the same state.
 */
package articulate.mitra.message.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The class relies on the implicit no-argument constructor, which runs the list initializers, so a
 * new instance, or one parsed from JSON without the Data or Data1 key, starts with empty lists
 * rather than null.
 */
public class QueryInfo {

    @SerializedName("Userid")
    public String Userid;
    @SerializedName("Status")
    public String Status;
    @SerializedName("Message")
    public String Message;
    /**
     * Success is kept as text, not a boolean, so callers must compare it as a string; whatever
     * value the response sends is stored as given.
     */
    @SerializedName("Success")
    public String Success;
    /**
     * Stored as the raw string from the response; nothing in this class parses it into a date.
     */
    @SerializedName("Currentdate")
    public String Currentdate;
    /**
     * Bound to the JSON key Data; the initializer keeps it empty, not null, until a parse or
     * setDataList replaces it.
     */
    @SerializedName("Data")
    public List<Data> dataList = new ArrayList<>();
    /**
     * Data1 elements use the same keys as Data, so the two lists differ only in which top-level
     * key the records arrived under.
     */
    @SerializedName("Data1")
    public List<Data1> dataList1 = new ArrayList<>();

    /**
     * One record of the Data array, with lowercase keys such as customername and capitalized keys
     * such as Name side by side; only the keys present in the payload are filled, and the rest
     * stay null.
     */
    public static class Data {
        @SerializedName("customername")
        public String customername;
        @SerializedName("personalcontact")
        public String personalcontact;
        @SerializedName("emailid")
        public String emailid;
        @SerializedName("statename")
        public String statename;
        @SerializedName("cityname")
        public String cityname;
        @SerializedName("pincode")
        public String pincode;
        @SerializedName("Id")
        public String Id;
        @SerializedName("CustId")
        public String CustId;
        @SerializedName("Name")
        public String Name;
        @SerializedName("Mobile")
        public String Mobile;
        @SerializedName("Email")
        public String Email;
        /**
         * This nested Message is separate from QueryInfo.Message, and each is filled from the
         * Message key at its own level of the JSON.
         */
        @SerializedName("Message")
        public String Message;

        /**
         * Leaves all twelve fields null, to be filled afterwards by parsing or by the setters.
         */
        public Data() {
        }

        /**
         * Arguments follow the field declaration order, from customername to message; all twelve
         * are Strings, so swapped arguments still compile and only show up as wrong values.
         */
        public Data(String customername, String personalcontact, String emailid, String statename, String cityname, String pincode, String id, String custId, String name, String mobile, String email, String message) {
            this.customername = customername;
            this.personalcontact = personalcontact;
            this.emailid = emailid;
            this.statename = statename;
            this.cityname = cityname;
            this.pincode = pincode;
            // Id through Message are capitalized fields, so they are assigned without this.
            // because the lowercase parameter names do not shadow them.
            Id = id;
            CustId = custId;
            Name = name;
            Mobile = mobile;
            Email = email;
            Message = message;
        }

        /**
         * Each getter returns the field as stored, which is null when neither the parse nor a
         * setter set it.
         */
        public String getCityname() {
            return cityname;
        }

        public String getCustId() {
            return CustId;
        }

        public String getCustomername() {
            return customername;
        }

        public String getEmail() {
            return Email;
        }

        public String getEmailid() {
            return emailid;
        }

        public String getId() {
            return Id;
        }

        public String getMessage() {
            return Message;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getName() {
            return Name;
        }

        public String getPersonalcontact() {
            return personalcontact;
        }

        public String getPincode() {
            return pincode;
        }

        public String getStatename() {
            return statename;
        }

        /**
         * Each setter overwrites its field without validation, so null or blank values are
         * accepted.
         */
        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setCustId(String custId) {
            CustId = custId;
        }

        public void setCustomername(String customername) {
            this.customername = customername;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public void setEmailid(String emailid) {
            this.emailid = emailid;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setPersonalcontact(String personalcontact) {
            this.personalcontact = personalcontact;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setStatename(String statename) {
            this.statename = statename;
        }
    }//Data

    /**
     * Data1 mirrors Data field for field but is a distinct type, so a Data instance cannot go into
     * dataList1 or the reverse, and a change made to one class does not carry over to the other.
     */
    public static class Data1 {
        @SerializedName("customername")
        public String customername;
        @SerializedName("personalcontact")
        public String personalcontact;
        @SerializedName("emailid")
        public String emailid;
        @SerializedName("statename")
        public String statename;
        @SerializedName("cityname")
        public String cityname;
        @SerializedName("pincode")
        public String pincode;
        @SerializedName("Id")
        public String Id;
        @SerializedName("CustId")
        public String CustId;
        @SerializedName("Name")
        public String Name;
        @SerializedName("Mobile")
        public String Mobile;
        @SerializedName("Email")
        public String Email;
        @SerializedName("Message")
        public String Message;

        public Data1() {
        }

        /**
         * Takes its arguments in the same positional order as the Data constructor.
         */
        public Data1(String customername, String personalcontact, String emailid, String statename, String cityname, String pincode, String id, String custId, String name, String mobile, String email, String message) {
            this.customername = customername;
            this.personalcontact = personalcontact;
            this.emailid = emailid;
            this.statename = statename;
            this.cityname = cityname;
            this.pincode = pincode;
            Id = id;
            CustId = custId;
            Name = name;
            Mobile = mobile;
            Email = email;
            Message = message;
        }

        public String getCityname() {
            return cityname;
        }

        public String getCustId() {
            return CustId;
        }

        public String getCustomername() {
            return customername;
        }

        public String getEmail() {
            return Email;
        }

        public String getEmailid() {
            return emailid;
        }

        public String getId() {
            return Id;
        }

        public String getMessage() {
            return Message;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getName() {
            return Name;
        }

        public String getPersonalcontact() {
            return personalcontact;
        }

        public String getPincode() {
            return pincode;
        }

        public String getStatename() {
            return statename;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setCustId(String custId) {
            CustId = custId;
        }

        public void setCustomername(String customername) {
            this.customername = customername;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public void setEmailid(String emailid) {
            this.emailid = emailid;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setPersonalcontact(String personalcontact) {
            this.personalcontact = personalcontact;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setStatename(String statename) {
            this.statename = statename;
        }
    }//Data1

    public String getCurrentdate() {
        return Currentdate;
    }

    /**
     * Returns the live list, not a copy, so adding or removing items through it changes this
     * object's data.
     */
    public List<Data> getDataList() {
        return dataList;
    }

    public List<Data1> getDataList1() {
        return dataList1;
    }

    public String getMessage() {
        return Message;
    }

    public String getStatus() {
        return Status;
    }

    public String getSuccess() {
        return Success;
    }

    public String getUserid() {
        return Userid;
    }

    public void setCurrentdate(String currentdate) {
        Currentdate = currentdate;
    }

    /**
     * Stores the given reference itself, so the caller's later changes show here; passing null
     * replaces the empty default with null.
     */
    public void setDataList(List<Data> dataList) {
        this.dataList = dataList;
    }

    /**
     * Same sharing and null behaviour as setDataList.
     */
    public void setDataList1(List<Data1> dataList1) {
        this.dataList1 = dataList1;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }
}
