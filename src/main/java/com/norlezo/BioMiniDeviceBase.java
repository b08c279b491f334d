/*
 * Holds the shared state of a fingerprint device in public mutable fields and answers several
 * IBioMiniDevice queries directly from them. isScanning, getLastResult, getLastStatus and
 * getDeviceInfo just read fields, so subclasses must update scanning, lastResult, lastStatus and
 * deviceInfo for callers to see current values. Opening, matching, disconnection handling, reset,
 * error text and property lookup are left to subclasses.
 */
package com.norlezo;

/**
 * Abstract base class for BioMini fingerprint device implementations.
 * Provides common functionality and state management for derived device classes.
 */
public abstract class BioMiniDeviceBase implements IBioMiniDevice {
    public IBioMiniDevice.ImageType imageType;
    public IBioMiniDevice.TemplateType templateType;
    /**
     * Both tables hold seven ascending values. They share the first two entries, and from the
     * third on this one is higher, ending at 820 against 715.
     */
    public final int[] highSecurityThresholds = new int[]{65, 115, 200, 325, 465, 630, 820};
    public final int[] lowSecurityThresholds = new int[]{65, 115, 195, 300, 425, 570, 715};
    public int sensitivityLevel = 4;
    public int fingerprintCount;
    public boolean busy = false;
    public boolean connected = false;
    public int retryCount = 1;
    public int lastError = 0;
    public boolean capturing = false;
    public int frameCount = 0;
    public int imageWidth = 0;
    public int imageHeight = 0;
    public int lastResult = 0;
    public int lastStatus = 0;
    public boolean scanning = false;
    public int timeoutMillis = 0;
    /**
     * Two-element array that stays zero-filled until a subclass writes into it.
     */
    public int[] dimensions = new int[2];
    public CaptureData callback = null;
    public int port = 3001;
    public int timeoutSeconds = 2;
    public boolean verified = false;
    public boolean enrolled = false;
    public DeviceInfo deviceInfo = new DeviceInfo();
    public String firmwareVersion = "v2.0";
    public IBioMiniDevice.ErrorCode lastErrorCode = ErrorCode.OK;
    
    public abstract boolean isDeviceOpen();
    
    public abstract boolean isImageValid();

    @Override
    public boolean isReady() {
        // Always false unless overridden; it does not consult connected or isDeviceOpen.
        return false;
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public int getLastResult() {
        return lastResult;
    }

    @Override
    public int getLastStatus() {
        return lastStatus;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // Returns the same instance each time, so changes a caller makes to it are seen by this
        // object.
        return deviceInfo;
    }

    public abstract boolean isInitialized();
    
    public abstract boolean isSensorReady();

    public abstract boolean isAvailable();

    public abstract boolean handleDisconnection(IUsbEventHandler.DisconnectionCause cause);
    
    public abstract void resetState();
    
    public abstract boolean openDevice(Object usbEventHandler, Object context);
    
    public abstract boolean matchTemplates(Object template1, Object template2, Object securityLevel);
    
    public abstract String getErrorMessage(int errorCode);

    @Override
    public abstract Object getProperty(String propertyName, Object defaultValue);
}
