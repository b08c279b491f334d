/*
 * Static helpers for random and reversed byte arrays, character counting and finger image
 * conversion, together with native string getters served by the checkid-key library. The static
 * block loads that library when the class is first initialized, so the natives depend on it and
 * even the plain Java helpers cannot run if loading fails.
 */
package com.taldezo.icao.utils;

import com.taldezo.core.CodecUtils;
import androidx.annotation.NonNull;
import org.jmrtd.lds.iso19794.FingerImageInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.SecureRandom;

public class Utils {

    static {
        // If the library cannot be loaded, class initialization fails and any later use of Utils
        // throws.
        System.loadLibrary("checkid-key");
    }

    public static final String BEGIN_LICENSE_DATA = "-----BEGIN LICENSE DATA-----";
    public static final String END_LICENSE_DATA = "-----END LICENSE DATA-----";

    @NonNull
    public static byte[] randomBytes(int len) {
        byte[] result = new byte[len];
        new SecureRandom().nextBytes(result);
        return result;
    }

    @NonNull
    public static byte[] reverseBytes(@NonNull byte[] result) {
        byte[] reverse = new byte[result.length];
        // Index a moves forward while b moves backward, so {1, 2, 3} becomes {3, 2, 1}; an empty
        // array gives an empty copy and the input is never modified.
        for (int a = 0, b = (result.length - 1); b >= 0; a++, b--) reverse[a] = result[b];
        return reverse;
    }

    public static int countChar(String input, char pattern) {
        char[] array = input.toCharArray();
        int count = 0;
        // Matching is exact, so case matters; a null input throws on toCharArray.
        for (char i : array) if (i == pattern) count++;
        return count;
    }

    public static String readFingerImage(FingerImageInfo fingerImageInfo) throws IOException {
        int length = fingerImageInfo.getImageLength();
        DataInputStream dis = new DataInputStream(fingerImageInfo.getImageInputStream());
        byte[] data = new byte[length];
        // readFully reads exactly getImageLength bytes and throws EOFException if the stream ends
        // sooner.
        dis.readFully(data, 0, length);
        // The raw bytes go through CodecUtils.decodeWsqBitmap and then encodeBitmapJpeg, whose
        // String result is returned unchanged.
        return CodecUtils.encodeBitmapJpeg(CodecUtils.decodeWsqBitmap(new ByteArrayInputStream(data, 0, length)));
    }

    /**
     * Each native getter is bound in the library loaded above; a missing symbol throws
     * UnsatisfiedLinkError on first call.
     */
    public static native String getRio();

    public static native String getRithr();

    public static native String getTag();

    public static native String getRit();

    public static native String getRpo();

    public static native String getRpt();

    public static native String getST();

    public static native String getPriv();
}
