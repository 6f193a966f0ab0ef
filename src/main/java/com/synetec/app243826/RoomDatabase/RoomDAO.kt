/*
 * Room DAO for cart_table, with the same queries, REPLACE insert and deletes as the recent-table
 * DAO.
 */
package com.synetec.app243826.RoomDatabase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RoomDAO {

    @Query("SELECT * FROM cart_table")
    fun getProducts(): List<CartTableEntity>

    /**
     * The same rows as getProducts(), for callers that read them as a property.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    val products: List<CartTableEntity>
        @JvmName("products") get() = getProducts()

    @Query("SELECT * FROM cart_table Where PRODUCT_ID =:product_id")
    fun getParticularProducts(product_id: String): List<CartTableEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProducts(entity: CartTableEntity)

    @Query("DELETE FROM cart_table")
    fun deleteTableCart()

    /**
     * Removes the row whose primary key matches the entity; its other fields are not compared.
     */
    @Delete
    fun deleteProducts(entity: CartTableEntity)
}
