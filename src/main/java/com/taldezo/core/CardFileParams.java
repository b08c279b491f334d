/*
 * Abstract description of a card file: its short file identifier and its length.
 */
package com.taldezo.core;

public abstract class CardFileParams {
    public abstract short getFileId();

    public abstract int getLength();
}
