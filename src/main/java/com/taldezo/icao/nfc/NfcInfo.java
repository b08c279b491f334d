/*
 * A serializable bean that gathers one chip read's results: personal details, document numbers and
 * dates, Base64 face image and security-object text, country, the PACE and BAC flags, and the
 * document type. Every field starts null or false except parent_names, which starts as an empty
 * list. Setters store values as given and getters hand them back with no checks or conversion.
 * There is one no-argument constructor, so a reader fills the object field by field.
 */
package com.taldezo.icao.nfc;

import com.taldezo.icao.model.v2.request.DocumentType;
import net.sf.scuba.data.Gender;

import java.io.Serializable;
import java.util.ArrayList;

public final class NfcInfo implements Serializable {
    private String mrz;
    private String full_name;
    private Gender gender;
    private String nationality;
    private String dob;
    private String ethnic;
    private String religion;
    private String place_of_origin;
    private String place_of_birth;

    /**
     * Starts as an empty list, so getParent_names returns null only after setParent_names was
     * given null.
     */
    private ArrayList<String> parent_names = new ArrayList<>();
    private String fullname_of_spouse;

    private String document_number;
    private String personal_number;
    private String ex_value;
    private String doi;
    private String doe;
    private String address;
    /**
     * Holds the whole image as one string, which toString prints in full.
     */
    private String faceImageBase64;
    private String efSodBase64;
    /**
     * These accessors sit among the field declarations but work like every other plain getter and
     * setter here.
     */
    public String getEfSodBase64() {
        return efSodBase64;
    }
    public void setEfSodBase64(String efSodBase64) {
        this.efSodBase64 = efSodBase64;
    }
    private String country;
    /**
     * Both default to false and are set independently, so nothing here links them. Both, one or
     * neither may be true.
     */
    private boolean isPACE = false;
    private boolean isBAC = false;
    private DocumentType documentType;

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Gender getGender() {
        return this.gender;
    }

    public DocumentType getDocumentType() {
        return this.documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Boolean getter named with a get prefix; serializers that expect "is" names will see the
     * property as PACE.
     */
    public boolean getPACE() {
        return isPACE;
    }


    public void setPACE(boolean PACE) {
        isPACE = PACE;
    }

    /**
     * Same naming pattern as getPACE, returning the BAC flag.
     */
    public boolean getBAC() {
        return isBAC;
    }


    public void setBAC(boolean BAC) {
        isBAC = BAC;
    }

    public String getMrz() {
        return mrz;
    }

    public void setMrz(String mrz) {
        this.mrz = mrz;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEthnic() {
        return ethnic;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getPlace_of_origin() {
        return place_of_origin;
    }

    public void setPlace_of_origin(String place_of_origin) {
        this.place_of_origin = place_of_origin;
    }

    public String getPlace_of_birth() {
        return place_of_birth;
    }

    public void setPlace_of_birth(String place_of_birth) {
        this.place_of_birth = place_of_birth;
    }

    /**
     * The field behind these accessors is declared a little further down, which makes no
     * difference in Java.
     */
    public String getPersonal_identification() {
        return personal_identification;
    }

    public void setPersonal_identification(String personal_identification) {
        this.personal_identification = personal_identification;
    }

    private String personal_identification;

    /**
     * Returns the stored list itself, so a caller's additions or removals change this object.
     */
    public ArrayList<String> getParent_names() {
        return parent_names;
    }

    /**
     * Keeps the given reference without copying it; passing null replaces the default empty list.
     */
    public void setParent_names(ArrayList<String> parent_names) {
        this.parent_names = parent_names;
    }

    public String getFullname_of_spouse() {
        return fullname_of_spouse;
    }

    public void setFullname_of_spouse(String fullname_of_spouse) {
        this.fullname_of_spouse = fullname_of_spouse;
    }

    public String getDocument_number() {
        return document_number;
    }

    public void setDocument_number(String document_number) {
        this.document_number = document_number;
    }

    public String getPersonal_number() {
        return personal_number;
    }

    public void setPersonal_number(String personal_number) {
        this.personal_number = personal_number;
    }

    public String getEx_value() {
        return ex_value;
    }

    public void setEx_value(String ex_value) {
        this.ex_value = ex_value;
    }

    public String getDoi() {
        return doi;
    }

    public void setDoi(String doi) {
        this.doi = doi;
    }

    public String getDoe() {
        return doe;
    }

    public void setDoe(String doe) {
        this.doe = doe;
    }

    /**
     * Like personal_identification, this field is declared just below its accessors.
     */
    public String getIssuance_place() {
        return issuance_place;
    }

    public void setIssuance_place(String issuance_place) {
        this.issuance_place = issuance_place;
    }

    private String issuance_place;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFaceImageBase64() {
        return faceImageBase64;
    }

    public void setFaceImageBase64(String faceImageBase64) {
        this.faceImageBase64 = faceImageBase64;
    }

    /**
     * Leaves every field at its default; values arrive only through the setters.
     */
    public NfcInfo() {
    }

    @Override
    public String toString() {
        // Prints every field, including the full face image and security-object strings, so the
        // output can be very long. document_number is printed under the label passport_number. A
        // null gender prints as 'null' inside quotes.
        return "NfcInfo{" +
                "mrz='" + mrz + '\'' +
                ", full_name='" + full_name + '\'' +
                ", gender='" + gender + '\'' +
                ", nationality='" + nationality + '\'' +
                ", dob='" + dob + '\'' +
                ", ethnic='" + ethnic + '\'' +
                ", religion='" + religion + '\'' +
                ", place_of_origin='" + place_of_origin + '\'' +
                ", place_of_birth='" + place_of_birth + '\'' +
                ", issuance_place='" + issuance_place + '\'' +
                ", personal_identification='" + personal_identification + '\'' +
                ", parent_names=" + parent_names +
                ", fullname_of_spouse='" + fullname_of_spouse + '\'' +
                ", passport_number='" + document_number + '\'' +
                ", personal_number='" + personal_number + '\'' +
                ", ex_value='" + ex_value + '\'' +
                ", doi='" + doi + '\'' +
                ", doe='" + doe + '\'' +
                ", address='" + address + '\'' +
                ", faceImageBase64='" + faceImageBase64 + '\'' +
                ", efSodBase64='" + efSodBase64 + '\'' +
                ", country='" + country + '\'' +
                ", isPACE=" + isPACE +
                ", isBAC=" + isBAC +
                ", documentType=" + documentType +
                '}';
    }
}
