/*
 * Fills two fields of a CustomerBlogPaggereFregment, a PagginPostAdapter and a
 * PagginProductAdapter, each from its own provider held since construction. injectMembers fetches
 * both and passes each to its static setter. The two static setters write one field each and can
 * be called separately, so a caller can supply just one adapter without touching the other field.
 */
package com.synetec.app243826.Mvvm.views.fragment;

import com.synetec.app243826.Mvvm.adapter.PostAdapter.PagginPostAdapter;
import com.synetec.app243826.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerBlogPaggereFregment_MembersInjector implements MembersInjector<CustomerBlogPaggereFregment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  private final Provider<PagginProductAdapter> pagginProductAdapterProvider;

  public CustomerBlogPaggereFregment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider,
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
    this.pagginProductAdapterProvider = pagginProductAdapterProvider;
  }

  public static MembersInjector<CustomerBlogPaggereFregment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider,
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    return new CustomerBlogPaggereFregment_MembersInjector(paggingPostAdapterProvider, pagginProductAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerBlogPaggereFregment instance) {
    // The post adapter is fetched and assigned before the product adapter. If a provider throws,
    // the fields set so far stay set and the rest are left unchanged.
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
    injectPagginProductAdapter(instance, pagginProductAdapterProvider.get());
  }

  public static void injectPaggingPostAdapter(CustomerBlogPaggereFregment instance,
      PagginPostAdapter paggingPostAdapter) {
    // Stores the given adapter, null included, with no check.
    instance.paggingPostAdapter = paggingPostAdapter;
  }

  public static void injectPagginProductAdapter(CustomerBlogPaggereFregment instance,
      PagginProductAdapter pagginProductAdapter) {
    // Same plain write for the product adapter field. Both fields must be reachable from this
    // package.
    instance.pagginProductAdapter = pagginProductAdapter;
  }
}
