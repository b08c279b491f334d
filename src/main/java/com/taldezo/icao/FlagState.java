/*
 * Holds two immutable booleans, active and checked, built through the nested Builder, whose flags
 * start false and can only be switched on. Equality and hash code both depend on exactly those two
 * flags, so equal instances hash alike.
 */
package com.taldezo.icao;

import android.annotation.TargetApi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.gms.common.internal.Objects;

/**
 * An immutable pair of flags, created through {@link Builder}.
 *
 */
public class FlagState {

    public final boolean active;

    public final boolean checked;

    public FlagState(boolean active, boolean checked, Object access) {
        this.active = active;
        this.checked = checked;
    }

    public boolean getActive() {
        return active;
    }
    public boolean getChecked() {
        return checked;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FlagState)) {
            return false;
        }
        FlagState that = (FlagState) obj;
        return this.active == that.active && this.checked == that.checked;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(active, checked);
    }

    public static class Builder {
        public boolean active = false;
        public boolean checked = false;

        /**
         * Available only on API 24 or later; callers on older versions must leave active false.
         */
        @TargetApi(24)
        @NonNull
        @RequiresApi(24)
        public Builder setActive() {
            active = true;
            return this;
        }

        @NonNull
        public Builder setChecked() {
            checked = true;
            return this;
        }

        @NonNull
        public FlagState build() {
            // Each call makes a new instance from the builder's current flags, so one builder can
            // produce several equal states.
            return new FlagState(active, checked, null);
        }
    }
}
