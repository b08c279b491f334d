/*
 * Maps the protocol's command groups and sub-commands to integer codes; each constant stores its
 * code once, and getCode returns it.
 */
package com.taldezo.icao;

/**
 * Command groups and sub-commands of the scanner's packet protocol. Packet type and the device-control
 * codes are the device.protocol enums.
 */
public class ProtocolCodes {

    public enum CommandType {
        CMT_DEVICE_CTRL(1),
        CMT_CAPTURE(2),
        CMT_RECEIVE_DATA(3);

        public int code;

        CommandType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** CDT_GET_DEV_MODE shares the CDT group with device.protocol.DeviceCommand, at its free code 18. */
    public enum SubCommand {
        /**
         * Codes are given explicitly, so reordering or adding constants does not change any value
         * sent.
         */
        CCT_STOP(0),
        CCT_LOOP(1),
        CDT_GET_DEV_MODE(18);

        public int code;

        SubCommand(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
