package com.taldezo.icao;

import android.database.CharArrayBuffer;
import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;

/**
 * Reference to a single row of a {@link DataHolder}, addressed by its row number and the
 * window offset of that row.
 */
@SdkApi
public abstract class DataBufferRef {
    @SdkApi
    @NonNull
    public final DataHolder dataHolder;
    @SdkApi
    public int mDataNumber;
    public int mOffset;

    @SdkApi
    public DataBufferRef(@NonNull DataHolder dataHolder, int dataNumber) {
        this.dataHolder = Checks.checkNotNull(dataHolder);
        setDataNumber(dataNumber);
    }

    @SdkApi
    public void copyToBuffer(@NonNull String column, @NonNull CharArrayBuffer dataOutCharArrayBuffer) {
        dataHolder.J2(column, mDataNumber, mOffset, dataOutCharArrayBuffer);
    }

    @SdkApi
    public boolean isNull(@NonNull String column) {
        return dataHolder.O1(column, mDataNumber, mOffset);
    }

    @NonNull
    @SdkApi
    public byte[] getByteArray(@NonNull String column) {
        return dataHolder.S1(column, mDataNumber, mOffset);
    }

    @SdkApi
    public int getDataNumber() {
        return mDataNumber;
    }

    @SdkApi
    public double getDouble(@NonNull String column) {
        return dataHolder.w2(column, mDataNumber, mOffset);
    }

    @Override
    @SdkApi
    public boolean equals(@Nullable2 Object other) {
        if (other instanceof DataBufferRef) {
            DataBufferRef ref2 = (DataBufferRef) other;
            return ObjectUtils.equal(ref2.mDataNumber, mDataNumber) && ObjectUtils.equal(ref2.mOffset, mOffset) && ref2.dataHolder == dataHolder;
        }
        return false;
    }

    @SdkApi
    public float getFloat(@NonNull String column) {
        return dataHolder.x2(column, mDataNumber, mOffset);
    }

    @SdkApi
    public int getInt(@NonNull String column) {
        return dataHolder.W1(column, mDataNumber, mOffset);
    }

    @SdkApi
    public long getLong(@NonNull String column) {
        return dataHolder.Y1(column, mDataNumber, mOffset);
    }

    @Override
    @SdkApi
    public int hashCode() {
        return ObjectUtils.hash(mDataNumber, mOffset, dataHolder);
    }

    @SdkApi
    @NonNull
    public String getString(@NonNull String column) {
        return dataHolder.g2(column, mDataNumber, mOffset);
    }

    @SdkApi
    public boolean hasColumn(@NonNull String column) {
        return dataHolder.t2(column);
    }

    @SdkApi
    public boolean getBoolean(@NonNull String column) {
        return dataHolder.v2(column, mDataNumber, mOffset);
    }

    @SdkApi
    public boolean isDataValid() {
        return !dataHolder.isClosed();
    }

    @Nullable2
    @SdkApi
    public Uri getNullableString(@NonNull String column) {
        String value = dataHolder.g2(column, mDataNumber, mOffset);
        return value == null ? null : Uri.parse(value);
    }

    public final void setDataNumber(int dataNumber) {
        Checks.checkArgument(dataNumber >= 0 && dataNumber < dataHolder.getCount());
        mDataNumber = dataNumber;
        mOffset = dataHolder.l2(mDataNumber);
    }
}
