/*
 * Finds passport MRZ text in ML Kit OCR output and builds a ParsedResult from it. OCR tokens are
 * joined into one uppercase string, with each token followed by "-", spaces removed and "«" mapped
 * to "<". The string is then matched against regex patterns supplied by Utils. If all three line
 * patterns match, they form the MRZ. Otherwise a single two-line match is padded with a filler
 * first line and accepted only when its country code is a valid ISO 3166 alpha-3 code.
 */
package com.taldezo.core;

import com.google.mlkit.vision.text.Text;
import com.taldezo.icao.utils.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for passport MRZ lines.
 */
public class MrzParser {
    /**
     * The pattern text comes from Utils at class load and is compiled again on every parseMrz
     * call.
     */
    public static final String primaryPattern = Utils.getRio();
    public static final String secondPattern = Utils.getRit();
    public static final String thirdPattern = Utils.getRithr();
    public static final String fourthPattern = Utils.getRpo();
    public static final String fifthPattern = Utils.getRpt();

    /**
     * Parses MRZ from a {@link Text}.
     *
     * @param textResult page content from OCR
     * @return parsed {@link ParsedResult} or null if MRZ was not found or was invalid
     */
    public static ParsedResult parseMrz(Text textResult) {
        StringBuilder builder = new StringBuilder();

        // Lines are joined with no separator, so a match can run across OCR line boundaries.
        for(Text.Line line : textResult.getLines()){
            StringBuilder lineContent = new StringBuilder();
            for (Text.Element token: line.getElements()){
                lineContent.append(token.getText());
                lineContent.append("-");
            }
            builder.append(new StringBuilder(lineContent.toString().replace(" ","").replace("«","<")));
        }

        // Uppercasing lets the patterns and the letter-to-digit swaps below work on capital
        // letters only.
        StringBuilder mrzLines = new StringBuilder(builder.toString().toUpperCase());
        Matcher firstLine = Pattern.compile(MrzParser.primaryPattern).matcher(mrzLines.toString());
        Matcher secondLine = Pattern.compile(MrzParser.secondPattern).matcher(mrzLines.toString());
        Matcher thirdLine = Pattern.compile(MrzParser.thirdPattern).matcher(mrzLines.toString());

        // Each matcher searches the whole string on its own, so the three matches are not required
        // to appear in any order or to be distinct.
        if(firstLine.find() && secondLine.find() && thirdLine.find()) {
            String line1 = firstLine.group(0);
            String line2 = secondLine.group(0);
            String line3 = thirdLine.group(0);

            // The first five characters are kept as read, and every "O" after them becomes "0".
            line1 = line1.substring(0, 5) + line1.substring(5).replace("O", "0");
            String mrz =  line1+ line2 + line3;
            ParsedResult parsedMrz = new ParsedResult(mrz);
            return parsedMrz;
        } else {
            // The fallback uses fifthPattern, and any one match is treated as the last two MRZ
            // lines.
            Matcher fourthLine = Pattern.compile(fifthPattern).matcher(mrzLines.toString());
            if (fourthLine.find()) {
                String line4 = fourthLine.group(0);
                // A filler first line made of "P" and padding characters is placed in front so
                // that ParsedResult receives a full-length MRZ.
                String mrz = "P<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + line4;
                ParsedResult parsedMrz = new ParsedResult(mrz);

                String countryCode = parsedMrz.getCountryCode();

                // Rejects fallback matches whose country code is not a known ISO alpha-3 code, and
                // returns null for them.
                if (MrzParser.isValidCountryCode(countryCode)) {

                    // For Vietnamese documents, the OCR letters "O" and "D" in the document number
                    // are turned into zero.
                    if (countryCode.equalsIgnoreCase("VNM")) {
                        parsedMrz.setDocumentNumber(parsedMrz.getDocumentNumber().replace("O", "0").replace("D", "0"));
                    }

                    return parsedMrz;

                } else {

                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Maps each two-letter ISO country from the JVM's Locale data to its three-letter code, e.g.
     * "DE" to "DEU". The set is rebuilt on every call.
     */
    public static Set<String> getIsoCountryCodes() {
        final String[] countryCodes = Locale.getISOCountries();

        String[] iso3List = new String[countryCodes.length];
        for (int i=0; i<countryCodes.length; i++) {
            Locale locale = new Locale("", countryCodes[i]);
            iso3List[i] = locale.getISO3Country();
        }
        return new HashSet<>(Arrays.asList(iso3List));
    }

    public static boolean isValidCountryCode(String code) {
        return getIsoCountryCodes().contains(code);
    }
}
