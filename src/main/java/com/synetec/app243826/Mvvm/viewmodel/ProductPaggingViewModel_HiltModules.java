/*
 * Registers ProductPaggingViewModel with Hilt in two parts: BindsModule maps the injected instance
 * as a ViewModel under the class's full name, and KeyModule adds that same name to a set of
 * strings.
 */
package com.synetec.app243826.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProductPaggingViewModel_HiltModules {
  private ProductPaggingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key has to equal the name that KeyModule returns, so the set entry and the map
     * entry refer to the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.synetec.app243826.Mvvm.viewmodel.ProductPaggingViewModel")
    public abstract ViewModel binds(ProductPaggingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey in BindsModule.
      return "com.synetec.app243826.Mvvm.viewmodel.ProductPaggingViewModel";
    }
  }
}
