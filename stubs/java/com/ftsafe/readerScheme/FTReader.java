// Stand-in for the Feitian reader SDK's FTReader (com.ftsafe.readerScheme, not served by any
// registry), with only the members the app calls. It looks for a Feitian USB device in the
// UsbManager, drives the stand-in USB reader (standin.card.CardReaderDevice) of that name, and
// reports to the Handler as the SDK does: what 16 with a text ("USB_PERMISSION ..." once the
// device may be used), 0x100 / 0x200 when a card goes in / out.
package com.ftsafe.readerScheme;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import java.nio.charset.StandardCharsets;

import standin.card.CardReaderDevice;

public class FTReader {
    private static final int VENDOR_ID = 0x096E;
    private static final int USB_LOG = 16;
    private static final int CARD_IN = 0x100;
    private static final int CARD_OUT = 0x200;

    private final Context context;
    private final Handler handler;
    private UsbDevice found;
    private CardReaderDevice reader;
    private final CardReaderDevice.SlotListener slotListener;

    /**
     * type is ignored, so this stub always looks for a USB reader, whereas the SDK uses it to
     * choose the kind of reader.
     */
    public FTReader(Context context, Handler handler, int type) {
        this.context = context;
        this.handler = handler;
        this.slotListener = present -> handler.sendEmptyMessage(present ? CARD_IN : CARD_OUT);
    }

    public void readerFind() throws FTException {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == VENDOR_ID) {
                found = device;
                String text = usbManager.hasPermission(device) ? "USB_PERMISSION granted " + device.getDeviceName()
                        : "USB_PERMISSION denied " + device.getDeviceName();
                handler.obtainMessage(USB_LOG, text).sendToTarget();
                return;
            }
        }
        throw new FTException("No reader found");
    }

    /**
     * The argument is ignored; the device found by readerFind is opened instead.
     */
    public void readerOpen(Object device) throws FTException {
        if (found == null) throw new FTException("No reader found");
        CardReaderDevice device1 = CardReaderDevice.find(found.getDeviceName());
        if (device1 == null) throw new FTException("Cannot open the reader");
        reader = device1;
        reader.addListener(slotListener);
    }

    public void readerClose() throws FTException {
        if (reader != null) reader.removeListener(slotListener);
        reader = null;
    }

    public byte[] readerPowerOn(int slot) throws FTException {
        byte[] atr = opened().powerOn();
        if (atr == null) throw new FTException("No card");
        return atr;
    }

    public byte[] readerXfr(int slot, byte[] command) throws FTException {
        byte[] response = opened().transmit(command);
        if (response == null) throw new FTException("Card not powered");
        return response;
    }

    /** 0: a powered card, 1: a card not powered, 2: no card. */
    public int readerGetSlotStatus(int slot) throws FTException {
        CardReaderDevice r = opened();
        return !r.isCardPresent() ? 2 : r.isPowered() ? 0 : 1;
    }

    public byte[] readerGetSerialNumber() throws FTException {
        return opened().getSerialNumber().getBytes(StandardCharsets.US_ASCII);
    }

    private CardReaderDevice opened() throws FTException {
        if (reader == null) throw new FTException("The reader is not open");
        return reader;
    }
}
