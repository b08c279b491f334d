package com.taldezo.icao;

import android.os.Parcel;
import android.os.Parcelable;

@ParcelAnnotations.Entity(creator = "ImageMetadataParcelCreator")
public final class ImageMetadataParcel extends ParcelableBase {
  public static final Parcelable.Creator<ImageMetadataParcel> CREATOR = new ImageMetadataParcelCreator();

  @ParcelAnnotations.Field(id = 1, getter = "getImageFormat")
  public final int imageFormat;

  @ParcelAnnotations.Field(id = 2, getter = "getWidth")
  public final int width;

  @ParcelAnnotations.Field(id = 3, getter = "getHeight")
  public final int height;

  @ParcelAnnotations.Field(id = 4, getter = "getRotation")
  public final int rotation;

  @ParcelAnnotations.Field(id = 5, getter = "getTimestampMs")
  public final long timestampMs;

  @ParcelAnnotations.Constructor
  public ImageMetadataParcel(
      @ParcelAnnotations.Param(id = 1) int imageFormat,
      @ParcelAnnotations.Param(id = 2) int width,
      @ParcelAnnotations.Param(id = 3) int height,
      @ParcelAnnotations.Param(id = 4) int rotation,
      @ParcelAnnotations.Param(id = 5) long timestampMs) {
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
    final int start = ParcelWriter.beginHeader(dest);

    ParcelWriter.writeInt(dest, 1, imageFormat);
    ParcelWriter.writeInt(dest, 2, width);
    ParcelWriter.writeInt(dest, 3, height);
    ParcelWriter.writeInt(dest, 4, rotation);
    ParcelWriter.writeLong(dest, 5, timestampMs);

    ParcelWriter.finishHeader(dest, start);
  }
}
