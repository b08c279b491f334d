/*
 * Extends BaseEntry with a label, description, type string and required flag.
 */
package com.taldezo.icao;

public interface ContentEntry extends BaseEntry
{
    String getLabel();

    void setLabel(String label);

    void setDescription(String value);

    String getType();

    void setRequired(boolean value);

    boolean isRequired();
}
