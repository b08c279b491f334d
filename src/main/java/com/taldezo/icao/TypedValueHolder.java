package com.taldezo.icao;

import com.github.fge.jsonschema.core.util.ValueHolder;

public final class TypedValueHolder<T> extends ValueHolder<T> {
    public TypedValueHolder(final String name, final T value) {
        super(name, value);
    }

    @Override
    public JsonNode valueAsJson() {
        return FACTORY.textNode(value.getClass().getCanonicalName());
    }
}
