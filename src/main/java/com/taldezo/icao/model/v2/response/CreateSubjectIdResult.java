/*
 * Immutable reply holder, built in a single constructor call, with getters that pass values
 * through unchanged. Any field may be null. status is a boxed Integer, so unboxing a missing
 * status throws.
 */
package com.taldezo.icao.model.v2.response;

/**
 * Reply of subject/create: the new subject id with the server's message, dtis_id and status.
 */
public class CreateSubjectIdResult {
    private final String subjectId;
    private final String message;
    private final String dtis_id;
    private final Integer status;

    public CreateSubjectIdResult(String subjectId, String message, String dtisId, Integer status) {
        this.subjectId = subjectId;
        this.message = message;
        this.dtis_id = dtisId;
        this.status = status;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getMessage() {
        return message;
    }

    public String getDtis_id() {
        return dtis_id;
    }

    public Integer getStatus() {
        return status;
    }
}
