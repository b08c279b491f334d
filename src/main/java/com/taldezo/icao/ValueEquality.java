package com.taldezo.icao;

public final class ValueEquality {
  @Override
  public final boolean equals(@Nullable2 Object obj) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
