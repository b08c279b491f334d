/*
 * Tests the issuance list and the screens that feed it. The first two tests follow the add path:
 * the add button starts AddElementActivity for a result. There, picking a spacer returns at once,
 * while picking a date opens AddElementDetailsActivity with a new InputElement.Date. The last test
 * fills the adapter through submitList and taps rows with real touch events. A row's behaviour
 * depends on the element its holder was last bound to: bound to a date it opens a
 * DatePickerDialog, and rebound to a text element it must not.
 */
package com.zalvitix.zalvitix.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvitix.zalvitix.InputElementAdapter
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.model.InputElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ZalvitixIssuanceActivityTest {
    @Test
    fun anElementPickedOnTheAddScreensJoinsTheList() {
        val issuance = Robolectric.buildActivity(ZalvitixIssuanceActivity::class.java).setup().get()
        issuance.requireViewById<TextView>(R.id.add).performClick()
        val add = shadowOf(issuance).nextStartedActivityForResult
        assertEquals(AddElementActivity::class.java.name, add.intent.component!!.className)

        // the type list: a spacer comes back at once, with no editor
        val types = Robolectric.buildActivity(AddElementActivity::class.java, add.intent).setup().get()
        types.requireViewById<android.view.View>(R.id.space).performClick()
        assertTrue(types.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(types).resultCode)

        // The spacer's result intent is handed back as the issuance screen's answer to its add
        // request.
        shadowOf(issuance).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(types).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        val list = issuance.requireViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, list.adapter!!.itemCount)
        // A single element is enough to enable the generate button.
        assertTrue(issuance.requireViewById<TextView>(R.id.genZalvitix).isEnabled)
    }

    @Test
    fun aTypeOpensItsEditorWithANewElement() {
        val types = Robolectric.buildActivity(AddElementActivity::class.java).setup().get()
        types.requireViewById<android.view.View>(R.id.date).performClick()

        val editor = shadowOf(types).nextStartedActivityForResult.intent
        assertEquals(AddElementDetailsActivity::class.java.name, editor.component!!.className)
        assertTrue(editor.getSerializableExtra("item") is InputElement.Date)
    }

    /** A finger's tap on the view: down and up, then what the tap posted. */
    private fun tap(view: View) {
        // Down and up share one timestamp at point 5,5 inside the view, which registers as a tap.
        // The idle then runs the click the up event posted.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 5f, 5f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theListsRowsOpenTheirEditorsWhenBoundAndRebound() {
        val issuance = Robolectric.buildActivity(ZalvitixIssuanceActivity::class.java).setup().get()
        val choice = InputElement.Choice("Size", mutableListOf("S", "M", "L"), 2)
        // submitList can apply its list later, so the looper is idled before any row is looked up.
        issuance.adapter.submitList(listOf(InputElement.Date("Born"), InputElement.Text("Name", "Ada"), choice))
        shadowOf(Looper.getMainLooper()).idle()
        val list = issuance.requireViewById<RecyclerView>(R.id.recyclerView)
        fun row(position: Int): RecyclerView.ViewHolder {
            // Scrolling first makes sure the row is laid out, because
            // findViewHolderForAdapterPosition returns null for a position with no holder.
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            return list.findViewHolderForAdapterPosition(position)!!
        }

        // a tap on the date opens its picker
        val dateRow = row(0) as InputElementAdapter.DateViewHolder
        tap(dateRow.binding.data)
        assertTrue(ShadowDialog.getLatestDialog() is DatePickerDialog)
        ShadowDialog.getLatestDialog().dismiss()

        // the saved choice is the one shown, and stays saved
        val choiceRow = row(2) as InputElementAdapter.ChoiceViewHolder
        // The spinner must show index 2, and binding must not change the element's selectedIndex
        // through the spinner's selection callback.
        assertEquals(2, choiceRow.binding.spinner.selectedItemPosition)
        assertEquals(2, choice.selectedIndex)

        // the date row's holder, recycled for the text: typed into, no picker
        ShadowDialog.reset()
        // Binding position 1, the text element, into the date row's holder reproduces what
        // recycling does.
        issuance.adapter.onBindViewHolder(dateRow, 1)
        tap(dateRow.binding.data)
        assertNull(ShadowDialog.getLatestDialog())
        // The field must take focus in touch mode so the text can be typed into it.
        assertTrue(dateRow.binding.data.isFocusableInTouchMode)
    }
}
