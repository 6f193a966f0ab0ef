/*
 * Supplies the PostPaggingViewModel key string to Dagger through one shared factory instance.
 */
package com.synetec.app243826.Mvvm.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null result; the returned literal always passes.
    return Preconditions.checkNotNullFromProvides(PostPaggingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: INSTANCE is created when create first reads it.
   */
  private static final class InstanceHolder {
    private static final PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostPaggingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
