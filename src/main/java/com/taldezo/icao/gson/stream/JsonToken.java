package com.taldezo.icao.gson.stream;

/**
 * A structure, name or value type in a JSON-encoded string.
 */
public enum JsonToken {

    /**
     * The opening of a JSON array.
     */
    BEGIN_ARRAY, //NOSONAR

    /**
     * The closing of a JSON array.
     */
    END_ARRAY, //NOSONAR

    /**
     * The opening of a JSON object.
     */
    BEGIN_OBJECT, //NOSONAR

    /**
     * The closing of a JSON object.
     */
    END_OBJECT, //NOSONAR

    /**
     * A JSON property name. Within objects, tokens alternate between names and
     * their values.
     */
    NAME, //NOSONAR

    /**
     * A JSON string.
     */
    STRING, //NOSONAR

    /**
     * A JSON number.
     */
    NUMBER, //NOSONAR

    /**
     * A JSON {@code true} or {@code false}.
     */
    BOOLEAN, //NOSONAR

    /**
     * A JSON {@code null}.
     */
    NULL, //NOSONAR

    /**
     * The end of the JSON stream.
     */
    END_DOCUMENT //NOSONAR
}
