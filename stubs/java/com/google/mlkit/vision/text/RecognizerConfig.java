// Stand-in for ML Kit's text-recognizer options (not served by any registry).
package com.google.mlkit.vision.text;

public class RecognizerConfig {
}
