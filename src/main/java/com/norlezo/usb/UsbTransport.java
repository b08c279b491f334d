/*
 * Defines low-level USB operations: buffer and endpoint transfers, byte-pattern matching, register
 * and flag access, and open, reset, timeout and mode controls. Results are reported as booleans or
 * ints rather than exceptions.
 */
package com.norlezo.usb;

public interface UsbTransport {
    boolean writeBuffer(byte[] data, int flags);
    boolean readBuffer(byte[] data, int flags);

    boolean matchByte(byte[] data, byte pattern, int flags);

    boolean transferIn(int endpoint, byte[] data, int flags);
    boolean transferOut(int endpoint, byte[] data, int flags);

    int getCount();
    boolean isReady(int param);
    void reset();
    void setTimeout(int timeout);
    void setMode(int mode);
    boolean isEqual(Object other);

    String getLabel();

    boolean matchBlock(byte[] data, int offset, int length, byte pattern);

    boolean isOpen();

    boolean setFlag(int flagId, int flagValue, boolean enable);

    boolean writeRegister(int regId, int numRegs, byte[] data);
    boolean readRegister(int regId, int numRegs, byte[] data);

    /**
     * Status2 exposes two separate checks, done and succeeded, so a finished operation can still
     * report failure.
     */
    interface Status2 {
        boolean isSucceeded();

        boolean isDone();
    }

    /**
     * TimedCallback extends Status2, so any TimedCallback passed to a transfer also answers both
     * checks.
     */
    interface TimedCallback extends Status2 {
        void setTimeoutMillis(long timeout);
    }
}
