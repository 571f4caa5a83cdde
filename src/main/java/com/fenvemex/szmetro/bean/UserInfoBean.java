/*
 * Carries a user's name, password, an Scip string and a session string, either set all at once
 * through the four-argument constructor or one by one after the no-arg one.
 */
package com.fenvemex.szmetro.bean;

public class UserInfoBean {
    private String UserName;
    private String Password;
    private String Scip;
    private String Session;
    
    public UserInfoBean() {
        super();
    }
    /**
     * Arguments go in the order name, password, Scip, session; swapping two of them still compiles
     * but stores each in the wrong field.
     */
    public UserInfoBean(String userName, String password, String scip, String session) {
        super();
        UserName = userName;
        Password = password;
        Scip = scip;
        Session = session;
    }
    public String getPassword() {
        return Password;
    }
    public String getScip() {
        return Scip;
    }
    public String getSession() {
        return Session;
    }
    public String getUserName() {
        return UserName;
    }
    public void setPassword(String password) {
        Password = password;
    }
    public void setScip(String scip) {
        Scip = scip;
    }
    public void setSession(String session) {
        Session = session;
    }
    public void setUserName(String userName) {
        UserName = userName;
    }
    
}
