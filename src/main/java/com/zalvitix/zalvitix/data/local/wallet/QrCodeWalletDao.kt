/*
 * Room access to saved QR wallet entries, each query ordered newest createAt first, as a full
 * list, a manual page or a Paging source. The manual page uses SQLite's LIMIT offset, count form,
 * so pageNumber 2 with recordPerPage 10 skips 20 rows and returns the next 10, with pages counted
 * from 0.
 */
package com.zalvitix.zalvitix.data.local.wallet

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.zalvitix.zalvitix.data.local.base.BaseDao

@Dao
interface QrCodeWalletDao : BaseDao<QrCodeWallet> {
    @Query("select * from QrCodeWallet ORDER BY createAt DESC")
    suspend fun getAllWalletItem(): List<QrCodeWallet>?

    @Query("select * from QrCodeWallet ORDER BY createAt DESC limit (:pageNumber*:recordPerPage), :recordPerPage")
    fun getWalletItemPerPage(pageNumber: Int, recordPerPage: Int): List<QrCodeWallet>

    /**
     * Room matches the row by primary key and returns how many rows were deleted.
     */
    @Delete
    suspend fun deleteQrCode(qr: QrCodeWallet): Int?

    @Query("SELECT * FROM QrCodeWallet ORDER BY createAt DESC")
    fun getWalletItemPaging(): PagingSource<Int, QrCodeWallet>

}
