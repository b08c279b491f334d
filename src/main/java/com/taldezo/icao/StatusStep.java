package com.taldezo.icao;

import android.os.Bundle;

public final class StatusStep extends JobStep {

    public final ServiceJob owner;

    @StepConstructor
    public StatusStep(final ServiceJob owner, final int bundleKey, final Bundle bundle) {
        super(owner, bundleKey, null);
        this.owner = owner;
    }

    @Override
    public final boolean onCancel() {
        owner.callbacks.deliver(Event.SUCCESS);

        return true;
    }

    @Override
    public final void onFailure(final Event event) {
        // When a fallback is possible, take it with code 16 instead of reporting the failure.
        if (owner.hasFallback()) {
            if (ServiceJob.shouldFallBack(owner)) {
                ServiceJob.fallBack(owner, 16);
                return;
            }
        }

        owner.callbacks.deliver(event);

        owner.onFailed(event);
    }
}
