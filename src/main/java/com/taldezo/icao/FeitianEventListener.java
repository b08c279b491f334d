/*
 * Callback contract through which Feitian reader code reports card insertion and removal, the
 * reader opening, and USB detach events.
 */
package com.taldezo.icao;

/**
 * Events of a Feitian reader: a card put in or taken out, the reader opened, the USB device gone.
 */
public interface FeitianEventListener {
    void onCardIn();

    void onCardOut();

    void onOpen();

    void onUsbDeviceDisconnected();
}
