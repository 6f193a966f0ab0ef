/*
 * Fetches blog, taxonomy, page and search data through AmsServices and publishes each result to a
 * LiveData that the view observes. Each public fetch method hands its string to a private method.
 * That method sets loading to true, subscribes to a Single on a new thread, and handles the result
 * on the Android main thread. All subscriptions go into one CompositeDisposable. Initial, scrolled
 * and related blog results share blogListResponseModel, so the LiveData alone does not show which
 * call produced a list. Both page fetches likewise share pagesDataResponseModel. Some success
 * handlers also write status flags or serialized taxonomy into NewSharedPreference.
 */
package com.synetec.app243826.Mvvm.views.activity.BlogList

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.synetec.app243826.Mvvm.model.response.BottomSearchListData
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.model.response.Pages.PagesData
import com.synetec.app243826.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.synetec.app243826.Mvvm.services.AmsServices
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException

class BlogListViewModel : ViewModel() {
    /**
     * Set by the success of getBlogList (initial and scroll) and getRelatedBlogList. In the two
     * getBlogList fetches it is also set on an HTTP error, to a one-item list parsed from the
     * error body.
     */
    val blogListResponseModel: MutableLiveData<List<BlogListResponseModel>> = MutableLiveData()
    /**
     * Set only by FetchTaxonomyList, even though it holds the same item type as
     * blogListResponseModel.
     */
    val taxonomyResponseModel: MutableLiveData<List<BlogListResponseModel>> = MutableLiveData()
    val searchListResponseModel: MutableLiveData<List<BottomSearchListData>> = MutableLiveData()
    /**
     * Filled by FetchTaxonomyCategoryList, which also stores the same list as JSON under
     * taxonomyData.
     */
    val taxonomyTagsResponseModel: MutableLiveData<List<CategoriesTaxonomy>> = MutableLiveData()
    /**
     * Written by both page fetches, so the later of two overlapping page calls decides the value
     * observers see.
     */
    val pagesDataResponseModel: MutableLiveData<List<PagesData>> = MutableLiveData()
    /**
     * Holds every subscription made here; each addAll call passes a single disposable.
     */
    private val disposable = CompositeDisposable()
    private val spellService: AmsServices = AmsServices()
    /**
     * Set true at the start of every fetch. Each handler decides whether to clear it, so its value
     * depends on which call finished last.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val defaultLoadError: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Runs getTaxonomyList and publishes the result to taxonomyResponseModel.
     */
    fun fetchTaxonomyList(value_: String) {
        FetchTaxonomyList(value_)
    }

    /**
     * Runs getPagesListList through FetchPagesList1, while fetchPagesList1 below runs
     * getPagesListList1 through FetchPagesList. Both publish to pagesDataResponseModel.
     */
    fun fetchPagesList(value_: String) {
        FetchPagesList1(value_)
    }

    fun fetchPagesList1(value_: String) {
        FetchPagesList(value_)
    }

    /**
     * Publishes to searchListResponseModel. Unlike the taxonomy and page fetches, it writes no
     * status flag to preferences.
     */
    fun fetchSearchList(value_: String) {
        FetchSearchListData(value_)
    }

    fun fetchTaxonomyCategoryList(value_: String) {
        FetchTaxonomyCategoryList(value_)
    }

    /**
     * fetchBlogList and fetchBlogListScroll run the same code against getBlogList. Each replaces
     * the whole value of blogListResponseModel, so the LiveData holds only the latest response and
     * an observer that wants earlier pages has to keep them itself.
     */
    fun fetchBlogList(value_: String) {
        FetchBlogList(value_)
    }

    fun fetchBlogListScroll(value_: String) {
        FetchBlogListScroll(value_)
    }



    /**
     * Uses getRelatedBlogList but publishes into the same blogListResponseModel as the main list.
     */
    fun fetchRelatedBlogList(value_: String) {
        RelatedBlogList(value_)
    }

