package com.taldezo.v2.verifier;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.taldezo.icao.CheckIdCore;
import com.taldezo.icao.exception.CheckIdException;
import com.taldezo.icao.exception.LicenseException;
import com.google.gson.Gson;
import com.taldezo.icao.model.CheckIdRequest;
import com.taldezo.icao.model.CheckIdResponse;
import com.taldezo.icao.model.v2.request.CreateProcessRequest;
import com.taldezo.icao.model.v2.request.CreateSubjectRequest;
import com.taldezo.icao.model.v2.request.DocumentType;
import com.taldezo.icao.model.v2.request.IdentityDocument;
import com.taldezo.icao.model.v2.request.OcrRequest;
import com.taldezo.icao.model.v2.request.ProcessPurpose;
import com.taldezo.icao.model.v2.request.ProcessType;
import com.taldezo.icao.model.v2.request.RegenOtpRequest;
import com.taldezo.icao.model.v2.request.VerifyRequest;
import com.taldezo.icao.model.v2.response.CreateProcessIdResult;
import com.taldezo.icao.model.v2.response.CreateSubjectIdResult;
import com.taldezo.icao.model.v2.response.OcrData;
import com.taldezo.icao.model.v2.response.ResendOtpResult;
import com.taldezo.icao.model.v2.response.VerifyOtpResult;
import com.taldezo.icao.network.CheckIdClient;
import com.taldezo.icao.network.NetworkUtils;
import okhttp3.RequestBody;
import com.taldezo.icao.utils.RequestUtils;
import com.taldezo.v2.model.Identity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Synchronous client for the v2 identity API. Every call blocks on the network, so it must run off
 * the main thread.
 */
public class CheckIdVerifier {
    public static CheckIdVerifier instance;
    /**
     * Held weakly so the shared instance does not keep the caller's context alive; it is read
     * again only in getIdentity.
     */
    public final WeakReference<Context> contextRef;
    public final CheckIdClient client;
    /**
     * HTML escaping is disabled so characters such as <, >, & and = reach the server in JSON
     * bodies as written.
     */
    public final Gson gson = new Gson().newBuilder().disableHtmlEscaping().create();

    public CheckIdVerifier(Context context) throws LicenseException {
        contextRef = new WeakReference<>(context);
        client = CheckIdClient.getInstance(context);
    }

    /**
     * Thứ tự thường gặp: 1.Bước tạo subjectID 2.Bước xác thực thông tin cá nhân trên giấy tờ tùy
     * thân 3. Bước tạo processID 4. Bước xác thực khuôn mặt.
     * <p>
     * Người phát triển sử dụng SDK cần tuân thủ những quy ước trên: 1. Không thể tạo
     * "processID" nếu không có "subjectID" hợp lệ 2. Khi chuyển đổi giữa các process cần tạo mới
     * processID chứ không thể sử dụng lại (reuse)
     */
    public static CheckIdVerifier getInstance(Context context) throws LicenseException {
        // Only the first context is kept; later calls return the existing instance and ignore
        // their argument.
        if (instance == null) {
            instance = new CheckIdVerifier(context);
        }
        return instance;
    }

    /**
     * Never throws. A null response gives the default exception, and any failure while building
     * becomes code 4001 with a message in the SDK language.
     */
    public final CheckIdException buildException(CheckIdResponse response) {
        CheckIdException ex;
        try {
            if (response == null) {
                ex = new CheckIdException();
            } else {
                ex = new CheckIdException(response.getStatus(), response.getMessage(),
                        response.getDescription());
            }
        } catch (Throwable e) {
            // Language code "vn" selects the Vietnamese message; any other value selects English.
            String msg = CheckIdCore.getLanguage().equalsIgnoreCase("vn") ? "LỖI KHÔNG XÁC ĐỊNH"
                    : "UNKNOWN ERROR";
            ex = new CheckIdException(4001, msg);
        }
        return ex;
    }

    /**
     * Bước khởi tạo. Có thể sử dụng ở bất kỳ giai đoạn nào. Trên mỗi giai đoạn xác thực khác nhau,
     * phải tạo specific processID riêng.
     *
     * @return subjectId
     * @throws Exception
     */
    public CreateSubjectIdResult createSubjectId() throws Exception {
        return createSubjectId(null, null, null);
    }

