/*
 * Holds the fields read from an identity-card QR code as plain strings. They are filled through
 * setters and read back through getters. No setter checks, trims or formats its value, so each
 * field holds exactly what the parser supplied. The class is Serializable, so whole instances can
 * be written out and read back with standard Java serialization.
 */
package com.taldezo.icao.qr;

import java.io.Serializable;

public class IdQrData implements Serializable {
    private String full_name;
    private String date_of_birth;
    private String date_of_issue;
    private String gender;
    private String permanent_address;
    private String ex_personal_number;
    private String personal_number;

    /**
     * The no-argument constructor leaves every field null until the matching setter is called.
     */
    public IdQrData() {

    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getDate_of_issue() {
        return date_of_issue;
    }

    public String getEx_personal_number() {
        return ex_personal_number;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getGender() {
        return gender;
    }

    public String getPermanent_address() {
        return permanent_address;
    }

    public String getPersonal_number() {
        return personal_number;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public void setDate_of_issue(String date_of_issue) {
        this.date_of_issue = date_of_issue;
    }

    public void setEx_personal_number(String ex_personal_number) {
        this.ex_personal_number = ex_personal_number;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPermanent_address(String permanent_address) {
        this.permanent_address = permanent_address;
    }

    public void setPersonal_number(String personal_number) {
        this.personal_number = personal_number;
    }
}
