/*
 * A test that accepts or rejects a DecoderState, used to filter by state.
 */
package com.zalvitix.zalvitix;

import org.jetbrains.annotations.NotNull;

public interface StateFilter {
    boolean accepts(@NotNull DecoderState decoderState);

}