    /**
     * Bước khởi tạo. Có thể sử dụng ở bất kỳ giai đoạn nào. Trên mỗi giai đoạn xác thực khác nhau,
     * phải tạo specific processID riêng.
     *
     * @param name  họ tên
     * @param phone số điện thoại
     * @param email địa chỉ email
     * @return subjectId
     * @throws Exception
     */
    public CreateSubjectIdResult createSubjectId(String name, String phone, String email)
            throws CheckIdException, IOException {
        // The request has no name field; its first slot is the citizen id.
        CreateSubjectRequest request = new CreateSubjectRequest(null, phone, email);
        Call<CheckIdResponse> call = client.getIDServiceV2().createSubject(request);
        // An IOException from execute propagates unchanged here rather than becoming a connection
        // error.
        Response<CheckIdResponse> res = call.execute();
        CheckIdResponse response = res.body();
        // Success here needs HTTP 200, a body and a subject ID. The body status is not checked,
        // unlike the other calls.
        if (res.code() == 200 && response != null && response.getSubjectId() != null) {
            return response.toCreateSubjectIdResult();
        } else {
            throw buildException(response);
        }
    }

    /**
     * Bước tạo processID. Tạo định danh cho phiên/process đang thực hiện. Phải khởi tạo một
     * processID sử dụng và dừng lại khi cần sử dụng processID khác cho giai đoạn xác thực "Khác"
     *
     * @param subjectId ID mà phiên cần lưu xác nhận
     * @param ptype     Process Type
     * @param extRef    - External Reference, là IDs được chọn bởi người phát triển
     * @param purpose   Mục đích. Cần quan tâm nếu tạo process với processtype
     *                  FP dẫn đến sử dụng purpose = ADJUST dẫn đến yêu cầu thêm 1 vân tay tương
     *                  ứng được định nghĩa từ trước/chưa đủ số lượng).
     * @param jwt       chỉ được gửi khi purpose là ADJUST hoặc AMEND
     */
    public CreateProcessIdResult createProcessId(String subjectId, ProcessType ptype,
                                                 String extRef, ProcessPurpose purpose, String jwt)
            throws CheckIdException {
        CreateProcessRequest request = new CreateProcessRequest(subjectId, ptype, extRef);
        request.setPurpose(purpose);
        // The JWT is sent only for ADJUST and AMEND; for other purposes the argument is ignored.
        if (purpose == ProcessPurpose.ADJUST || purpose == ProcessPurpose.AMEND) {
            request.setJWT(jwt);
        }
        Call<CheckIdResponse> call = client.getIDServiceV2().createProcess(request);
        Response<CheckIdResponse> res;
        try {
            res = call.execute();
        } catch (IOException e) {
            // Network failures are reported as a connection error, separate from the server
            // rejections built below.
            throw CheckIdException.connectionError();
        }

        CheckIdResponse response = res.body();
        // Success requires HTTP 200, a body and status 0; anything else is converted by
        // buildException.
        if (res.code() == 200 && response != null && response.getStatus() == 0) {
            return response.toCreateProcessIdResult();
        } else {
            throw buildException(res.body());
        }
    }

    /**
     * Bước tạo processID. Tạo định danh cho phiên/process đang thực hiện. Phải khởi tạo một
     * processID sử dụng và dừng lại khi cần sử dụng processID khác cho giai đoạn xác thực "Khác"
     *
     * @param subjectID Subject
     * @param ptype     Process Type
     * @param extRef    - External Reference, là IDs được chọn bởi người phát triển
     */
    public CreateProcessIdResult createProcessIdForNewIdentity(
            String subjectID,
            ProcessType ptype,
            String extRef) throws CheckIdException {
        return createProcessId(subjectID, ptype, extRef, ProcessPurpose.CREATE, null);
    }

    public CreateProcessIdResult createProcessIdForAuthorize(
            String subjectID,
            ProcessType ptype,
            String extRef) throws CheckIdException {
        return createProcessId(subjectID, ptype, extRef, ProcessPurpose.AUTHORIZE, null);
    }

    public CreateProcessIdResult createProcessIdForAmend(
            String subjectID,
            ProcessType ptype,
            String extRef,
            String jwt) throws CheckIdException {
        return createProcessId(subjectID, ptype, extRef, ProcessPurpose.AMEND, jwt);
    }

