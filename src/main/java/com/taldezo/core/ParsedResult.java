/*
 * The constructor splits a machine readable zone into fields by its total length, 90 or 88
 * characters, and the getters only return them. Fixed character ranges decide each field, and the
 * characters between ranges are not kept. Only the document code and the two numbers go through
 * field(); country and dates are raw substrings, so any '<' in them stays.
 */
package com.taldezo.core;

/**
 * The fields of a machine readable zone given as one string of its lines: TD1 (3 lines of 30, ID
 * cards) or TD3 (2 lines of 44, passports). Dates stay as yyMMdd; fillers '<' are dropped.
 */
public class ParsedResult {
    public static final int TD1_LENGTH = 90;
    public static final int TD3_LENGTH = 88;

    private final String mrz;
    private String documentCode;
    private String countryCode;
    private String documentNumber;
    private String fullDocumentNumber;
    private String dateOfBirth;
    private String dateOfExpiry;

    public ParsedResult(String mrz) {
        // mrz must be set before any field() call, because field() reads it. A null mrz fails on
        // length() with a NullPointerException.
        this.mrz = mrz;
        if (mrz.length() == TD1_LENGTH) {
            documentCode = field(0, 2);
            documentNumber = field(5, 14);
            // Fifteen fillers "<<<<<<<<<<<<<<<" trim to an empty string, which the check below
            // turns into null.
            fullDocumentNumber = field(15, 30);
            dateOfBirth = mrz.substring(30, 36);
            dateOfExpiry = mrz.substring(38, 44);
            countryCode = mrz.substring(45, 48);
        } else if (mrz.length() == TD3_LENGTH) {
            documentCode = field(0, 2);
            documentNumber = field(44, 53);
            countryCode = mrz.substring(54, 57);
            dateOfBirth = mrz.substring(57, 63);
            dateOfExpiry = mrz.substring(65, 71);
            fullDocumentNumber = field(72, 86);
        } else {
            throw new IllegalArgumentException("Not a TD1 or TD3 MRZ: " + mrz.length() + " characters");
        }
        // Only fullDocumentNumber maps empty to null. Other fields may stay empty strings; for
        // example, a code of "<<" becomes "".
        if (fullDocumentNumber.isEmpty()) {
            fullDocumentNumber = null;
        }
    }

    private String field(int start, int end) {
        // Replacing happens before trimming, so inner fillers also become spaces: "AB<CD<<" gives
        // "AB CD".
        return mrz.substring(start, end).replace("<", " ").trim();
    }

    public String getMrz() {
        return mrz;
    }

    /** Document code, e.g. "P" for a passport or "ID". */
    public String getDocumentCode() {
        return documentCode;
    }

    /** Nationality of the holder (ISO 3166 alpha-3). */
    public String getCountryCode() {
        return countryCode;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    /**
     * Changes only the stored number; getMrz still returns the original text.
     */
    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    /**
     * The optional data next to the document number (ID cards) or the personal number (passports),
     * which holds the full number when the document number field is too short; null when empty.
     */
    public String getFullDocumentNumber() {
        return fullDocumentNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }
}
