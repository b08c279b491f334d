package com.zalvitix.zalvitix;

import java.nio.charset.Charset;
import java.util.Objects;

public final class UrlDecoder {

    /**
     * Decodes %-escapes in a string with the given charset. A '+' is left as it is.
     *
     * @param s
     *            the <code>String</code> to decode
     * @param enc
     *            charset of the escaped bytes
     * @return the decoded <code>String</code>, or {@code s} itself if it had no escapes
     *
     */
    public static String decode(final String s, Charset enc) {
        boolean needToChange = false;
        // A null charset fails here before any work; a null s fails on the next line.
        Objects.requireNonNull(enc, "Charset");
        int numChars = s.length();
        // Long inputs start at half capacity, expecting escapes to shrink them; 1000 chars gives
        // 500.
        StringBuilder sb = new StringBuilder(numChars > 500 ? numChars / 2 : numChars);
        int i = 0;

        char c;
        byte[] bytes = null;
        while (i < numChars) {
            c = s.charAt(i);
            switch (c) {
                case '%':
                    try {
                        if (bytes == null)
                            bytes = new byte[(numChars - i) / 3];
                        int pos = 0;

                        // A whole run of escapes is gathered first, so multi-byte characters
                        // decode together: "%C3%A9" becomes one UTF-8 character.
                        while ((i + 2) < numChars &&
                                (c == '%')) {
                            int v = Integer.parseInt(s.substring(i + 1, i + 3), 16);
                            // parseInt accepts a leading '-', so "%-1" would parse as negative;
                            // rejected here.
                            if (v < 0)
                                throw new IllegalArgumentException(
                                        "URLDecoder: Illegal hex characters in escape "
                                                + "(%) pattern - negative value");
                            bytes[pos++] = (byte) v;
                            i += 3;
                            if (i < numChars)
                                c = s.charAt(i);
                        }

                        // A trailing, incomplete byte encoding such as
                        // "%x" will cause an exception to be thrown

                        if ((i < numChars) && (c == '%'))
                            throw new IllegalArgumentException(
                                    "URLDecoder: Incomplete trailing escape (%) pattern");

                        // Bytes that are not valid in enc become replacement characters rather
                        // than an error.
                        sb.append(new String(bytes, 0, pos, enc));
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException(
                                "URLDecoder: Illegal hex characters in escape "
                                        + "(%) pattern - " + e.getMessage());
                    }
                    needToChange = true;
                    break;
                default:
                    sb.append(c);
                    i++;
                    break;
            }
        }

        // Returns the same instance when nothing was escaped.
        return (needToChange ? sb.toString() : s);
    }

}