    public CreateProcessIdResult createProcessIdForAdjust(
            String subjectID,
            ProcessType ptype,
            String extRef,
            String jwt) throws CheckIdException {
        return createProcessId(subjectID, ptype, extRef, ProcessPurpose.ADJUST, jwt);
    }

    /**
     * Bước OCR giấy tờ tùy thân và xử lý chấm điểm xác nhận thông tin.
     *
     * @return result của xác nhận thông tin
     * @throws Exception
     */
    public OcrData ocr(Bitmap front, Bitmap back, DocumentType docType)
            throws CheckIdException {
        // One stream holds each image in turn. Both are JPEG at quality 100 and Base64 with
        // default flags, which wraps lines.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        front.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        String frontImgBase64 = Base64
                .encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        // Reset before the back image, otherwise its bytes would be appended after the front
        // image's.
        byteArrayOutputStream.reset();
        back.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        String backImageBase64 = Base64
                .encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

        return ocr(frontImgBase64, backImageBase64, docType);
    }

    public OcrData ocr(String frontImg, String backImg, DocumentType docType)
            throws CheckIdException {
        try {
            OcrRequest request = new OcrRequest(frontImg, backImg, docType);
            Call<CheckIdResponse> call = client.getIDServiceV2().performOcr(request);
            Response<CheckIdResponse> res = call.execute();
            CheckIdResponse response = res.body();
            if (res.code() == 200 && response != null && response.getStatus() == 0) {
                return response.getDocumentData();
            } else {
                // A CheckIdException from a rejected response is not an IOException, so it passes
                // through the catch unchanged.
                throw buildException(res.body());
            }
        } catch (IOException e) {
            throw CheckIdException.connectionError();
        }
    }

    /**
     * Truy vấn máy chủ để lấy về thông tin định danh của user Đây là phương thức ĐỒNG BỘ - cần
     * được gọi trong một thread riêng để tránh xảy ra exception NetworkOnMainThreadException.
     * Phương thức sẽ gọi tới máy chủ và trả về một đối tượng Identity ứng với định danh đã
     * truy vấn. Identity này có thể rỗng nếu không có định danh.
     */
    public Identity getIdentity(IdentityDocument idDoc, String mobile, String email)
            throws CheckIdException {
        CheckIdRequest request = new CheckIdRequest();
        request.setIdentityDocument(idDoc);
        request.setMobile(mobile);
        request.setEmail(email);
        // The request is sent as a JSON body through NetworkUtils rather than through the Retrofit
        // service.
        String body = gson.toJson(request);

        // The path is appended directly to the base URL, so the base URL must end with its
        // separator.
        String url = client.getBaseUrl() + "v2" + "/e-identity/subject/get";
        String res = NetworkUtils.getWithBodyResponse(contextRef.get(), url, body);
        // Only the body status decides the result here; no HTTP code is checked.
        CheckIdResponse response = gson.fromJson(res, CheckIdResponse.class);
        // these statuses yield an empty identity instead of an error
        if (response.getStatus() == 4028
                || response.getStatus() == 4017
                || response.getStatus() == 4037) {
            return new Identity(null);
        } else if (response.getStatus() == 0) {
            return new Identity(response.getPersonalInformation());
        } else {
            throw buildException(response);
        }
    }

    /**
     * Truy vấn máy chủ để lấy về thông tin định danh của user Đây là phương thức ĐỒNG BỘ - cần
     * được gọi trong một thread riêng để tránh xảy ra exception NetworkOnMainThreadException.
     * Phương thức sẽ gọi tới máy chủ và trả về một đối tượng Identity ứng với định danh đã
     * truy vấn. Identity này có thể rỗng nếu không có định danh.
     */
    public Identity getIdentityByDocument(IdentityDocument idDoc) throws CheckIdException {
        return getIdentity(idDoc, null, null);
    }

    /**
     * Truy vấn máy chủ để lấy về thông tin định danh của user với kênh định danh là điện thoại.
     * Đây là phương thức ĐỒNG BỘ - cần được gọi trong một thread riêng để tránh xảy ra exception
     * NetworkOnMainThreadException.
     * Phương thức sẽ gọi tới máy chủ và trả về một đối tượng Identity ứng với số điện thoại đã
     * truy vấn. Identity này có thể rỗng nếu không có định danh.
     */
    public Identity getIdentityByMobile(String mobile) throws CheckIdException {
        return getIdentity(null, mobile, null);
    }

