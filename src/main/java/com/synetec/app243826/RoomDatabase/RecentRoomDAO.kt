/*
 * Room DAO for recent_table: it reads all rows or those of one product, inserts with overwrite
 * when an ID is already stored, and deletes one row or every row.
 */
package com.synetec.app243826.RoomDatabase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentRoomDAO {

    @Query("SELECT * FROM recent_table")
    fun getProductsRecent(): List<RecentTableEntity>

    /**
     * This can return several rows, since PRODUCT_ID is not a key.
     */
    @Query("SELECT * FROM recent_table Where PRODUCT_ID =:productID")
    fun getParticularProducts(productID: String): List<RecentTableEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProducts(entity: RecentTableEntity)

    @Query("DELETE FROM recent_table")
    fun deleteTableCart()

    @Delete
    fun deleteProducts(entity: RecentTableEntity)

}
