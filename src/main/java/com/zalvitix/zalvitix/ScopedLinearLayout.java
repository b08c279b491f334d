package com.zalvitix.zalvitix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kotlinx.coroutines.CoroutineScope;
import com.taldezo.icao.CoroutineScopes;
import kotlinx.coroutines.Dispatchers;
import com.taldezo.icao.JobFactory;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

/**
 * LinearLayout that owns a coroutine scope tied to its window attachment.
 */
public class ScopedLinearLayout extends LinearLayout {

    @NotNull
    public final CoroutineScope scope;

    public ScopedLinearLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.p(context, "context");
        // The scope is made once per view, so if the view is detached and reattached the same
        // scope object is used again.
        scope = CoroutineScopes.a(Dispatchers.e().plus(JobFactory.c(null, 1, null)));
    }

    @NotNull
    public final CoroutineScope getScope() {
        return scope;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoroutineScopes.f(scope, null, 1, null);
    }
}
