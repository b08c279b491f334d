/*
 * Wraps a fixed text; build is the only way to create one, since the constructor is private.
 */
package com.taldezo.icao;

/** A log line's text, completed by the value Logger appends. */
public class LogMessage {
    public final String text;

    private LogMessage(String text) {
        this.text = text;
    }

    public static LogMessage build(String text) {
        return new LogMessage(text);
    }
}
