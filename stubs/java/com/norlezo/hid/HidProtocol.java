// Stand-in for the BioMini vendor SDK's HID protocol types com.norlezo.hid.HidProtocol (no registry
// serves the SDK); HidDevice names them only as parameter types.
package com.norlezo.hid;

public class HidProtocol {
    public static class Target {
    }

    public static class Status {
    }

    public static class Command {
    }
}
