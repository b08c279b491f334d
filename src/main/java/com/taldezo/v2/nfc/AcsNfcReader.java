/*
 * Drives an ACS USB smart-card reader and reads SIM files from the card in it. open() registers
 * mReceiver and asks UsbManager for permission; the receiver then opens the Reader and notifies
 * the AcsEventListener, and it closes the Reader when that device is detached. readICCID, readIMSI
 * and readSPN set protocol T=0 and chain select and read-binary commands through transmit, which
 * rejects replies whose status word is not accepted, then decode the data. readSerial and getAcsSn
 * query the reader through control, while getCardService and readNFCTask plug the reader into the
 * shared NfcScanner flow. unInit unregisters the receiver and closes the reader.
 */
package com.taldezo.v2.nfc;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import androidx.annotation.Keep;

import com.acs.smartcard.Reader;
import com.acs.smartcard.ReaderException;
import com.taldezo.icao.AcsCardService;
import com.taldezo.icao.ApduCommands;
import com.taldezo.icao.SerialNfcTask;
import com.taldezo.icao.nfc.CheckIdNfcScanOptions;
import com.taldezo.icao.nfc.CheckIdNfcScanner;
import com.taldezo.icao.nfc.NfcProgressListener;
import com.taldezo.icao.nfc.ReadNfcTask;
import net.sf.scuba.smartcards.CardService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public final class AcsNfcReader extends NfcScanner {

    /**
     * The same action string builds the PendingIntent in open and the IntentFilter, so the
     * permission reply reaches mReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private final UsbManager usbManager;
    private final Reader reader;
    /**
     * Maps a file id, or "binary" for the read command, to its command bytes; transmit accepts
     * only these keys, and any other key raises IllegalArgumentException before anything is sent.
     */
    private static final Map<String, byte[]> commands = new HashMap<>();

    static {
        commands.put("3F00", ApduCommands.SELECT_MF);
        commands.put("2FE2", ApduCommands.SELECT_ICCID_EF);
        commands.put("7F20", ApduCommands.SELECT_DF_GSM);
        commands.put("6F07", ApduCommands.SELECT_IMSI_EF);
        commands.put("6F46", ApduCommands.SELECT_SPN_EF);
        commands.put("binary", ApduCommands.READ_BINARY);
    }

    /**
     * A null prefix means only an exact status word in the list counts.
     */
    private byte[] transmit(int slotNum, String fid, String[] acceptedStatusWords) throws Exception {
        return transmit(slotNum, fid, acceptedStatusWords, null);
    }

    /**
     * Synchronized so one instance sends one command at a time; the reply, including its status
     * word, is returned whole.
     */
    private synchronized byte[] transmit(int slotNum, String fid, String[] acceptedStatusWords, String acceptedStatusPrefix) throws Exception {
        // Only the first receiveLength bytes of this buffer are kept.
        byte[] receiveBuffer = new byte[65538];
        byte[] command = commands.get(fid);
        if (command == null) {
            throw new IllegalArgumentException("Invalid command");
        }
        int receiveLength = reader.transmit(slotNum, command, command.length, receiveBuffer, receiveBuffer.length);
        byte[] receivedData = new byte[receiveLength];
        System.arraycopy(receiveBuffer, 0, receivedData, 0, receivedData.length);

        String response = bytesToHex(receivedData);
        // The status word is the last two reply bytes, the last four hex characters: a reply
        // ending 90 00 gives "9000". A reply shorter than two bytes makes this substring throw.
        String sw = response.substring(response.length() - 4);

        boolean responseOk = false;
        // A status word is accepted if it exactly matches any entry, ignoring case. It is also
        // accepted if it starts with acceptedStatusPrefix, so "9F" accepts every 9Fxx.
        for (String swcheck : acceptedStatusWords) {
            if (sw.equalsIgnoreCase(swcheck)) {
                responseOk = true;
                break;
            }
        }
        if (acceptedStatusPrefix != null && sw.startsWith(acceptedStatusPrefix)) {
            responseOk = true;
        }

        if (!responseOk) {
            // The message tells a failed read apart from a failed select.
            if (fid.equals("binary")) {
                throw new Exception("An occurs error when reading binary");
            }
            throw new Exception("An occurs error when selecting fid " + fid);
        }

        return receivedData;
    }

    public AcsNfcReader(Context context, NfcScanOptions options, NfcListener listener) {
        super(options, listener);
        // The context is held weakly, so getContext returns null once it has been collected.
        this.context = new WeakReference<>(context);
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        reader = new Reader(usbManager);
    }

    /**
     * Writes two uppercase hex characters per byte, high nibble first, so {0x0A, 0xFF} gives
     * "0AFF"; FeitianNfcReader uses it too.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Sends the serial command through control code 3500 on slot 0, drops the first five reply
     * bytes and decodes the rest as text in the platform charset. A reply shorter than five bytes
     * gives a negative array size and throws, which readSerialNumber turns into "UNKNOWN".
     */
    private String getAcsSn() throws Exception {
        byte[] receiveBuffer = new byte[100];
        int receiveLength = reader.control(0, 3500, ApduCommands.ACS_SERIAL_COMMAND, ApduCommands.ACS_SERIAL_COMMAND.length, receiveBuffer, receiveBuffer.length);
        byte[] receivedData = new byte[receiveLength];
        System.arraycopy(receiveBuffer, 0, receivedData, 0, receivedData.length);
        byte[] temp = new byte[receivedData.length - 5];
        System.arraycopy(receivedData, 5, temp, 0, temp.length);
        return new String(temp);
    }

    /**
     * Drops the two status-word bytes, swaps the nibbles of each data byte and skips beginIndex
     * hex characters. For a reply 98 10 90 00 with beginIndex 0, the data 98 10 becomes 89 01 and
     * the result is "8901".
     */
    private String getBinaryDataAsHex(byte[] response, int beginIndex) {
        byte[] data = new byte[response.length - 2];
        System.arraycopy(response, 0, data, 0, data.length);

        for (int i = 0; i < data.length; i++) {
            data[i] = swapNibbles(data[i]);
        }
        return bytesToHex(data).substring(beginIndex);
    }

    private Context getContext() {
        return context.get();
    }

    /**
     * Reads two hex characters per byte, so "4142" gives {0x41, 0x42}. An odd-length string throws
     * on the last pair.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    private void onClose() {
        if (this.acsEventListener != null) {
            this.acsEventListener.onClose(reader);
        }
    }

    private void onOpen() {
        if (this.acsEventListener != null) {
            this.acsEventListener.onOpen(reader);
        }
    }

    /**
     * Exchanges the high and low four bits: 0x98 becomes 0x89. The masks drop the sign extension a
     * negative byte gets when widened to int.
     */
    private byte swapNibbles(int i) {
        return (byte) (((i & 0x0F) << 4) | ((i & 0xF0) >> 4));
    }

    /**
     * Closes the reader and then notifies the listener.
     */
    public void close() {
        if (reader == null) {
            return;
        }
        reader.close();
        onClose();
    }

    @Override
    public CardService getCardService() {
        if (reader == null) {
            return null;
        }
        // Each call builds a new AcsCardService around the same Reader.
        return new AcsCardService(context.get(), reader);
    }

    /**
     * Returns the names of attached USB devices that the Reader library supports; pass one of
     * these to open.
     */
    public List<String> getDevices() {
        List<String> result = new ArrayList<>();
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            if (reader.isSupported(device)) {
                result.add(device.getDeviceName());
            }
        }
        return result;
    }

    public int getNumberOfSlot() {
        return reader.getNumSlots();
    }

    public int getState(int i) {
        int state = reader.getState(i);
        // Any state outside CARD_UNKNOWN through CARD_SPECIFIC is reported as CARD_UNKNOWN.
        return (state < Reader.CARD_UNKNOWN || state > Reader.CARD_SPECIFIC) ? Reader.CARD_UNKNOWN : state;
    }

    public boolean isOpen() {
        return reader.isOpened();
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    public void open(String deviceName) {
        PendingIntent permissionIntent;
        // From Android 12 a PendingIntent must declare its mutability; FLAG_MUTABLE lets the
        // system add the device and permission-granted extras that mReceiver reads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionIntent = PendingIntent.getBroadcast(getContext(), 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_MUTABLE);
        } else {
            permissionIntent = PendingIntent.getBroadcast(getContext(), 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // The receiver is registered on every call; unInit unregisters it.
        getContext().registerReceiver(mReceiver, filter);

        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            // Permission is requested only for a device whose name matches; with no match nothing
            // is requested and the reader stays closed.
            if (deviceName.equals(device.getDeviceName())) {
                usbManager.requestPermission(device, permissionIntent);
            }
        }
    }

    /**
     * Opening happens here, after permission is granted, not in open. An exception from
     * reader.open is swallowed, so onOpen is then not called. On detach the reader is closed only
     * if the detached device is the one it has open.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ACTION_USB_PERMISSION.equals(action)) {
                // This locks the receiver object, not the AcsNfcReader, so it does not serialize
                // with transmit.
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && device != null) {
                        try {
                            reader.open(device);
                            onOpen();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (device != null) {
                        if (device.equals(reader.getDevice())) {
                            reader.close();
                            onClose();
                        }
                    }
                }
            }
        }
    };

    public void power(int action) throws ReaderException {
        // The action always goes to slot 0.
        reader.power(0, action);
    }

    public String readICCID(int slotNum) throws Exception {
        // Every read sets protocol T=0 first. Each step has to follow the one before it, because the
        // card reads the most recently selected file.
        setProtocol(Reader.PROTOCOL_T0);

        //1. select mf (data not in resp)
        transmit(slotNum, "3F00", new String[]{"9000"}, "9F");
        //2. selectfid 2fe2 (9f0f)
        transmit(slotNum, "2FE2", new String[]{"9F0F"});
        //3. read binary
        byte[] binaryResponse = transmit(slotNum, "binary", new String[]{"9000"});
        // beginIndex 0 keeps every digit of the swapped data.
        return getBinaryDataAsHex(binaryResponse, 0);
    }

    /**
     * Unlike readSPN, this selects 7F20 directly without selecting 3F00 first.
     */
    public String readIMSI(int slotNum) throws Exception {
        setProtocol(Reader.PROTOCOL_T0);

        //1. select df 7f20 (data not in resp)
        transmit(slotNum, "7F20", new String[]{"9000"}, "9F");
        //2. selectfid 6f07 (9f0f)
        transmit(slotNum, "6F07", new String[]{"9F0F"});
        //3. read binary
        byte[] binaryResponse = transmit(slotNum, "binary", new String[]{"9000"});
        // The first three hex characters of the swapped data are skipped.
        return getBinaryDataAsHex(binaryResponse, 3);
    }

    @Override
    public ReadNfcTask readNFCTask(CheckIdNfcScanner checkIdNfcScanner, Context context, CardService cardService, CheckIdNfcScanOptions options, NfcProgressListener listener) {
        return new SerialNfcTask(checkIdNfcScanner, context, cardService, options, listener) {
            @Override
            public String readSerialNumber() {
                // If getAcsSn throws, the task reports "UNKNOWN" instead of failing.
                String serial = "UNKNOWN";

                try {
                    serial = getAcsSn();
                } catch (Exception ignored) {
                }
                return serial;
            }
        };
    }

    public String readSPN(int slotNum) throws Exception {
        setProtocol(Reader.PROTOCOL_T0);

        //1. select mf (data not in resp)
        transmit(slotNum, "3F00", new String[]{"9000"}, "9F");
        //2. selectfid 7f20
        transmit(slotNum, "7F20", new String[]{"9000"}, "9F");
        //3. selectfid 6f46 (9f0f)
        transmit(slotNum, "6F46", new String[]{"9F0F"});
        //4. read binary
        byte[] binaryResponse = transmit(slotNum, "binary", new String[]{"9000"});
        // The first byte, two hex characters, is skipped.
        // The name is text, not BCD digits: its bytes are taken as they are (no nibble swap).
        String spnHex = bytesToHex(binaryResponse).substring(2, 2 * binaryResponse.length - 4);

        // Everything from the first FF byte on is dropped before decoding to text.
        if (spnHex.contains("FF")) {
            // The lazy group matches whole bytes from the start, so only an FF on a byte boundary
            // cuts the text: "4142FF20" gives "4142", while "1FF2" contains FF across two bytes
            // and stays unchanged.
            spnHex = spnHex.replaceFirst("^((?:..)*?)FF.*$", "$1");
        }

        byte[] bytes = hexStringToByteArray(spnHex);
        // The bytes are decoded with the platform default charset.
        return new String(bytes);
    }

    /**
     * Sets protocol T=0 on slot 0, then sends the fixed five-byte command through control on the
     * given slot. The reply is returned as hex.
     */
    public String readSerial(int slotNumber) throws ReaderException {
        setProtocol(Reader.PROTOCOL_T0);
        // This uses the same control code as getAcsSn, but it returns the whole reply as hex
        // instead of dropping five bytes and decoding text.
        int controlCode = 3500;
        byte[] sendBuffer = new byte[5];
        byte[] command = new byte[]{(byte) 0xE0, 0x00, 0x00, 0x33, 0x00};
        System.arraycopy(command, 0, sendBuffer, 0, 5);
        byte[] receiveBuffer = new byte[256];

        int res = reader.control(slotNumber, controlCode, sendBuffer, sendBuffer.length, receiveBuffer, receiveBuffer.length);
        byte[] result = new byte[res];
        System.arraycopy(receiveBuffer, 0, result, 0, res);
        return bytesToHex(result);
    }

    public AcsEventListener getAcsEventListener() {
        return acsEventListener;
    }

    public void setAcsEventListener(AcsEventListener acsEventListener) {
        this.acsEventListener = acsEventListener;
    }

    public Reader.OnStateChangeListener getOnStateChangeListener() {
        return onStateChangeListener;
    }

    public void setOnStateChangeListener(Reader.OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
        // The listener is also installed on the Reader so that its state changes reach it; the
        // getter returns the stored value.
        this.reader.setOnStateChangeListener(listener);
    }

    public void setProtocol(int protocol) throws ReaderException {
        // The protocol is always set on slot 0, whatever slot later commands use.
        reader.setProtocol(0, protocol);
    }

    /**
     * Null options keep the current ones. T=1 is set before the shared scan starts, while each SIM
     * read sets T=0, so alternating between them switches the protocol every time.
     */
    public void start(NfcScanOptions options) throws ReaderException {
        if (options != null) {
            this.options = options;
        }
        setProtocol(Reader.PROTOCOL_T1);
        start(context.get(), null);
    }

    public void unInit() {
        // Unregistering fails when the receiver was never registered; that exception is ignored.
        try {
            getContext().unregisterReceiver(mReceiver);
        } catch (Exception ignored) {
        }

        if (reader != null) {
            // Unlike close(), this closes the reader without calling onClose.
            if (reader.isOpened()) {
                reader.close();
            }
        }
    }

    private final WeakReference<Context> context;
    private AcsEventListener acsEventListener;
    private Reader.OnStateChangeListener onStateChangeListener;

    /**
     * Used by bytesToHex to map each nibble value 0 to 15 to its character.
     */
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
}
