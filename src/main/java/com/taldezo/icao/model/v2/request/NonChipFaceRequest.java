/*
 * Request body carrying face frames and a process type, plus a license id and the fixed os_type
 * "android", on top of BaseRequest's lang. The frames and process type are set after construction,
 * while the license id is set only by the constructor.
 */
package com.taldezo.icao.model.v2.request;

import android.content.Context;

import com.taldezo.core.LicenseInfo;

public class NonChipFaceRequest extends BaseRequest {

    private String license_id;
    private final String os_type = "android";
    private ProcessType process_type;
    private String live_frame;

    private String original_frame;

    /**
     * Any exception from LicenseInfo is swallowed and license_id stays null, so a license problem
     * never stops construction.
     */
    public NonChipFaceRequest(Context context) {
        try {
            this.license_id = new LicenseInfo(context).getSecondaryId();
        } catch (Exception ignored) {
            this.license_id = null;
        }
    }

    public String getLicense_id() {
        return license_id;
    }

    public String getLive_frame() {
        return live_frame;
    }

    public String getOriginal_frame() {
        return original_frame;
    }

    public String getOs_type() {
        return os_type;
    }

    public ProcessType getProcess_type() {
        return process_type;
    }

    public void setLive_frame(String live_frame) {
        this.live_frame = live_frame;
    }

    public void setOriginal_frame(String original_frame) {
        this.original_frame = original_frame;
    }

    public void setProcess_type(ProcessType process_type) {
        this.process_type = process_type;
    }
}
