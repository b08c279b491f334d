package com.zalvitix.zalvitix;

import kotlin.jvm.internal.Intrinsics;

/**
 * Unchecked, so callers need not declare it. The message is always "INVALID ZALVITIX".
 */
public final class InvalidZalvitixException extends RuntimeException {

    public InvalidZalvitixException() {
        super("INVALID ZALVITIX");
        Intrinsics.checkNotNullParameter("INVALID ZALVITIX", "message");
    }
}
