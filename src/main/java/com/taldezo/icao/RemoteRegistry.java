package com.taldezo.icao;

import java.util.Set;

/**
 * Registry of remote entities.
 */
@ExposedApi
public interface RemoteRegistry<RemoteT extends RemoteEntity> {
  /**
   * Registers a remote entity with the given state.
   */
  @ExposedApi
  @NonNull2
  RecognitionTask<Void> registerRemote(@NonNull2 RemoteT key, @NonNull2 FlagState state);

  /**
   * Removes a remote entity from the registry.
   */
  @ExposedApi
  @NonNull2
  RecognitionTask<Void> removeRemote(@NonNull2 RemoteT key);

  /**
   * Lists the registered entities.
   */
  @ExposedApi
  @NonNull2
  RecognitionTask<Set<RemoteT>> listRemotes();

  /**
   * Checks whether the remote entity is registered.
   */
  @ExposedApi
  @NonNull2
  RecognitionTask<Boolean> isRegistered(@NonNull2 RemoteT key);
}
