/*
 * Nothing in the class assigns its fields, so each getter returns null unless the object was
 * filled by reflection, as a JSON converter does.
 */
package com.taldezo.icao.model.v2.response;

import java.io.Serializable;

/**
 * An identity known to the server (subject/get, key personal_informations).
 */
public class PersonalInformation implements Serializable {
    private String subject_id;
    private String personal_number;
    private String email;
    private String mobile;

    public String getSubject_id() {
        return subject_id;
    }

    public String getPersonal_number() {
        return personal_number;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
