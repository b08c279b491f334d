/*
 * Turns a CBOR object into ZalvitixData by going through JSON: the CBOR is written as a JSON
 * string, parsed with Gson, and its format, title, ci and data members are read out. The mapper's
 * own Jackson reading trims every string.
 */
package com.zalvitix.zalvitix;

import com.upokecenter.cbor.CBORObject;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import org.jetbrains.annotations.NotNull;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.dataformat.cbor.databind.CBORMapper;
import com.zalvitix.zalvitix.model.Format;
import com.zalvitix.zalvitix.model.ZalvitixData;

/**
 * Jackson CBOR mapper that also turns a CBOR object into ZalvitixData.
 */
public final class ZalvitixCborMapper extends CBORMapper implements ZalvitixDataParser {

    public ZalvitixCborMapper() {
        final SimpleModule module = new SimpleModule();
        module.addDeserializer(String.class, new TrimmingStringDeserializer());
        registerModule(module);
    }

    @NotNull
    @Override
    public ZalvitixData toZalvitixData(@NotNull CBORObject cborObject) {
        try {
            Intrinsics.checkNotNullParameter(cborObject, "cborObject");
            final String json = cborObject.ToJSONString();
            final Gson gson = new Gson();
            final JsonObject response = gson.fromJson(json, JsonObject.class);

            final Format format = gson.fromJson(response.getAsJsonObject("format"), Format.class);
            // A missing format, or one with no fields, is rejected; the bare Exception passes
            // unchanged through sneakyThrow, so callers receive a checked exception that is never
            // declared.
            if (format == null || format.getFields().isEmpty()) throw new Exception();
            final String title = response.get("title").getAsString();
            final String ci = response.get("ci").getAsString();
            final JsonObject data = response.getAsJsonObject("data");
            if (data == null) throw new Exception();
            // data is passed on as re-serialized JSON text, not as a tree.
            final String dataStr = gson.toJson(data);
            return new ZalvitixData(dataStr, format, title, ci);
        } catch (Throwable thrown) {
            // Every failure, including a missing title or ci, reaches the caller as the original
            // throwable, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
