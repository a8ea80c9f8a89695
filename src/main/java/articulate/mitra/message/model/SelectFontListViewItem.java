/*
 * Holds three strings for one list item, a font name, a message text and a form name, set together
 * through the constructor and read or replaced one at a time.
 */
package articulate.mitra.message.model;

public class SelectFontListViewItem {
    String txtFontName;
    String txtMymsg;
    String FormName;

    /**
     * There is no empty constructor, so every item starts with all three values, given in this
     * order.
     */
    public SelectFontListViewItem(String txtFontName, String txtMymsg,String FormName) {
        this.txtFontName = txtFontName;
        this.txtMymsg = txtMymsg;
        this.FormName = FormName;
    }

    public String getFormName() {
        return FormName;
    }

    public String getTxtFontName() {
        return txtFontName;
    }

    public String getTxtMymsg() {
        return txtMymsg;
    }
    public void setFormName(String formName) {
        FormName = formName;
    }

    public void setTxtFontName(String txtFontName) {
        this.txtFontName = txtFontName;
    }

    public void setTxtMymsg(String txtMymsg) {
        this.txtMymsg = txtMymsg;
    }
}
