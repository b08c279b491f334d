// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition (not served by any registry):
// hands out text recognizers.
package com.google.mlkit.vision.text;

public class RecognizerFactory {
    private RecognizerFactory() {
    }

    public static TextRecognizer create(RecognizerConfig config) {
        return new TextRecognizer();
    }
}
