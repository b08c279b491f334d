package com.taldezo.icao;

/**
 * Builder for {@link DefaultMessage2}.
 */
public final class DefaultMessageLite2 extends GeneratedMessageBuilder implements MessageOrBuilder {
  public DefaultMessageLite2() {
    super(DefaultMessage2.getDefaultInstance());
  }

  public DefaultMessageLite2(DefaultMessage2Access access) {
    super(DefaultMessage2.getDefaultInstance());
  }
}
