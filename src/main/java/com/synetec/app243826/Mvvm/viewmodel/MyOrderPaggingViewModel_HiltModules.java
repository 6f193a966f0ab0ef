/*
 * Registers MyOrderPaggingViewModel with Hilt: BindsModule places it in a ViewModel map and
 * KeyModule adds its class name to a string set.
 */
package com.synetec.app243826.Mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyOrderPaggingViewModel_HiltModules {
  private MyOrderPaggingViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string returned by KeyModule.provide must stay identical, or the set
     * check and the map lookup disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.synetec.app243826.Mvvm.viewmodel.MyOrderPaggingViewModel")
    public abstract ViewModel binds(MyOrderPaggingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.synetec.app243826.Mvvm.viewmodel.MyOrderPaggingViewModel";
    }
  }
}
