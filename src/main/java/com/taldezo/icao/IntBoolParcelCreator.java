/*
 * Rebuilds an IntBoolParcel from a safe-parcel encoded parcel by reading tagged fields up to the
 * object's end position, then checking that reading stopped exactly there.
 */
package com.taldezo.icao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntBoolParcelCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int intValue = 0;
    boolean boolValue = false;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      // Field 1 holds the int and field 2 the boolean; other ids are skipped, and absent fields
      // keep 0 or false.
      if (fieldId == 1)
      {
        intValue = SafeParcelReader.readInt(parcel, header);
      }
      else if (fieldId != 2)
      {
        SafeParcelReader.skipUnknownField(parcel, header);
      }
      else
      {
        boolValue = SafeParcelReader.readBoolean(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new IntBoolParcel(intValue, boolValue);
  }

  @Override
  public final Object[] newArray(int i)
  {
    // The returned array has the requested length and holds only nulls.
    return new IntBoolParcel[i];
  }
}
