// Stand-in for the BioMini vendor SDK's USB device manager com.norlezo.a (no registry serves the SDK).
// It finds the scanners plugged into the stand-in USB bus (usb.BioMiniSlim3Device), opens each one
// through the project's driver (com.taldezo.icao.BioMiniSlim3Scanner, with the device as its
// transport) and hands it out; device-change events are the subclass's to handle.
package com.norlezo;

import android.content.Context;

import com.norlezo.usb.BioMiniSlim3Device;
import com.taldezo.icao.BioMiniSlim3Scanner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class a implements IUsbEventHandler {
    private final Context context;
    private final Map<BioMiniSlim3Device, BioMiniSlim3Scanner> opened = new HashMap<>();

    public a(Context context) {
        this.context = context;
    }

    @Override
    public abstract void a(IUsbEventHandler.DeviceChangeEvent event, Object device);

    /** The index-th plugged scanner, opened and initialised; null when there is none. */
    public synchronized IBioMiniDevice i(int index) {
        List<BioMiniSlim3Device> attached = BioMiniSlim3Device.attached();
        if (index < 0 || index >= attached.size()) return null;
        BioMiniSlim3Device device = attached.get(index);
        BioMiniSlim3Scanner scanner = opened.get(device);
        if (scanner == null) {
            scanner = new BioMiniSlim3Scanner();
            scanner.transport = device;
            scanner.serialNumber = device.serialNumber;
            scanner.initialize(0);
            opened.put(device, scanner);
        }
        return scanner;
    }

    /** Releases every opened scanner, ending any capture in progress. */
    public synchronized void h() {
        for (BioMiniSlim3Scanner scanner : opened.values()) {
            scanner.resetDeviceState();
        }
        opened.clear();
    }
}
