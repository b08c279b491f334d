package com.taldezo.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.taldezo.icao.TextRecognizer;
import com.taldezo.icao.RecognizerConfig;
import com.taldezo.icao.RecognitionTask;
import com.taldezo.icao.TextResult;
import com.taldezo.icao.InputImage;
import com.taldezo.icao.RecognizerFactory;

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
    public RecognitionTask<TextResult> submit(InputImage input) {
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
