package com.taldezo.icao;

/**
 * Implemented by classes that can produce a frozen form of themselves.
 *
 * @param <F> the type this class is frozen to.
 */
@PublicInterface
public interface Freezable<F extends FrozenForm<? extends Freezable<F>>> {
  /**
   * Freezes this instance.
   *
   * @return the frozen instance.
   */
  public F freeze();
}
