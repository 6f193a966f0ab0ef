/*
 * Creates PostPaggingViewModel instances for Dagger, handing each one an ApiServiceForPagging from
 * the provider stored at construction.
 */
package com.synetec.app243826.Mvvm.viewmodel;

import com.synetec.app243826.Mvvm.Data.Network.ApiServiceForPagging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostPaggingViewModel_Factory implements Factory<PostPaggingViewModel> {
  private final Provider<ApiServiceForPagging> apiServiceProvider;

  public PostPaggingViewModel_Factory(Provider<ApiServiceForPagging> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PostPaggingViewModel get() {
    // Asks the provider on every get, so each call builds a new view model; whether the service is
    // shared depends on the provider's binding.
    return newInstance(apiServiceProvider.get());
  }

  public static PostPaggingViewModel_Factory create(
      Provider<ApiServiceForPagging> apiServiceProvider) {
    return new PostPaggingViewModel_Factory(apiServiceProvider);
  }

  public static PostPaggingViewModel newInstance(ApiServiceForPagging apiService) {
    return new PostPaggingViewModel(apiService);
  }
}
