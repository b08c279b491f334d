/*
 * Starts a StringBuilder holding text; a null text appends "null".
 */
package com.zalvitix.zalvitix;

public final class StringBuilders {
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
