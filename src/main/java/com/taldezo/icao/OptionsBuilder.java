package com.taldezo.icao;

public final class OptionsBuilder extends MessageBuilder implements MessageOrBuilder {
    public OptionsBuilder() {
        super(Options.getDefaultInstance());
    }

    public OptionsBuilder(ConstructorMarker marker) {
        this();
    }

}
