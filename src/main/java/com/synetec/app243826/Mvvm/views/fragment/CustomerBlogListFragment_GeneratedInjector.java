/*
 * Declares the one method that injects a CustomerBlogListFragment's dependencies.
 */
package com.synetec.app243826.Mvvm.views.fragment;

public interface CustomerBlogListFragment_GeneratedInjector {
  void injectCustomerBlogListFragment(CustomerBlogListFragment customerBlogListFragment);
}
