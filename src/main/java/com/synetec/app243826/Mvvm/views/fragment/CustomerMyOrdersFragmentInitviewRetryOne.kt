/*
 * Zero-argument callable, bound to a MyOrderListPageAdapter, that calls its retry(); the
 * superclass records the receiver, class, name and signature.
 */
package com.synetec.app243826.Mvvm.views.fragment

import com.synetec.app243826.Mvvm.adapter.MyOrders.MyOrderListPageAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

private class CustomerMyOrdersFragmentInitviewRetryOne(receiver: Any) : () -> Any?, FunctionReferenceImpl(0, receiver, MyOrderListPageAdapter::class.java, "retry", "retry()V", 0) {
    override fun invoke() {
        (receiver as MyOrderListPageAdapter).retry()
    }
}
