/*
 * Maps a profile reply that bundles six independent sections, each a JSON array under its own key
 * from "Data" to "Data5". Gson parses each section into its own nested record type. Data holds the
 * profile fields, Data1 priced entries, Data2 and Data3 image entries of identical shape, Data4
 * device fields, and Data5 records with two Integer ids. Gson builds the outer object through its
 * implicit no-argument constructor, so every section list starts empty and stays empty when its
 * key is absent. No section refers to another, and callers take the list they need through its
 * getter.
 */
package articulate.mitra.message.model;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Get_EProfile_model {

    /**
     * Status and Success are separate keys, both held as strings; nothing here relates them, so
     * each caller decides which one to test and against what text.
     */
    @SerializedName("Status")
    public String Status;

    @SerializedName("Message")
    public String Message;
    /**
     * Private, unlike its neighbours, so it is read and written only through getUserid and
     * setUserid.
     */
    @SerializedName("Userid")
    private String userid;
    @SerializedName("Currentdate")
    public String Currentdate;
    @SerializedName("Success")
    public String Success;

    /**
     * Each of the six lists starts empty, so a reply that omits a key leaves that list empty
     * instead of null and callers can iterate it directly.
     */
    @SerializedName("Data")
    public List<Data> dataList = new ArrayList<>();

    /**
     * The key picks the section and the element type decides how each array item is parsed, so
     * "Data1" items become Data1 objects and so on up to "Data5".
     */
    @SerializedName("Data1")
    public List<Data1> dataList1 = new ArrayList<>();
    @SerializedName("Data2")
    public List<Data2> dataList2 = new ArrayList<>();
    @SerializedName("Data3")
    public List<Data3> dataList3 = new ArrayList<>();
    @SerializedName("Data4")
    public List<Data4> dataList4 = new ArrayList<>();
    @SerializedName("Data5")
    public List<Data5> dataList5 = new ArrayList<>();


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCurrentdate() {
        return Currentdate;
    }

    public void setCurrentdate(String currentdate) {
        this.Currentdate = currentdate;
    }


    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        this.Success = success;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * model's contents.
     */
    public List<Data> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list reference outright; passing null makes getDataList return null from then
     * on. The other five setters behave the same way.
     */
    public void setDataList(List<Data> dataList) {
        this.dataList = dataList;
    }

    public List<Data1> getDataList1() {
        return dataList1;
    }

    public void setDataList1(List<Data1> dataList1) {
        this.dataList1 = dataList1;
    }

    public List<Data2> getDataList2() {
        return dataList2;
    }

    public void setDataList2(List<Data2> dataList2) {
        this.dataList2 = dataList2;
    }

    public List<Data3> getDataList3() {
        return dataList3;
    }

    public void setDataList3(List<Data3> dataList3) {
        this.dataList3 = dataList3;
    }

    public List<Data4> getDataList4() {
        return dataList4;
    }

    public void setDataList4(List<Data4> dataList4) {
        this.dataList4 = dataList4;
    }


    /**
     * Like the other section getters, this returns the live list held by the model.
     */
    public List<Data5> getDataList5() {
        return dataList5;
    }

    public void setDataList5(List<Data5> dataList5) {
        this.dataList5 = dataList5;
    }

    /**
     * Profile record in which every value, phone numbers and payment handles included, is a string
     * exactly as sent. Key spellings such as "PrifileId" must match the server's keys exactly, or
     * Gson leaves the field null.
     */
    public static class Data {

        @SerializedName("PrifileId")
        private String PrifileId;

        @SerializedName("CustId")
        private String CustId;
        /**
         * The path and the image value arrive under separate keys and are stored separately;
         * nothing in this class combines them.
         */
        @SerializedName("ProfileImgPath")
        private String ProfileImgPath;

        @SerializedName("ProfileImg")
        private String ProfileImg;
        @SerializedName("Designation")
        private String Designation;
        @SerializedName("Name")
        private String Name;
        @SerializedName("Email")
        private String Email;

        @SerializedName("Website")
        private String Website;

        @SerializedName("Address")
        private String Address;

        @SerializedName("Mobile")
        private String Mobile;

        @SerializedName("WhatsApp")
        private String WhatsApp;

        @SerializedName("FacebookUrl")
        private String FacebookUrl;

        /**
         * This key starts with a lowercase letter while its neighbours are capitalised; Gson
         * matches keys case-sensitively, so the annotation string must keep that exact form.
         */
        @SerializedName("instagramUrl")
        private String instagramUrl;

        @SerializedName("TwitterUrl")
        private String TwitterUrl;
        @SerializedName("BusinessAbout")
        private String BusinessAbout;

        /**
         * Each payment entry comes as a pair, the handle and a matching ...Img value, from
         * separate keys. Either half can be null on its own when the server omits it.
         */
        @SerializedName("Paytm")
        private String Paytm;

        @SerializedName("PaytmImg")
        private String PaytmImg;

        @SerializedName("GooglePay")
        private String GooglePay;

        @SerializedName("GooglePayImg")
        private String GooglePayImg;


        @SerializedName("PhonePe")
        private String PhonePe;

        @SerializedName("PhonePeImg")
        private String PhonePeImg;

        @SerializedName("BhimUpi")
        private String BhimUpi;

        @SerializedName("BhimUpiImg")
        private String BhimUpiImg;

        /**
         * Data has no no-argument constructor, so Gson creates instances without calling this one.
         * The constructor is for building a profile by hand, and the assignments below set each
         * field from the parameter of the matching name.
         */
        public Data(String prifileId, String custId, String profileImgPath, String profileImg,
                    String designation, String name, String email, String website, String address,
                    String mobile, String whatsApp, String facebookUrl, String instagramUrl,
                    String twitterUrl, String businessAbout, String paytm, String paytmImg,
                    String answer, String googlePay, String googlePayImg, String answer1,
                    String phonePe, String phonePeImg, String answer2, String bhimUpi,
                    String bhimUpiImg, String answer3) {
            PrifileId = prifileId;
            CustId = custId;
            ProfileImgPath = profileImgPath;
            ProfileImg = profileImg;
            Designation = designation;
            Name = name;
            Email = email;
            Website = website;
            Address = address;
            Mobile = mobile;
            WhatsApp = whatsApp;
            FacebookUrl = facebookUrl;
            // Needs this. because the parameter has exactly the field's name; the other fields
            // differ from their parameters by the capital first letter, so a bare assignment works
            // for them.
            this.instagramUrl = instagramUrl;
            TwitterUrl = twitterUrl;
            BusinessAbout = businessAbout;
            Paytm = paytm;
            PaytmImg = paytmImg;
            GooglePay = googlePay;
            GooglePayImg = googlePayImg;
            PhonePe = phonePe;
            PhonePeImg = phonePeImg;
            BhimUpi = bhimUpi;
            BhimUpiImg = bhimUpiImg;
        }

        public String getPrifileId() {
            return PrifileId;
        }

        /**
         * Setters here store whatever they are given, including null or an empty string, without
         * any check.
         */
        public void setPrifileId(String prifileId) {
            this.PrifileId = prifileId;
        }

        public String getCustId() {
            return CustId;
        }

        public void setCustId(String custId) {
            this.CustId = custId;
        }

        public String getProfileImgPath() {
            return ProfileImgPath;
        }

        public void setProfileImgPath(String profileImgPath) {
            this.ProfileImgPath = profileImgPath;
        }

        public String getProfileImg() {
            return ProfileImg;
        }

        public void setProfileImg(String profileImg) {
            this.ProfileImg = profileImg;
        }

        public String getDesignation() {
            return Designation;
        }

        public void setDesignation(String designation) {
            this.Designation = designation;
        }


        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            this.Email = email;
        }

        public String getWebsite() {
            return Website;
        }


        public void setWebsite(String website) {
            this.Website = website;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            this.Address = address;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            this.Mobile = mobile;
        }

        public String getWhatsApp() {
            return WhatsApp;
        }

        public void setWhatsApp(String whatsApp) {
            this.WhatsApp = whatsApp;
        }

        public String getFacebookUrl() {
            return FacebookUrl;
        }

        public void setFacebookUrl(String facebookUrl) {
            this.FacebookUrl = facebookUrl;
        }

        public String getInstagramUrl() {
            return instagramUrl;
        }

        public void setInstagramUrl(String instagramUrl) {
            this.instagramUrl = instagramUrl;
        }

        public String getTwitterUrl() {
            return TwitterUrl;
        }

        public void setTwitterUrl(String twitterUrl) {
            this.TwitterUrl = twitterUrl;
        }

        public String getBusinessAbout() {
            return BusinessAbout;
        }

        public void setBusinessAbout(String businessAbout) {
            this.BusinessAbout = businessAbout;
        }


        public String getPaytm() {
            return Paytm;
        }

        public void setPaytm(String paytm) {
            this.Paytm = paytm;
        }

        public String getPaytmImg() {
            return PaytmImg;
        }

        public void setPaytmImg(String paytmImg) {
            this.PaytmImg = paytmImg;
        }

        /**
         * Returns null when the reply had no "GooglePay" key; the same holds for every getter in
         * this record.
         */
        public String getGooglePay() {
            return GooglePay;
        }

        public void setGooglePay(String googlePay) {
            this.GooglePay = googlePay;
        }

        public String getGooglePayImg() {
            return GooglePayImg;
        }

        public void setGooglePayImg(String googlePayImg) {
            this.GooglePayImg = googlePayImg;
        }

        public String getPhonePe() {
            return PhonePe;
        }

        public void setPhonePe(String phonePe) {
            this.PhonePe = phonePe;
        }

        public String getPhonePeImg() {
            return PhonePeImg;
        }

        public void setPhonePeImg(String phonePeImg) {
            this.PhonePeImg = phonePeImg;
        }

        public String getBhimUpi() {
            return BhimUpi;
        }

        public void setBhimUpi(String bhimUpi) {
            this.BhimUpi = bhimUpi;
        }


        public String getBhimUpiImg() {
            return BhimUpiImg;
        }

        public void setBhimUpiImg(String bhimUpiImg) {
            this.BhimUpiImg = bhimUpiImg;
        }


    }


    /**
     * Priced entry in which Price and OfferPrice are strings. Any arithmetic or comparison between
     * them needs parsing first, and either may be null when its key is missing.
     */
    public static class Data1 {


        /**
         * Like the profile record, it keeps a path and an image value as two separate fields.
         */
        @SerializedName("ImgPath")
        private String ImgPath;

        @SerializedName("ServiceId")
        private String ServiceId;

        @SerializedName("CustId")
        private String CustId;
        @SerializedName("Name")
        private String Name;
        @SerializedName("Description")
        private String Description;

        @SerializedName("Price")
        private String Price;


        @SerializedName("OfferPrice")
        private String OfferPrice;

        @SerializedName("Img")
        private String Img;


        /**
         * Takes the eight values in field order: ImgPath, ServiceId, CustId, Name, Description,
         * Price, OfferPrice, Img. Gson skips it for the same reason as Data's constructor.
         */
        public Data1(String imgPath, String serviceId, String custId, String name, String description,
                     String price,  String offerPrice,
                     String img) {
            ImgPath = imgPath;
            ServiceId = serviceId;
            CustId = custId;
            Name = name;
            Description = description;
            Price = price;
            OfferPrice = offerPrice;

            Img = img;
        }


        public String getImgPath() {
            return ImgPath;
        }

        public void setImgPath(String imgPath) {
            this.ImgPath = imgPath;
        }

        public String getServiceId() {
            return ServiceId;
        }

        public void setServiceId(String serviceId) {
            this.ServiceId = serviceId;
        }

        public String getCustId() {
            return CustId;
        }

        public void setCustId(String custId) {
            this.CustId = custId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            this.Description = description;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            this.Price = price;
        }
        public String getOfferPrice() {
            return OfferPrice;
        }

        public void setOfferPrice(String offerPrice) {
            this.OfferPrice = offerPrice;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String img) {
            this.Img = img;
        }
    }


   /**
    * Image entry whose fields are public and also have accessors, so callers may use either. Data3
    * has the identical key set but is a separate type, so items from the two lists cannot be mixed
    * without copying field by field.
    */
   public static class Data2 {


        @SerializedName("ImgPath")
        public String ImgPath;

        @SerializedName("ImgId")
        public String ImgId;

        @SerializedName("CustId")
        public String CustId;
        @SerializedName("Img")
        public String Img;

        @SerializedName("Category")
        public String Category;



       /**
        * Gson bypasses this constructor too; it sets the five fields in declaration order.
        */
       public Data2(String imgPath, String imgId, String custId, String img, String category) {
           ImgPath = imgPath;
           ImgId = imgId;
           CustId = custId;
           Img = img;
           Category = category;
       }

       public String getImgPath() {
           return ImgPath;
       }

       /**
        * These setters assign without this. because each parameter name differs from its field
        * only by letter case.
        */
       public void setImgPath(String imgPath) {
           ImgPath = imgPath;
       }

       public String getImgId() {
           return ImgId;
       }

       public void setImgId(String imgId) {
           ImgId = imgId;
       }

       public String getCustId() {
           return CustId;
       }

       public void setCustId(String custId) {
           CustId = custId;
       }

       public String getImg() {
           return Img;
       }

       public void setImg(String img) {
           Img = img;
       }

       public String getCategory() {
           return Category;
       }

       public void setCategory(String category) {
           Category = category;
       }
   }


    /**
     * Same five keys as Data2, read from the "Data3" section. A change to one class's keys does
     * not carry over to the other.
     */
    public static class Data3 {


        @SerializedName("ImgPath")
        public String ImgPath;

        @SerializedName("ImgId")
        public String ImgId;

        @SerializedName("CustId")
        public String CustId;
        @SerializedName("Img")
        public String Img;

        @SerializedName("Category")
        public String Category;



        public Data3(String imgPath, String imgId, String custId, String img, String category) {
            ImgPath = imgPath;
            ImgId = imgId;
            CustId = custId;
            Img = img;
            Category = category;
        }

        public String getImgPath() {
            return ImgPath;
        }

        public void setImgPath(String imgPath) {
            ImgPath = imgPath;
        }

        public String getImgId() {
            return ImgId;
        }

        public void setImgId(String imgId) {
            ImgId = imgId;
        }

        public String getCustId() {
            return CustId;
        }

        public void setCustId(String custId) {
            CustId = custId;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String img) {
            Img = img;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }
    }


    public static class Data4 {


        @SerializedName("device_id")
        private String deviceId;

        @SerializedName("cust_id")
        private String custId;

        @SerializedName("imei_no")
        private String imeiNo;

        @SerializedName("bg_device_brand")
        private String bgDeviceBrand;

        @SerializedName("bg_device_model")
        private String bgDeviceModel;

        @SerializedName("android_ver")
        private String androidVer;

        @SerializedName("device_mac")
        private String deviceMac;

        /**
         * A plain string; no date format is parsed or enforced here.
         */
        @SerializedName("add_date")
        private String addDate;

        @SerializedName("product_code")
        private String productCode;

        @SerializedName("app_vr")
        private String appVr;

        /**
         * Ten values in declaration order. Unlike the records above, every assignment needs this.
         * because each parameter shares its field's name.
         */
        public Data4(String deviceId, String custId, String imeiNo, String bgDeviceBrand,
                     String bgDeviceModel, String androidVer, String deviceMac, String addDate,
                     String productCode, String appVr) {
            this.deviceId = deviceId;
            this.custId = custId;
            this.imeiNo = imeiNo;
            this.bgDeviceBrand = bgDeviceBrand;
            this.bgDeviceModel = bgDeviceModel;
            this.androidVer = androidVer;
            this.deviceMac = deviceMac;
            this.addDate = addDate;
            this.productCode = productCode;
            this.appVr = appVr;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getImeiNo() {
            return imeiNo;
        }

        public void setImeiNo(String imeiNo) {
            this.imeiNo = imeiNo;
        }

        public String getBgDeviceBrand() {
            return bgDeviceBrand;
        }

        public void setBgDeviceBrand(String bgDeviceBrand) {
            this.bgDeviceBrand = bgDeviceBrand;
        }

        public String getBgDeviceModel() {
            return bgDeviceModel;
        }

        public void setBgDeviceModel(String bgDeviceModel) {
            this.bgDeviceModel = bgDeviceModel;
        }

        public String getAndroidVer() {
            return androidVer;
        }

        public void setAndroidVer(String androidVer) {
            this.androidVer = androidVer;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getAppVr() {
            return appVr;
        }

        public void setAppVr(String appVr) {
            this.appVr = appVr;
        }
    }


    /**
     * Record whose id and customerid are Integer rather than String, so Gson reads them as numbers
     * and leaves them null when their keys are absent.
     */
    public static class Data5 {


        /**
         * Unboxing a null id into an int, for example by assigning getId() to an int variable,
         * throws NullPointerException.
         */
        @SerializedName("id")
        private Integer id;

        @SerializedName("name")
        private String name;

        @SerializedName("email")
        private String email;

        @SerializedName("contact")
        private String contact;

        @SerializedName("query")
        private String query;

        @SerializedName("toname")
        private String toname;

        @SerializedName("toemail")
        private String toemail;

        /**
         * Unparsed date text, treated no differently from the string fields around it.
         */
        @SerializedName("edate")
        private String edate;

        /**
         * Nullable like id. The customerid in Gallery_model.Data is a String, so values from the
         * two replies must be converted before they are compared.
         */
        @SerializedName("customerid")
        private Integer customerid;

        /**
         * Gson creates Data5 without calling this constructor. It is for manual construction and
         * takes the nine values in field order, with the two Integers first and last.
         */
        public Data5(Integer id, String name, String email, String contact, String query,
                     String toname, String toemail, String edate, Integer customerid) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.contact = contact;
            this.query = query;
            this.toname = toname;
            this.toemail = toemail;
            this.edate = edate;
            this.customerid = customerid;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public String getToname() {
            return toname;
        }

        public void setToname(String toname) {
            this.toname = toname;
        }

        public String getToemail() {
            return toemail;
        }

        public void setToemail(String toemail) {
            this.toemail = toemail;
        }

        public String getEdate() {
            return edate;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public Integer getCustomerid() {
            return customerid;
        }

        /**
         * Accepts null, which later getCustomerid callers must allow for before unboxing.
         */
        public void setCustomerid(Integer customerid) {
            this.customerid = customerid;
        }
    }
}
