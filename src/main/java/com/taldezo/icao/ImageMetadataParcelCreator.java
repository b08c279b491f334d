/*
 * Rebuilds an image metadata record from a safe parcel by walking its field headers up to the
 * object's end, filling five locals and creating the object once at the end. Field ids 1 to 4 are
 * ints and 5 is a long, and any field absent from the parcel keeps 0.
 */
package com.taldezo.icao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The {@link ImageMetadataParcel#CREATOR}: reads the fields 1 to 5 that writeToParcel writes.
 */
public final class ImageMetadataParcelCreator implements Parcelable.Creator<ImageMetadataParcel> {
    @Override
    public ImageMetadataParcel createFromParcel(Parcel parcel) {
        // validateObjectHeader gives the end position of this object, which bounds the field loop
        // below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int imageFormat = 0;
        int width = 0;
        int height = 0;
        int rotation = 0;
        long timestampMs = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    imageFormat = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    width = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    height = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    rotation = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    timestampMs = SafeParcelReader.readLong(parcel, header);
                    break;
                // Skipping unknown ids lets a parcel that carries extra fields still be read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that the reads stopped exactly at the object's end before the value is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ImageMetadataParcel(imageFormat, width, height, rotation, timestampMs);
    }

    @Override
    public ImageMetadataParcel[] newArray(int size) {
        return new ImageMetadataParcel[size];
    }
}
