package com.taldezo.icao;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;

public final class Utf8Decoder {

    public static void decode4ByteUtf8(byte byte1, byte byte2, byte byte3, byte byte4, char[] resultArr, int resultPos) throws zzeo {
        if (isNotTrailingByte(byte2) || (((byte1 << 28) + (byte2 + 112)) >> 30) != 0 || isNotTrailingByte(byte3) || isNotTrailingByte(byte4)) {
            throw zzeo.o();
        }
        int codepoint = ((byte1 & 7) << 18) | ((byte2 & 63) << 12) | ((byte3 & 63) << 6) | (byte4 & 63);
        resultArr[resultPos + 0] = (char) ((codepoint >>> 10) + 55232);
        resultArr[resultPos + 1] = (char) ((codepoint & 1023) + 56320);
    }

    public static void decode3ByteUtf8(byte byte1, byte byte2, byte byte3, char[] resultArr, int resultPos) throws zzeo {
        if (isNotTrailingByte(byte2) || ((byte1 == -32 && byte2 < -96) || ((byte1 == -19 && byte2 >= -96) || isNotTrailingByte(byte3)))) {
            throw zzeo.o();
        }
        resultArr[resultPos] = (char) (((byte1 & 15) << 12) | ((byte2 & 63) << 6) | (byte3 & 63));
    }

    public static void decode2ByteUtf8(byte byte1, byte byte2, char[] resultArr, int resultPos) throws zzeo {
        if (byte1 < -62 || isNotTrailingByte(byte2)) {
            throw zzeo.o();
        }
        resultArr[resultPos] = (char) (((byte1 & 31) << 6) | (byte2 & 63));
    }

    public static boolean isAscii(byte b) {
        return b >= 0;
    }

    public static boolean isNotTrailingByte(byte b) {
        return b > -65;
    }
}
