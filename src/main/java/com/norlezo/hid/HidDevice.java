/*
 * Declares the contract for a USB HID device. An implementation opens a UsbDevice, reports
 * identity strings and transfer sizes, and moves data through exchange, receive and transmit calls
 * keyed by HidProtocol target, status and command values. Verify, identify and enroll are started
 * with Options and a DeviceEventListener and return an IBioMiniDevice ErrorCode.
 */
package com.norlezo.hid;

import android.hardware.usb.UsbDevice;

import com.norlezo.DeviceEventListener;
import com.norlezo.IBioMiniDevice;

public interface HidDevice {
    int ModeNone = 0;
    int ModeOne = 1;
    int ModeTwo = 2;
    int ModeThree = 3;

    int KindZero = 0;
    int KindOne = 1;
    int KindTwo = 2;

    /**
     * These error codes start at 2001, so they stay apart from the small mode, kind, state and
     * level values declared here.
     */
    int ErrorStart = 2001;
    int ErrorSecond = 2002;
    int ErrorThird = 2003;

    int StateIdle = 0;
    int StateReady = 1;
    int StateBusy = 2;
    int StateDone = 3;

    int LevelOne = 1;
    int LevelTwo = 2;

    /**
     * Each FlagBit value is a distinct power of two from 1 to 2048, so any set of them can be
     * OR-ed into one int without overlap. For example, FlagBit4 | FlagBit512 gives 516.
     */
    int FlagBit2048 = 2048;
    int FlagBit1024 = 1024;
    int FlagBit512 = 512;
    int FlagBit256 = 256;
    int FlagBit128 = 128;
    int FlagBit64 = 64;
    int FlagBit32 = 32;
    int FlagBit1 = 1;
    int FlagBit2 = 2;
    int FlagBit4 = 4;
    int FlagBit8 = 8;
    int FlagBit16 = 16;

    int ValueZero = 0;
    int ValueOne = 1;

    String describeError(int errorCode);

    int open(UsbDevice device);

    String getVendorName();
    String getProductName();
    String getModelName();
    String getDeviceName();
    String getVersion();

    boolean isConnected();
    String getSerialNumber();
    int getBufferSize();
    int getPacketSize();
    int getChannelCount();
    int getTimeout();

    byte[] getKey();
    int getCount();
    byte[] getBuffer();
    int getStatusCode();

    /**
     * exchange takes both a command and a response command alongside a single data array. receive
     * instead addresses data by offset and length.
     */
    int exchange(HidProtocol.Target target, HidProtocol.Status status,
                 HidProtocol.Command cmd, HidProtocol.Command response, byte[] data);
    int receive(HidProtocol.Target target, HidProtocol.Status status,
                int offset, int length, byte[] data);
    int transmit(HidProtocol.Target target, HidProtocol.Status status,
                 HidProtocol.Command cmd, byte[] data);
    int computeChecksum(byte[] data);
    byte[] readFrame(HidProtocol.Command cmd);
    byte[] readBlock(HidProtocol.Command cmd, int offset, int length);
    int sendPacket(HidProtocol.Command cmd, byte[] data);

    boolean supportsFeature(int feature);
    boolean hasFlag(int flag);

    IBioMiniDevice.ErrorCode verifyStart(IBioMiniDevice.Options option, DeviceEventListener listener);
    IBioMiniDevice.ErrorCode identifyStart(IBioMiniDevice.Options option, DeviceEventListener listener);
    IBioMiniDevice.ErrorCode enrollStart(IBioMiniDevice.Options option, DeviceEventListener listener);
    IBioMiniDevice.ErrorCode cancel();
    /**
     * This returns an ErrorCode rather than throwing, as do the other operation methods below.
     */
    IBioMiniDevice.ErrorCode initAlgorithm(String serialNumber, int securityLevel, IBioMiniDevice.targetAlgorithm target);
    IBioMiniDevice.ErrorCode exportTemplate(String path, int[] format);
    IBioMiniDevice.ErrorCode queryFlags(int[] buffer);
    IBioMiniDevice.ErrorCode setPacketMode(IBioMiniDevice.PacketMode mode);

    /**
     * The append flag chooses whether writing to path adds to existing content or not.
     */
    IBioMiniDevice.ErrorCode writeBytes(byte[] data, String path, boolean append);
}
