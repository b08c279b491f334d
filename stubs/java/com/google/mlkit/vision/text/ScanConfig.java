// Stand-in for ML Kit's default text-recognizer options (not served by any registry).
package com.google.mlkit.vision.text;

public class ScanConfig {
    public static final RecognizerConfig MRZ_MODEL = new RecognizerConfig();

    private ScanConfig() {
    }
}
