/*
 * Immutable reply holder, built in a single constructor call. Each getter returns its value as
 * given, null included. status is a boxed Integer, so check it for null before comparing.
 */
package com.taldezo.icao.model.v2.response;

/**
 * Reply of process/create: the new process id with the server's message, dtis_id and status.
 */
public class CreateProcessIdResult {
    private final String processId;
    private final String message;
    private final String dtis_id;
    private final Integer status;

    public CreateProcessIdResult(String processId, String message, String dtisId, Integer status) {
        this.processId = processId;
        this.message = message;
        this.dtis_id = dtisId;
        this.status = status;
    }

    public String getProcessId() {
        return processId;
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
