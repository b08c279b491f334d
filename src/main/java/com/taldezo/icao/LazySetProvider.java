/*
 * Supplies a set built lazily from element providers. The first get() runs each pending provider
 * once under double-checked locking on the volatile cachedSet, then drops the pending set.
 * Providers added before that are queued, and those added after it are run at once with their
 * value added to the cached set. Callers receive an unmodifiable view that still shows later
 * additions.
 */
package com.taldezo.icao;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LazySetProvider<T> implements Provider<Set<T>> {
    public volatile Set<T> cachedSet = null;
    public volatile Set<Provider<T>> pendingProviders;

    public synchronized void addProvider(Provider<T> provider) {
        if (cachedSet == null) {
            pendingProviders.add(provider);
        } else {
            cachedSet.add(provider.get());
        }
    }

    public LazySetProvider(Collection<Provider<T>> collection) {
        pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap());
        pendingProviders.addAll(collection);
    }

    public static LazySetProvider<?> of(Collection<Provider<?>> collection) {
        Set set = (Set) collection;
        return new LazySetProvider(set);
    }

    @Override
    public Set<T> get() {
        if (cachedSet == null) {
            synchronized (this) {
                if (cachedSet == null) {
                    initialize();
                }
            }
        }
        return Collections.unmodifiableSet(cachedSet);
    }

    public final synchronized void initialize() {
        // Filled before it is published, so a reader that sees cachedSet sees all of it.
        Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap());
        for (Provider<T> provider : pendingProviders) {
            set.add(provider.get());
        }
        cachedSet = set;
        // Because this and addProvider both lock this instance, addProvider never sees cachedSet
        // null with pendingProviders already cleared.
        pendingProviders = null;
    }
}
