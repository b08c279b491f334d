/*
 * Read-only holder for fields read from an identity document, kept as strings plus a DocumentType.
 * There are no setters and the constructor sets nothing, so values can only arrive through
 * reflection-based deserialization, and any key missing from the source leaves its getter
 * returning null. Implementing Serializable lets an instance be written with Java serialization,
 * because every field is a String or an enum.
 */
package com.taldezo.icao.model.v2.response;

import com.taldezo.icao.model.v2.request.DocumentType;

import java.io.Serializable;

public class OcrData implements Serializable {

    private String identification;
    private String full_name;
    private String birth_date;
    private String gender;
    private String nationality;
    /**
     * Ward, district and province each come as a separate name and code, and nothing here checks
     * that the two agree.
     */
    private String ward_code;
    private String ward;
    private String district_code;
    private String district;
    private String province;
    private String province_code;
    private String issuance_date;
    private String issuance_by;
    private String expiry_date;
    private String religion;
    private String ethnicity;
    private String place_of_residence;
    private String place_of_origin;

    private String portrait_image;

    /**
     * Nothing here requires any of these fields to be set, so each may be null.
     */
    private String passport_number;
    private String document_number;
    private String qr_data;
    private String street;

    private DocumentType document_type;

    public OcrData() {
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public String getDocument_number() {
        return document_number;
    }

    public DocumentType getDocument_type() {
        return document_type;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getGender() {
        return gender;
    }

    public String getIdentification() {
        return identification;
    }

    public String getIssuance_by() {
        return issuance_by;
    }

    public String getIssuance_date() {
        return issuance_date;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPassport_number() {
        return passport_number;
    }

    public String getPlace_of_origin() {
        return place_of_origin;
    }

    public String getPlace_of_residence() {
        return place_of_residence;
    }

    public String getPortrait_image() {
        return portrait_image;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getQr_data() {
        return qr_data;
    }

    public String getReligion() {
        return religion;
    }

    public String getStreet() {
        return street;
    }

    public String getWard() {
        return ward;
    }

    public String getWard_code() {
        return ward_code;
    }
}
