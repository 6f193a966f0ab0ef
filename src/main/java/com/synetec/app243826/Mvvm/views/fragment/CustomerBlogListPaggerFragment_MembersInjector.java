/*
 * Sets the paggingPostAdapter field of a CustomerBlogListPaggerFragment. injectMembers obtains a
 * PagginPostAdapter from the held provider and routes it through the static
 * injectPaggingPostAdapter, which performs the assignment. Callers may also invoke that static
 * method directly with an adapter they built.
 */
package com.synetec.app243826.Mvvm.views.fragment;

import com.synetec.app243826.Mvvm.adapter.PostAdapter.PagginPostAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerBlogListPaggerFragment_MembersInjector implements MembersInjector<CustomerBlogListPaggerFragment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  public CustomerBlogListPaggerFragment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
  }

  public static MembersInjector<CustomerBlogListPaggerFragment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    return new CustomerBlogListPaggerFragment_MembersInjector(paggingPostAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerBlogListPaggerFragment instance) {
    // A new get() per injection means the adapter is shared between fragments only if the provider
    // returns the same one.
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
  }

  public static void injectPaggingPostAdapter(CustomerBlogListPaggerFragment instance,
      PagginPostAdapter paggingPostAdapter) {
    // Plain assignment with no null check. The field has to stay accessible from this package.
    instance.paggingPostAdapter = paggingPostAdapter;
  }
}
