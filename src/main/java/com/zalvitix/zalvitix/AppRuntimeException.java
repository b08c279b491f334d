/*
 * Unchecked exception that carries either a message or a wrapped cause, and either may be null.
 */
package com.zalvitix.zalvitix;

import androidx.annotation.Nullable;

public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(@Nullable String message) {
        super(message);
    }

    public AppRuntimeException(@Nullable Throwable cause) {
        super(cause);
    }
}
