/*
 * Request body that describes a new subject by citizen id, mobile and email, all optional, on top
 * of BaseRequest's lang.
 */
package com.taldezo.icao.model.v2.request;

public class CreateSubjectRequest extends BaseRequest {

    private IdentityDocument identity_document;
    private String mobile;
    private String email;

    /**
     * A null citizenId leaves identity_document null; any other value is wrapped with
     * IdentityDocument's default CITIZEN_CARD type.
     */
    public CreateSubjectRequest(String citizenId, String mobile, String email) {
        if (citizenId != null) {
            this.identity_document = new IdentityDocument(citizenId);
        }
        this.mobile = mobile;
        this.email = email;
    }

    /**
     * Leaves every field null, so they can be filled through the setters.
     */
    public CreateSubjectRequest() {

    }

    public String getEmail() {
        return email;
    }

    public IdentityDocument getIdentity_document() {
        return identity_document;
    }

    public String getMobile() {
        return mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentity_document(IdentityDocument identity_document) {
        this.identity_document = identity_document;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
