/*
 * Runs single Room writes, insert or delete on the cart and recent tables, as fire-and-forget
 * RxJava jobs. Each method gets the database from AppDataBase.getAppDatabase and makes one DAO
 * call inside Observable.fromCallable. That call runs on the io scheduler and is observed on the
 * main thread, and the caller gets no result back.
 */
package com.synetec.app243826.RoomDatabase

import android.app.Activity
import android.content.Context
import android.os.Handler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DBUtility {
    companion object {

        /**
         * add Products to cart with DB updation
         */
        fun addUpdateCartTable(cartTableEntity: CartTableEntity, activity: Activity){
            var roomDAO :RoomDAO? =null
            // Handler() binds to the calling thread's Looper, so this method must be called from a
            // thread that has one, such as the main thread.
            val mHandler = Handler()
            val db= AppDataBase.getAppDatabase(activity)
            // The callable runs only when subscribe() below is called, and then on an io thread
            // rather than the caller's thread.
            Observable.fromCallable({
                roomDAO=db?.roomDao()
                // The DAO inserts with REPLACE, so a cart row whose primary key is already stored
                // is overwritten rather than duplicated.
                roomDAO?.insertProducts(cartTableEntity)
            }).doOnNext(Consumer {
                mHandler.post {

                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }


        /**
         * Add update products to recent table for Recenlty searched products.
         */
        fun addUpdateRecentTable(cartTableEntity: RecentTableEntity, activity: Activity){
            var roomDAO :RecentRoomDAO?=null
            val mHandler = Handler()
            val db= AppDataBase.getAppDatabase(activity)
            Observable.fromCallable({
                roomDAO=db?.recentRoomDao()
                // REPLACE applies here too, keyed on the entity's ID column.
                roomDAO?.insertProducts(cartTableEntity)
            }).doOnNext(Consumer {
                mHandler.post {

                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }



        /**
         * Delete particular product from cart table
         */

        fun deleteProducts(data: CartTableEntity?, activity: Context) {
            val db= AppDataBase.getAppDatabase(activity)
            Observable.fromCallable({
                // If data is null, data!! throws inside the callable, so the failure reaches the
                // stream instead of the caller.
                db?.roomDao()?.deleteProducts(data!!)

            }).doOnNext(Consumer {

            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }

        /**
         * Delete particular product from recently searched product table
         */
        fun deleteRecentProducts(data: RecentTableEntity?, activity: Context){
            val db= AppDataBase.getAppDatabase(activity)
            Observable.fromCallable({
                // Room deletes by primary key, so only the entity's ID has to match a stored row.
                db?.recentRoomDao()?.deleteProducts(data!!)

            }).doOnNext(Consumer {

            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }

    }
}
