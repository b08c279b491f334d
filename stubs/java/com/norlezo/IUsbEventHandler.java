// Stand-in for the BioMini vendor SDK's USB event handler com.norlezo.IUsbEventHandler (no registry
// serves the SDK): the device-change callback and the types the project names.
package com.norlezo;

public interface IUsbEventHandler {
    enum DeviceChangeEvent {
    }

    enum DisconnectionCause {
    }

    void a(DeviceChangeEvent event, Object device);
}
