/*
 * Declares the one method that injects a ProductListScreen's dependencies.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity;

public interface ProductListScreen_GeneratedInjector {
  void injectProductListScreen(ProductListScreen productListScreen);
}
