/*
 * A final class whose equals and hashCode both throw NullPointerException on every call.
 */
package com.taldezo.icao;

import androidx.annotation.Nullable;

public final class ValueEquality {
  @Override
  public final boolean equals(@Nullable Object obj) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
