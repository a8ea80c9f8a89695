package articulate.mitra.message.model;

/**
 * One entry of assets/countryname.json: name, dial code (e.g. "+91"), flag emoji and ISO code.
 */
public class Countrydetails_model {

    private String name;
    private String dial_code;
    private String flag;
    private String code;

    public Countrydetails_model() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDial_code() {
        return dial_code;
    }

    public void setDial_code(String dial_code) {
        this.dial_code = dial_code;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
