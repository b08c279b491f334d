/*
 * Checks that a TableAdapter holder writes only into the item it last showed. One holder is bound
 * to row 0, then to row 1, and text set in item11 afterwards must land in the second TableItem's
 * list1L3. The first item keeps its empty default.
 */
package com.zalvitix.zalvitix

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.zalvitix.zalvitix.model.TableItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TableAdapterTest {
    @Test
    fun aRecycledRowWritesOnlyIntoTheRowItShows() {
        val first = TableItem()
        val second = TableItem()
        val adapter = TableAdapter(mutableListOf(first, second))
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        context.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)

        holder.binding.item11.setText("cell")

        assertEquals(listOf("", "cell"), listOf(first.list1L3[0], second.list1L3[0]))
    }
}
