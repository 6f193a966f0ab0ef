/*
 * Room entity for demo_table, keyed by a caller-supplied ID with one productID column.
 */
package com.synetec.app243826.RoomDatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "demo_table")
data class DemoTable(
    @PrimaryKey()
    @ColumnInfo(name = "ID") val id: Int,
    @ColumnInfo(name = "productID") val productID: String

)
