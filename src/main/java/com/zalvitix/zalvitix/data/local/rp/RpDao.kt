/*
 * Room access to stored relying parties keyed by kid: lookup, count, pruning, a list mapped to
 * RelyingParty, and a name-filtered paging source.
 */
package com.zalvitix.zalvitix.data.local.rp

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import com.zalvitix.zalvitix.data.local.base.BaseDao
import com.zalvitix.zalvitix.model.RelyingParty

@Dao
interface RpDao : BaseDao<RpLocal> {

    @Query("select * from RpLocal where kid = :kid")
    fun getRpByKid(kid: String): List<RpLocal>

    /**
     * Deletes every row whose kid is not in idList, so only the listed kids remain.
     */
    @Query("delete from RpLocal where kid not in (:idList)")
    fun deleteRpByKidIfNotInList(idList: List<String>)

    @Query("select * from RpLocal")
    fun getAllRpLocal(): List<RpLocal>

    @Query("select count(kid) from RpLocal")
    fun getRpCount(): Long

    fun getAllRp(): List<RelyingParty> {
        return getAllRpLocal().map { it.toRelyingParty() }
    }

    /**
     * Matches names containing the argument anywhere, sorted in descending name order.
     */
    @Query("select * from RpLocal where name like '%' || :name || '%' order by name desc")
    fun getAllRpLocalPaging(name: String): PagingSource<Int, RpLocal>

}
