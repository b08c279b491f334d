/*
 * Declares four plain constants with no fields or behavior.
 */
package com.taldezo.icao.utils;

public enum FaceMethod {
    LIVENESS, MATCHING, KYC, VERIFY
}
