package device.protocol;

/**
 * Codes are the wire values; PAC_ECHO jumps to 128, apart from the sequential 0 to 6.
 */
public enum PacketType {
    PAC_NA(0),          //N/A
    PAC_CMD(1),         //command
    PAC_SET(2),         //host to device setting
    PAC_GET(3),         //host to device getting
    PAC_DATA(4),
    PAC_DATA_IN(5),
    PAC_DATA_OUT(6),
    PAC_ECHO(128);

    public int code;

    PacketType(int code) {
        this.code = (code);
    }

    public int getCode() {
        return code;
    }
}
