/*
 * Encodes and decodes the scanner's fixed-size command buffers. serialize writes the six header
 * bytes and then the FrameInfo block from offset 6, and parse reads the same positions back,
 * masking most bytes to unsigned values. FrameInfo and FrameStatus are inner classes, so each
 * belongs to one Packet and is reused across parse calls. The static helpers put and get
 * multi-byte values with the most significant byte first.
 */
package com.taldezo.icao;

/**
 * One command or reply of the scanner protocol, sent in a fixed-size buffer:
 * [0] control, [1] packet type, [2] command, [3..4] sub-command (big endian), [5] result, [6..] payload.
 * A receive-data reply carries a FrameInfo in its payload; a get-mode reply carries the mode at [6].
 */
public class Packet {
    public static final int HEADER_SIZE = 6;

    public int control;
    public int packetType;
    public int command;
    public int subCommand;
    public int result;
    public FrameInfo frameInfo = new FrameInfo();

    /**
     * length is the whole buffer size and must be at least 6. Header values are cut to their low
     * bytes, so a control of 0x1FF goes out as 0xFF.
     */
    public byte[] serialize(int length) {
        byte[] buf = new byte[length];
        buf[0] = (byte) control;
        buf[1] = (byte) packetType;
        buf[2] = (byte) command;
        // Sub-command 18 is written as 0x00 and then 0x12.
        buf[3] = (byte) (subCommand >> 8);
        buf[4] = (byte) subCommand;
        buf[5] = (byte) result;
        // With length under 30 the frame block stays zero, since write returns early.
        frameInfo.write(buf, HEADER_SIZE);
        return buf;
    }

    /** The type and result bytes stay signed: a reply's type is the request's with bit 7 set. */
    public void parse(byte[] buf) {
        control = buf[0] & 0xFF;
        packetType = buf[1];
        command = buf[2] & 0xFF;
        subCommand = ((buf[3] & 0xFF) << 8) | (buf[4] & 0xFF);
        result = buf[5];
        // A buffer shorter than 30 bytes leaves frameInfo holding its earlier values.
        frameInfo.read(buf, HEADER_SIZE);
    }

    /** Size and sensor status of one frame. */
    public class FrameInfo {
        public static final int SIZE = 24;

        public int dataLength;
        public int width;
        public int height;
        public int extra;
        public FrameStatus status;

        public FrameInfo() {
            status = new FrameStatus();
        }

        void write(byte[] buf, int off) {
            // The block needs 24 bytes from off; offsets 12 to 22 carry the status, with
            // errorRatio a two-byte value at 17.
            if (buf.length < off + SIZE) return;
            putInt(buf, off, dataLength);
            putShort(buf, off + 4, width);
            putShort(buf, off + 6, height);
            putInt(buf, off + 8, extra);
            buf[off + 12] = (byte) status.tag[0];
            buf[off + 13] = (byte) status.tag[1];
            buf[off + 14] = (byte) status.mode;
            buf[off + 15] = (byte) status.level;
            buf[off + 16] = (byte) status.count;
            putShort(buf, off + 17, status.errorRatio);
            buf[off + 19] = (byte) status.quality;
            buf[off + 20] = (byte) status.flags;
            buf[off + 21] = (byte) status.frameStat;
            buf[off + 22] = (byte) status.fingerStatus;
        }

        void read(byte[] buf, int off) {
            if (buf.length < off + SIZE) return;
            dataLength = getInt(buf, off);
            // getShort is unsigned, so width and height range from 0 to 65535.
            width = getShort(buf, off + 4);
            height = getShort(buf, off + 6);
            extra = getInt(buf, off + 8);
            status.tag[0] = buf[off + 12] & 0xFF;
            status.tag[1] = buf[off + 13] & 0xFF;
            status.mode = buf[off + 14] & 0xFF;
            status.level = buf[off + 15] & 0xFF;
            status.count = buf[off + 16] & 0xFF;
            status.errorRatio = getShort(buf, off + 17);
            status.quality = buf[off + 19] & 0xFF;
            status.flags = buf[off + 20] & 0xFF;
            status.frameStat = buf[off + 21] & 0xFF;
            status.fingerStatus = buf[off + 22] & 0xFF;
        }
    }

    /** frameStat above 1 means a still frame; fingerStatus 1 means a finger is on the sensor. */
    public class FrameStatus {
        public int[] tag = new int[2];
        public int mode;
        public int level;
        public int count;
        public int errorRatio;
        public int quality;
        public int flags;
        public int frameStat;
        public int fingerStatus;
    }

    static void putInt(byte[] buf, int off, int v) {
        buf[off] = (byte) (v >> 24);
        buf[off + 1] = (byte) (v >> 16);
        buf[off + 2] = (byte) (v >> 8);
        buf[off + 3] = (byte) v;
    }

    static void putShort(byte[] buf, int off, int v) {
        buf[off] = (byte) (v >> 8);
        buf[off + 1] = (byte) v;
    }

    static int getInt(byte[] buf, int off) {
        // Big-endian: bytes 12 34 56 78 give 0x12345678, and a top byte of 0x80 or more yields a
        // negative int.
        return ((buf[off] & 0xFF) << 24) | ((buf[off + 1] & 0xFF) << 16) | ((buf[off + 2] & 0xFF) << 8) | (buf[off + 3] & 0xFF);
    }

    static int getShort(byte[] buf, int off) {
        // Bytes 01 E0 give 480.
        return ((buf[off] & 0xFF) << 8) | (buf[off + 1] & 0xFF);
    }
}
