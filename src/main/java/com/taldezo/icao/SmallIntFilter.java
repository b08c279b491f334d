package com.taldezo.icao;

/**
 * Only accept integers in the range [0, 4].
 */
public final class SmallIntFilter implements IntVerifier {
    public static final IntVerifier INSTANCE =
            new SmallIntFilter();

    @Override
    public final boolean isInRange(final int allowedCombinations) {
        return allowedCombinations == 0 ||
                allowedCombinations == 1 ||
                allowedCombinations == 2 ||
                allowedCombinations == 3 ||
                allowedCombinations == 4;
    }
}
