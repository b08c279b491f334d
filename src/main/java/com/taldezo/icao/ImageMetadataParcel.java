/*
 * Carries an image's format, width, height, rotation and timestamp in milliseconds across a Parcel
 * as an immutable value. writeToParcel writes each field under its numbered id inside an object
 * header, and CREATOR is the creator Android uses to rebuild instances. The ids 1 to 5 in the
 * Field annotations, the constructor's Param annotations and writeToParcel must agree, or values
 * would land in the wrong field.
 */
package com.taldezo.icao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "ImageMetadataParcelCreator")
public final class ImageMetadataParcel extends AbstractSafeParcelable {
  /**
   * Android looks up this static field by name to recreate instances from a Parcel.
   */
  public static final Parcelable.Creator<ImageMetadataParcel> CREATOR = new ImageMetadataParcelCreator();

  @SafeParcelable.Field(id = 1, getter = "getImageFormat")
  public final int imageFormat;

  @SafeParcelable.Field(id = 2, getter = "getWidth")
  public final int width;

  @SafeParcelable.Field(id = 3, getter = "getHeight")
  public final int height;

  @SafeParcelable.Field(id = 4, getter = "getRotation")
  public final int rotation;

  @SafeParcelable.Field(id = 5, getter = "getTimestampMs")
  public final long timestampMs;

  /**
   * The Param ids tie each parcel field id to the matching constructor argument when an instance
   * is rebuilt.
   */
  @SafeParcelable.Constructor
  public ImageMetadataParcel(
      @SafeParcelable.Param(id = 1) int imageFormat,
      @SafeParcelable.Param(id = 2) int width,
      @SafeParcelable.Param(id = 3) int height,
      @SafeParcelable.Param(id = 4) int rotation,
      @SafeParcelable.Param(id = 5) long timestampMs) {
    this.imageFormat = imageFormat;
    this.width = width;
    this.height = height;
    this.rotation = rotation;
    this.timestampMs = timestampMs;
  }

  public final int getImageFormat() {
    return imageFormat;
  }

  public final int getRotation() {
    return rotation;
  }

  public final int getWidth() {
    return width;
  }

  public final long getTimestampMs() {
    return timestampMs;
  }
  
  public final int getHeight() {
    return height;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // beginObjectHeader returns the header position so finishObjectHeader can go back and record
    // the total length once all fields are written.
    final int start = SafeParcelWriter.beginObjectHeader(dest);

    SafeParcelWriter.writeInt(dest, 1, imageFormat);
    SafeParcelWriter.writeInt(dest, 2, width);
    SafeParcelWriter.writeInt(dest, 3, height);
    SafeParcelWriter.writeInt(dest, 4, rotation);
    // Id 5 is the only long field and uses writeLong so all 64 bits of the timestamp are kept.
    SafeParcelWriter.writeLong(dest, 5, timestampMs);

    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
