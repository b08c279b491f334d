package com.zalvitix.zalvitix.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.model.InputElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

        shadowOf(issuance).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(types).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        val list = issuance.requireViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, list.adapter!!.itemCount)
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
}
