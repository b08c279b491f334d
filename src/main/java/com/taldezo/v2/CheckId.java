/*
 * Static entry point that forwards license, language, locale and image decoding calls to
 * CheckIdCore and launches the MRZ, face, NFC and document scan activities. Before each
 * listener-based launch it stores the caller's listener in a lazily created singleton, where the
 * static getters read it back. A getter called before any listener was stored finds INSTANCE null
 * and throws. Only one listener per kind is held, so a new start replaces the previous one.
 */
package com.taldezo.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taldezo.document_scanner.ScanActivity;
import com.taldezo.icao.CheckIdCore;
import androidx.annotation.NonNull;
import com.taldezo.icao.face.CheckIdFaceScanOptions;
import com.taldezo.icao.model.Fingerprints;
import com.taldezo.icao.mrz.MrzListener;
import com.taldezo.icao.mrz.MrzObject;
import com.taldezo.icao.nfc.NfcStatus;
import com.taldezo.v2.activity.FaceActivity;
import com.taldezo.v2.activity.MrzActivity;
import com.taldezo.v2.activity.NfcActivity;
import com.taldezo.v2.face.FaceListener;
import com.taldezo.v2.nfc.NfcListener;
import com.taldezo.v2.nfc.NfcScanOptions;

public class CheckId {

    private MrzListener mrzListener;
    private FaceListener faceListener;
    private NfcListener nfcListener;
    /**
     * Created on the first listener set and never reset, so stored listeners stay referenced after
     * their flow ends.
     */
    private static CheckId INSTANCE;

    private CheckId() {
        //private
    }

    public static void setMrzListener(MrzListener listener) {
        // Creates the holder on first use; later calls reuse it and only overwrite this one field.
        if (INSTANCE == null)
            INSTANCE = new CheckId();
        INSTANCE.mrzListener = listener;
    }

    /**
     * Private, so a face listener can only be stored through startFaceScan.
     */
    private static void setFaceListener(FaceListener listener) {
        if (INSTANCE == null)
            INSTANCE = new CheckId();
        INSTANCE.faceListener = listener;
    }

    /**
     * Private, so an NFC listener can only be stored through startNfc.
     */
    private static void setNfcListener(NfcListener listener) {
        if (INSTANCE == null)
            INSTANCE = new CheckId();
        INSTANCE.nfcListener = listener;
    }

    public static MrzListener getMrzListener() {
        // Throws NullPointerException if no setter has run yet, because INSTANCE is still null.
        return INSTANCE.mrzListener;
    }

    public static FaceListener getFaceListener() {
        return INSTANCE.faceListener;
    }

    public static NfcListener getNfcListener() {
        return INSTANCE.nfcListener;
    }

    /**
     * Both license calls pass straight to CheckIdCore; no checks are added here.
     */
    public static void setLicense(String license) {
        CheckIdCore.setLicense(license);
    }

    public static void init(String license) {
        CheckIdCore.init(license);
    }

    public static void setLanguage(String language) {
        CheckIdCore.setLanguage(language);
    }

    public static void setLocale(String locale) {
        CheckIdCore.setLocale(locale);
    }

    public static String getLanguage() {
        return CheckIdCore.getLanguage();
    }

    public static String getLocale() {
        return CheckIdCore.getLocale();
    }

    public static String getFaceImageBase64(String base64) {
        return CheckIdCore.getFaceImageBase64(base64);
    }

    public static Fingerprints getFingerprints(String base64) {
        return CheckIdCore.getFingerprints(base64);
    }

    public static NfcStatus getNfcStatus(Context context) {
        return CheckIdCore.getNfcStatus(context);
    }

    public static void startMrz(Context context, @NonNull MrzListener listener) {
        // The listener is stored before the launch so it is already in place when the activity
        // starts; no FLAG_ACTIVITY_NEW_TASK is added, so a non-Activity context may make
        // startActivity throw.
        setMrzListener(listener);
        Intent intent = new Intent(context, MrzActivity.class);
        context.startActivity(intent);
    }

    public static void startFaceScan(Activity activity, CheckIdFaceScanOptions faceScanOptions, FaceListener listener) {
        // This listener is not marked @NonNull, and a null one is stored as null.
        setFaceListener(listener);
        Intent intent = new Intent(activity, FaceActivity.class);
        // The options travel as an intent extra under FaceActivity's key, so
        // CheckIdFaceScanOptions must be a type putExtra accepts, such as Parcelable or
        // Serializable.
        intent.putExtra(FaceActivity.EXTRA_FACE_SCAN_OPTIONS, faceScanOptions);
        activity.startActivity(intent);
    }

    public static void startNfc(Activity activity, NfcScanOptions nfcScanOptions, @NonNull NfcListener listener) {
        setNfcListener(listener);
        Intent intent = new Intent(activity, NfcActivity.class);
        intent.putExtra(NfcActivity.EXTRA_NFC_SCAN_OPTIONS, nfcScanOptions);
        activity.startActivity(intent);
    }

    /**
     * OPEN_PREVIEW shows the preview and OPEN_CAMERA_APP shows none; keep this in step with
     * startDocumentDetector.
     */
    public static Intent getDocumentDetectorIntent(Activity activity, boolean showPreview) {
        // Returns the intent instead of starting it, leaving the launch and the result handling to
        // the caller.
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra(ScanActivity.EXTRA_OPEN_INTENT_PREFERENCE, showPreview ? ScanActivity.OPEN_PREVIEW : ScanActivity.OPEN_CAMERA_APP);
        return intent;
    }

    public static void startDocumentDetector(Activity activity, boolean showPreview, int requestCode) {
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra(ScanActivity.EXTRA_OPEN_INTENT_PREFERENCE, showPreview ? ScanActivity.OPEN_PREVIEW : ScanActivity.OPEN_CAMERA_APP);
        // The scan result comes back to the activity's onActivityResult under the given
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static MrzObject getMrzFromImageBase64(String base64, int maxTrial) {
        // maxTrial is passed through unchanged; the one-argument overload leaves the trial count
        // to CheckIdCore.
        return CheckIdCore.getMrzFromImageBase64(base64, maxTrial);
    }

    public static MrzObject getMrzFromImageBase64(String base64) {
        return CheckIdCore.getMrzFromImageBase64(base64);
    }
}
