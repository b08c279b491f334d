package com.taldezo.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.RecognizerConfig;
import com.google.mlkit.vision.text.TextResult;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.RecognizerFactory;

public abstract class AbstractTextRecProcessor extends FrameAnalyzerBase<TextResult> {
    public static final String TAG = "TextRecProcessor";

    public final TextRecognizer processor;

    @Override
    public void release() {
        super.release();
        processor.close();
    }

    public AbstractTextRecProcessor(RecognizerConfig config) {
        processor = RecognizerFactory.create(config);
    }

    @Override
    public Task<TextResult> submit(InputImage input) {
        return processor.recognize(input);
    }

    @Override
    public void onResult(@NonNull TextResult result,
                         @NonNull FrameProxy frameProxy,
                         @NonNull Bitmap frame) {
        var mrzDataModel = MrzParser.parseMrz(result);

        // On the first parsed MRZ the result and bitmap go to onProcessed, and the recognizer is
        // then released.
        if(mrzDataModel != null) {
            onProcessed(mrzDataModel, frameProxy, frame);
            release();
        } else {
            // Only frames without an MRZ are recycled here; a matched frame is handed to
            // onProcessed, which then holds it.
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
