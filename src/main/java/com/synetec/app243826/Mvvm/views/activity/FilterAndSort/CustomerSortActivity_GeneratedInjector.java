/*
 * Declares the one method that injects a CustomerSortActivity's dependencies.
 */
package com.synetec.app243826.Mvvm.views.activity.FilterAndSort;

public interface CustomerSortActivity_GeneratedInjector {
  void injectCustomerSortActivity(CustomerSortActivity customerSortActivity);
}
