/*
 * Adds fileNumber to the path's hash and multiplies by factor; int overflow wraps.
 */
package com.zalvitix.zalvitix;

public final class HashUtils {

    public static int hashCombine(String path, int fileNumber, int factor)
    {
            return (path.hashCode() + fileNumber) * factor;
    }

}
