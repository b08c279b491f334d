/*
 * Runs ML Kit text recognition on camera frames and passes parsed results to a subclass. submit
 * sends each image to the recognizer. onResult parses the recognized text with MrzParser. When
 * that yields a model, it calls onProcessed and then release, which shuts down both the base
 * analyzer and the recognizer, so handling ends after the first successful parse. Frames that give
 * no model have their bitmap recycled.
 */
package com.taldezo.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;

public abstract class AbstractTextRecProcessor extends FrameAnalyzerBase<Text> {
    public static final String TAG = "TextRecProcessor";

    public final TextRecognizer processor;

    @Override
    public void release() {
        super.release();
        // The recognizer is closed after the base release and is created only in the constructor,
        // so it is never reopened.
        processor.close();
    }

    public AbstractTextRecProcessor(TextRecognizerOptionsInterface config) {
        processor = TextRecognition.getClient(config);
    }

    @Override
    public Task<Text> submit(InputImage input) {
        return processor.process(input);
    }

    @Override
    public void onResult(@NonNull Text result,
                         @NonNull FrameProxy frameProxy,
                         @NonNull Bitmap frame) {
        var mrzDataModel = MrzParser.parseMrz(result);

        if(mrzDataModel != null) {
            onProcessed(mrzDataModel, frameProxy, frame);
            release();
        } else {
            // The bitmap is recycled only when parsing fails; on success it is handed to
            // onProcessed instead.
            frame.recycle();
        }
    }

    @Override
    public void onError(@NonNull Exception e) {

    }

    public abstract void onProcessed(ParsedResult result,
                                     FrameProxy frameProxy,
                                     @NonNull Bitmap frame);
}
