/*
 * Card service base whose one added operation reads a card file by its short file identifier.
 */
package com.taldezo.core;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

public abstract class FileCardService extends CardService {
    public abstract CardFile readFile(short fid) throws CardServiceException;
}
