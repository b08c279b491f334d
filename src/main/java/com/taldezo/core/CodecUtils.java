/*
 * Holds stateless helpers that convert between bytes, Base64 text, hex, Android Bitmaps and date
 * strings. Base64 uses Android's DEFAULT mode, which inserts line breaks, or NO_WRAP, which
 * produces a single line. Both decoders accept either form. Date helpers use Locale.US patterns so
 * the output digits do not depend on the device locale.
 */
package com.taldezo.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.jnbis.WsqDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CodecUtils {

	/**
	 * DEFAULT output wraps lines and ends with a newline, so use encodeBase64NoWrap where the text
	 * must stay on one line.
	 */
	public static String encodeBase64(byte[] bytes) {
		return android.util.Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	/**
	 * Reads the whole stream into memory first, then encodes it as single-line Base64.
	 */
	public static String encodeStreamBase64(InputStream inputStream)
			throws IOException {
		return CodecUtils.encodeBase64NoWrap(IoUtils.toBytes(inputStream));
	}

	public static byte[] decodeBase64(String s) {
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}

	public static String encodeBitmapJpeg(Bitmap bitmap) {
		// Encode given Bitmap to Base 64 JPEG
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    // A quality of 100 is the least lossy JPEG setting; the result is returned as wrapped
	    // Base64.
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	    return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
	}

	public static String encodeBase64NoWrap(byte[] bytes) {
		return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
	}

	public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * Each byte becomes two uppercase hex digits in order, e.g. {0x0A, 0xFF} gives "0AFF"; an
	 * empty array gives "".
	 */
	public static String toHexString(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		int v;
		for ( int j = 0; j < bytes.length; j++ ) {
			v = bytes[j] & 0xFF;
			// The & 0xFF above stops negative bytes from sign-extending, so the shift by 4 always
			// yields an index between 0 and 15.
			hexChars[j * 2] = HEX_DIGITS[v >>> 4];
			hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
		}
		return new String(hexChars);
	}

	public static String encodeBitmapPng(Bitmap bitmap) {
		// Encode given Bitmap to Base 64 PNG
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	    return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
	}
	
	public static String formatDateYymmdd(Date date) {
		// A null date yields "" rather than an exception.
		if (date == null) return "";
		
		SimpleDateFormat fmt = new SimpleDateFormat("yyMMdd", Locale.US);
		return fmt.format(date);
	}

	/**
	 * Converts "dd-MM-yyyy" to "yyMMdd", e.g. "25-12-2023" gives "231225"; any null or unparseable
	 * input yields "".
	 */
	public static String convertDateToYymmdd(String date) {
		if (date == null) return "";

		try {
			// SimpleDateFormat is lenient by default, so "32-01-2023" rolls over to 1 February and
			// returns "230201".
			SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
			Date parsed = fmt.parse(date);
			if (parsed == null) return "";
			SimpleDateFormat toFmt = new SimpleDateFormat("yyMMdd", Locale.US);
			return toFmt.format(parsed);
		} catch (Exception ex) {
			// Every parse failure is swallowed here, so callers cannot tell bad input apart from
			// null.
			return "";
		}
	}

	public static Bitmap decodeDataUriBitmap(String dataUri) {
		// Keeps only the text after the first comma of a data URI; with no comma, indexOf returns
		// -1 and the whole string is decoded.
		String base64EncodedImage = dataUri.substring(dataUri.indexOf(",") + 1);
		byte[] decodedBytes = Base64.decode(base64EncodedImage, Base64.NO_WRAP);
		// BitmapFactory returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}

	/**
	 * Converts dates like 'MM/dd/yyyy' to 'yyyy-MM-dd'.
	 *
	 * @param input
	 *            the date text
	 * @param inputFormat
	 *            example: 'MM/dd/yyyy'
	 * @param outputFormat
	 *            example: 'yyyy-MM-dd'
	 * @return the reformatted date
	 */
	public static String reformatDate(String input, String inputFormat, String outputFormat) throws Exception {
		if (input == null)
			throw new IllegalArgumentException("Input is null");
		// Unlike convertDateToYymmdd, a parse failure here propagates as a ParseException.
		SimpleDateFormat fmt = new SimpleDateFormat(inputFormat, Locale.US);
		Date inputParsed = fmt.parse(input);
		if (inputParsed == null)
			throw new IllegalArgumentException();
		SimpleDateFormat toFmt = new SimpleDateFormat(outputFormat, Locale.US);
		return toFmt.format(inputParsed);
	}

	/**
	 * Decodes a WSQ fingerprint image into an opaque grayscale ARGB_8888 Bitmap.
	 */
	public static Bitmap decodeWsqBitmap(InputStream wsqStream) throws IOException {
		WsqDecoder wsqDecoder = new WsqDecoder();
		org.jnbis.Bitmap wsqBitmap = wsqDecoder.decode(wsqStream);

		byte[] wsqArray = wsqBitmap.getPixels();
		int[] convertedArray = new int[wsqArray.length];
		for (int idx = 0; idx < wsqArray.length; ++idx) {
			int p = wsqArray[idx] & 0xFF;

			// Copies the gray value into red, green and blue with alpha 0xFF, e.g. gray 0x80
			// becomes 0xFF808080.
			convertedArray[idx] = 0xff << 24
					| (p & 0xff) << 16
					| (p & 0xff) << 8
					| (p & 0xff);
		}

		// A stride equal to the width means the pixels are read row by row with no padding between
		// rows.
		return Bitmap.createBitmap(convertedArray, 0, wsqBitmap.getWidth(), wsqBitmap.getWidth(), wsqBitmap.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/**
	 * Single-line counterpart of decodeBase64.
	 */
	public static byte[] decodeBase64NoWrap(String s) {
		return android.util.Base64.decode(s, android.util.Base64.NO_WRAP);
	}

}
