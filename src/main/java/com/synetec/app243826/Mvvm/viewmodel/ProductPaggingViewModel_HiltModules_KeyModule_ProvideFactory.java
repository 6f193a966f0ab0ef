/*
 * Exposes the string from KeyModule.provide as a Dagger Factory. It holds no state, so create
 * hands out one shared instance that lives in a lazily loaded holder class.
 */
package com.synetec.app243826.Mvvm.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null, instead of passing null on.
    return Preconditions.checkNotNullFromProvides(ProductPaggingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductPaggingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
