/*
 * Holds the document number, date of birth and date of expiry that an MRZ scan yields, plus a
 * document type, all fixed at construction. getDocNo trims a 12-character number to its last nine,
 * while getFullDocNo gives it as stored, and isValid checks that both dates are numeric and that
 * the number has 9 or 12 characters. The nested Builder takes Date values and turns them into
 * strings with CodecUtils.formatDateYymmdd only when build is called, then uses the four-argument
 * constructor.
 */
package com.taldezo.icao.mrz;

import com.taldezo.core.CodecUtils;
import androidx.annotation.NonNull;
import com.taldezo.icao.model.v2.request.DocumentType;

import java.io.Serializable;
import java.util.Date;

/**
 * Machine Readable Zone (MRZ) object definition for document data holding
 */
public class MrzObject implements Serializable {

    private final String docNo;
    private final String dob;
    private final String dateOfExpiry;
    private final DocumentType documentType;

    public MrzObject(@NonNull String docNo, @NonNull String dob, @NonNull String dateOfExpiry) {
        this.docNo = docNo;
        this.dob = dob;
        this.dateOfExpiry = dateOfExpiry;
        // Without an explicit type the object counts as a citizen card, the same default the
        // Builder uses.
        this.documentType = DocumentType.CITIZEN_CARD;
    }

    public MrzObject(@NonNull String docNo, @NonNull String dob, @NonNull String dateOfExpiry, @NonNull DocumentType documentType) {
        this.docNo = docNo;
        this.dob = dob;
        this.dateOfExpiry = dateOfExpiry;
        this.documentType = documentType;
    }

    /**
     * Returns the document number, dropping the first three characters of a 12-character one.
     */
    public String getDocNo() {
        // A 12-character number (citizen card) gives its last 9. Any other length is returned
        // unchanged.
        if (this.docNo.length() != 12) {
            return docNo;
        }
        return docNo.substring(3);
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public String getDob() {
        return dob;
    }

    public String getDe() {
        return this.dateOfExpiry;
    }

    /**
     * Returns the document number as stored, without removing any prefix.
     */
    public String getFullDocNo() {
        return docNo;
    }

    public boolean isValid() {
        // Stays false unless every check passes: Long.parseLong throws on an empty or non-numeric
        // date, and a null field throws too, and either exception is swallowed. Example: dob
        // "900115", expiry "300101" and a 9-character number give true, while dob "90-01-15"
        // throws in parseLong and gives false.
        boolean isValid = false;
        try {
            Long.parseLong(dob);
            Long.parseLong(dateOfExpiry);
            // Only 9 (number alone) or 12 (number with the three-character prefix that getDocNo
            // strips) are accepted.
            boolean validDocument = docNo.length() == 9 || docNo.length() == 12;
            if (!dob.isEmpty() && !dateOfExpiry.isEmpty() && validDocument)
                isValid = true;
        }catch (Exception e){}
        return isValid;
    }

    /**
     * Stringifies the MRZ data contained in this object
     */
    @NonNull
    @Override
    public String toString() {
        return "MrzObject{" +
                "docNo='" + docNo + '\'' +
                ", dob='" + dob + '\'' +
                ", de='" + dateOfExpiry + '\'' +
                ", documentType=" + documentType +
                '}';
    }

    /**
     * Builder for MRZ object
     */
    public static class Builder {
        private String documentNumber;
        private Date dob;
        private Date dateOfExpiry;
        /**
         * Matches the default of the three-argument constructor, so a Builder without
         * setDocumentType builds a citizen card.
         */
        private DocumentType documentType = DocumentType.CITIZEN_CARD;

        public Builder setDocumentNumber(String docNumber) {
            this.documentNumber = docNumber;
            return this;
        }

        public Builder setDateOfBirth(Date dob) {
            this.dob = dob;
            return this;
        }

        public Builder setDateOfExpiry(Date dateOfExpiry) {
            this.dateOfExpiry = dateOfExpiry;
            return this;
        }

        public Builder setDocumentType(@NonNull DocumentType documentType) {
            this.documentType = documentType;
            return this;
        }

        /**
         * Dates are formatted here rather than in the setters, so the setters may be called in any
         * order and any number of times.
         */
        public MrzObject build() {
            return new MrzObject(
                            documentNumber,
                                    CodecUtils.formatDateYymmdd(dob),
                                    CodecUtils.formatDateYymmdd(dateOfExpiry),
                                    documentType);
        }
    }
}
