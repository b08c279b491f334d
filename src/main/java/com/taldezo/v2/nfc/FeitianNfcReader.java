/*
 * Reads the same SIM files as AcsNfcReader, with the same command table and status-word checks,
 * but through a Feitian FTReader and without setting a protocol first. The FTReader is built with
 * mHandler, which receives reader events on the main looper. A message carrying "USB_PERMISSION"
 * opens the reader, message 18 reports disconnection, and flag bits report card insertion and
 * removal, each forwarded to the FeitianEventListener. open() only starts device discovery; the
 * reader opens later in the handler.
 */
package com.taldezo.v2.nfc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Keep;

import com.acs.smartcard.ReaderException;
import com.taldezo.icao.ApduCommands;
import com.taldezo.icao.FeitianCardService;
import com.taldezo.icao.FeitianEventListener;
import com.taldezo.icao.SerialNfcTask;
import com.taldezo.icao.nfc.CheckIdNfcScanOptions;
import com.taldezo.icao.nfc.CheckIdNfcScanner;
import com.taldezo.icao.nfc.NfcProgressListener;
import com.taldezo.icao.nfc.ReadNfcTask;
import net.sf.scuba.smartcards.CardService;
import com.ftsafe.readerScheme.FTException;
import com.ftsafe.readerScheme.FTReader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@Keep
public final class FeitianNfcReader extends NfcScanner {
    private final FTReader reader;
    /**
     * This table has the same keys and commands as in AcsNfcReader; other keys make transmit throw
     * before sending.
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

    private byte[] transmit(int slotNum, String fid, String[] acceptedStatusWords) throws Exception {
        return transmit(slotNum, fid, acceptedStatusWords, null);
    }

    /**
     * Same status word rules as AcsNfcReader.transmit: an exact match from acceptedStatusWords, or the acceptedStatusPrefix
     * prefix. The last two reply bytes are taken as the status word.
     */
    private synchronized byte[] transmit(int slotNum, String fid, String[] acceptedStatusWords, String acceptedStatusPrefix) throws Exception {
        byte[] command = commands.get(fid);
        if (command == null) {
            throw new IllegalArgumentException("Invalid command");
        }
        // readerXfr returns the reply directly, status word included, so no buffer trimming is
        // needed; a reply under two bytes makes the substring below throw.
        byte[] receivedData = reader.readerXfr(slotNum, command);
        String response = AcsNfcReader.bytesToHex(receivedData);
        String sw = response.substring(response.length() - 4);

        boolean responseOk = false;
        for (String swCheck : acceptedStatusWords) {
            if (sw.equalsIgnoreCase(swCheck)) {
                responseOk = true;
                break;
            }
        }
        if (acceptedStatusPrefix != null && sw.startsWith(acceptedStatusPrefix)) {
            responseOk = true;
        }

        if (!responseOk) {
            if (fid.equals("binary")) {
                throw new Exception("An occurs error when reading binary");
            }
            throw new Exception("An occurs error when selecting fid " + fid);
        }

        return receivedData;
    }

    public FeitianNfcReader(Context context, NfcScanOptions options, NfcListener listener) {
        super(options, listener);
        this.context = new WeakReference<>(context);
        // Events from this reader arrive through mHandler, so the handler field must already exist
        // when the constructor runs.
        this.reader = new FTReader(context, mHandler, 0);
    }

    /**
     * Same decoding as in AcsNfcReader: the status word is dropped, nibbles are swapped, and
     * beginIndex hex characters are skipped.
     */
    private String getBinaryDataAsHex(byte[] response, int beginIndex) {
        byte[] data = new byte[response.length - 2];
        System.arraycopy(response, 0, data, 0, data.length);

        for (int i = 0; i < data.length; i++) {
            data[i] = swapNibbles(data[i]);
        }
        return AcsNfcReader.bytesToHex(data).substring(beginIndex);
    }

    private Context getContext() {
        return context.get();
    }

    /**
     * Two hex characters make one byte, so "4142" gives {0x41, 0x42}; an odd-length string throws.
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

    private void onCardIn() {
        if (this.feitianEventListener != null) {
            this.feitianEventListener.onCardIn();
        }
    }

    private void onCardOut() {
        if (this.feitianEventListener != null) {
            this.feitianEventListener.onCardOut();
        }
    }

    private void onOpen() {
        if (this.feitianEventListener != null) {
            this.feitianEventListener.onOpen();
        }
    }

    private void onUsbDeviceDisconnected() {
        if (this.feitianEventListener != null) {
            this.feitianEventListener.onUsbDeviceDisconnected();
        }
    }

    private byte swapNibbles(int i) {
        return (byte) (((i & 0x0F) << 4) | ((i & 0xF0) >> 4));
    }

    /**
     * Unlike the ACS version, closing notifies no listener.
     */
    public void close() throws FTException {

        if (reader == null) {
            return;
        }
        reader.readerClose();
    }

    @Override
    public CardService getCardService() {
        if (reader == null) {
            return null;
        }
        // The card service receives the WeakReference itself rather than the context.
        return new FeitianCardService(context, reader);
    }

