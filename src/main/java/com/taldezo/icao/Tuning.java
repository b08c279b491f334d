/*
 * Holds global, mutable settings in public static fields, grouped into the nested Scales and
 * Limits classes, which any code can read or reassign.
 */
package com.taldezo.icao;

public class Tuning
{
  public static boolean enabled = false;

  public static float threshold = 0.3f;

  public static float maxSize = 256;

  public static int level = 1;

  public static class Scales
  {
    public static float maxDelay = 10f;
    public static float minScale = 1f;
  }

  public static class Limits
  {
    public static int timeoutSeconds = 120;
    public static int retries = 6;
  }
}
