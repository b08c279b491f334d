/*
 * Getter-only settings for a face scan, returning types such as DocumentType, FrameType,
 * FrameCount and FaceMethod alongside strings, flags and numbers. Extending Serializable lets
 * implementations go through Java serialization, which also requires their fields to be
 * serializable.
 */
package com.taldezo.icao.face;

import com.taldezo.icao.camera.FrameType;
import com.taldezo.icao.model.v2.request.DocumentType;
import com.taldezo.icao.utils.FaceMethod;

import java.io.Serializable;

public interface CheckIdFaceScanOptions extends Serializable {
    String getCardNumber();

    int getCornerRadius();

    DocumentType getDocumentType();

    String getEmail();

    FrameCount getFrameCount();

    FrameType getFrameType();

    String getJwt();

    FaceMethod getMethod();

    String getPhoneNumber();

    String getSubjectId();

    long getTimeInterval();

    int getTitle();

    boolean isCropInsideDetectionArea();

    boolean isMultipleFrames();

    boolean isRecordVideo();

    boolean isShowInfo();
}
