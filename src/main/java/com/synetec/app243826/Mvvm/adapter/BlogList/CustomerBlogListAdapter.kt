package com.synetec.app243826.Mvvm.adapter.BlogList

// The blog list rows of the search and post/taxonomy screens.
typealias CustomerBlogListAdapter = CustomerRelatedBlogListAdapter
