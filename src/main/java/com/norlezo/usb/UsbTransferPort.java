/*
 * Extends UsbTransport with offset-and-length block reads and writes, state queries, and speed,
 * level and priority settings. It also adds several ways to start a transfer that take a Status2
 * or TimedCallback. Each timed variant differs from its plain twin only by a trailing timeout
 * argument.
 */
package com.norlezo.usb;

public interface UsbTransferPort extends UsbTransport {
    byte[] readData(int param);

    boolean isEnabled();
    void setEnabled(boolean enabled);

    byte[] readRegion(int offset, int length);

    int getSize();
    boolean isActive();
    boolean isPending();
    boolean isBusy();

    void setSpeed(int speed);
    void setLevel(int level);

    boolean sendCommand(byte[] data, int command, byte cmd, Status2 callback);

    void setPriority(int priority);

    boolean submitTransfer(byte[] data, int dir, byte cmd, TimedCallback callback);
    boolean submitTransferTimed(byte[] data, int dir, byte cmd, TimedCallback callback, int timeout);

    boolean queueTransfer(byte[] data, int dir, byte cmd, TimedCallback callback);
    boolean queueTransferTimed(byte[] data, int dir, byte cmd, TimedCallback callback, int timeout);

    /**
     * writeBlock reports a boolean, while writeCount and readCount take the same offset and length
     * but return an int.
     */
    boolean writeBlock(byte[] data, int offset, int length);

    int writeCount(byte[] data, int offset, int length);
    boolean startTransfer(byte[] data, int dir, byte cmd, TimedCallback callback, int timeout);
    int readCount(byte[] data, int offset, int length);
}
