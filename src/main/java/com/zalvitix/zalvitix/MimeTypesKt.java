package com.zalvitix.zalvitix;

import com.taldezo.icao.em3;
import com.taldezo.icao.ri2;

import kotlin.text.StringsKt__StringsKt;

public final class MimeTypesKt {
    @em3
    public static final FileCategory classifyMimeType(@em3 String str) {
        ri2.p(str, "<this>");
        ri2.p(str, "<this>");
        return KnownMimeTypes.TYPES.contains(str) ? FileCategory.Known.INSTANCE : (StringsKt__StringsKt.T2(str, "pdf", true) || StringsKt__StringsKt.T2(str, "application/pdf", true)) ? FileCategory.Pdf.INSTANCE : FileCategory.Other.INSTANCE;
    }
}
