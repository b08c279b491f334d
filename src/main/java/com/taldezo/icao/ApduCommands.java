/*
 * Holds fixed command bytes that callers pass to a card reader unchanged: five SIM file
 * selections, one read of the current file and one reader-specific escape command. Nothing here
 * sends commands or checks replies.
 */
package com.taldezo.icao;

/**
 * Commands the USB readers send: GSM SELECT (class A0) of the SIM's files, one READ BINARY whose
 * Le 00 asks for the whole selected file, and the ACS reader's escape command for its serial
 * number.
 */
public final class ApduCommands {
    public static final byte[] SELECT_MF = {(byte) 0xA0, (byte) 0xA4, 0x00, 0x00, 0x02, 0x3F, 0x00};
    public static final byte[] SELECT_ICCID_EF = {(byte) 0xA0, (byte) 0xA4, 0x00, 0x00, 0x02, 0x2F, (byte) 0xE2};
    public static final byte[] SELECT_DF_GSM = {(byte) 0xA0, (byte) 0xA4, 0x00, 0x00, 0x02, 0x7F, 0x20};
    public static final byte[] SELECT_IMSI_EF = {(byte) 0xA0, (byte) 0xA4, 0x00, 0x00, 0x02, 0x6F, 0x07};
    public static final byte[] SELECT_SPN_EF = {(byte) 0xA0, (byte) 0xA4, 0x00, 0x00, 0x02, 0x6F, 0x46};
    /**
     * Names no file, so it reads whichever file the most recent SELECT made current.
     */
    public static final byte[] READ_BINARY = {(byte) 0xA0, (byte) 0xB0, 0x00, 0x00, 0x00};
    public static final byte[] ACS_SERIAL_COMMAND = {(byte) 0xE0, 0x00, 0x00, 0x33, 0x00};

    private ApduCommands() {
    }
}
