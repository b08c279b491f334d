package com.taldezo.icao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntBoolParcelCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.i0(parcel);
    int intValue = 0;
    boolean boolValue = false;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.X(parcel);
      int fieldId = SafeParcelReader.O(header);
      if (fieldId == 1)
      {
        intValue = SafeParcelReader.Z(parcel, header);
      }
      else if (fieldId != 2)
      {
        SafeParcelReader.h0(parcel, header);
      }
      else
      {
        boolValue = SafeParcelReader.P(parcel, header);
      }
    }
    SafeParcelReader.N(parcel, end);
    return new IntBoolParcel(intValue, boolValue);
  }

  @Override
  public final Object[] newArray(int i)
  {
    return new IntBoolParcel[i];
  }
}
