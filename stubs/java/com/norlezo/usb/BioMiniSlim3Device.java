// Stand-in for a BioMini Slim 3 fingerprint scanner on the USB bus: the device behind the driver's
// transport (send/receive/write/readBulk). It keeps the device and factory mode, runs the capture loop
// and serves 400x500 8-bit frame pairs (normal, advanced) with their status; a finger, when placed,
// touches down from the second frame pair of a loop and then lies still. attached() is the bus that
// com.norlezo.a enumerates; plug() and unplug() add and remove a device.
package com.norlezo.usb;

import com.taldezo.icao.ProtocolCodes.CommandType;
import com.taldezo.icao.ProtocolCodes.SubCommand;
import com.taldezo.icao.ScannerBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import device.protocol.DeviceCommand;

public class BioMiniSlim3Device implements ScannerBase.Transport {
    public static final int WIDTH = 400;
    public static final int HEIGHT = 500;
    private static final int EMPTY_LEVEL = 220;
    private static final List<BioMiniSlim3Device> BUS = new CopyOnWriteArrayList<>();
    private static int serials = 0;

    public final String serialNumber;
    public volatile boolean fingerPlaced = true;
    public volatile boolean factoryMode = false;
    private volatile boolean attached = true;

    private boolean looping = false;
    private int framePairs = 0;
    private byte[] reply;
    private byte[] bulk;

    private BioMiniSlim3Device(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public static synchronized BioMiniSlim3Device plug() {
        BioMiniSlim3Device device = new BioMiniSlim3Device(String.format("SLIM3-%04d", ++serials));
        BUS.add(device);
        return device;
    }

    public static List<BioMiniSlim3Device> attached() {
        return new ArrayList<>(BUS);
    }

    public void unplug() {
        attached = false;
        BUS.remove(this);
    }

    @Override
    public synchronized int send(byte[] data, int length, int timeoutMs) {
        return handle(data, length);
    }

    @Override
    public synchronized int write(byte[] data, int length) {
        return handle(data, length);
    }

    @Override
    public synchronized byte[] receive(int length) {
        byte[] r = reply;
        reply = null;
        return attached && r != null ? Arrays.copyOf(r, length) : null;
    }

    @Override
    public synchronized byte[] readBulk(int length, int timeoutMs) {
        byte[] b = bulk;
        bulk = null;
        return attached && b != null ? Arrays.copyOf(b, length) : null;
    }

    private int handle(byte[] data, int length) {
        if (!attached || length < 6) return -1;
        int command = data[2] & 0xFF;
        int sub = ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
        byte[] r = new byte[512];
        r[0] = data[0];
        r[1] = (byte) (data[1] | 0x80);
        r[2] = data[2];
        r[3] = data[3];
        r[4] = data[4];
        int result = 0;
        if (command == CommandType.CMT_DEVICE_CTRL.getCode()) {
            if (sub == SubCommand.CDT_GET_DEV_MODE.getCode()) {
                r[6] = (byte) (factoryMode ? 0 : 1);
            } else if (sub == DeviceCommand.CDT_START_FACTORY_MODE.getCode()) {
                factoryMode = true;
            } else if (sub == DeviceCommand.CDT_STOP_FACTORY_MODE.getCode()) {
                factoryMode = false;
            } else {
                result = -1;
            }
        } else if (command == CommandType.CMT_CAPTURE.getCode()) {
            if (sub == SubCommand.CCT_LOOP.getCode()) {
                looping = true;
                framePairs = 0;
            } else if (sub == SubCommand.CCT_STOP.getCode()) {
                looping = false;
            } else {
                result = -1;
            }
        } else if (command == CommandType.CMT_RECEIVE_DATA.getCode()
                && (sub & 0xFF) == DeviceCommand.DBI_MDR_BULK_IMAGE.getCode() && looping) {
            int type = sub >> 8;
            boolean finger = fingerPlaced && framePairs >= 1;
            // Every frame is one of two fixed pictures, and errorRatio and fingerStatus take fixed
            // values, so repeated captures give identical bytes. A real sensor's frames differ
            // from one capture to the next.
            bulk = finger ? Frames.FINGER : Frames.EMPTY;
            putInt(r, 6, WIDTH * HEIGHT);
            putShort(r, 10, WIDTH);
            putShort(r, 12, HEIGHT);
            if (type == DeviceCommand.MDR_FRAME_TYPE_N.getCode()) {
                r[27] = (byte) (finger ? 2 : 0);                // frameStat: still finger
            } else if (type == DeviceCommand.MDR_FRAME_TYPE_A.getCode()) {
                putShort(r, 23, finger ? 120 : 999);           // errorRatio
                r[28] = (byte) (finger ? 1 : 0);               // fingerStatus
                framePairs++;
            } else {
                bulk = null;
                result = -1;
            }
        } else {
            result = -1;
        }
        r[5] = (byte) result;
        reply = r;
        // The full length comes back even when the command is rejected, and the outcome shows only
        // in reply byte 5.
        return length;
    }

    private static void putInt(byte[] b, int off, int v) {
        putShort(b, off, v >> 16);
        putShort(b, off + 2, v);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) (v >> 8);
        b[off + 1] = (byte) v;
    }

    /** The sensor's two pictures: empty glass, and a finger of curved ridges with a few minutiae. */
    static final class Frames {
        static final byte[] EMPTY = new byte[WIDTH * HEIGHT];
        static final byte[] FINGER = new byte[WIDTH * HEIGHT];

        static {
            Arrays.fill(EMPTY, (byte) EMPTY_LEVEL);
            // each (x, y, sign) adds one ridge ending or bifurcation
            int[][] forks = {{150, 180, 1}, {260, 220, -1}, {190, 320, 1}, {240, 380, -1}, {130, 280, -1}, {280, 300, 1}};
            for (int y = 0; y < HEIGHT; y++) {
                for (int x = 0; x < WIDTH; x++) {
                    double ex = (x - 200) / 150.0, ey = (y - 250) / 210.0;
                    int v = EMPTY_LEVEL;
                    if (ex * ex + ey * ey <= 1) {
                        double phase = 2 * Math.PI * (y + 12 * Math.sin(x / 45.0) + 0.0006 * (x - 200) * (x - 200)) / 9.0;
                        for (int[] f : forks) phase += f[2] * Math.atan2(y - f[1], x - f[0]);
                        v = (int) Math.round(EMPTY_LEVEL - 60 - 60 * Math.cos(phase));
                    }
                    FINGER[y * WIDTH + x] = (byte) v;
                }
            }
        }
    }
}
