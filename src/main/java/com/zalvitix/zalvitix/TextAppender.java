/*
 * Appends a value and one suffix character to the caller's builder and returns the builder's
 * entire contents.
 */
package com.zalvitix.zalvitix;

public final class TextAppender {

    public static String appendSuffix(StringBuilder stringBuilder, String value, char suffix)
    {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

}
