package com.taldezo.icao;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

@ParcelSchema.ClassInfo(creator = "LandmarkParcelCreator")
public final class Landmark extends ParcelableBase {

    @ParcelSchema.CreatorConstructor
    public Landmark(@ParcelSchema.ParamInfo(id = 1) int type, @ParcelSchema.ParamInfo(id = 2) PointF position) {
        this.type = type;
        this.position = position;
    }

    public static final Parcelable.Creator<Landmark> CREATOR = new LandmarkParcelCreator();

    @ParcelSchema.FieldInfo(id = 1, getter = "getType")
    public final int type;
    @ParcelSchema.FieldInfo(id = 2, getter = "getPosition")
    public final PointF position;
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int dataPosition = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.type);
        ParcelWriter.writeParcelable(parcel, 2, this.position, flags, false);
        ParcelWriter.finishHeader(parcel, dataPosition);
    }
}
