/*
 * Jackson deserializer that trims string values; ZalvitixCborMapper registers it for every String.
 */
package com.zalvitix.zalvitix;

import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

import kotlin.text.StringsKt;

public final class TrimmingStringDeserializer extends JsonDeserializer<String> {
    @Override
    public String deserialize(final JsonParser parser, final DeserializationContext ctx) throws IOException {
        if (parser != null) {
            String text = parser.getValueAsString();
            if (text != null) {
                // Removes leading and trailing whitespace, so "  Red " becomes "Red"; a null
                // parser or value gives null.
                return StringsKt.trim(text).toString();
            }
        }
        return null;
    }
}
