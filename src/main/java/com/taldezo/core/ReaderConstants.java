/*
 * Groups tag identifiers as int constants named after their hexadecimal values; two-byte tags are
 * stored whole, for example 7F61 as 32609.
 */
package com.taldezo.core;

public interface ReaderConstants {
    int TAG_7F61 = 32609;
    int TAG_7F60 = 32608;
    int TAG_02 = 2;
    /**
     * Held as the signed byte value of 0xA1, -95, not 161.
     */
    int TAG_A1 = -95;
    int TAG_5F2E = 24366;
    int TAG_7F2E = 32558;
    int TAG_53 = 83;
    int TAG_73 = 115;
    int TAG_7D = 125;
    int TAG_81 = 129;
    int TAG_85 = 133;
    int TAG_8E = 142;
    int TAG_9E = 158;
    int SUB_TAG_80 = 128;
    int SUB_TAG_81 = 129;
    int SUB_TAG_82 = 130;
    int SUB_TAG_83 = 131;
    int SUB_TAG_85 = 133;
    int SUB_TAG_86 = 134;
    int SUB_TAG_87 = 135;
    int SUB_TAG_88 = 136;
}
