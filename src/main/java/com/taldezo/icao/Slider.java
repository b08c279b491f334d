package com.taldezo.icao;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A Slider allows the user to select a value from a range of values, using a single thumb.
 */
public class Slider extends BaseSlider<Slider, Slider.OnChangeListener, Slider.OnSliderTouchListener> {

    /**
     * A callback that notifies clients when the Slider value has changed.
     */
    public interface OnChangeListener extends BaseSliderChangeListener<Slider> {
        @Override
        void onValueChange(@NonNull Slider slider, float value, boolean fromUser);
    }

    /**
     * A callback that notifies clients when the Slider has been touched.
     */
    public interface OnSliderTouchListener extends BaseSliderTouchListener<Slider> {
        @Override
        void onStartTrackingTouch(@NonNull Slider slider);

        @Override
        void onStopTrackingTouch(@NonNull Slider slider);
    }

    public Slider(@NonNull Context context) {
        this(context, null);
    }

    public Slider(@NonNull Context context, @Nullable2 AttributeSet attrs) {
        this(context, attrs, MaterialR.attr.sliderStyle);
    }

    public Slider(
            @NonNull Context context,
            @Nullable2 AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the initial value from android:value.
        TypedArray slider = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.value});
        if (slider.hasValue(0)) {
            setValue(slider.getFloat(0, 0));
        }
        slider.recycle();
    }

    /**
     * Keeps a pressed thumb as the active one; otherwise makes the only thumb active.
     */
    @Override
    public boolean pickActiveThumb() {
        if (getActiveThumbIndex() != -1) {
            // If there is a pressed thumb, then we treat that as the current active thumb.
            return true;
        }

        // If there is not a pressed thumb then we explicitly set the active thumb to be the
        // only thumb.
        setActiveThumbIndex(0);
        return true;
    }

    /**
     * Returns the value of the slider.
     *
     * @see #getValues()
     */
    public float getValue() {
        return getValues().get(0);
    }

    /**
     * Sets the value of the slider.
     *
     * @see #setValues(Float...)
     */
    public void setValue(float value) {
        setValues(value);
    }

    @Override
    public void setCustomThumbDrawable(@DrawableResId int drawableResourceId) {
        super.setCustomThumbDrawable(drawableResourceId);
    }

    @Override
    public void setCustomThumbDrawable(@NonNull Drawable drawable) {
        super.setCustomThumbDrawable(drawable);
    }
}
