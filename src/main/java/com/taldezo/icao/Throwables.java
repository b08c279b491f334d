package com.taldezo.icao;

import java.lang.reflect.Method;

public final class Throwables {
    /**
     * Appends {@code suppressed} to the suppressed exception list of {@code target} through
     * reflection; any failure is ignored.
     *
     * @param target the throwable that will have the suppressed throwable added to it.
     * @param suppressed the throwable being suppressed by {@code target}.
     */
    public static void addSuppressedQuietly(final Throwable target, final Throwable suppressed) {
        try {
            final Method addSuppressed =
                    Throwable.class.getDeclaredMethod(
                            "addSuppressed", Throwable.class);
            addSuppressed.invoke(target, suppressed);
        } catch (final Exception ignored) {
        }
    }
}
