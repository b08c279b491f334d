// Stand-in for PhotoView (com.github.chrisbanes.photoview, served only by JitPack): a zoomable
// ImageView. Only what the app uses: an ImageView that can be declared in a layout.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * No pinch zoom or gestures here, unlike the library.
 */
public class PhotoView extends androidx.appcompat.widget.AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
