/*
 * Splits text at its first '=' into a name and a value, and compares pairs by both parts.
 */
package com.taldezo.icao;

import java.util.Objects;

/**
 * A name-value pair parsed from text of the form "name=value".
 *
 */
public final class NameValuePair {
  public final String name;
  public final String value;

  public NameValuePair(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public static NameValuePair parse(String nameValuePair) {
    int i = nameValuePair.indexOf('=');
    if (i == -1) {
      // With no '=', the value is null, which toString prints as "name=null" and equals tells
      // apart from an empty value.
      return new NameValuePair(nameValuePair, null);
    } else {
      String name = nameValuePair.substring(0, i);
      // Example: "a=" gives name "a" and value "", while "a=b=c" gives name "a" and value "b=c".
      String value =
          (i == nameValuePair.length() - 1) ? "" : nameValuePair.substring(i + 1);
      return new NameValuePair(name, value);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof NameValuePair) {
      NameValuePair other = (NameValuePair) o;
      // The value may be null, hence Objects.equals, while name is compared directly.
      return name.equals(other.name) && Objects.equals(value, other.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return name.hashCode() ^ Objects.hashCode(value);
  }

  @Override
  public String toString() {
    return name + "=" + value;
  }
}
