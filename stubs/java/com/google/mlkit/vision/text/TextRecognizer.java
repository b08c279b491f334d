// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer (not served by any registry):
// no served package reads text, so it recognises no text (an empty result).
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;

public class TextRecognizer {
    public Task<Text> process(InputImage image) {
        return Tasks.forResult(new Text(Collections.emptyList()));
    }

    public void close() {
    }
}
