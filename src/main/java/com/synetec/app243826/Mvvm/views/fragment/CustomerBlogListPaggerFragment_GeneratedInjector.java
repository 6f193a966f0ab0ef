/*
 * Declares the one method that injects a CustomerBlogListPaggerFragment's dependencies.
 */
package com.synetec.app243826.Mvvm.views.fragment;

public interface CustomerBlogListPaggerFragment_GeneratedInjector {
  void injectCustomerBlogListPaggerFragment(
      CustomerBlogListPaggerFragment customerBlogListPaggerFragment);
}
