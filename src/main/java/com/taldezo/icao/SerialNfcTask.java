/*
 * Makes a chip-reading task report the reader's own serial number. A subclass supplies
 * readSerialNumber, and the getSN override of DefaultReadNfcTask returns it. The constructor
 * passes every argument unchanged to DefaultReadNfcTask.
 */
package com.taldezo.icao;

import android.content.Context;

import com.taldezo.icao.nfc.CheckIdNfcScanOptions;
import com.taldezo.icao.nfc.CheckIdNfcScanner;
import com.taldezo.icao.nfc.NfcProgressListener;
import net.sf.scuba.smartcards.CardService;

/**
 * The chip read through a USB reader: the reader's serial number goes to the server as reader_sn.
 */
public abstract class SerialNfcTask extends DefaultReadNfcTask {

    public SerialNfcTask(CheckIdNfcScanner scanner, Context context, CardService cardService,
                         CheckIdNfcScanOptions scanOptions, NfcProgressListener progressListener) {
        super(scanner, context, cardService, scanOptions, progressListener);
    }

    public abstract String readSerialNumber();

    @Override
    public String getSN() {
        // Calls readSerialNumber every time, so nothing is cached here.
        return readSerialNumber();
    }
}
