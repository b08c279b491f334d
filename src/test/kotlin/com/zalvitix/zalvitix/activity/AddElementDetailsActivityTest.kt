/*
 * Tests AddElementDetailsActivity, the editor that receives an InputElement in its "item" extra,
 * by working its views only. open builds and resumes the activity with that extra. The tests fill
 * the label and data fields, click add, and read back a toast, the finishing flag, or the item
 * returned in the result intent. The table and choice tests also cover the row adapters inside the
 * editor: where the add button sits after a delete, and that two quick deletes on one holder
 * remove a single row.
 */
package com.zalvitix.zalvitix.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.RecyclerView
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.ChoiceAdapter
import com.zalvitix.zalvitix.TableAdapter
import com.zalvitix.zalvitix.model.TableItem
import com.zalvitix.zalvitix.model.InputElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddElementDetailsActivityTest {
    private fun open(item: InputElement) = Robolectric.buildActivity(
        AddElementDetailsActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), AddElementDetailsActivity::class.java).putExtra("item", item)
    ).setup().get()

    @Test
    fun aTextWithAnEmptyValueIsNotAdded() {
        val activity = open(InputElement.Text())
        activity.requireViewById<TextView>(R.id.label).text = "Name"
        activity.requireViewById<TextView>(R.id.add).performClick()

        assertFalse(activity.isFinishing)
        // The toast is compared exactly, upper case included, so changing that message fails this
        // test.
        assertEquals("PLEASE INPUT DATA", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFilledTextComesBackAsTheItem() {
        val activity = open(InputElement.Text())
        activity.requireViewById<TextView>(R.id.label).text = "Name"
        activity.requireViewById<TextView>(R.id.data).text = "Ada"
        activity.requireViewById<TextView>(R.id.add).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The edited element comes back serialized under the same "item" key it was passed in
        // with.
        val item = shadowOf(activity).resultIntent.getSerializableExtra("item") as InputElement.Text
        assertEquals(listOf("Name", "Ada"), listOf(item.label, item.value))
    }

    @Test
    fun blankChoicesAreNotReturned() {
        // The middle choice is a single space. It counts as blank and must be dropped, while S and
        // M keep their order.
        val activity = open(InputElement.Choice(choices = mutableListOf("S", " ", "M")))
        activity.requireViewById<TextView>(R.id.label).text = "Size"
        activity.requireViewById<TextView>(R.id.add).performClick()

        val item = shadowOf(activity).resultIntent.getSerializableExtra("item") as InputElement.Choice
        assertEquals(listOf("S", "M"), item.choices)
    }

    @Test
    fun deletingTheLastTableRowPutsTheAddButtonOnTheRowAbove() {
        val activity = open(InputElement.Table("Scores", mutableListOf(TableItem(), TableItem())))
        val rows = activity.requireViewById<RecyclerView>(R.id.recyclerView)
        // Idling lets the RecyclerView's posted layout run, so the holders exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        fun row(position: Int) = rows.findViewHolderForAdapterPosition(position) as TableAdapter.TableViewHolder
        // With two rows, only the last row shows its add button.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(row(0).binding.add.visibility, row(1).binding.add.visibility))

        row(1).binding.deleteItem.performClick()
        // A second idle lets the removal and the rebind of the remaining row happen before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals(View.VISIBLE, row(0).binding.add.visibility)
    }

    @Test
    fun aDeleteTappedAgainBeforeTheListSettlesRemovesOneRow() {
        val table = open(InputElement.Table("Scores", mutableListOf(TableItem(), TableItem(), TableItem())))
        // Both editors are opened before a single idle, so one idle lays out both lists.
        val choice = open(InputElement.Choice(choices = mutableListOf("S", "M", "L")))
        shadowOf(Looper.getMainLooper()).idle()
        val tableRows = table.requireViewById<RecyclerView>(R.id.recyclerView)
        val choiceRows = choice.requireViewById<RecyclerView>(R.id.recyclerView)

        val tableRow = tableRows.findViewHolderForAdapterPosition(1) as TableAdapter.TableViewHolder
        // No idle runs between the two clicks, so the second click reaches the same holder before
        // the list has laid out again. Only one of the three rows may be removed.
        repeat(2) { tableRow.binding.deleteItem.performClick() }
        val choiceRow = choiceRows.findViewHolderForAdapterPosition(1) as ChoiceAdapter.ChoiceViewHolder
        repeat(2) { choiceRow.binding.deleteContainer.performClick() }

        assertEquals(2, tableRows.adapter!!.itemCount)
        // Deleting M must leave S and L in order, followed by one empty entry in the adapter's
        // items.
        assertEquals(listOf("S", "L", ""), (choiceRows.adapter as ChoiceAdapter).items)
    }
}
