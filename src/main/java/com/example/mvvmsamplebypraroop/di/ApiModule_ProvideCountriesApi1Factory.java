/*
 * Supplies a PortalAmsApi from ApiModule.provideCountriesApi1, either through get() on a factory
 * bound to one module or through the static method that DaggerApiComponent calls directly.
 */
package com.example.mvvmsamplebypraroop.di;

import com.synetec.app243826.Mvvm.services.PortalAmsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideCountriesApi1Factory implements Factory<PortalAmsApi> {
  private final ApiModule module;

  public ApiModule_ProvideCountriesApi1Factory(ApiModule module) {
    this.module = module;
  }

  @Override
  public PortalAmsApi get() {
    return provideCountriesApi1(module);
  }

  public static ApiModule_ProvideCountriesApi1Factory create(ApiModule module) {
    return new ApiModule_ProvideCountriesApi1Factory(module);
  }

  public static PortalAmsApi provideCountriesApi1(ApiModule instance) {
    // A null from the module throws here instead of reaching an injected field; nothing is cached,
    // so each call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideCountriesApi1());
  }
}
