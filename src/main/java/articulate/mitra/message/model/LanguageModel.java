/*
 * Stores eleven independent on/off flags, "all" plus ten named ones, as a serializable bean with a
 * full constructor, getters and setters.
 */
package articulate.mitra.message.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LanguageModel implements Serializable {
    /**
     * Every flag starts false, and nothing here links them. Setting all does not change the other
     * ten, and setting every other flag does not set all, so callers must keep them consistent
     * themselves.
     */
    private boolean all, english, hindi, marathi, gujrati, tamil, telgu, kannada, malyam, bangla, punjabi;

    public LanguageModel() {
    }

    /**
     * Arguments follow the field order, with all first and punjabi last. Because these are eleven
     * adjacent booleans, a misplaced argument still compiles.
     */
    public LanguageModel(boolean all, boolean english, boolean hindi, boolean marathi, boolean gujrati, boolean tamil, boolean telgu, boolean kannada, boolean malyam, boolean bangla, boolean punjabi) {
        this.all = all;
        this.english = english;
        this.hindi = hindi;
        this.marathi = marathi;
        this.gujrati = gujrati;
        this.tamil = tamil;
        this.telgu = telgu;
        this.kannada = kannada;
        this.malyam = malyam;
        this.bangla = bangla;
        this.punjabi = punjabi;
    }

    public boolean isAll() {
        return all;
    }

    public boolean isBangla() {
        return bangla;
    }

    public boolean isEnglish() {
        return english;
    }

    public boolean isGujrati() {
        return gujrati;
    }

    public boolean isHindi() {
        return hindi;
    }

    public boolean isKannada() {
        return kannada;
    }

    public boolean isMalyam() {
        return malyam;
    }

    public boolean isMarathi() {
        return marathi;
    }

    public boolean isPunjabi() {
        return punjabi;
    }

    public boolean isTamil() {
        return tamil;
    }

    public boolean isTelgu() {
        return telgu;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public void setBangla(boolean bangla) {
        this.bangla = bangla;
    }

    public void setEnglish(boolean english) {
        this.english = english;
    }

    public void setGujrati(boolean gujrati) {
        this.gujrati = gujrati;
    }

    public void setHindi(boolean hindi) {
        this.hindi = hindi;
    }

    public void setKannada(boolean kannada) {
        this.kannada = kannada;
    }

    public void setMalyam(boolean malyam) {
        this.malyam = malyam;
    }

    public void setMarathi(boolean marathi) {
        this.marathi = marathi;
    }

    public void setPunjabi(boolean punjabi) {
        this.punjabi = punjabi;
    }

    public void setTamil(boolean tamil) {
        this.tamil = tamil;
    }

    public void setTelgu(boolean telgu) {
        this.telgu = telgu;
    }
}
