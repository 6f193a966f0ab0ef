/*
 * Declares the one method that injects a CustomerBlogSearchActivity's dependencies.
 */
package com.synetec.app243826.Mvvm.views.activity.BlogSearch;

public interface CustomerBlogSearchActivity_GeneratedInjector {
  void injectCustomerBlogSearchActivity(CustomerBlogSearchActivity customerBlogSearchActivity);
}
