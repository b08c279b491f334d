/*
 * Generic insert and delete shared by the DAOs, each taking any number of entities.
 */
package com.zalvitix.zalvitix.data.local.base

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Insert and delete shared by every DAO; an insert replaces a row with the same primary key.
 */
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg obj: T)

    /**
     * Rows are matched by primary key.
     */
    @Delete
    fun delete(vararg obj: T)
}
