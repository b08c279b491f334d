package com.taldezo.icao;

import com.google.android.gms.common.api.Status;

public final class StatusCallback extends com.google.android.gms.common.api.internal.e.a
{
    public final TaskSource taskSource;

    public StatusCallback(ApiClient apiClient, TaskSource  taskSource)
    {
        this.taskSource = taskSource;
    }

    @Override
    public final void b1(Status status)
    {
        TaskUtils.completeTask(status, null, taskSource);
    }
}
