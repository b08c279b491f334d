/*
 * Holds state shared by scanner drivers and implements the device interface's parameter setting,
 * capture entry and status query on top of the abstract hooks a driver fills in. K writes the
 * capture parameters that drivers read, q forwards straight to captureWithListener, and
 * getStatusInfo builds a template from whatever getImageData returns. errorCode is overwritten by
 * each template extraction, so it reflects the latest native call.
 */
package com.taldezo.icao;

import com.norlezo.IBioMiniDevice;
import com.norlezo.android.BioMiniJni;

import java.util.Arrays;

/**
 * Base of the USB fingerprint-scanner drivers: the capture parameters, the last error, the captured
 * image and the transport to the device. A driver supplies the capture itself.
 */
public abstract class ScannerBase implements IBioMiniDevice {

    /** The USB pipe to the scanner: 512-byte command and reply packets, and bulk frame data. */
    public interface Transport {
        int send(byte[] data, int length, int timeoutMs);

        /** The next reply, or null when the device gave none. */
        byte[] receive(int length);

        int write(byte[] data, int length);

        /** length bytes of bulk data, or null when the device gave none. */
        byte[] readBulk(int length, int timeoutMs);
    }

    public Transport transport;
    public String serialNumber;
    public final IBioMiniDevice.DeviceInfo deviceInfo = new IBioMiniDevice.DeviceInfo();

    public IBioMiniDevice.ErrorCode errorCode = IBioMiniDevice.ErrorCode.OK;
    /**
     * The field is volatile, so a write on one thread is seen by reads on others without locking.
     */
    public volatile boolean captured = false;
    public IBioMiniDevice.a captureOptions;

    // Parameters set through K
    public int stableLevel = 4;
    /**
     * Defaults apply until K overrides them: a 10000 ms timeout, level 4, no flip and ISO19794_2
     * templates.
     */
    public long captureTimeoutMs = 10000;
    public boolean imageFlip = false;
    public long templateType = IBioMiniDevice.TemplateType.ISO19794_2.m();

    @Override
    public boolean K(IBioMiniDevice.f parameter) {
        // Each recognised kind copies b into its field: as is for the timeout and template type,
        // narrowed to int for the level, and nonzero meaning true for the flip, so IMAGE_FLIP with
        // b 2 sets imageFlip. Any other kind changes nothing and returns false.
        switch (parameter.a) {
            case TIMEOUT:
                captureTimeoutMs = parameter.b;
                return true;
            case SENSITIVITY:
                stableLevel = (int) parameter.b;
                return true;
            case IMAGE_FLIP:
                imageFlip = parameter.b != 0;
                return true;
            case TEMPLATE_TYPE:
                templateType = parameter.b;
                return true;
        }
        return false;
    }

    @Override
    public boolean q(IBioMiniDevice.a options, com.norlezo.e listener, boolean sync) {
        return captureWithListener(options, listener, sync);
    }

    @Override
    public IBioMiniDevice.DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** The template of the captured image (getImageData), when the capture options ask for one. */
    public IBioMiniDevice.h getStatusInfo() {
        IBioMiniDevice.h info = new IBioMiniDevice.h();
        byte[] image = getImageData();
        // Extraction runs only when captureOptions is set, its checked flag is true and an image
        // exists; otherwise info is returned as newly constructed.
        if (captureOptions != null && captureOptions.c.a && image != null) {
            byte[] template = new byte[1024];
            int[] size = new int[1];
            // The native call writes the template into the 1024-byte buffer and its length into
            // size[0]; on success only that many bytes are copied out.
            int ret = BioMiniJni.ExtractTemplate(image, getImageWidth(), getImageHeight(), (int) templateType, template, size);
            // errorCode is updated whether or not extraction succeeded.
            errorCode = IBioMiniDevice.ErrorCode.a(ret);
            if (ret == IBioMiniDevice.ErrorCode.OK.m()) {
                info.a = Arrays.copyOf(template, size[0]);
            }
        }
        return info;
    }

    public abstract int capture(IBioMiniDevice.a options, com.norlezo.e listener);

    public abstract boolean isCaptureReady();

    public abstract void wakeCapture();

    public abstract boolean isCapturing();

    public abstract int startCapturing(IBioMiniDevice.a options, com.norlezo.e listener);

    public abstract boolean captureWithListener(IBioMiniDevice.a options, com.norlezo.e listener, boolean sync);

    public abstract boolean deliverImage(com.norlezo.e listener, byte[] image, int width, int height, boolean sync);

    public abstract byte[] getCaptureData(IBioMiniDevice.e format);

    public abstract byte[] getIsoImage();

    public abstract boolean clearCaptureBuffer();

    public abstract int extractTemplate(byte[] template);

    public abstract byte[] getImageData();

    public abstract int getBufferSize();

    public abstract int initialize(int nMode);

    public abstract int resetDeviceState();

    public abstract boolean cancelCapture();

    public abstract boolean abortCapture();

    public abstract boolean resetCapture();

    public abstract void flipImage();

    public abstract int getImageWidth();

    public abstract int getImageHeight();
}
