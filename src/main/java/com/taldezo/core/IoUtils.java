/*
 * Copies an input stream into a byte array in 1024-byte chunks until read returns -1. The stream
 * is never closed here.
 */
package com.taldezo.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {

	/**
	 * Reads the stream to its end.
	 */
	public static byte[] toBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		while ((read = inputStream.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}
}
