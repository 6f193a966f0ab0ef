/*
 * Declares the one method that injects a CustomerBlogPaggereFregment's dependencies.
 */
package com.synetec.app243826.Mvvm.views.fragment;

public interface CustomerBlogPaggereFregment_GeneratedInjector {
  void injectCustomerBlogPaggereFregment(
      CustomerBlogPaggereFregment customerBlogPaggereFregment);
}
