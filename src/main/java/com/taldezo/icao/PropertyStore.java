package com.taldezo.icao;

/**
 * Property storage interface.
 *
 */
public interface PropertyStore {
  /**
   * Prefix for property names.
   */
  String HTTP_PREFIX = "http.";

  /**
   * Set a named property on this store.
   * @param name the name of the property to set.
   * @param value the value to be set.
   */
  void setProperty(String name, Object value);

  /**
   * Get a named property from this store.
   * @param name the name of the property to get.
   * @return the value.
   */
  Object getProperty(String name);


  /**
   * Remove a named property from this store.
   * @param name the name of the property to remove.
   * @return the value.
   */
  Object removeProperty(String name);
}
