package com.taldezo.icao;

public final class ReaderServiceFactory implements InstanceFactory<ReaderService> {
  public final InstanceProvider<ElementSource> firstSourceProvider;

  public final InstanceProvider<ElementSource> secondSourceProvider;

  public final InstanceProvider<HubConnection> hubConnectionProvider;

  public final InstanceProvider<MediaService> mediaServiceProvider;

  public ReaderServiceFactory(
      InstanceProvider<ElementSource> firstSourceProvider,
      InstanceProvider<ElementSource> secondSourceProvider,
      InstanceProvider<HubConnection> hubConnectionProvider,
      InstanceProvider<MediaService> mediaServiceProvider
      ) {
    this.firstSourceProvider = firstSourceProvider;
    this.secondSourceProvider = secondSourceProvider;
    this.hubConnectionProvider = hubConnectionProvider;
    this.mediaServiceProvider = mediaServiceProvider;
  }

  @Override
  public ReaderService get() {
    return newInstance(firstSourceProvider.get(), secondSourceProvider.get(), hubConnectionProvider.get(), mediaServiceProvider.get());
  }

  public static ReaderServiceFactory newFactory(
      InstanceProvider<ElementSource> firstSourceProvider,
      InstanceProvider<ElementSource> secondSourceProvider,
      InstanceProvider<HubConnection> hubConnectionProvider,
      InstanceProvider<MediaService> mediaServiceProvider) {
    return new ReaderServiceFactory(firstSourceProvider, secondSourceProvider, hubConnectionProvider, mediaServiceProvider);
  }

  public static ReaderService newInstance(
      ElementSource iclassEcpProvider,
      ElementSource emulatedSecureElementProvider,
      Object icaoHubConnectionProvider,
      Object mediaServiceProvider
      ) {
    return new ReaderService(
        iclassEcpProvider, emulatedSecureElementProvider, (HubConnection) icaoHubConnectionProvider, (MediaService) mediaServiceProvider);
  }
}