    /**
     * Truy vấn máy chủ để lấy về thông tin định danh của user với kênh định danh là email. Đây là
     * phương thức ĐỒNG BỘ - cần được gọi trong một thread riêng để tránh xảy ra exception
     * NetworkOnMainThreadException.
     * Phương thức sẽ gọi tới máy chủ và trả về một đối tượng Identity ứng với email đã truy vấn.
     * Identity này có thể rỗng nếu không có định danh.
     */
    public Identity getIdentityByEmail(String email) throws CheckIdException {
        return getIdentity(null, null, email);
    }

    /**
     * Yêu cầu gửi lại otp
     */
    public ResendOtpResult resendOtp(String subjectId, String contact, String messageType)
            throws CheckIdException {
        try {
            RegenOtpRequest request = new RegenOtpRequest(subjectId, contact, messageType);
            Call<CheckIdResponse> call = client.getIDServiceV2().regenOtp(request);
            Response<CheckIdResponse> res = call.execute();
            CheckIdResponse response = res.body();
            if (res.code() == 200 && response != null && response.getStatus() == 0) {
                return response.toResendOtpResult();
            } else {
                throw buildException(res.body());
            }
        } catch (IOException e) {
            throw CheckIdException.connectionError();
        }
    }

    /**
     * Bước verify otp
     */
    public VerifyOtpResult verifyOtp(String subjectId, String processId, String otp)
            throws CheckIdException {
        // The same boundary is passed to both the multipart body and the service call, so it is
        // generated once per request.
        String boundary = UUID.randomUUID().toString();
        VerifyRequest request = new VerifyRequest();
        request.setSubject_id(subjectId);
        request.setProcess_id(processId);
        request.setOtp(otp);
        String json = gson.toJson(request);
        RequestBody requestBody = RequestUtils.getMultipartRequestBody(json, boundary, null);
        Call<CheckIdResponse> call = client.getIDServiceV2(null, boundary, json)
                .performVerifyProcess(requestBody);

        Response<CheckIdResponse> res;
        try {
            res = call.execute();
        } catch (IOException e) {
            throw CheckIdException.connectionError();
        }

        CheckIdResponse response = res.body();
        // Status 4011 is returned as a result just like 0 and is not thrown.
        if (res.code() == 200 && response != null && (response.getStatus() == 0 || response.getStatus() == 4011)) {
            return response.toVerifyOtpResult();
        } else {
            throw buildException(res.body());
        }
    }

    /**
     * Bước so sánh vân tay (fp hoặc template) sau khi số lượng fp đã matching đủ số lượng
     * (process type AFP, FP)
     *
     * @param subjectId
     * @param template  vân tay
     * @param leftIndex có phải ngón trỏ trái hay không
     * @return trả về jwt (evidence) hoặc null khi matching không thành công
     */

    public String verifyFingerprint(String subjectId, String template, Boolean leftIndex) {
        // A new matching process is created on every call, so each attempt uses its own process
        // ID. Every failure, including network errors, a null body, missing result fields or an
        // empty JWT, yields null instead of an exception.
        try {
            //Matching processID
            String processId = createProcessId(subjectId, ProcessType.FINGERPRINT_MATCHING_AUTHENTICATION,
                    null, ProcessPurpose.AUTHORIZE, null).getProcessId();
            CheckIdRequest request = new CheckIdRequest();
            request.setFingerprint(template);
            request.setLeft_index(leftIndex);
            request.setProcessId(processId);
            request.setSubjectId(subjectId);
            String json = gson.toJson(request);

            // Gọi API so sánh vân tay
            String boundary = UUID.randomUUID().toString();
            RequestBody requestBody = RequestUtils
                    .getMultipartRequestBody(json, boundary, null);
            Call<CheckIdResponse> call = client.getIDServiceV2(null, boundary, json)
                    .performVerifyProcess(requestBody);

            Response<CheckIdResponse> res = call.execute();
            CheckIdResponse response = res.body();
            // Only the body status is checked; the HTTP code is ignored here.
            if (response != null && response.getStatus() == 0) {
                String jwt = response.getVerification_result().getFinal_result().getClaimSources()
                        .getJWT();
                // An empty JWT is treated the same as a failed match.
                if (jwt.isEmpty()) {
                    return null;
                } else {
                    return jwt;
                }
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }
}
