/*
 * Gives typed column reads on one row of a DataHolder. setDataNumber records the row and looks up
 * the window offset for it, and every getter passes that row and offset pair to the holder with
 * the column name, so the two must stay in step. Subclasses can point the reference at another row
 * by calling setDataNumber again. Equality and hashing use the row, the offset and the holder's
 * identity.
 */
package com.taldezo.icao;

import android.database.CharArrayBuffer;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Reference to a single row of a {@link DataHolder}, addressed by its row number and the
 * window offset of that row.
 */
@KeepForSdk
public abstract class DataBufferRef {
    @KeepForSdk
    @NonNull
    public final DataHolder dataHolder;
    /**
     * Row index within the holder, kept in the range 0 to count minus one by setDataNumber.
     */
    @KeepForSdk
    public int mDataNumber;
    /**
     * Index of the window holding mDataNumber, recomputed whenever the row changes.
     */
    public int mOffset;

    @KeepForSdk
    public DataBufferRef(@NonNull DataHolder dataHolder, int dataNumber) {
        this.dataHolder = Preconditions.checkNotNull(dataHolder);
        // Going through setDataNumber checks the row and fills mOffset before any getter can run.
        setDataNumber(dataNumber);
    }

    @KeepForSdk
    public void copyToBuffer(@NonNull String column, @NonNull CharArrayBuffer dataOutCharArrayBuffer) {
        dataHolder.zac(column, mDataNumber, mOffset, dataOutCharArrayBuffer);
    }

    @KeepForSdk
    public boolean isNull(@NonNull String column) {
        return dataHolder.hasNull(column, mDataNumber, mOffset);
    }

    @NonNull
    @KeepForSdk
    public byte[] getByteArray(@NonNull String column) {
        return dataHolder.getByteArray(column, mDataNumber, mOffset);
    }

    @KeepForSdk
    public int getDataNumber() {
        return mDataNumber;
    }

    @KeepForSdk
    public double getDouble(@NonNull String column) {
        return dataHolder.zaa(column, mDataNumber, mOffset);
    }

    @Override
    @KeepForSdk
    public boolean equals(@Nullable Object other) {
        if (other instanceof DataBufferRef) {
            DataBufferRef ref2 = (DataBufferRef) other;
            // The holder is compared by reference, so refs to the same row of two distinct holders
            // are unequal even if their contents match.
            return Objects.equal(ref2.mDataNumber, mDataNumber) && Objects.equal(ref2.mOffset, mOffset) && ref2.dataHolder == dataHolder;
        }
        return false;
    }

    @KeepForSdk
    public float getFloat(@NonNull String column) {
        return dataHolder.zab(column, mDataNumber, mOffset);
    }

    @KeepForSdk
    public int getInt(@NonNull String column) {
        return dataHolder.getInteger(column, mDataNumber, mOffset);
    }

    @KeepForSdk
    public long getLong(@NonNull String column) {
        return dataHolder.getLong(column, mDataNumber, mOffset);
    }

    @Override
    @KeepForSdk
    public int hashCode() {
        return Objects.hashCode(mDataNumber, mOffset, dataHolder);
    }

    @KeepForSdk
    @NonNull
    public String getString(@NonNull String column) {
        return dataHolder.getString(column, mDataNumber, mOffset);
    }

    @KeepForSdk
    public boolean hasColumn(@NonNull String column) {
        return dataHolder.hasColumn(column);
    }

    @KeepForSdk
    public boolean getBoolean(@NonNull String column) {
        return dataHolder.getBoolean(column, mDataNumber, mOffset);
    }

    @KeepForSdk
    public boolean isDataValid() {
        // Reflects only whether the holder has been closed.
        return !dataHolder.isClosed();
    }

    @Nullable
    @KeepForSdk
    public Uri getNullableString(@NonNull String column) {
        String value = dataHolder.getString(column, mDataNumber, mOffset);
        // A null column value yields null rather than a Uri; any other string goes to Uri.parse as
        // it is.
        return value == null ? null : Uri.parse(value);
    }

    public final void setDataNumber(int dataNumber) {
        // Example: with getCount() of 5, rows 0 to 4 pass, while 5 or -1 fail the check and throw.
        Preconditions.checkArgument(dataNumber >= 0 && dataNumber < dataHolder.getCount());
        mDataNumber = dataNumber;
        // The offset has to be recomputed here because each getter sends both values, and a stale
        // offset would address the wrong window.
        mOffset = dataHolder.getWindowIndex(mDataNumber);
    }
}