    /**
     * The list returned by getBlogData is only logged. Nothing is published to a LiveData or
     * stored.
     */
    fun fetchBlogData(value_: String) {
        FetchBlogData(value_)
    }


    private fun FetchBlogData(value_: String) {
        loading.value = true
        // subscribeOn gives each request its own new thread. observeOn moves the callbacks to the
        // main thread, which is needed because LiveData.value may only be assigned there.
        disposable.addAll(spellService.getBlogData(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(data: List<BlogListResponseModel>) {
                    Log.e("BlogApi", "hit")
                }

                override fun onError(e: Throwable) {
                    Log.e("BlogApi", "fail")
                }
            })
        )
    }

    private fun FetchTaxonomyList(value_: String) {
        loading.value = true
        disposable.addAll(spellService.getTaxonomyList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(data: List<BlogListResponseModel>) {
                    // The try guards only the preference write and the LiveData update. If either
                    // throws, the error is logged and taxonomyResponseModel keeps its old value,
                    // although loading has already been cleared.
                    try {
                        // On success the loading flag is cleared, as it is in the page and
                        // search fetches below.
                        loading.value = false
                        // Stores "1" under isStatus on every successful taxonomy or page fetch.
                        // Nothing here resets it.
                        NewSharedPreference.getInstance().putString("isStatus", "1")
                        taxonomyResponseModel.value = data

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("TaxonomyResponse1", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())
                }
            })
        )
    }

    private fun FetchPagesList(value_: String) {
        loading.value = true
        // FetchPagesList runs getPagesListList1, and FetchPagesList1 below runs getPagesListList.
        // The handling is otherwise identical.
        disposable.addAll(spellService.getPagesListList1(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<PagesData>>() {
                override fun onSuccess(data: List<PagesData>) {
                    try {
                        loading.value = false
                        NewSharedPreference.getInstance().putString("isStatus", "1")
                        pagesDataResponseModel.value = data

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("TaxonomyResponse1", e.toString())
                    }
                }

                // Any error clears loading and leaves pagesDataResponseModel unchanged.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())
                }
            })
        )
    }


    private fun FetchPagesList1(value_: String) {
        loading.value = true
        // Reached from fetchPagesList, not from fetchPagesList1.
        disposable.addAll(spellService.getPagesListList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<PagesData>>() {
                override fun onSuccess(data: List<PagesData>) {
                    try {
                        loading.value = false
                        NewSharedPreference.getInstance().putString("isStatus", "1")
                        pagesDataResponseModel.value = data

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("TaxonomyResponse1", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())
                }
            })
        )
    }


    private fun FetchSearchListData(value_: String) {
        loading.value = true
        disposable.addAll(spellService.getBottomSearchList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BottomSearchListData>>() {
                // Only loading and the search LiveData change on success. No preference key is
                // written.
                override fun onSuccess(data: List<BottomSearchListData>) {
                    try {
                        loading.value = false
                        searchListResponseModel.value = data
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("TaxonomyResponse1", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())
                }
            })
        )
    }

    private fun FetchTaxonomyCategoryList(value_: String) {
        loading.value = true
        disposable.addAll(spellService.getTaxonomyCategoryList(value_)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<CategoriesTaxonomy>>() {
                override fun onSuccess(data: List<CategoriesTaxonomy>) {
                    try {
                        // The list is serialized and stored under taxonomyData before loading is
                        // cleared and the LiveData is published. If serialization or the write
                        // throws, loading stays true and observers get nothing.
                        val gson = Gson()
                        val json = gson.toJson(data)
                        NewSharedPreference.getInstance().putString("taxonomyData", json)
                        loading.value = false
                        // Observers receive the same list object that was just serialized, so the
                        // stored JSON matches what they see.
                        taxonomyTagsResponseModel.value = data
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("TaxonomyResponse1", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    // As in the other fetches, a failure here sets loading to false.
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())
                }
            })
        )
    }

    private fun FetchBlogList(value: String) {
        loading.value = true
        disposable.addAll(spellService.getBlogList(value)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(data: List<BlogListResponseModel>) {
                    try {

                        // Stores "1" under the key returned by Constants.isLoadStatus() before
                        // clearing loading. If this write throws, neither loading nor the list is
                        // updated.
                        NewSharedPreference.getInstance()
                            .putString(Constants.isLoadStatus(), "1")
                        loading.value = false
                        blogListResponseModel.value = data
                        Log.e("BlogListApi", "hit")
                    } catch (e: Exception) {
                        Log.e("BlogListApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    try {
                        Log.e("String", e.toString())

                        // HTTP errors carry a model in the error body; publish it as a one-item list
                        if (e is HttpException) {
                            val body = e.response()?.errorBody()
                            // A new Gson adapter is built on each error. It maps the error JSON
                            // onto BlogListResponseModel, the same type as a success item, so
                            // observers receive the error as an ordinary one-item list and must
                            // read its fields, such as message, to tell it apart.
                            val gsonAdapter: TypeAdapter<BlogListResponseModel> =
                                Gson().getAdapter(BlogListResponseModel::class.java)
                            try {
                                val errorResponse: BlogListResponseModel =
                                    gsonAdapter.fromJson(body?.string())
                                Log.d("test", " code = " + errorResponse.message);

                                blogListResponseModel.value = listOf(errorResponse)

                            } catch (exception: IOException) {
                                Log.d("test", " Error in parsing")
                            }

                            // The loading flag is set to false after an HTTP error, whether or not
                            // the body could be parsed. Errors that are not HttpException (for
                            // example a failed connection) leave loading and the list unchanged.
                            loading.value = false
                        }
                    } catch (e: Exception) {

                    }
                }
            })
        )
    }

    private fun FetchBlogListScroll(value: String) {
        loading.value = true
        // Same endpoint and the same success and error handling as FetchBlogList. Only the public
        // entry point differs.
        disposable.addAll(spellService.getBlogList(value)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(data: List<BlogListResponseModel>) {
                    try {

                        NewSharedPreference.getInstance()
                            .putString(Constants.isLoadStatus(), "1")
                        loading.value = false
                        blogListResponseModel.value = data
                        Log.e("BlogListApi", "hit")
                    } catch (e: Exception) {
                        Log.e("BlogListApi", e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    try {
                        Log.e("String", e.toString())

                        // HTTP errors carry a model in the error body; publish it as a one-item list
                        if (e is HttpException) {
                            val body = e.response()?.errorBody()
                            val gsonAdapter: TypeAdapter<BlogListResponseModel> =
                                Gson().getAdapter(BlogListResponseModel::class.java)
                            try {
                                val errorResponse: BlogListResponseModel =
                                    gsonAdapter.fromJson(body?.string())
                                Log.d("test", " code = " + errorResponse.message);

                                blogListResponseModel.value = listOf(errorResponse)

                            } catch (exception: IOException) {
                                Log.d("test", " Error in parsing")
                            }

                            loading.value = false
                        }
                    } catch (e: Exception) {

                    }
                }
            })
        )
    }


    private fun RelatedBlogList(value: String) {
        loading.value = true
        disposable.addAll(spellService.getRelatedBlogList(value)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                // Unlike FetchBlogList, a success here writes no load-status key to preferences.
                override fun onSuccess(data: List<BlogListResponseModel>) {
                    try {

                        loading.value = false
                        blogListResponseModel.value = data
                        Log.e("RelatedBlogApi", "hit")
                    } catch (e: Exception) {
                        Log.e("RelatedBlogApi", e.toString())
                    }
                }

                // Any error clears loading, whatever its type, and leaves blogListResponseModel
                // unchanged. The error body is not parsed.
                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("RelatedBlogApi", e.toString())
                }
            })
        )
    }
}
