/*
 * Rebuilds a StringPair from a safe parcel by walking its tagged fields. Field 2 goes to the first
 * string and field 3 to the second. Any other field is skipped, so unknown fields are tolerated. A
 * field that never appears leaves its string null.
 */
package com.taldezo.icao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link StringPair} from fields 2 and 3 of a safe parcel.
 */
public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends, which
        // bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    // Skips past the unknown field's payload so the next header read lands on the
                    // following field.
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    second = SafeParcelReader.createString(parcel, header);
                }
            } else {
                first = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading stopped anywhere other than the end position, which rejects a
        // malformed payload.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringPair(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of i null slots, typed as StringPair so Parcel can fill it.
        return new StringPair[i];
    }
}
