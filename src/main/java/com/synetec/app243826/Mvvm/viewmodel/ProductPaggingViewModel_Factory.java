/*
 * Builds ProductPaggingViewModel objects for Dagger by pulling an ApiServiceForPagging from the
 * held provider and passing it to the view model's constructor. The static create wraps a
 * provider, and newInstance builds directly from a service the caller already has.
 */
package com.synetec.app243826.Mvvm.viewmodel;

import com.synetec.app243826.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductPaggingViewModel_Factory implements Factory<ProductPaggingViewModel> {
  private final Provider<ApiServiceForPagging> apiServiceProvider;

  public ProductPaggingViewModel_Factory(Provider<ApiServiceForPagging> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductPaggingViewModel get() {
    // The provider is asked again on every call, so whether view models share one service depends
    // on the provider, not on this factory.
    return newInstance(apiServiceProvider.get());
  }

  public static ProductPaggingViewModel_Factory create(
      Provider<ApiServiceForPagging> apiServiceProvider) {
    return new ProductPaggingViewModel_Factory(apiServiceProvider);
  }

  public static ProductPaggingViewModel newInstance(ApiServiceForPagging apiService) {
    return new ProductPaggingViewModel(apiService);
  }
}
