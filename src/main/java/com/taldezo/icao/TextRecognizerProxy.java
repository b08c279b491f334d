package com.taldezo.icao;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class TextRecognizerProxy extends BinderProxyBase implements IInterface {

    public TextRecognizerProxy(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.text.aidls.ITextRecognizer");
    }

    public final RecognitionResult recognize(ObjectWrapper image, RecognizerOptions options) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBinder(parcel, image);
        ParcelHelper.writeParcelable(parcel, options);
        Parcel reply = transactForReply(3, parcel);
        RecognitionResult result = (RecognitionResult) ParcelHelper.readParcelable(reply, RecognitionResult.CREATOR);
        reply.recycle();
        return result;
    }

    public final void initialize() throws RemoteException {
        transactVoid(1, obtainParcel());
    }

    public final void release() throws RemoteException {
        transactVoid(2, obtainParcel());
    }
}