    public int getState(int slotNum) throws FTException {
        int state = reader.readerGetSlotStatus(slotNum);
        // A status outside 0 to 6 is reported as 0.
        return (state < 0 || state > 6) ? 0 : state;
    }

    /**
     * Errors from readerFind are printed and swallowed. The reader is opened later, in mHandler,
     * once the permission message arrives.
     */
    public void open() {
        try {
            reader.readerFind();
        } catch (FTException e) {
            e.printStackTrace();
        }
    }

    public void power() throws FTException {
        // Power always goes to slot 0.
        reader.readerPowerOn(0);
    }

    /**
     * No protocol is set here, unlike the ACS reads.
     */
    public String readICCID(int slotNum) throws Exception {
        //1. select mf (data not in resp)
        transmit(slotNum, "3F00", new String[]{"9000"}, "9F");
        //2. selectfid 2fe2 (9f0f)
        transmit(slotNum, "2FE2", new String[]{"9F0F"});
        //3. read binary
        byte[] binaryResponse = transmit(slotNum, "binary", new String[]{"9000"});
        return getBinaryDataAsHex(binaryResponse, 0);
    }

    public String readIMSI(int slotNum) throws Exception {
        //1. select df 7f20 (data not in resp)
        transmit(slotNum, "7F20", new String[]{"9000"}, "9F");
        //2. selectfid 6f07 (9f0f)
        transmit(slotNum, "6F07", new String[]{"9F0F"});
        //3. read binary
        byte[] binaryResponse = transmit(slotNum, "binary", new String[]{"9000"});
        // Skips the first three hex characters, as readIMSI does in AcsNfcReader.
        return getBinaryDataAsHex(binaryResponse, 3);
    }

    @Override
    public ReadNfcTask readNFCTask(CheckIdNfcScanner checkIdNfcScanner, Context context, CardService cardService, CheckIdNfcScanOptions options, NfcProgressListener listener) {
        return new SerialNfcTask(checkIdNfcScanner, context, cardService, options, listener) {
            @Override
            public String readSerialNumber() {
                // Any failure to read the reader serial yields "UNKNOWN".
                String serial = "UNKNOWN";
                try {
                    serial = readSerial();
                } catch (Exception ignored) {
                }
                return serial;
            }
        };
    }

    public String readSPN(int slotNum) throws Exception {
        //1. select mf (data not in resp)
        transmit(slotNum, "3F00", new String[]{"9000"}, "9F");
        //2. selectfid 7f20
        transmit(slotNum, "7F20", new String[]{"9000"}, "9F");
        //3. selectfid 6f46 (9f0f)
        transmit(slotNum, "6F46", new String[]{"9F0F"});
        //4. read binary
        byte[] binaryResponse = transmit(slotNum, "binary", new String[]{"9000"});
        // The first byte, two hex characters, is skipped. Text from the first FF byte on is then
        // dropped.
        // The name is text, not BCD digits: its bytes are taken as they are (no nibble swap).
        String spnHex = AcsNfcReader.bytesToHex(binaryResponse).substring(2, 2 * binaryResponse.length - 4);

        if (spnHex.contains("FF")) {
            // Cuts at the first FF that falls on a byte boundary, so "4142FF20" becomes "4142".
            spnHex = spnHex.replaceFirst("^((?:..)*?)FF.*$", "$1");
        }

        byte[] bytes = hexStringToByteArray(spnHex);
        return new String(bytes);
    }

    /**
     * Returns the serial number the reader reports, as hex.
     */
    public String readSerial() throws FTException {
        return AcsNfcReader.bytesToHex(reader.readerGetSerialNumber());
    }

    public void setFeitianEventListener(FeitianEventListener feitianEventListener) {
        this.feitianEventListener = feitianEventListener;
    }

    /**
     * Null options keep the current ones; unlike AcsNfcReader, this sets no protocol before
     * starting.
     */
    public void start(NfcScanOptions options) throws ReaderException {
        if (options != null) {
            this.options = options;
        }
        start(context.get(), null);
    }

    private final WeakReference<Context> context;
    private FeitianEventListener feitianEventListener;

    /**
     * Bound to the main looper, so every listener callback here runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // m stays empty when obj is not a String, so the contains check below never sees null.
            String m = "";
            if (msg.obj instanceof String) {
                m = (String) msg.obj;
            }
            Log.e("cardreader", "handler msg. what : " + msg.what + ", obj : " + m);

            switch (msg.what) {
                case 16: {
                    if (m.contains("USB_PERMISSION")) {
                        try {
                            // The reader opens with a null argument, then onOpen is called; a
                            // failure is printed and onOpen is skipped.
                            reader.readerOpen(null);
                            onOpen();
                        } catch (FTException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case 18: {
                    onUsbDeviceDisconnected();
                }
                break;
            }

            // card insertion and removal are reported as flag bits
            if ((msg.what & 0x100) == 0x100) {
                onCardIn();
            } else if ((msg.what & 0x200) == 0x200) {
                onCardOut();
            }
        }
    };
}
