package com.taldezo.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Executor wrapper that drops work after cancel. The flag is checked when a task is submitted and
 * again when a queued task starts.
 */
public class CancelableExecutor implements Executor {
    // Основной исполнитель, исполняющий runnable
    public final ExecutorService delegate;

    // Если установлено в true, новые вызовы execute будут пропущены
    public final AtomicBoolean cancelled = new AtomicBoolean();

    public CancelableExecutor(@NonNull ExecutorService delegate) {
        this.delegate = delegate;
    }

    // Гарантирует, что ни одно из заданий, получаемых исполнителем после успешного
    // вызова cancel, не выполнит своей работы.
    public void cancel() {
        // Set first, so an execute racing with the shutdown drops its task instead of being
        // rejected. Tasks still pending in the delegate are returned by shutdownNow and discarded.
        cancelled.set(true);
        delegate.shutdownNow();
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        if (cancelled.get()) {
            return;
        }

        delegate.execute(() -> runIfNotCancelled(runnable));
    }

    private void runIfNotCancelled(Runnable runnable) {
        // This second check covers tasks queued before cancel that the delegate still starts.
        if (cancelled.get()) {
            return;
        }

        runnable.run();
    }
}
