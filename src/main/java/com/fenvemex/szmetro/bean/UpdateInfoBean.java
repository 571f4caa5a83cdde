/*
 * Holds one update record as five values fixed at construction and changeable through setters:
 * three version strings (verid, vercode, vertext), a file string (verfile) and an int flag
 * isGrade.
 */
package com.fenvemex.szmetro.bean;

public class UpdateInfoBean {
    private String verid;
    private String vercode;
    private String vertext;
    private String verfile;
    private int isGrade;
    
    /**
     * The only constructor takes every field, so an instance cannot be made without them; pass
     * null for any string that is not known.
     */
    public UpdateInfoBean(String verid, String vercode, String vertext, String verfile, int isGrade) {
        super();
        this.verid = verid;
        this.vercode = vercode;
        this.vertext = vertext;
        this.verfile = verfile;
        this.isGrade = isGrade;
    }
    
    public int getIsGrade() {
        return isGrade;
    }
    public String getVercode() {
        return vercode;
    }
    public String getVerfile() {
        return verfile;
    }
    public String getVerid() {
        return verid;
    }
    public String getVertext() {
        return vertext;
    }
    public void setIsGrade(int isGrade) {
        this.isGrade = isGrade;
    }
    public void setVercode(String vercode) {
        this.vercode = vercode;
    }
    public void setVerfile(String verfile) {
        this.verfile = verfile;
    }
    public void setVerid(String verid) {
        this.verid = verid;
    }
    public void setVertext(String vertext) {
        this.vertext = vertext;
    }
}
