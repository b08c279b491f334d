package com.taldezo.icao;

import android.content.Context;

public final class PipelineFactory extends KeyedInstanceFactory {

  public final SdkContext component;

  public PipelineFactory(SdkContext component) {
    this.component = component;
  }

  @Override
  public final Object create(Object config) {
    ScannerOptions scannerOptions = (ScannerOptions) config;

    Context context = component.getContext();
    TaskExecutor executor = TaskExecutors.forModule(ModuleInfo.getName());

    // The fallback engine is used only when the primary one is unavailable
    // and the installed services version is below 204500000.
    ScannerEngine engine =
        PrimaryScannerEngine.isAvailable(context) || ServicesAvailability.getInstance().getApkVersion(context) >= 204500000
            ? new PrimaryScannerEngine(context, scannerOptions, executor)
            : new FallbackScannerEngine(context, scannerOptions, executor);

    return new InferenceEngine(component, scannerOptions, engine, executor);
  }
}
