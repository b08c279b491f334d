package com.taldezo.icao;

public final class NoEqualityValue {
  @Override
  public final boolean equals(@Nullable2 Object o) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
