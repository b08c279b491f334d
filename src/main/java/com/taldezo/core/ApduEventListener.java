/*
 * Defines the callback that receives APDU events from the card layer.
 */
package com.taldezo.core;

import net.sf.scuba.smartcards.APDUEvent;

import java.util.EventListener;

public interface ApduEventListener extends EventListener {
    void onApduEvent(APDUEvent event);
}
