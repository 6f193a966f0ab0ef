/*
 * Sets the myOrderListPageAdapter field of a CustomerMyOrdersFragment. injectMembers takes a
 * MyOrderListPageAdapter from the held provider and hands it to the static
 * injectMyOrderListPageAdapter, which writes the field. That static method is also usable on its
 * own when the adapter comes from somewhere else.
 */
package com.synetec.app243826.Mvvm.views.fragment;

import com.synetec.app243826.Mvvm.adapter.MyOrders.MyOrderListPageAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerMyOrdersFragment_MembersInjector implements MembersInjector<CustomerMyOrdersFragment> {
  private final Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider;

  public CustomerMyOrdersFragment_MembersInjector(
      Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider) {
    this.myOrderListPageAdapterProvider = myOrderListPageAdapterProvider;
  }

  public static MembersInjector<CustomerMyOrdersFragment> create(
      Provider<MyOrderListPageAdapter> myOrderListPageAdapterProvider) {
    return new CustomerMyOrdersFragment_MembersInjector(myOrderListPageAdapterProvider);
  }

  @Override
  public void injectMembers(CustomerMyOrdersFragment instance) {
    // The provider is asked on every injection, so whether fragments share one adapter depends on
    // what the provider returns.
    injectMyOrderListPageAdapter(instance, myOrderListPageAdapterProvider.get());
  }

  public static void injectMyOrderListPageAdapter(CustomerMyOrdersFragment instance,
      MyOrderListPageAdapter myOrderListPageAdapter) {
    // Assigns the argument directly, null included. The field must remain visible to this package.
    instance.myOrderListPageAdapter = myOrderListPageAdapter;
  }
}
