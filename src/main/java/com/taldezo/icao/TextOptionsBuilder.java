package com.taldezo.icao;

public final class TextOptionsBuilder extends LiteMessageBuilder implements LiteMessageView {
    public TextOptionsBuilder() {
        super(TextSettings.getDefaultInstance());
    }

    public TextOptionsBuilder(BuilderMarker marker) {
        super(TextSettings.getDefaultInstance());
    }
}
