package com.taldezo.icao;

import android.graphics.drawable.Drawable;

/** The drawable an {@link IndicatorDrawer} draws for, set through setDrawingDelegate. */
public abstract class IndicatorDrawable extends Drawable {
}
