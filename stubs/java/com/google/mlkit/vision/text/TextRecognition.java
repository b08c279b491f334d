// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition (not served by any registry):
// hands out text recognizers.
package com.google.mlkit.vision.text;

public class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer();
    }
}
