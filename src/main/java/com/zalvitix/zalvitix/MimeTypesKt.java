/*
 * Maps a MIME type string to a FileType: Image for an exact entry of KnownMimeTypes.TYPES, else
 * Pdf when it contains "pdf" in any letter case, else Unknown.
 */
package com.zalvitix.zalvitix;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

public final class MimeTypesKt {
    @NotNull
    public static final FileType classifyMimeType(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(str, "<this>");
        return KnownMimeTypes.TYPES.contains(str) ? FileType.Image.INSTANCE : (StringsKt.contains(str, "pdf", true) || StringsKt.contains(str, "application/pdf", true)) ? FileType.Pdf.INSTANCE : FileType.Unknown.INSTANCE;
    }
}
