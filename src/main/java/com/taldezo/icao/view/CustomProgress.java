/*
 * A ProgressBar that tints its indeterminate drawable with the cid_drawable_pop_up_tint_color
 * resource from com.taldezo.core.R, applied at the end of every constructor so XML and code
 * creation behave alike. On Android Q and later it uses a BlendModeColorFilter with SRC_ATOP;
 * earlier versions fall back to a PorterDuff MULTIPLY filter.
 */
package com.taldezo.icao.view;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.taldezo.core.R;

public class CustomProgress extends ProgressBar {

    public CustomProgress(Context context) {
        super(context);
        setTintColor();
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTintColor();
    }

    public CustomProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTintColor();
    }

    public CustomProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setTintColor();
    }

    private void setTintColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // SRC_ATOP paints the color over the drawable's opaque pixels, replacing their own
            // color.
            getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(getContext().getColor(R.color.cid_drawable_pop_up_tint_color), BlendMode.SRC_ATOP));
        } else {
            // MULTIPLY blends the color with the existing pixels, so a non-white drawable can look
            // different than on the newer path; the color is read through Resources because
            // Context.getColor needs API 23.
            getIndeterminateDrawable().setColorFilter(getContext().getResources().getColor(R.color.cid_drawable_pop_up_tint_color), PorterDuff.Mode.MULTIPLY);
        }
    }
}
