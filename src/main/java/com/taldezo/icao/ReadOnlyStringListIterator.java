package com.taldezo.icao;

import java.util.ListIterator;

/**
 * 只读的{@code String}列表迭代器。
 */
public final class ReadOnlyStringListIterator implements ListIterator<String> {

    public final int startIndex;

    public final o37 source;

    public final ListIterator<String> delegate;

    /**
     * Iteration starts at startIndex. A list iterator throws IndexOutOfBoundsException when the
     * index is outside 0 to size.
     */
    public ReadOnlyStringListIterator(o37 source, int startIndex) {
        this.source = source;
        this.startIndex = startIndex;
        delegate = o37.a(source).listIterator(startIndex);
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final String next() {
        return delegate.next();
    }

    @Override
    public final boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public final String previous() {
        return delegate.previous();
    }

    @Override
    public final int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public final int previousIndex() {
        return delegate.previousIndex();
    }

    /**
     * All three mutating methods throw, so the underlying list cannot be changed through this
     * iterator.
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(String s) {
        throw new UnsupportedOperationException();
    }
}
