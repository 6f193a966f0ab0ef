/*
 * Declares the one method that injects a CustomerMyOrdersActivity's dependencies.
 */
package com.synetec.app243826.Mvvm.views.activity.MyOrders;

public interface CustomerMyOrdersActivity_GeneratedInjector {
  void injectCustomerMyOrdersActivity(CustomerMyOrdersActivity customerMyOrdersActivity);
}
