package com.taldezo.icao;

public interface RequestFactory {

    PendingRequest fetch(FetchSource i);

    PendingRequest query(QuerySource query);

    PendingRequest load(LoadSource i);

    PendingRequest createFor(String s);

    FactorySettings getSettings();
}
