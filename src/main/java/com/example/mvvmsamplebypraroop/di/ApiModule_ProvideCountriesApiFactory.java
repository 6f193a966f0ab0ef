/*
 * Supplies an AmsApi from ApiModule.provideCountriesApi, either through get() on a factory bound
 * to one module or through the static method that DaggerApiComponent calls directly.
 */
package com.example.mvvmsamplebypraroop.di;

import com.synetec.app243826.Mvvm.services.AmsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideCountriesApiFactory implements Factory<AmsApi> {
  private final ApiModule module;

  public ApiModule_ProvideCountriesApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public AmsApi get() {
    return provideCountriesApi(module);
  }

  public static ApiModule_ProvideCountriesApiFactory create(ApiModule module) {
    return new ApiModule_ProvideCountriesApiFactory(module);
  }

  public static AmsApi provideCountriesApi(ApiModule instance) {
    // A null from the module throws here instead of reaching an injected field; nothing is cached,
    // so each call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideCountriesApi());
  }
}
