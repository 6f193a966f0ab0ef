/*
 * Supplies a PortalSocialApi from ApiModule.provideGoogleApi1, either through get() on a factory
 * bound to one module or through the static method that DaggerApiComponent calls directly.
 */
package com.example.mvvmsamplebypraroop.di;

import com.synetec.app243826.Mvvm.services.PortalSocialApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideGoogleApi1Factory implements Factory<PortalSocialApi> {
  private final ApiModule module;

  public ApiModule_ProvideGoogleApi1Factory(ApiModule module) {
    this.module = module;
  }

  @Override
  public PortalSocialApi get() {
    return provideGoogleApi1(module);
  }

  public static ApiModule_ProvideGoogleApi1Factory create(ApiModule module) {
    return new ApiModule_ProvideGoogleApi1Factory(module);
  }

  public static PortalSocialApi provideGoogleApi1(ApiModule instance) {
    // A null from the module throws here instead of reaching an injected field; nothing is cached,
    // so each call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleApi1());
  }
}
