package com.taldezo.icao.rd;

import org.jmrtd.AccessKeySpec;

/**
 * The MRZ information as text.
 */
public interface BACKeySpec extends AccessKeySpec {

	/**
	 * Gets the document number.
	 * 
	 * @return a document number
	 */
	public String getDocumentNumber();

	/**
	 * Gets the date of birth.
	 * 
	 * @return date of birth
	 */
	public String getDateOfBirth();

	/**
	 * Gets the date of expiry.
	 * 
	 * @return date of expiry
	 */
	public String getDateOfExpiry();

}
