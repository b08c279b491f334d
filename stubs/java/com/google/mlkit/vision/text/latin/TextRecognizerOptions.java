// Stand-in for ML Kit's com.google.mlkit.vision.text.latin.TextRecognizerOptions (not served by any
// registry): the default (Latin script) text-recognizer options.
package com.google.mlkit.vision.text.latin;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class TextRecognizerOptions implements TextRecognizerOptionsInterface {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
