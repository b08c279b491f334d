/*
 * Wraps already-encoded access-rights bytes as a CVC AccessRights value, returning the stored
 * array itself from getEncoded while refusing to report a name.
 */
package com.taldezo.icao;

import org.ejbca.cvc.AccessRights;

public class AccessRightObject implements AccessRights {

    public static final String UNKNOWN_TYPE_MESSAGE = "Access Right object does not know its type/OID yet. This is a bug.";

    public final byte[] encoded;

    public AccessRightObject(byte[] encoded) {
        this.encoded = encoded;
    }

    @Override
    public byte[] getEncoded() {
        return this.encoded;
    }

    @Override
    public String name() {
        // This always fails, because the object holds no type or OID from which to derive a name.
        throw new IllegalStateException(UNKNOWN_TYPE_MESSAGE);
    }
}
