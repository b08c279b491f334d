// Stand-in for the ACS smart-card reader SDK's Reader (com.acs.smartcard, not served by any
// registry), with only the members the app calls. It drives the stand-in USB reader
// (standin.card.CardReaderDevice) named by the UsbDevice that is opened; the USB permission is
// the UsbManager's.
package com.acs.smartcard;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.nio.charset.StandardCharsets;

import standin.card.CardReaderDevice;

public class Reader {
    public static final int CARD_UNKNOWN = 0;
    public static final int CARD_ABSENT = 1;
    public static final int CARD_PRESENT = 2;
    public static final int CARD_SWALLOWED = 3;
    public static final int CARD_POWERED = 4;
    public static final int CARD_NEGOTIABLE = 5;
    public static final int CARD_SPECIFIC = 6;

    public static final int CARD_POWER_DOWN = 0;
    public static final int CARD_COLD_RESET = 1;
    public static final int CARD_WARM_RESET = 2;

    public static final int PROTOCOL_T0 = 1;
    public static final int PROTOCOL_T1 = 2;

    /** The ACS vendor id on USB. */
    private static final int VENDOR_ID = 0x072F;
    /** IOCTL_CCID_ESCAPE as the ACS library takes it (plain, not the Windows SCARD_CTL_CODE). */
    private static final int IOCTL_CCID_ESCAPE = 3500;

    public interface OnStateChangeListener {
        void onStateChange(int slotNum, int prevState, int currState);
    }

    private final UsbManager usbManager;
    private UsbDevice device;
    private CardReaderDevice reader;
    private OnStateChangeListener listener;
    private int state = CARD_UNKNOWN;
    private int protocol;
    private final CardReaderDevice.SlotListener slotListener = present -> {
        int prev = state;
        state = present ? CARD_PRESENT : CARD_ABSENT;
        if (listener != null) listener.onStateChange(0, prev, state);
    };

    public Reader(UsbManager usbManager) {
        this.usbManager = usbManager;
    }

    public boolean isSupported(UsbDevice device) {
        return device != null && device.getVendorId() == VENDOR_ID;
    }

    public void open(UsbDevice device) {
        if (!isSupported(device)) throw new IllegalArgumentException("The device is not supported.");
        if (!usbManager.hasPermission(device)) throw new IllegalArgumentException("No permission for the device.");
        CardReaderDevice found = CardReaderDevice.find(device.getDeviceName());
        if (found == null) throw new IllegalArgumentException("Cannot open the device.");
        this.device = device;
        reader = found;
        reader.addListener(slotListener);
        state = reader.isCardPresent() ? CARD_PRESENT : CARD_ABSENT;
    }

    public void close() {
        if (reader != null) reader.removeListener(slotListener);
        reader = null;
        device = null;
        state = CARD_UNKNOWN;
    }

    public boolean isOpened() {
        return reader != null;
    }

    public UsbDevice getDevice() {
        return device;
    }

    /**
     * This stub has at most one slot, while the ACS library reports as many slots as the opened
     * reader has.
     */
    public int getNumSlots() {
        return reader == null ? 0 : 1;
    }

    public int getState(int slotNum) {
        checkSlot(slotNum);
        return state;
    }

    public byte[] power(int slotNum, int action) throws ReaderException {
        checkSlot(slotNum);
        if (reader == null) throw new IllegalStateException("The reader is not opened.");
        if (action == CARD_POWER_DOWN) {
            state = reader.isCardPresent() ? CARD_PRESENT : CARD_ABSENT;
            return null;
        }
        byte[] atr = reader.powerOn();
        if (atr == null) throw new ReaderException("The card is not present.");
        state = CARD_NEGOTIABLE;
        return atr;
    }

    public int setProtocol(int slotNum, int preferredProtocols) throws ReaderException {
        checkSlot(slotNum);
        if (reader == null || !reader.isPowered()) throw new ReaderException("The card is not powered.");
        // Nothing is negotiated with the card: T1 is chosen whenever the mask offers it, otherwise
        // T0. The ACS library instead settles the protocol with the card.
        protocol = (preferredProtocols & PROTOCOL_T1) != 0 ? PROTOCOL_T1 : PROTOCOL_T0;
        state = CARD_SPECIFIC;
        return protocol;
    }

    public int transmit(int slotNum, byte[] sendBuffer, int sendBufferLength, byte[] recvBuffer, int recvBufferLength) throws ReaderException {
        checkSlot(slotNum);
        if (reader == null) throw new IllegalStateException("The reader is not opened.");
        byte[] command = new byte[sendBufferLength];
        System.arraycopy(sendBuffer, 0, command, 0, sendBufferLength);
        byte[] response = reader.transmit(command);
        if (response == null) throw new ReaderException("The card is not powered.");
        if (response.length > recvBufferLength) throw new ReaderException("The buffer is too small.");
        System.arraycopy(response, 0, recvBuffer, 0, response.length);
        return response.length;
    }

    /**
     * Escape command E0 00 00 33 00 reads the reader's serial number: E1 00 00 00, its length,
     * then the number as text.
     */
    public int control(int slotNum, int controlCode, byte[] inBuffer, int inBufferLength, byte[] outBuffer, int outBufferLength) throws ReaderException {
        checkSlot(slotNum);
        if (reader == null) throw new IllegalStateException("The reader is not opened.");
        if (controlCode != IOCTL_CCID_ESCAPE) throw new ReaderException("The control code is not supported.");
        // Only the serial-number escape gets an answer. The ACS library passes any escape command
        // on to the reader itself.
        if (inBufferLength == 5 && (inBuffer[0] & 0xFF) == 0xE0 && inBuffer[3] == 0x33) {
            byte[] serial = reader.getSerialNumber().getBytes(StandardCharsets.US_ASCII);
            byte[] out = new byte[5 + serial.length];
            out[0] = (byte) 0xE1;
            out[4] = (byte) serial.length;
            System.arraycopy(serial, 0, out, 5, serial.length);
            if (out.length > outBufferLength) throw new ReaderException("The buffer is too small.");
            System.arraycopy(out, 0, outBuffer, 0, out.length);
            return out.length;
        }
        throw new ReaderException("The escape command is not supported.");
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    private void checkSlot(int slotNum) {
        if (slotNum != 0) throw new IllegalArgumentException("The slot number is invalid.");
    }
}
