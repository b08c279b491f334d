package com.zalvitix.zalvitix;

import com.taldezo.icao.BaseDeserializer;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

import kotlin.text.StringsKt__StringsKt;

public final class TrimmingStringDeserializer extends BaseDeserializer {
    @Override
    public Object deserialize(final JsonParser parser, final DeserializationContext ctx) throws IOException {
        // A null parser or null text gives null rather than an empty string.
        if (parser != null) {
            String text = parser.l3();
            if (text != null) {
                return StringsKt__StringsKt.F5(text).toString();
            }
        }
        return null;
    }
}
