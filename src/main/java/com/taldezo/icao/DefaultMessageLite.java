package com.taldezo.icao;

/**
 * Builder for {@link DefaultMessage}.
 */
public final class DefaultMessageLite extends GeneratedMessageBuilder implements MessageOrBuilder {
  public DefaultMessageLite() {
    super(DefaultMessage.getDefaultInstance());
  }

  public DefaultMessageLite(DefaultMessageAccess access) {
    super(DefaultMessage.getDefaultInstance());
  }
}
