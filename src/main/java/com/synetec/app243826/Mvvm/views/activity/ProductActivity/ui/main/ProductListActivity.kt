/*
 * Extension functions that let the product list's toolbar and sort controls reach the
 * ProductListScreenFragment on screen through its host activity. Every call first looks up the
 * visible list fragment. When none is visible, the call returns without doing anything, so clicks
 * that arrive while no list is shown are dropped.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.FragmentActivity

/**
 * The activity that hosts ProductListScreenFragment: ProductListScreen, or NewMainActivity when
 * the list is opened in its homeContainer. The list's toolbar hands its clicks to it.
 */
typealias ProductListActivity = FragmentActivity

/**
 * Fragments are searched from the end, so the most recently added visible list wins; a hidden list
 * is skipped.
 */
internal fun ProductListActivity.productListFragment(): ProductListScreenFragment? =
    supportFragmentManager.fragments.lastOrNull { it is ProductListScreenFragment && it.isVisible } as ProductListScreenFragment?

/**
 * Code 1 is the hamburger: it opens the side menu over the list.
 */
fun ProductListActivity.onResponse(code: Int, value: String) {
    val listFragment = productListFragment() ?: return
    if (code == 1) listFragment.onSideMenuClick(listFragment.requireView())
}

/**
 * Lists the products that match [keyword]; an empty keyword lists the section or category again.
 */
fun ProductListActivity.productListApi(categoryId: String, keyword: String) {
    val listFragment = productListFragment() ?: return
    listFragment._searchKeyWord = keyword
    listFragment.getViewAllProducts()
}
