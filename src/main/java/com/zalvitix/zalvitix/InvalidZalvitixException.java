package com.zalvitix.zalvitix;

import com.taldezo.icao.Intrinsics;

/**
 * Unchecked, so callers need not declare it. The message is always "INVALID ZALVITIX".
 */
public final class InvalidZalvitixException extends RuntimeException {

    public InvalidZalvitixException() {
        super("INVALID ZALVITIX");
        Intrinsics.p("INVALID ZALVITIX", "message");
    }
}
