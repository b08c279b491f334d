/*
 * Immutable request body: the constructor sets all three fields once, and no getters exist to read
 * them back.
 */
package com.taldezo.icao.model.v2.request;

/**
 * Body of process/otp/resend: the subject, the contact the code goes to and the kind of message.
 */
public class RegenOtpRequest extends BaseRequest {

    private final String subject_id;
    private final String contact;
    private final String message_type;

    public RegenOtpRequest(String subjectId, String contact, String messageType) {
        this.subject_id = subjectId;
        this.contact = contact;
        this.message_type = messageType;
    }
}
