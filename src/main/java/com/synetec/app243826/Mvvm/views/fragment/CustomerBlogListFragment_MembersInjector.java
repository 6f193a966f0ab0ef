/*
 * Sets the paggingPostAdapter field of a CustomerBlogListFragment. injectMembers gets a
 * PagginPostAdapter from the held provider and passes it to the static injectPaggingPostAdapter,
 * which writes the field. That static method can also be called on its own with any adapter.
 */
package com.synetec.app243826.Mvvm.views.fragment;

import com.synetec.app243826.Mvvm.adapter.PostAdapter.PagginPostAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerBlogListFragment_MembersInjector implements MembersInjector<CustomerBlogListFragment> {
  private final Provider<PagginPostAdapter> paggingPostAdapterProvider;

  public CustomerBlogListFragment_MembersInjector(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    this.paggingPostAdapterProvider = paggingPostAdapterProvider;
  }

  public static MembersInjector<CustomerBlogListFragment> create(
      Provider<PagginPostAdapter> paggingPostAdapterProvider) {
    return new CustomerBlogListFragment_MembersInjector(paggingPostAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerBlogListFragment instance) {
    // The provider is queried once per injection, so sharing of the adapter across fragments is
    // decided by the provider.
    injectPaggingPostAdapter(instance, paggingPostAdapterProvider.get());
  }

  public static void injectPaggingPostAdapter(CustomerBlogListFragment instance,
      PagginPostAdapter paggingPostAdapter) {
    // Stores the argument as is, null included. The field must not be private for this package to
    // reach it.
    instance.paggingPostAdapter = paggingPostAdapter;
  }
}
