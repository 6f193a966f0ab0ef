/*
 * Declares the Room database that holds the cart, recent and demo tables, and keeps one lazily
 * built instance for the process.
 */
package com.synetec.app243826.RoomDatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [CartTableEntity::class, RecentTableEntity::class, DemoTable::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {

    abstract fun roomDao(): RoomDAO

    abstract fun recentRoomDao(): RecentRoomDAO

    companion object {
        private var INSTANCE: AppDataBase? = null

        /**
         * One database for the whole process, opened on the application context at the first call.
         */
        @Synchronized
        fun getAppDatabase(context: Context?): AppDataBase {
            // The context is used only on this first call and must be non-null then; later calls
            // ignore it.
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context!!.applicationContext, AppDataBase::class.java, "app_database")
                    .build()
            }
            return INSTANCE!!
        }
    }
}
