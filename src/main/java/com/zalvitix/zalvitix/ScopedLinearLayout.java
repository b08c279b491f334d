package com.zalvitix.zalvitix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import java.util.concurrent.CancellationException;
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
        Intrinsics.checkNotNullParameter(context, "context");
        // The scope is made once per view, so if the view is detached and reattached the same
        // scope object is used again; a detach cancels only the work launched in it.
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(JobKt.Job(null)));
    }

    @NotNull
    public final CoroutineScope getScope() {
        return scope;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JobKt.cancelChildren(scope.getCoroutineContext(), (CancellationException) null);
    }
}
