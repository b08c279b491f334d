/*
 * Room database at version 1 over the wallet, history and rp tables, with ZalvitixInfo columns
 * stored through ZalvitixDataConverter. getInstance hands out one shared instance per process.
 */
package com.zalvitix.zalvitix.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zalvitix.zalvitix.data.local.history.QrCodeHistory
import com.zalvitix.zalvitix.data.local.history.QrCodeHistoryDao
import com.zalvitix.zalvitix.data.local.rp.RpDao
import com.zalvitix.zalvitix.data.local.rp.RpLocal
import com.zalvitix.zalvitix.data.local.wallet.QrCodeWallet
import com.zalvitix.zalvitix.data.local.wallet.QrCodeWalletDao

@Database(entities = [QrCodeWallet::class, QrCodeHistory::class, RpLocal::class], version = 1, exportSchema = false)
@TypeConverters(ZalvitixDataConverter::class)
abstract class ZalvitixDatabase : RoomDatabase() {
    abstract fun getWalletDao(): QrCodeWalletDao
    abstract fun getHistoryDao(): QrCodeHistoryDao
    abstract fun getRpDao(): RpDao

    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees a fully published instance.
         */
        @Volatile
        private var instance: ZalvitixDatabase? = null

        /**
         * One database per process, built on first use.
         */
        fun getInstance(context: Context): ZalvitixDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock keeps two racing callers from building two
                // databases, and the application context keeps the database from holding an
                // Activity.
                instance ?: Room.databaseBuilder(context.applicationContext, ZalvitixDatabase::class.java, "zalvitix.db")
                    .build().also { instance = it }
            }
    }
}
