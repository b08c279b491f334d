/*
 * Stand-in for the BioMini vendor SDK's native library "biominicommon" (loaded by
 * com.norlezo.devices.BioMiniJniCommon). Only the functions the project calls: the synthesised
 * background and the ISO/IEC 19794-4 image record.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jbyte *background;
static jint backgroundWidth, backgroundHeight;

/* Folds a frame's uncovered pixels into the synthesised background (the first frame, then a running 1/8 mean). */
JNIEXPORT jint JNICALL Java_com_norlezo_devices_BioMiniJniCommon_SynthBGUpdate(
        JNIEnv *env, jclass cls, jbyteArray image, jint width, jint height) {
    if (width <= 0 || height <= 0 || (*env)->GetArrayLength(env, image) < width * height) return -1;
    (*env)->MonitorEnter(env, cls);
    if (background == NULL || backgroundWidth != width || backgroundHeight != height) {
        free(background);
        background = malloc((size_t) width * height);
        (*env)->GetByteArrayRegion(env, image, 0, width * height, background);
        backgroundWidth = width;
        backgroundHeight = height;
    } else {
        jbyte *pixels = (*env)->GetByteArrayElements(env, image, NULL);
        for (jint i = 0; i < width * height; i++) {
            int bg = (unsigned char) background[i], p = (unsigned char) pixels[i];
            /* a pixel well below the background is under a finger and leaves it as it is */
            if (bg - p <= 16) background[i] = (jbyte) ((bg * 7 + p) / 8);
        }
        (*env)->ReleaseByteArrayElements(env, image, pixels, JNI_ABORT);
    }
    (*env)->MonitorExit(env, cls);
    return 0;
}

/* Copies the synthesised background out, with its size; -1 when there is none yet. */
JNIEXPORT jint JNICALL Java_com_norlezo_devices_BioMiniJniCommon_SynthBGGet(
        JNIEnv *env, jclass cls, jbyteArray out, jintArray width, jintArray height) {
    jint result = -1;
    (*env)->MonitorEnter(env, cls);
    if (background != NULL) {
        jint length = (*env)->GetArrayLength(env, out);
        if (length > backgroundWidth * backgroundHeight) length = backgroundWidth * backgroundHeight;
        (*env)->SetByteArrayRegion(env, out, 0, length, background);
        (*env)->SetIntArrayRegion(env, width, 0, 1, &backgroundWidth);
        (*env)->SetIntArrayRegion(env, height, 0, 1, &backgroundHeight);
        result = 0;
    }
    (*env)->MonitorExit(env, cls);
    return result;
}

static int put(jbyte *out, int p, int value, int bytes) {
    for (int i = bytes - 1; i >= 0; i--) out[p++] = (jbyte) (value >> (8 * i));
    return p;
}

/*
 * Wraps an 8-bit gray image in an ISO/IEC 19794-4:2005 finger image record (500 ppi,
 * uncompressed, one view); outSize[0] receives its length. Returns 0, or -1 when it does not fit.
 */
JNIEXPORT jint JNICALL Java_com_norlezo_devices_BioMiniJniCommon_GetCaptureImageBufferTo197944ImageBuffer(
        JNIEnv *env, jclass cls, jbyteArray image, jint width, jint height, jbyteArray out, jintArray outSize) {
    (void) cls;
    jint imageLength = width * height;
    jint total = 32 + 14 + imageLength;
    if (width <= 0 || height <= 0 || (*env)->GetArrayLength(env, out) < total
            || (*env)->GetArrayLength(env, image) < imageLength) return -1;
    jbyte header[32 + 14];
    int p = 0;
    p = put(header, p, 'F', 1); p = put(header, p, 'I', 1); p = put(header, p, 'R', 1); p = put(header, p, 0, 1);
    p = put(header, p, ' ', 1); p = put(header, p, '1', 1); p = put(header, p, '0', 1); p = put(header, p, 0, 1);
    p = put(header, p, 0, 2);           /* record length: 6 bytes, high part */
    p = put(header, p, total, 4);
    p = put(header, p, 0, 2);           /* capture device */
    p = put(header, p, 31, 2);          /* image acquisition level */
    p = put(header, p, 1, 1);           /* one finger */
    p = put(header, p, 1, 1);           /* scale: pixels per inch */
    p = put(header, p, 500, 2);
    p = put(header, p, 500, 2);
    p = put(header, p, 500, 2);
    p = put(header, p, 500, 2);
    p = put(header, p, 8, 1);           /* pixel depth */
    p = put(header, p, 0, 1);           /* uncompressed */
    p = put(header, p, 0, 2);
    p = put(header, p, 14 + imageLength, 4);
    p = put(header, p, 0, 1);           /* finger position unknown */
    p = put(header, p, 1, 1);           /* one view */
    p = put(header, p, 1, 1);           /* view number */
    p = put(header, p, 254, 1);         /* quality not computed */
    p = put(header, p, 0, 1);           /* live-scan plain */
    p = put(header, p, width, 2);
    p = put(header, p, height, 2);
    p = put(header, p, 0, 1);
    (*env)->SetByteArrayRegion(env, out, 0, p, header);
    jbyte *pixels = (*env)->GetByteArrayElements(env, image, NULL);
    (*env)->SetByteArrayRegion(env, out, p, imageLength, pixels);
    (*env)->ReleaseByteArrayElements(env, image, pixels, JNI_ABORT);
    jint size = total;
    (*env)->SetIntArrayRegion(env, outSize, 0, 1, &size);
    return 0;
}
