/*
 * Declares the one method that injects a CustomerMyOrdersFragment's dependencies.
 */
package com.synetec.app243826.Mvvm.views.fragment;

public interface CustomerMyOrdersFragment_GeneratedInjector {
  void injectCustomerMyOrdersFragment(CustomerMyOrdersFragment customerMyOrdersFragment);
}
