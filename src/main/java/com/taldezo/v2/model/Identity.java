/*
 * Wraps a PersonalInformation from a response and answers whether particular fields are present,
 * so it can be passed along as Serializable. Every check requires the information and the field to
 * be non-null and non-empty.
 */
package com.taldezo.v2.model;

import com.taldezo.icao.model.v2.response.PersonalInformation;

import java.io.Serializable;

public class Identity implements Serializable {
    private final PersonalInformation information;

    public Identity(PersonalInformation information) {
        this.information = information;
    }

    public PersonalInformation getInformation() {
        return this.information;
    }

    /**
     * The personal number alone is not enough: with personal number "123" and an empty subject id
     * this returns false, because hasSubjectId is also required.
     */
    public boolean hasInfo() {
        return this.information != null
                && this.information.getPersonal_number() != null
                && !this.information.getPersonal_number().isEmpty()
                && this.hasSubjectId();
    }

    public boolean hasEmail() {
        return this.information != null
                && this.information.getEmail() != null
                && !this.information.getEmail().isEmpty()
                && this.hasSubjectId();
    }

    public boolean hasMobile() {
        return this.information != null
                && this.information.getMobile() != null
                && !this.information.getMobile().isEmpty()
                && this.hasSubjectId();
    }

    public boolean hasSubjectId() {
        return this.information != null
                && this.information.getSubject_id() != null
                && !this.information.getSubject_id().isEmpty();
    }
}
