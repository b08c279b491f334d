package com.taldezo.icao;

/**
 * 三值验证器，只接受 0、1、2 这三个值。
 */
public final class ThreeValueValidator implements IntValidator {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final IntValidator INSTANCE = new ThreeValueValidator();

    @Override
    public final boolean isValid(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}
