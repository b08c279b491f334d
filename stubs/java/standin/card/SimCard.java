// Stand-in for a GSM SIM card (no real package: a device). It holds EF.ICCID under the MF and
// EF.IMSI and EF.SPN under DF.GSM in their GSM 11.11 formats, and answers SELECT (A0 A4) and
// READ BINARY (A0 B0) of class A0.
package standin.card;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class SimCard implements SmartCard {
    private static final int MF = 0x3F00;
    private static final int DF_GSM = 0x7F20;
    private final Map<Integer, byte[]> files = new HashMap<>();
    private byte[] selected;

    public SimCard(String iccid, String imsi, String spn) {
        files.put(0x2FE2, swappedBcd(iccid, 10));
        byte[] imsiFile = new byte[9];
        Arrays.fill(imsiFile, (byte) 0xFF);
        byte[] digits = swappedBcd("9" + imsi, 8);
        imsiFile[0] = 8;
        System.arraycopy(digits, 0, imsiFile, 1, 8);
        files.put(0x6F07, imsiFile);
        byte[] spnFile = new byte[17];
        Arrays.fill(spnFile, (byte) 0xFF);
        spnFile[0] = 0x01;
        byte[] text = spn.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, spnFile, 1, Math.min(16, text.length));
        files.put(0x6F46, spnFile);
    }

    /** Digits two to a byte, the first of each pair in the low nibble, padded with F. */
    private static byte[] swappedBcd(String digits, int length) {
        byte[] out = new byte[length];
        Arrays.fill(out, (byte) 0xFF);
        for (int i = 0; i < digits.length() && i / 2 < length; i++) {
            int d = Character.digit(digits.charAt(i), 16);
            int b = out[i / 2] & 0xFF;
            out[i / 2] = (byte) (i % 2 == 0 ? (b & 0xF0) | d : (b & 0x0F) | (d << 4));
        }
        return out;
    }

    @Override
    public byte[] getAtr() {
        return new byte[]{0x3B, 0x02, 0x14, 0x50};
    }

    @Override
    public byte[] exchange(byte[] c) {
        if (c.length < 5 || (c[0] & 0xFF) != 0xA0) return sw(0x6E00);
        int ins = c[1] & 0xFF;
        if (ins == 0xA4 && c.length >= 7) {
            int fid = ((c[5] & 0xFF) << 8) | (c[6] & 0xFF);
            // Selecting MF or DF.GSM keeps no current directory, so every EF can be selected at
            // any time. GSM 11.11 limits selection to files reachable from the current DF.
            if (fid == MF || fid == DF_GSM) {
                selected = null;
                return sw(0x9F16);
            }
            byte[] file = files.get(fid);
            if (file == null) return sw(0x9404);
            selected = file;
            return sw(0x9F0F);
        }
        if (ins == 0xB0) {
            if (selected == null) return sw(0x9400);
            int offset = ((c[2] & 0xFF) << 8) | (c[3] & 0xFF);
            int le = c[4] & 0xFF;
            if (offset >= selected.length) return sw(0x6B00);
            // Here a P3 of 00 reads to the end of the file. Under the T=0 rules that GSM 11.11
            // uses, a P3 of 00 asks for 256 bytes.
            int n = le == 0 ? selected.length - offset : Math.min(le, selected.length - offset);
            byte[] out = new byte[n + 2];
            System.arraycopy(selected, offset, out, 0, n);
            out[n] = (byte) 0x90;
            return out;
        }
        return sw(0x6D00);
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }
}
