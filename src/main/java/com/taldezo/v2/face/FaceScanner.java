/*
 * Adapts CheckIdFaceScanner for this SDK. It translates base failures into FaceException values,
 * forwards success and license failures to the FaceListener, and builds the server calls the base
 * scanner runs. Non-chip options take a short path that sends one live frame with the original
 * frame. All other options first resolve a subject id, then create a process id, then send a
 * multipart request that carries the recorded video.
 */
package com.taldezo.v2.face;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import okhttp3.RequestBody;
import com.taldezo.icao.camera.DetectionPreview;
import com.taldezo.icao.exception.CheckIdException;
import com.taldezo.icao.exception.LicenseStatus;
import com.taldezo.icao.face.CheckIdFaceException;
import com.taldezo.icao.face.CheckIdFaceScanOptions;
import com.taldezo.icao.face.CheckIdFaceScanner;
import com.taldezo.icao.model.CheckIdRequest;
import com.taldezo.icao.model.CheckIdResponse;
import com.taldezo.icao.model.TransactionInfo;
import com.taldezo.icao.model.v2.request.IdentityDocument;
import com.taldezo.icao.model.v2.request.NonChipFaceRequest;
import com.taldezo.icao.model.v2.request.ProcessPurpose;
import com.taldezo.icao.model.v2.request.ProcessType;
import com.taldezo.icao.model.v2.request.VerifyRequest;
import com.taldezo.icao.network.CheckIdClient;
import com.taldezo.icao.network.NetworkUtils;
import com.taldezo.icao.utils.FaceMethod;
import com.taldezo.icao.utils.RequestUtils;
import com.taldezo.v2.model.Identity;
import com.taldezo.v2.verifier.CheckIdVerifier;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

public class FaceScanner extends CheckIdFaceScanner {

    /**
     * May be null; each callback then returns without reporting anything.
     */
    public final FaceListener faceListener;

    public FaceScanner(
            @NonNull Activity activity,
            @NonNull DetectionPreview faceDetectionPreview,
            @NonNull CheckIdFaceScanOptions options,
            FaceListener faceListener
    ) {
        super(activity, faceDetectionPreview, options);
        this.faceListener = faceListener;
    }

    @Override
    public boolean isUploadVideo(CheckIdFaceScanOptions options, CheckIdResponse response) {
        return false;
    }

    @Override
    public boolean isRecordVideo(CheckIdFaceScanOptions options) {
        return !(options instanceof NonChipFaceScanOptions);
    }

    @Override
    public void onCheckIdFaceFailure(CheckIdFaceException exception) {
        if (faceListener == null) return;
        switch (exception) {
            case FACE_NETWORK_ERROR:
                faceListener.onFailure(FaceException.NETWORK_ERROR);
                break;
            case NO_IDENTITY_FOUND:
                faceListener.onFailure(FaceException.NO_IDENTITY_FOUND);
                break;
            case IDENTITY_EXISTED:
                faceListener.onFailure(FaceException.IDENTITY_EXISTED);
                break;
            case TIMED_OUT:
                faceListener.onFailure(FaceException.TIMED_OUT);
                break;
            case INVALID_PROCESS:
                faceListener.onFailure(FaceException.INVALID_SUBJECT_ID);
                break;
            case TOO_MANY_ATTEMPTS:
                faceListener.onFailure(FaceException.TOO_MANY_ATTEMPTS);
                break;
            case CANNOT_INIT_CAMERA:
                faceListener.onFailure(FaceException.CANNOT_INIT_CAMERA);
                break;

        }
    }

    @Override
    public void onCheckIdFaceSuccess(TransactionInfo transactionInfo, File video, Bitmap face) {
        if (faceListener == null) return;
        faceListener.onResult(transactionInfo, video, face);
    }

    @Override
    public void onCheckIdLicenseFailure(LicenseStatus status) {
        if (faceListener == null) return;
        faceListener.onLicenseFailure(status);
    }

    @Override
    public CheckIdResponse getFrameResponse(CheckIdClient client, CheckIdFaceScanOptions options, int width, int height, FaceMethod method) throws Exception {
        CheckIdRequest request = new CheckIdRequest();
        request.setOs_type("android");
        request.setCamera_height(width);
        request.setCamera_width(height);

        String responseStr = NetworkUtils.getWithBodyResponse(activity, client.getBaseUrl() + "v2/e-identity/utility/facial/feature/area/get", gson.toJson(request));
        CheckIdResponse response = gson.fromJson(responseStr, CheckIdResponse.class);

        if (response.getStatus() != 0) {
            throw new Exception("FRAME REQUEST FAILED");
        }
        return response;
    }


