// Stand-in for the NFC chip of an ID document (no real package: a device), as a scuba CardService.
// It holds EF.COM and DG1 built with jmrtd from the MRZ it is made with, answers SELECT, GET CHALLENGE and
// EXTERNAL AUTHENTICATE for BAC with the key derived from that MRZ, and then READ BINARY under
// 3DES secure messaging. A wrong key gets 6300; files read without BAC get 6982.
package standin.card;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jmrtd.Util;
import org.jmrtd.lds.LDSFile;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class ChipCard extends CardService implements SmartCard {
    private static final byte[] APPLET_AID = {(byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};
    private static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[8]);

    private final Map<Integer, byte[]> files = new HashMap<>();
    private final byte[] keySeed;
    private final SecureRandom random = new SecureRandom();
    private boolean open;
    private byte[] rndIcc;
    private SecretKey ksEnc;
    private SecretKey ksMac;
    private long ssc;
    private byte[] selected;

    /** The chip of the document whose MRZ (holder and key fields) its maker gives. */
    public ChipCard(MRZInfo mrz) {
        try {
            files.put(0x0101, new DG1File(mrz).getEncoded());
            // Only EF.COM and DG1 exist, and a SELECT of any other file gives 6A82. There is no
            // EF.SOD, which a real eMRTD always carries, so passive authentication has nothing to
            // check here.
            files.put(0x011E, new COMFile("1.7", "4.0.0", new int[]{LDSFile.EF_DG1_TAG}).getEncoded());
            keySeed = Util.computeKeySeed(mrz.getDocumentNumber(), mrz.getDateOfBirth(), mrz.getDateOfExpiry(), "SHA-1", true);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Cipher cipher(int mode, SecretKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, key, ZERO_IV);
        return cipher;
    }

    private static byte[] mac(SecretKey key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("ISO9797Alg3Mac", new BouncyCastleProvider());
        mac.init(key);
        return mac.doFinal(Util.pad(data, 8));
    }

    @Override
    public void open() {
        // open() and close() only set a flag and connect to nothing, unlike a scuba CardService
        // over a real terminal, which opens a connection to the card.
        open = true;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) {
        return new ResponseAPDU(exchange(command.getBytes()));
    }

    @Override
    public byte[] getATR() {
        return getAtr();
    }

    @Override
    public byte[] getAtr() {
        return new byte[]{0x3B, (byte) 0x80, (byte) 0x80, 0x01, 0x01};
    }

    @Override
    public void close() {
        open = false;
    }

    @Override
    public boolean isConnectionLost(Exception e) {
        // This is always false, so a caller never reads an exception as a lost card. A service
        // over a real reader may report a removed card this way.
        return false;
    }

    @Override
    public byte[] exchange(byte[] bytes) {
        try {
            CommandAPDU c = new CommandAPDU(bytes);
            if ((c.getCLA() & 0x0C) == 0x0C && ksMac != null) {
                return secure(c);
            }
            // Only SELECT, READ BINARY, GET CHALLENGE and EXTERNAL AUTHENTICATE are known.
            // Anything else gets 6D00, such as MSE:Set AT for PACE or INTERNAL AUTHENTICATE for
            // active authentication, so a reader has to use BAC.
            switch (c.getINS()) {
                case 0xA4:
                    if (c.getP1() == 0x04) return Arrays.equals(c.getData(), APPLET_AID) ? sw(0x9000) : sw(0x6A82);
                    return sw(files.containsKey(fid(c.getData())) ? 0x6982 : 0x6A82);
                case 0xB0:
                    return sw(0x6982);
                case 0x84:
                    rndIcc = new byte[8];
                    random.nextBytes(rndIcc);
                    return withSw(rndIcc, 0x9000);
                case 0x82:
                    return mutualAuthenticate(c.getData());
                default:
                    return sw(0x6D00);
            }
        } catch (Exception e) {
            return sw(0x6F00);
        }
    }

    private byte[] mutualAuthenticate(byte[] data) throws Exception {
        SecretKey kEnc = Util.deriveKey(keySeed, Util.ENC_MODE);
        SecretKey kMac = Util.deriveKey(keySeed, Util.MAC_MODE);
        if (rndIcc == null || data == null || data.length != 40) return sw(0x6700);
        byte[] eIfd = Arrays.copyOfRange(data, 0, 32);
        if (!Arrays.equals(mac(kMac, eIfd), Arrays.copyOfRange(data, 32, 40))) return sw(0x6300);
        byte[] s = cipher(Cipher.DECRYPT_MODE, kEnc).doFinal(eIfd);
        byte[] rndIfd = Arrays.copyOfRange(s, 0, 8);
        if (!Arrays.equals(Arrays.copyOfRange(s, 8, 16), rndIcc)) return sw(0x6300);
        byte[] kIfd = Arrays.copyOfRange(s, 16, 32);
        byte[] kIcc = new byte[16];
        random.nextBytes(kIcc);
        byte[] r = new byte[32];
        System.arraycopy(rndIcc, 0, r, 0, 8);
        System.arraycopy(rndIfd, 0, r, 8, 8);
        System.arraycopy(kIcc, 0, r, 16, 16);
        byte[] eIcc = cipher(Cipher.ENCRYPT_MODE, kEnc).doFinal(r);
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++) seed[i] = (byte) (kIfd[i] ^ kIcc[i]);
        ksEnc = Util.deriveKey(seed, Util.ENC_MODE);
        ksMac = Util.deriveKey(seed, Util.MAC_MODE);
        ssc = 0;
        for (int i = 4; i < 8; i++) ssc = (ssc << 8) | (rndIcc[i] & 0xFF);
        for (int i = 4; i < 8; i++) ssc = (ssc << 8) | (rndIfd[i] & 0xFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(eIcc);
        out.write(mac(kMac, eIcc));
        return withSw(out.toByteArray(), 0x9000);
    }

    private byte[] sscBytes() {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) b[i] = (byte) (ssc >>> (56 - 8 * i));
        return b;
    }

    /** A command under secure messaging: check its MAC, decrypt it, run it, protect the answer. */
    private byte[] secure(CommandAPDU c) throws Exception {
        ssc++;
        byte[] body = c.getData();
        byte[] do87 = null;
        byte[] do97 = null;
        byte[] macGiven = null;
        int i = 0;
        while (i < body.length) {
            int tag = body[i] & 0xFF;
            int len = body[i + 1] & 0xFF;
            byte[] tlv = Arrays.copyOfRange(body, i, i + 2 + len);
            if (tag == 0x87) do87 = tlv;
            else if (tag == 0x97) do97 = tlv;
            else if (tag == 0x8E) macGiven = Arrays.copyOfRange(tlv, 2, tlv.length);
            i += 2 + len;
        }
        ByteArrayOutputStream macInput = new ByteArrayOutputStream();
        macInput.write(sscBytes());
        macInput.write(Util.pad(new byte[]{(byte) c.getCLA(), (byte) c.getINS(), (byte) c.getP1(), (byte) c.getP2()}, 8));
        if (do87 != null) macInput.write(do87);
        if (do97 != null) macInput.write(do97);
        if (macGiven == null || !Arrays.equals(mac(ksMac, macInput.toByteArray()), macGiven)) {
            ksMac = null;
            return sw(0x6988);
        }
        byte[] data = do87 == null ? null
                : Util.unpad(cipher(Cipher.DECRYPT_MODE, ksEnc).doFinal(Arrays.copyOfRange(do87, 3, do87.length)));
        int le = do97 == null ? -1 : (do97[2] & 0xFF);
        byte[] answer = plain(c.getINS(), c.getP1(), c.getP2(), data, le);
        return protect(Arrays.copyOfRange(answer, 0, answer.length - 2),
                ((answer[answer.length - 2] & 0xFF) << 8) | (answer[answer.length - 1] & 0xFF));
    }

    private byte[] plain(int ins, int p1, int p2, byte[] data, int le) {
        if (ins == 0xA4) {
            // Under secure messaging, a SELECT by AID succeeds for any AID without comparing it,
            // whereas the plain path and a real chip answer 6A82 for an unknown applet.
            if (p1 == 0x04) return sw(0x9000);
            byte[] file = files.get(fid(data));
            if (file == null) return sw(0x6A82);
            selected = file;
            return sw(0x9000);
        }
        if (ins == 0xB0) {
            if (selected == null) return sw(0x6986);
            int offset = (p1 << 8) | p2;
            if (offset >= selected.length) return sw(0x6B00);
            int n = Math.min(le <= 0 ? 256 : le, selected.length - offset);
            return withSw(Arrays.copyOfRange(selected, offset, offset + n), 0x9000);
        }
        return sw(0x6D00);
    }

    private byte[] protect(byte[] data, int sw) throws Exception {
        ssc++;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (data.length > 0) {
            byte[] enc = cipher(Cipher.ENCRYPT_MODE, ksEnc).doFinal(Util.pad(data, 8));
            out.write(0x87);
            writeLength(out, enc.length + 1);
            out.write(0x01);
            out.write(enc);
        }
        out.write(new byte[]{(byte) 0x99, 0x02, (byte) (sw >> 8), (byte) sw});
        ByteArrayOutputStream macInput = new ByteArrayOutputStream();
        macInput.write(sscBytes());
        macInput.write(out.toByteArray());
        out.write(0x8E);
        out.write(0x08);
        out.write(mac(ksMac, macInput.toByteArray()));
        return withSw(out.toByteArray(), sw);
    }

    private static void writeLength(ByteArrayOutputStream out, int length) {
        if (length < 0x80) {
            out.write(length);
        } else {
            out.write(0x81);
            out.write(length);
        }
    }

    private static int fid(byte[] data) {
        return data == null || data.length != 2 ? -1 : ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
    }

    private static byte[] withSw(byte[] data, int sw) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        out[data.length] = (byte) (sw >> 8);
        out[data.length + 1] = (byte) sw;
        return out;
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }
}
