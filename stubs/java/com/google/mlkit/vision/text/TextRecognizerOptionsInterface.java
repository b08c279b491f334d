// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizerOptionsInterface (not served by
// any registry): the text-recognizer options.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
