/*
 * equals and hashCode always throw NullPointerException, so instances cannot be compared or
 * hashed.
 */
package com.taldezo.icao;

import androidx.annotation.Nullable;

public final class NoEqualityValue {
  @Override
  public final boolean equals(@Nullable Object o) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
