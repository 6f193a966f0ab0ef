/*
 * Fills a CustomerPostTypeFregment's PagginPostAdapter and PagginProductAdapter fields, each from
 * its own provider fixed at construction. injectMembers pulls one object from each provider and
 * passes it to the matching static setter. The setters are independent single-field writes, so
 * either can be called alone, for example to swap only the product adapter.
 */
package com.synetec.app243826.Mvvm.views.fragment;

import com.synetec.app243826.Mvvm.adapter.PostAdapter.PagginPostAdapter;
import com.synetec.app243826.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerPostTypeFregment_MembersInjector implements MembersInjector<CustomerPostTypeFregment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  private final Provider<PagginProductAdapter> pagginProductAdapterProvider;

  public CustomerPostTypeFregment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider,
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
    this.pagginProductAdapterProvider = pagginProductAdapterProvider;
  }

  public static MembersInjector<CustomerPostTypeFregment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider,
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    return new CustomerPostTypeFregment_MembersInjector(paggingPostAdapterProvider, pagginProductAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerPostTypeFregment instance) {
    // The post adapter is fetched and assigned first, then the product adapter. A provider that
    // throws leaves any field already set in place and skips the rest.
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
    injectPagginProductAdapter(instance, pagginProductAdapterProvider.get());
  }

  public static void injectPaggingPostAdapter(CustomerPostTypeFregment instance,
      PagginPostAdapter paggingPostAdapter) {
    // Stores whatever is passed, null included.
    instance.paggingPostAdapter = paggingPostAdapter;
  }

  public static void injectPagginProductAdapter(CustomerPostTypeFregment instance,
      PagginProductAdapter pagginProductAdapter) {
    // Plain write of the product adapter. Like the field above, it must stay accessible from this
    // package.
    instance.pagginProductAdapter = pagginProductAdapter;
  }
}
