/*
 * Plain holder for seventeen personal and document fields, all kept as strings. There are no Gson
 * annotations, and none of the accessors parse, validate or convert anything. Dates therefore
 * carry whatever format the producer used, and every setter accepts any string, null included. The
 * two parent-name fields start as empty strings, while every other field starts null, which
 * changes both what their getters return and how toString prints them when unset.
 */
package com.taldezo.icao.model;

import androidx.annotation.NonNull;

public class DG13File {
    /**
     * Printed by toString under the label documentNumber rather than personalNumber, so log
     * searches should use that label.
     */
    private String personalNumber;
    private String name;
    /**
     * Held as a free-form string; no date type or format check is applied here or in dateOfExpiry
     * and issuanceDate.
     */
    private String dateOfBirth;
    private String gender;
    private String nationality;
    private String country;
    private String ethnic;
    private String religion;
    private String placeOfOrigin;
    private String address;
    private String personalIdentification;
    private String issuanceDate;
    private String dateOfExpiry;
    /**
     * Starts as an empty string rather than null, so getFirstParentName returns "" when never set.
     * A caller can still store null through the setter.
     */
    private String firstParentName = "";
    /**
     * Same empty-string default as firstParentName, so both parent-name getters return "" rather
     * than null until they are set.
     */
    private String secondParentName = "";
    /**
     * Unlike the parent names, it starts null, so code that treats both kinds of name alike has to
     * handle both "" and null.
     */
    private String nameOfSpouse;
    private String oldDocumentNumber;

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    public String getEthnic() {
        return ethnic;
    }

    public String getFirstParentName() {
        return firstParentName;
    }

    public String getGender() {
        return gender;
    }

    public String getIssuanceDate() {
        return issuanceDate;
    }

    public String getName() {
        return name;
    }

    public String getNameOfSpouse() {
        return nameOfSpouse;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOldDocumentNumber() {
        return oldDocumentNumber;
    }

    public String getPersonalIdentification() {
        return personalIdentification;
    }

    public String getPersonalNumber() {
        return personalNumber;
    }

    public String getPlaceOfOrigin() {
        return placeOfOrigin;
    }

    public String getReligion() {
        return religion;
    }

    public String getSecondParentName() {
        return secondParentName;
    }

    /**
     * Setters store the argument as given, with no trimming or null check, so the getters return
     * exactly what was last set.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfExpiry(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public void setFirstParentName(String firstParentName) {
        this.firstParentName = firstParentName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIssuanceDate(String issuanceDate) {
        this.issuanceDate = issuanceDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameOfSpouse(String nameOfSpouse) {
        this.nameOfSpouse = nameOfSpouse;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setOldDocumentNumber(String oldDocumentNumber) {
        this.oldDocumentNumber = oldDocumentNumber;
    }

    public void setPersonalIdentification(String personalIdentification) {
        this.personalIdentification = personalIdentification;
    }

    public void setPersonalNumber(String personalNumber) {
        this.personalNumber = personalNumber;
    }

    public void setPlaceOfOrigin(String placeOfOrigin) {
        this.placeOfOrigin = placeOfOrigin;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setSecondParentName(String secondParentName) {
        this.secondParentName = secondParentName;
    }

    /**
     * Never returns null. Every unset field other than the two parent names prints as the word
     * null inside quotes, while unset parent names print as empty quotes.
     */
    @NonNull
    @Override
    public String toString() {
        // Lists all seventeen fields in declaration order; a field added to the class appears here
        // only if it is added to this concatenation.
        return "DG13File{" +
                "documentNumber='" + personalNumber + '\'' +
                ", name='" + name + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", gender='" + gender + '\'' +
                ", nationality='" + nationality + '\'' +
                ", country='" + country + '\'' +
                ", ethnic='" + ethnic + '\'' +
                ", religion='" + religion + '\'' +
                ", placeOfOrigin='" + placeOfOrigin + '\'' +
                ", address='" + address + '\'' +
                ", personalIdentification='" + personalIdentification + '\'' +
                ", issuanceDate='" + issuanceDate + '\'' +
                ", dateOfExpiry='" + dateOfExpiry + '\'' +
                ", firstParentName='" + firstParentName + '\'' +
                ", secondParentName='" + secondParentName + '\'' +
                ", nameOfSpouse='" + nameOfSpouse + '\'' +
                ", oldDocumentNumber='" + oldDocumentNumber + '\'' +
                '}';
    }
}
