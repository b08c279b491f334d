package com.taldezo.icao;

import java.io.IOException;
import java.util.Map;

/**
 * Abstract access to a message's extension fields, with lookup by field number against a default
 * instance.
 */
public abstract class ExtensionSchema {
    public abstract int getNumber(Map.Entry entry);

    public abstract ExtensionFields getFields(Object message);

    public abstract ExtensionFields getMutableFields(Object message);

    public abstract Object findField(ExtensionLookup lookup, MessageInstance defaultInstance, int number);

    public abstract void makeImmutable(Object message);

    public abstract boolean hasFields(MessageInstance message);

    public abstract void writeField(com.google.android.gms.internal.mlkit_vision_face_bundled.j writer, Map.Entry entry)
            throws IOException;
}
