/*
 * Queries over the history table, newest first by createAt, returned as a full list, a page or a
 * PagingSource.
 */
package com.zalvitix.zalvitix.data.local.history

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.zalvitix.zalvitix.data.local.base.BaseDao

@Dao
interface QrCodeHistoryDao : BaseDao<QrCodeHistory> {
    @Query("select * from QrCodeHistory ORDER BY createAt DESC")
    fun getHistories(): List<QrCodeHistory>

    /**
     * The offset is pageNumber times recordPerPage, so page 2 with 10 per page returns rows 21 to
     * 30.
     */
    @Query("select * from QrCodeHistory ORDER BY createAt DESC limit (:pageNumber*:recordPerPage), :recordPerPage")
    fun getHistoryByPage(pageNumber: Int, recordPerPage: Int): List<QrCodeHistory>

    @Query("SELECT * FROM QrCodeHistory ORDER BY createAt DESC")
    fun getHistoriesPaging(): PagingSource<Int, QrCodeHistory>

    @Query("delete from QrCodeHistory")
    fun deleteAllHistory(): Int?

    @Delete
    fun deleteHistory(history: QrCodeHistory): Int?
}
