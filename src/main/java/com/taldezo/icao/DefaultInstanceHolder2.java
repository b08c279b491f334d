package com.taldezo.icao;

public final class DefaultInstanceHolder2 extends GeneratedMessage implements MessageOrBuilder {
  private static final DefaultInstanceHolder2 DEFAULT_INSTANCE = new DefaultInstanceHolder2();
  // Field names are matched by the message schema at runtime.
  private int zbe;
  private int zbh;
  private ProtoList zbf = GeneratedMessage.emptyProtobufList();
  private ProtoList zbg = GeneratedMessage.emptyProtobufList();

  static {
    GeneratedMessage.registerDefaultInstance(
      DefaultInstanceHolder2.class, DEFAULT_INSTANCE);
  }

  public static DefaultInstanceHolder2 getDefaultInstance() {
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
          return new DefaultInstanceHolder2Builder(null);
        }
        return new DefaultInstanceHolder2();
      }
      Object[] objects = {"", "", ListItemMessage.class, "", ListEntryMessage.class, ""};
      return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "",
          objects);
    }
    return (byte) 1;
  }
}
