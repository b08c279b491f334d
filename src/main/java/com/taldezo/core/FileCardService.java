package com.taldezo.core;

import com.taldezo.icao.scuba.smartcards.CardService;
import com.taldezo.icao.scuba.smartcards.CardServiceException;

/**
 * Card service that can read a file from the card by its short file identifier.
 */
public abstract class FileCardService extends CardService {
    public abstract CardFile readFile(short fid) throws CardServiceException;
}
