package com.taldezo.icao;

import org.apache.xerces.impl.dv.InvalidDatatypeValueException;

/**
 * Validator that accepts every value.
 */
public class ValidatorAdapter implements ValueValidator {
    @Override
    public void validate(String str, ValidationContext context) throws InvalidDatatypeValueException {
    }
}
