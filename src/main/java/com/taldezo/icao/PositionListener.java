/*
 * Callback that receives a position index together with x and y coordinates.
 */
package com.taldezo.icao;

public interface PositionListener {
  void onPositionChanged(int position, float x, float y);
}
