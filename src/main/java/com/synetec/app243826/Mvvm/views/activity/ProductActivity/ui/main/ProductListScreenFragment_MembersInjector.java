/*
 * Fills the pagginProductAdapter field of a ProductListScreenFragment. injectMembers fetches an
 * adapter from the held provider and hands it to the static injectPagginProductAdapter, which
 * performs the plain field write. That static method can also be called directly with an adapter
 * obtained elsewhere.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main;

import com.synetec.app243826.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListScreenFragment_MembersInjector implements MembersInjector<ProductListScreenFragment> {
  private final Provider<PagginProductAdapter> pagginProductAdapterProvider;

  public ProductListScreenFragment_MembersInjector(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    this.pagginProductAdapterProvider = pagginProductAdapterProvider;
  }

  public static MembersInjector<ProductListScreenFragment> create(
      Provider<PagginProductAdapter> pagginProductAdapterProvider) {
    return new ProductListScreenFragment_MembersInjector(pagginProductAdapterProvider);
  }

  @Override
  public void injectMembers(ProductListScreenFragment instance) {
    // Each call asks the provider again, so two fragments share an adapter only if the provider
    // returns the same object.
    injectPagginProductAdapter(instance, pagginProductAdapterProvider.get());
  }

  public static void injectPagginProductAdapter(ProductListScreenFragment instance,
      PagginProductAdapter pagginProductAdapter) {
    // No null check is made: whatever is passed, null included, is stored. The field must stay
    // visible to this package for the assignment to compile.
    instance.pagginProductAdapter = pagginProductAdapter;
  }
}
