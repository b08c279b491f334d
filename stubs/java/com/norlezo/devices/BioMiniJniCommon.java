// Stand-in for the BioMini vendor SDK's native helpers com.norlezo.devices.BioMiniJniCommon, whose
// library (libbiominicommon) is not on this machine. Pure Java, only the members the project calls:
// the synthesised background and the ISO/IEC 19794-4 image record.
package com.norlezo.devices;

public class BioMiniJniCommon {
    private static byte[] background;
    private static int backgroundWidth;
    private static int backgroundHeight;

    /** Folds a frame's uncovered pixels into the synthesised background (the first frame, then a running 1/8 mean). */
    public static synchronized int SynthBGUpdate(byte[] image, int width, int height) {
        if (width <= 0 || height <= 0 || image.length < width * height) return -1;
        if (background == null || backgroundWidth != width || backgroundHeight != height) {
            background = new byte[width * height];
            System.arraycopy(image, 0, background, 0, width * height);
            backgroundWidth = width;
            backgroundHeight = height;
            return 0;
        }
        for (int i = 0; i < width * height; i++) {
            int bg = background[i] & 0xFF, p = image[i] & 0xFF;
            // a pixel well below the background is under a finger and leaves it as it is
            if (bg - p <= 16) background[i] = (byte) ((bg * 7 + p) / 8);
        }
        return 0;
    }

    /** Copies the synthesised background out, with its size; -1 when there is none yet. */
    public static synchronized int SynthBGGet(byte[] out, int[] width, int[] height) {
        if (background == null) return -1;
        System.arraycopy(background, 0, out, 0, Math.min(out.length, background.length));
        width[0] = backgroundWidth;
        height[0] = backgroundHeight;
        return 0;
    }

    /**
     * Wraps an 8-bit gray image in an ISO/IEC 19794-4:2005 finger image record (500 ppi,
     * uncompressed, one view); outSize[0] receives its length. Returns 0, or -1 when it does not fit.
     */
    public static int GetCaptureImageBufferTo197944ImageBuffer(byte[] image, int width, int height, byte[] out, int[] outSize) {
        int imageLength = width * height;
        int total = 32 + 14 + imageLength;
        if (width <= 0 || height <= 0 || out.length < total || image.length < imageLength) return -1;
        int p = 0;
        p = put(out, p, 'F', 1); p = put(out, p, 'I', 1); p = put(out, p, 'R', 1); p = put(out, p, 0, 1);
        p = put(out, p, ' ', 1); p = put(out, p, '1', 1); p = put(out, p, '0', 1); p = put(out, p, 0, 1);
        p = put(out, p, 0, 2);           // record length: 6 bytes, high part
        p = put(out, p, total, 4);
        p = put(out, p, 0, 2);           // capture device
        p = put(out, p, 31, 2);          // image acquisition level
        p = put(out, p, 1, 1);           // one finger
        p = put(out, p, 1, 1);           // scale: pixels per inch
        p = put(out, p, 500, 2);
        p = put(out, p, 500, 2);
        p = put(out, p, 500, 2);
        p = put(out, p, 500, 2);
        p = put(out, p, 8, 1);           // pixel depth
        p = put(out, p, 0, 1);           // uncompressed
        p = put(out, p, 0, 2);
        p = put(out, p, 14 + imageLength, 4);
        p = put(out, p, 0, 1);           // finger position unknown
        p = put(out, p, 1, 1);           // one view
        p = put(out, p, 1, 1);           // view number
        p = put(out, p, 254, 1);         // quality not computed
        p = put(out, p, 0, 1);           // live-scan plain
        p = put(out, p, width, 2);
        p = put(out, p, height, 2);
        p = put(out, p, 0, 1);
        System.arraycopy(image, 0, out, p, imageLength);
        outSize[0] = total;
        return 0;
    }

    private static int put(byte[] out, int p, int value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) out[p++] = (byte) (value >> (8 * i));
        return p;
    }
}
