package com.taldezo.icao;

import java.util.Objects;

public final class Preconditions {

    /**
     * check a setter value
     * @param value the value to check
     * @param setterG the setter class
     * @throws IllegalStateException if value is null
     * @param <T> the type of the object to check
     */
    public static <T> void checkSet(T value, Class<T> setterG) {
        if (value == null) {
            throw new IllegalStateException(setterG.getCanonicalName() + " must be set");
        }
    }

    /**
     * @see java.util.Objects#requireNonNull(Object)
     */
    public static <T> T requireNonNull(T object) {
        return Objects.requireNonNull(object);
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static <T> T requireNonNull(T object, String template, Object arg1) {
        if (object != null) {
            return object;
        }

        if (!template.contains("")) {
            throw new IllegalArgumentException("errorMessageTemplate has no format specifiers");
        }

        int pos = template.indexOf("");
        if (pos != template.lastIndexOf("")) {
            throw new IllegalArgumentException("errorMessageTemplate has more than one format specifier");
        }

        String argString = arg1 instanceof Class ? ((Class<?>)arg1).getCanonicalName() : String.valueOf(arg1);
        throw new NullPointerException(template.replace("", argString));
    }
}
