/*
 * Reuses the popular blog adapter for the home new blogs section.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel

// The post rows of a home "new blogs" section are the post rows of the popular blogs section.
typealias DashBoardNewBLogListAdapter = DashBoardPopularBlogListAdapter

/**
 * Lets callers refresh it through updateAppList, which hands the list to updateBlogList.
 */
fun DashBoardNewBLogListAdapter.updateAppList(newBlogList: List<DashboardResponseModel.Values>) = updateBlogList(newBlogList)
