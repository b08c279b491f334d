/*
 * Lets the user build a list of input elements and then start an issuance request from it. The Add
 * button opens AddElementActivity for a result, and each element it returns is added to the end of
 * the adapter's list. The Generate button is enabled only while the adapter reports a non-empty
 * list. Pressing it runs issueRequest in a main-thread coroutine scope that is cancelled in
 * onDestroy.
 */
package com.zalvitix.zalvitix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.zalvitix.zalvitix.ActivityZalvitixIssuanceBinding
import com.zalvitix.zalvitix.issueRequest
import com.zalvitix.zalvitix.InputElementAdapter
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.model.InputElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ZalvitixIssuanceActivity : BaseActivity() {
    internal lateinit var binding: ActivityZalvitixIssuanceBinding
    /**
     * The adapter is created lazily on first use, and its callback switches Generate on or off
     * based on whether the value it passes in is empty.
     */
    internal val adapter: InputElementAdapter by lazy {
        InputElementAdapter {
            binding.genZalvitix.isEnabled = it.isNotEmpty()
        }
    }
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZalvitixIssuanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The launcher must be registered in onCreate, before the activity is started, which is
        // why it is a lateinit field.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // A result with no Intent, a code other than RESULT_OK, or no "item" extra leaves the
            // list unchanged.
            it.data ?: return@registerForActivityResult
            if (it.resultCode == Activity.RESULT_OK) {
                // A new list is built rather than changing currentList, so that submitList
                // receives a different instance containing the old items plus the new one.
                val newList = mutableListOf<InputElement>()
                newList.addAll(adapter.currentList)
                val element = it.data?.getSerializableExtra("item") as InputElement? ?: return@registerForActivityResult
                newList.add(element)
                adapter.submitList(newList)
            }
        }

        binding.back.setOnClickListener(this::onBackClick)
        binding.add.setOnClickListener(this::onAddClick)
        // The touch helper is attached to the same RecyclerView that displays this adapter.
        adapter.itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(this, R.drawable.element_divider)!!
        )
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.genZalvitix.setOnClickListener(this::onGenerateClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any issueRequest that is still running once the activity is
        // gone.
        scope.cancel()
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onAddClick(v: View) {
        resultLauncher.launch(Intent(this, AddElementActivity::class.java))
    }

    private fun onGenerateClick(v: View) {
        scope.launch {
            // The coroutine runs on Dispatchers.Main and passes this activity to issueRequest.
            issueRequest(this@ZalvitixIssuanceActivity)
        }
    }
}
