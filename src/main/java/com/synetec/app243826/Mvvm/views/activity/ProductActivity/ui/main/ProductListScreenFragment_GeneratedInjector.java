/*
 * Declares the one method that injects a ProductListScreenFragment's dependencies.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main;

public interface ProductListScreenFragment_GeneratedInjector {
  void injectProductListScreenFragment(ProductListScreenFragment productListScreenFragment);
}
