/*
 * Sorts camera sizes by pixel area, largest first: b's area is compared with a's, so 1920x1080
 * comes before 1280x720.
 */
package com.zalvitix.zalvitix;

import android.hardware.Camera;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class CameraSizeComparator implements Comparator<Camera.Size> {

    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        int S1 = b.height * b.width;
        int S2 = a.height * a.width;
        return Intrinsics.compare(S1, S2);
    }
}
