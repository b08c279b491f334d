package com.taldezo.icao;

@PublicApi
public interface Task {

    @PublicApi
    void run();
}
