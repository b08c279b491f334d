// Stand-in for the BioMini vendor SDK's device interface com.norlezo.IBioMiniDevice (no registry
// serves the SDK). Only the members the project calls or overrides: the obfuscated capture API used by
// AuthActivity and BioMiniSlim3Scanner, and the readable types BioMiniDeviceBase, DeviceEventListener
// and HidDevice name.
package com.norlezo;

public interface IBioMiniDevice {

    /** Sets one capture parameter (setParameter). */
    boolean K(f parameter);

    /** Captures one finger and reports to the listener; with sync the capture runs on its own thread. */
    boolean q(a options, com.norlezo.e listener, boolean sync);

    // Overridden by BioMiniDeviceBase; a device that does not override them reports nothing.
    default boolean isReady() { return false; }
    default boolean isScanning() { return false; }
    default boolean isSupported() { return false; }
    default int getLastResult() { return 0; }
    default int getLastStatus() { return 0; }
    default DeviceInfo getDeviceInfo() { return null; }
    default Object getProperty(String propertyName, Object defaultValue) { return defaultValue; }

    /** Capture options: b asks for a bitmap, c for a template, d for the capture data. */
    class a {
        public boolean b;
        public ExtractOption c = new ExtractOption();
        public boolean d;
    }

    /** Template part of the capture options: a asks for a template. */
    class ExtractOption {
        public boolean a;
    }

    /** Finger state handed with each delivered image. */
    class d {
        public final boolean a;

        public d(boolean fingerOn) {
            this.a = fingerOn;
        }
    }

    /** Capture-data formats. */
    enum e {
    }

    /** One parameter setting: its type and value. */
    class f {
        public final ParameterType a;
        public final long b;

        public f(ParameterType type, long value) {
            this.a = type;
            this.b = value;
        }
    }

    /** Status info handed with a delivered image: a is the template. */
    class h {
        public byte[] a;
    }

    enum ParameterType {
        IMAGE_FLIP, TIMEOUT, SENSITIVITY, TEMPLATE_TYPE
    }

    enum TemplateType {
        ISO19794_2(2001);

        private final long code;

        TemplateType(long code) {
            this.code = code;
        }

        public long m() {
            return code;
        }
    }

    enum ErrorCode {
        OK(0),
        ERR_NOT_INITIALIZED(-1),
        ERR_NOT_SUPPORTED(-2),
        ERR_CAPTURE_RUNNING(-3),
        ERR_CAPTURE_FAILED(-4),
        ERR_NOT_CAPTURED(-5),
        ERR_EXTRACTION_FAILED(-6),
        ERR_UNKNOWN(-100);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int m() {
            return code;
        }

        public static ErrorCode a(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) return c;
            }
            return ERR_UNKNOWN;
        }
    }

    enum ScannerType {
        BIOMINI_SLIM3
    }

    /** a name, b firmware version, d serial number, e scanner type. */
    class DeviceInfo {
        public String a;
        public String b;
        public String d;
        public ScannerType e;
    }

    // Named by BioMiniDeviceBase, DeviceEventListener and HidDevice only.
    enum ImageType {
    }

    class CaptureData {
    }

    class CaptureState {
    }

    class Options {
    }

    enum targetAlgorithm {
    }

    enum PacketMode {
    }
}
