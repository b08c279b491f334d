/*
 * Keeps process-wide SDK settings in static fields and offers stateless helpers for chip data
 * groups and camera images. Every caller shares the same licence, language and locale, and each
 * setter overwrites the stored value. The DG2 and DG3 helpers parse Base64 chip files with JMRTD,
 * pick out images, and return null on any failure instead of throwing. The MRZ helper decodes an
 * image string to a bitmap and passes it to MrzScanner.
 */
package com.taldezo.icao;

import android.content.Context;
import android.nfc.NfcAdapter;

import com.taldezo.core.CodecUtils;
import com.taldezo.core.IoUtils;
import com.taldezo.icao.model.Fingerprints;
import com.taldezo.icao.mrz.MrzObject;
import com.taldezo.icao.mrz.MrzScanner;
import com.taldezo.icao.nfc.NfcStatus;
import com.taldezo.icao.utils.Utils;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG3File;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.jmrtd.lds.iso19794.FingerImageInfo;
import org.jmrtd.lds.iso19794.FingerInfo;

import java.io.ByteArrayInputStream;

/**
 * The SDK's settings (licence, language, locale) and its helpers on the chip's files.
 */
public class CheckIdCore {

    private static String license = "";
    private static String language = "vn";
    private static String locale = "vi";

    public static void init(String license) {
        setLicense(license);
    }

    public static void setLicense(String license) {
        // A null licence is stored as empty text, so getLicense never returns null.
        CheckIdCore.license = license == null ? "" : license;
    }

    /**
     * @return the licence text, "" when none was set
     */
    public static String getLicense() {
        return license;
    }

    public static void setLanguage(String language) {
        // Null is ignored and the previous value is kept, unlike setLicense, which stores empty
        // text.
        if (language != null) {
            CheckIdCore.language = language;
        }
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLocale(String locale) {
        if (locale != null) {
            CheckIdCore.locale = locale;
        }
    }

    public static String getLocale() {
        return locale;
    }

    /**
     * @return the first face image of a DG2 file (Base64), as the chip holds it; null if the
     * file cannot be read or holds no face
     */
    public static String getFaceImageBase64(String dg2Base64) {
        // Any failure, including bad Base64 or a malformed file, falls through to the null return.
        try {
            DG2File dg2File = new DG2File(new ByteArrayInputStream(CodecUtils.decodeBase64(dg2Base64)));
            for (FaceInfo faceInfo : dg2File.getFaceInfos()) {
                for (FaceImageInfo imageInfo : faceInfo.getFaceImageInfos()) {
                    // Returns from inside both loops on the first image found, so no later face or
                    // image is read.
                    return CodecUtils.encodeBase64NoWrap(IoUtils.toBytes(imageInfo.getImageInputStream()));
                }
            }
        } catch (Exception e) {
            // not a readable DG2 file
        }
        return null;
    }

    /**
     * @return the first finger image of each hand in a DG3 file (WSQ made JPEG, Base64); null if
     * the file cannot be read
     */
    public static Fingerprints getFingerprints(String dg3Base64) {
        try {
            DG3File dg3File = new DG3File(new ByteArrayInputStream(CodecUtils.decodeBase64(dg3Base64)));
            // A hand stays null when the file has no image in that hand's position range, so the
            // result can hold one or two nulls.
            String left = null;
            String right = null;
            for (FingerInfo fingerInfo : dg3File.getFingerInfos()) {
                for (FingerImageInfo imageInfo : fingerInfo.getFingerImageInfos()) {
                    int position = imageInfo.getPosition();
                    // Positions run from thumb to little finger, right hand first, then left. The
                    // first image in each range wins. Example: images at right index, left index
                    // and then right thumb give right from the index and left from the left index.
                    // The thumb is skipped because right is already set.
                    if (right == null && position >= FingerImageInfo.POSITION_RIGHT_THUMB
                            && position <= FingerImageInfo.POSITION_RIGHT_LITTLE_FINGER) {
                        right = Utils.readFingerImage(imageInfo);
                    } else if (left == null && position >= FingerImageInfo.POSITION_LEFT_THUMB
                            && position <= FingerImageInfo.POSITION_LEFT_LITTLE_FINGER) {
                        left = Utils.readFingerImage(imageInfo);
                    }
                }
            }
            return new Fingerprints(left, right);
        } catch (Exception e) {
            return null;
        }
    }

    public static NfcStatus getNfcStatus(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        // A device without NFC hardware has no default adapter.
        if (adapter == null) {
            return NfcStatus.NOT_SUPPORTED;
        }
        return adapter.isEnabled() ? NfcStatus.ACTIVE : NfcStatus.DISABLED;
    }

    /**
     * @return the MRZ of an image (Base64, data URI or plain), read up to maxTrial times, a quarter
     * turn further each time; null when none is found
     */
    public static MrzObject getMrzFromImageBase64(String base64, int maxTrial) {
        return MrzScanner.readFromImage(CodecUtils.decodeDataUriBitmap(base64), maxTrial);
    }

    /**
     * @return the MRZ of an image in any of the four orientations; null when none is found
     */
    public static MrzObject getMrzFromImageBase64(String base64) {
        return getMrzFromImageBase64(base64, 4);
    }
}
