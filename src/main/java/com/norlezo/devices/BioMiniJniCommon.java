/*
 * Declares static native entry points backed by the biominicommon library for image buffer
 * conversion, fingerprint area detection, resizing, template quality, WSQ extraction, background
 * synthesis and the LFD calls. Every method is both static and native, so the class holds no Java
 * state and all work happens in native code.
 */
package com.norlezo.devices;

public class BioMiniJniCommon {
    static {
        System.loadLibrary("biominicommon");
    }

    public static native int GetAvg(int[] values);

    public static native int LoadImageFrom19794_4ImageBuffer(byte[] buffer, int bufferLength, byte[] image, int[] imageInfo);

    public static native int LoadBiometricImageDataFromDg3Buffer(byte[] buffer, int bufferLength, int[] info, byte[] imageData, int[] imageSize, byte[] extraData, int[] extraSize);

    public static native int DetectFingerprintArea(byte[] image, byte[] output, int width, int height, int threshold, int margin, int flags);

    public static native int DetectFingerprintArea_For_Background(byte[] image, byte[] output, int width, int height, int threshold, int margin, int flags);

    public static native int getResizeImage(byte[] source, int sourceWidth, int sourceHeight, byte[] target, int targetWidth, int targetHeight);

    public static native int GetCaptureImageBufferTo197944ImageBuffer(byte[] image, int width, int height, byte[] output, int[] outputSize);

    public static native int getTempleteQualityEx(byte[] template, int templateSize, int templateType);

    /**
     * Values such as width, height and rawSize are passed as int arrays, which native code can
     * write into. The input size wsqSize comes last, after all of the output arrays.
     */
    public static native int extractWSQToRawData(byte[] wsqData, int[] width, int[] height, int[] depth, int[] ppi, int[] lossy, int[] rawSize, byte[] rawData, int wsqSize);

    public static native int SynthBGRegistration(byte[] background, int width, int height, int offset, int mode);

    public static native int SynthBGUpdate(byte[] image, int width, int height);

    /**
     * Unlike SynthBGRegistration and SynthBGUpdate, SynthBGGet takes width and height as arrays
     * rather than plain values.
     */
    public static native int SynthBGGet(byte[] background, int[] width, int[] height);

    public static native int LFDInit(int level);

    public static native int LFDClose();

    /**
     * LFDInit and LFDClose take no image. LFDGetResult takes score as a float array, which native
     * code can fill.
     */
    public static native int LFDGetResult(byte[] image, int width, int height, int mode, float[] score);
}
