package com.taldezo.core;

import com.taldezo.icao.scuba.smartcards.APDUEvent;

import java.util.EventListener;

public interface ApduEventListener extends EventListener {
    void onApduEvent(APDUEvent event);
}
