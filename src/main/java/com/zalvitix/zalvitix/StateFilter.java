package com.zalvitix.zalvitix;

import com.taldezo.icao.em3;

public interface StateFilter {
    boolean accepts(@em3 DecoderState decoderState);

}