    /**
     * LIVENESS always gets a freshly created subject id. Other methods look up the identity by
     * document type and card number. If the caller supplied a non-empty subject id, it is used
     * when the identity has none and must match the identity's id otherwise; for example, caller
     * "abc" against stored "xyz" throws CheckIdException. Without a caller id, the stored id is
     * used, or a new one is created. Lookup and creation failures surface as a bare IOException
     * without the cause.
     */
    public final String resolveSubjectId(CheckIdFaceScanOptions options) throws Exception {
        CheckIdVerifier checkIdVerifier = CheckIdVerifier.getInstance(activity);
        if (options.getMethod() == FaceMethod.LIVENESS) {
            try {
                return checkIdVerifier.createSubjectId().getSubjectId();
            } catch (Exception e) {
                throw new IOException();
            }
        } else {
            Identity identity;
            try {
                identity = checkIdVerifier.getIdentityByDocument(new IdentityDocument(options.getDocumentType(), options.getCardNumber()));
            } catch (Exception e) {
                throw new IOException();
            }
            if (options.getSubjectId() != null && !options.getSubjectId().isEmpty()) {
                if (!identity.hasSubjectId()) {
                    return options.getSubjectId();
                } else {
                    if (!options.getSubjectId().equals(identity.getInformation().getSubject_id())) {
                        throw new CheckIdException();
                    }
                    return identity.getInformation().getSubject_id();
                }
            } else {
                if (identity.hasSubjectId()) {
                    return identity.getInformation().getSubject_id();
                } else {
                    try {
                        return checkIdVerifier.createSubjectId().getSubjectId();
                    } catch (Exception e) {
                        throw new IOException();
                    }
                }
            }
        }

    }


    @Override
    public Call<CheckIdResponse> getVerificationCall(Activity activity, CheckIdClient client, CheckIdFaceScanOptions options, File video, List<String> frames) throws Exception {
        if (options instanceof NonChipFaceScanOptions) {
            ProcessType processType;
            // MATCHING maps to FACIAL_MATCHING, KYC and VERIFY to their live matching types, and
            // any other method to LIVENESS_CHECKING.
            switch (options.getMethod()) {
                case MATCHING:
                    processType = ProcessType.FACIAL_MATCHING;
                    break;
                case KYC:
                    processType = ProcessType.LIVE_FACIAL_MATCHING_EKYC;
                    break;
                case VERIFY:
                    processType = ProcessType.LIVE_FACIAL_MATCHING_AUTHENTICATION;
                    break;
                default:
                    processType = ProcessType.LIVENESS_CHECKING;
                    break;
            }

            NonChipFaceRequest body = new NonChipFaceRequest(activity);
            // Only the first captured frame is sent; an empty list throws
            // IndexOutOfBoundsException here.
            body.setLive_frame(frames.get(0));
            body.setProcess_type(processType);
            body.setOriginal_frame(((NonChipFaceScanOptions) options).getOriginalFrame());
            return client.getIDServiceV2().performFacial(body);
        }
        String subjectId = resolveSubjectId(options);

        ProcessPurpose purpose = ProcessPurpose.AUTHORIZE;
        ProcessType processType;
        // There is no MATCHING case on this path, so MATCHING falls through to LIVENESS_CHECKING.
        switch (options.getMethod()) {
            case KYC:
                processType = ProcessType.LIVE_FACIAL_MATCHING_EKYC;
                break;
            case VERIFY:
                processType = ProcessType.LIVE_FACIAL_MATCHING_AUTHENTICATION;
                break;
            default:
                processType = ProcessType.LIVENESS_CHECKING;
                break;
        }

        CheckIdVerifier verifier = CheckIdVerifier.getInstance(activity);
        // The process id can only be requested after the subject id is resolved, since it is
        // created for that subject with the chosen type, the AUTHORIZE purpose and the caller's
        // JWT.
        String processId = verifier.createProcessId(subjectId, processType, null, purpose, options.getJwt()).getProcessId();

        // The same random boundary and serialized body go to both the multipart builder and
        // getIDServiceV2, so both calls must receive matching values.
        String boundary = UUID.randomUUID().toString();
        VerifyRequest body = new VerifyRequest(activity);
        body.setSubject_id(subjectId);
        body.setFrames(frames);
        body.setIdentityDocument(new IdentityDocument(options.getDocumentType(), options.getCardNumber()));
        body.setUploadType(options.getMethod());
        body.setProcess_id(processId);

        String bodyStr = gson.toJson(body);

        RequestBody requestBody = RequestUtils.getMultipartRequestBody(bodyStr, boundary, video);

        return client.getIDServiceV2(video, boundary, bodyStr, 30).performVerifyProcess(requestBody);
    }


}
