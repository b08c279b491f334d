package com.taldezo.icao;

public final class DefaultInstanceHolder extends GeneratedMessage implements MessageOrBuilder {
  private static final DefaultInstanceHolder DEFAULT_INSTANCE = new DefaultInstanceHolder();
  // Field names are matched by the message schema at runtime.
  private int zbe;
  private int zbf;
  private int zbg;

  static {
    GeneratedMessage.registerDefaultInstance(
      DefaultInstanceHolder.class, DEFAULT_INSTANCE);
  }

  public static DefaultInstanceHolder getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(
      int method,
      Object arg0, Object arg1) {
    // Dispatches on the operation index requested by the runtime.
    int index = method - 1;
    if (index != 0) {
      if (index != 2) {
        if (index != 3) {
          if (index != 4) {
            if (index != 5) {
              return null;
            }
            return DEFAULT_INSTANCE;
          }
          return new DefaultInstanceHolderBuilder(null);
        }
        return new DefaultInstanceHolder();
      }
      Object[] objects = {"", "", "", HolderValueVerifier.INSTANCE};
      return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
    }
    return (byte) 1;
  }
}
