package com.taldezo.icao;

import java.util.concurrent.ExecutorService;

public final class TransformExecutors {
    public static final ExecutorService executor = ExecutorFactory.getInstance().newExecutor(new NamedThreadFactory("GAC_Transform"), 1);

    public static ExecutorService getExecutor() {
        return executor;
    }
}
