/*
 * Declares a factory that wraps sinks: each wrap method takes an existing range or change sink and
 * returns a sink of the same type, which receives the same callbacks.
 */
package com.taldezo.icao;

public interface EditorFactory<T> {
    RangeSink<T> wrapRange(RangeSink<T> wrapped);
    ChangeSink<T> wrapChange(ChangeSink<T> wrapped);

    interface RangeSink<T> {
        void onMove(int from, int to);
        void onUpdate(int at, BlockList.Block<T> to);
        void onSwap(int from, int to);
    }

    interface ChangeSink<T> {
        void onBlockChange(int to, int start, int by, int count, int bytes);
        void onInsert(int at, int count);
        void onDelete(int at);
        void onReplace(BlockList.Block<T> to);
    }
}
