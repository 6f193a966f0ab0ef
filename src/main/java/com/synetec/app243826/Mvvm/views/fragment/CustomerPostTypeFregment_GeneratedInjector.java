/*
 * Declares the one method that injects a CustomerPostTypeFregment's dependencies.
 */
package com.synetec.app243826.Mvvm.views.fragment;

public interface CustomerPostTypeFregment_GeneratedInjector {
  void injectCustomerPostTypeFregment(CustomerPostTypeFregment customerPostTypeFregment);
}
