/*
 * Declares the one method that injects a CustomerBlogListActivity's dependencies.
 */
package com.synetec.app243826.Mvvm.views.activity.BlogList;

public interface CustomerBlogListActivity_GeneratedInjector {
  void injectCustomerBlogListActivity(CustomerBlogListActivity customerBlogListActivity);
}
