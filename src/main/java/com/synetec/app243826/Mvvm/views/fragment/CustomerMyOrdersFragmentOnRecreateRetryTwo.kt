/*
 * Zero-argument callable, bound to a MyOrderListPageAdapter, that calls its retry(); Function0 is
 * the JVM type behind () -> Any?.
 */
package com.synetec.app243826.Mvvm.views.fragment

import com.synetec.app243826.Mvvm.adapter.MyOrders.MyOrderListPageAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

private class CustomerMyOrdersFragmentOnRecreateRetryTwo(receiver: Any) : kotlin.jvm.functions.Function0<Any?>, FunctionReferenceImpl(0, receiver, MyOrderListPageAdapter::class.java, "retry", "retry()V", 0) {
    override fun invoke() {
        (receiver as MyOrderListPageAdapter).retry()
    }
}
