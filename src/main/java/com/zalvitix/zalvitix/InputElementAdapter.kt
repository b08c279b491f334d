/*
 * Shows a list of form input elements in a RecyclerView, one swipe-reveal row per element.
 * getItemViewType maps each element type to a layout id, and onCreateViewHolder turns that id into
 * a matching holder. Dragging rows and removing them both copy currentList, change the copy and
 * pass it to submitList. onCurrentListChanged then reports the committed list through
 * onListChange. Holders write edits to the date, choice label, selected index and file name
 * straight into the element objects without submitting a new list, so onListChange is not called
 * for those edits.
 */
package com.zalvitix.zalvitix

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import androidx.core.content.ContextCompat
import com.zalvitix.zalvitix.model.InputElement
import com.zalvitix.zalvitix.model.InputElement.BoldLabel
import com.zalvitix.zalvitix.model.InputElement.Choice
import com.zalvitix.zalvitix.model.InputElement.Date
import com.zalvitix.zalvitix.model.InputElement.File
import com.zalvitix.zalvitix.model.InputElement.Spacer
import com.zalvitix.zalvitix.model.InputElement.T4T1p
import com.zalvitix.zalvitix.model.InputElement.Table
import com.zalvitix.zalvitix.model.InputElement.Text
import com.zalvitix.zalvitix.model.InputElement.Type4T1P
import com.zalvitix.zalvitix.model.InputElement.URL
import java.util.Calendar
import java.util.Collections

/**
 * onListChange receives every list the adapter commits, including reorders and removals.
 * diffCallback, in the companion object, decides how one list is diffed against the next.
 */
class InputElementAdapter(val onListChange: (List<InputElement>)->Unit): ListAdapter<InputElement, BaseViewHolder<InputElement>>(diffCallback) {

    /**
     * Keeps the open or closed state of each swipe row, keyed by the element's kvalue, so a row
     * recycled on scroll shows the state of the element it now holds.
     */
    val viewBinderHelper = ViewBinderHelper()
    /**
     * Drag flags are UP and DOWN and the swipe directions are 0, so rows can be reordered by
     * dragging but not swiped away.
     */
    val itemTouchHelper = ItemTouchHelper(object :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {

            // currentList is read-only, so the move is made on a copy and then submitted.
            val newList: MutableList<InputElement> = ArrayList()
            val fromPosition = viewHolder.absoluteAdapterPosition
            val toPosition = target.absoluteAdapterPosition

            newList.addAll(currentList)
            // Adjacent swaps carry the dragged item to its target and shift the rows between them
            // by one. For [A,B,C,D] with from 0 and to 2, the swaps give B,A,C,D and then B,C,A,D.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(newList, i, i + 1)
                }
            } else {
                // Moving upward uses the mirror of the loop above. For [A,B,C,D] with from 3 and
                // to 1, the swaps give A,B,D,C and then A,D,B,C.
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(newList, i, i - 1)
                }
            }
            // Returning true tells ItemTouchHelper the move was accepted. The new order reaches
            // onListChange through onCurrentListChanged once the diff is committed.
            submitList(newList)
            return true
        }

        // Logs a LEFT swipe and does nothing else; with swipe directions set to 0 it is not
        // reached by a swipe.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            if (direction == ItemTouchHelper.LEFT) {
                Log.e("TAG", "onSwiped: LEFT")
            }
        }
    })

    /**
     * Layout ids double as view types. Date, Text and URL share layout_t2_input, so all three are
     * handled by DateViewHolder. The when has no else branch, so a new InputElement subtype will
     * not compile until it is given a branch here.
     */
    override fun getItemViewType(position: Int): Int {
        return when(getItem(position)) {
            is Choice -> {
                R.layout.layout_choice_select
            }
            is Date -> {
                R.layout.layout_t2_input
            }
            is File -> {
                R.layout.layout_file_input
            }
            is Spacer -> {
                R.layout.layout_space
            }
            is T4T1p -> {
                R.layout.layout_4t1p_input
            }
            is Table -> {
                R.layout.layout_table_input
            }
            is Text -> {
                R.layout.layout_t2_input
            }
            is Type4T1P -> {
                // A Type4T1P item throws as soon as its row's view type is asked for.
                throw NotImplementedError()
            }
            is URL -> {
                R.layout.layout_t2_input
            }
            is BoldLabel -> {
                R.layout.layout_t2_bold_input
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<InputElement>, position: Int) {
        val item = getItem(position)

        // Every holder's binding root must be a SwipeRevealLayout, or this cast throws. Elements
        // with equal kvalue share one open or closed state.
        viewBinderHelper.bind((holder.binding.root as SwipeRevealLayout), item.kvalue)
        viewBinderHelper.setOpenOnlyOne(true)
        holder.bind(item)
    }

    /**
     * viewType is the layout id returned by getItemViewType. An id with no branch here throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<InputElement> {
        if(viewType == R.layout.layout_t2_input) {
            return DateViewHolder(
                ItemInputBinding.inflate(LayoutInflater.from(parent.context),parent)
            )
        }

        if(viewType == R.layout.layout_t2_bold_input) {
            return BoldLabelViewHolder(
                ItemLabelBinding.inflate(LayoutInflater.from(parent.context),parent)
            )
        }

        if(viewType == R.layout.layout_choice_select) {

            // This branch and the spacer branch inflate the layout without attaching it and then
            // bind it. The other branches inflate through their binding class.
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.layout_choice_select, parent, false)
            return ChoiceViewHolder(
                SpinnerItemBinding.bind(view)
            )
        }

        if(viewType == R.layout.layout_space) {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.layout_space, parent, false)
            return SpacerViewHolder(
                SwipeRowBinding.bind(view)
            )
        }

        if(viewType == R.layout.layout_4t1p_input) {
            return T4t1pViewHolder(
                InputItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }

        if(viewType == R.layout.layout_table_input) {
            return TableViewHolder(
                TableBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }

        if(viewType == R.layout.layout_file_input) {
            return FileViewHolder(
                FileInputBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }

        throw IllegalArgumentException("INVALID VIEW TYPE")
    }

    /**
     * Runs after submitList has finished diffing and committed the new list, so onListChange sees
     * the list that is actually displayed.
     */
    override fun onCurrentListChanged(
        previousList: MutableList<InputElement>,
        currentList: MutableList<InputElement>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        onListChange(currentList)
    }

    /**
     * One holder type serves Date, Text and URL rows. A recycled holder can switch between them,
     * so each branch resets the text view's focus and click handling.
     */
    inner class DateViewHolder(val binding: ItemInputBinding): BaseViewHolder<InputElement>(binding) {

        /**
         * The three remove handlers behave the same way. The view argument is not used.
         */
        private fun onDateRemoveClick(adapter: InputElementAdapter, element: InputElement, view: View) {
            adapter.removeElement(element)
        }
        private fun onTextRemoveClick(adapter: InputElementAdapter, element: InputElement, view: View) {
            adapter.removeElement(element)
        }
        private fun onUrlRemoveClick(adapter: InputElementAdapter, element: InputElement, view: View) {
            adapter.removeElement(element)
        }

        private fun openDatePicker(itemBinding: ItemInputBinding, element: InputElement, view: View) {
            // The !! throws if ActivityUtils returns null for the row's context.
            val activity = ActivityUtils.getActivity(itemBinding.data.context)!!
            val datePickerDialog = DatePickerDialog(
                activity,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar
            )
            // Clears the dialog window's background so that only the picker's own theme is drawn.
            datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Calendar.getInstance starts at the current moment. The indexed set call is
            // Calendar.set(year, month, day), so the time of day is kept. month1 is zero-based, so
            // 2 means March.
            datePickerDialog.setOnDateSetListener { picker, year1, month1, day ->
                val cal = Calendar.getInstance()
                cal[year1, month1] = day
                (element as Date).date = cal.time
                // Writes to the element captured when the click listener was set, then refreshes
                // the text shown in the row.
                itemBinding.data.text = formatDate((element)
                    .date)
            }
            datePickerDialog.show()

        }

        override fun bind(element: InputElement) {
            when(element) {
                is Date -> {
                    binding.typeLabel.text = "DATE"
                    binding.label.text = element.label
                    binding.data.text = formatDate(element.date)
                    // The date text is not typed into (not focusable, still clickable). The value
                    // comes from the picker opened by the click listener.
                    binding.data.isFocusable = false
                    binding.data.setOnClickListener {
                        openDatePicker(binding,element,it)
                    }
                    binding.deleteButton.setOnClickListener {
                        onDateRemoveClick(this@InputElementAdapter,element,it)
                    }
                }
                is Text -> {
                    binding.typeLabel.text = "TEXT"
                    binding.label.text = element.label
                    binding.data.text = element.value
                    // A holder that showed a Date row: typing back on, its picker off.
                    binding.data.isFocusableInTouchMode = true
                    binding.data.setOnClickListener(null)

                    binding.deleteButton.setOnClickListener {
                        onTextRemoveClick(this@InputElementAdapter,element,it)
                    }
                }
                is URL -> {
                    binding.typeLabel.text = "URL"
                    binding.label.text = element.label
                    binding.data.text = element.url
                    binding.data.isFocusableInTouchMode = true
                    binding.data.setOnClickListener(null)
                    binding.deleteButton.setOnClickListener {
                        onUrlRemoveClick(this@InputElementAdapter,element,it)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The cast holds because only BoldLabel items get layout_t2_bold_input.
     */
    inner class BoldLabelViewHolder(val binding: ItemLabelBinding): BaseViewHolder<InputElement>(binding) {
        private fun onRemoveClick(adapter: InputElementAdapter, element: InputElement, view: View) {
            adapter.removeElement(element)
        }
        override fun bind(element: InputElement) {
            element as BoldLabel
            binding.label.text = element.label

            binding.deleteButton.setOnClickListener {
                onRemoveClick(this@InputElementAdapter,element,it)
            }
        }
    }

    inner class SpacerViewHolder(val binding: SwipeRowBinding): BaseViewHolder<InputElement>(binding) {
        private fun onRemoveClick(adapter: InputElementAdapter, element: InputElement, view: View) {
            adapter.removeElement(element)
        }
        override fun bind(element: InputElement) {
            // A spacer has no separate delete button; tapping anywhere in its content frame
            // removes it.
            binding.contentFrame.setOnClickListener {
                onRemoveClick(this@InputElementAdapter,element,it)
            }
        }
    }

    inner class ChoiceViewHolder(val binding: SpinnerItemBinding): BaseViewHolder<InputElement>(binding) {

        private fun onRemoveClick(adapter: InputElementAdapter, element: InputElement, view: View) {
            adapter.removeElement(element)
        }

        // the label watcher of the element bound last, removed before the holder is bound again
        private var labelWatcher: TextWatcher? = null

        override fun bind(element: InputElement) {
            element as Choice
            // The holder is reused across elements. Without this removal, the setText below would
            // fire the old watcher and copy this label into the previously bound element.
            binding.label.removeTextChangedListener(labelWatcher)
            binding.label.setText(element.label)
            labelWatcher = ChoiceLabelWatcher(element)
            // The watcher is added only after setText, so filling the field does not count as an
            // edit.
            binding.label.addTextChangedListener(labelWatcher)
            binding.container.setOnClickListener {
                onRemoveClick(this@InputElementAdapter,element,it)
            }
            // A new adapter over element.choices is built on every bind, so the spinner always
            // lists the choices of the element now shown.
            val arrayAdapter = ArrayAdapter(
                binding.swipeRevealLayout.context,
                R.layout.simple_spinner_item,
                element.choices
            )
            arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item)
            binding.spinner.adapter = arrayAdapter
            // The spinner shows the saved choice, so its first report keeps it.
            binding.spinner.setSelection(element.selectedIndex)
            // Each selection the spinner reports is written into selectedIndex as its position in
            // choices.
            binding.spinner.onItemSelectedListener = ChoiceSelectListener(element)

        }

        /**
         * Copies the whole field text into the element's label after every edit.
         */
        inner class ChoiceLabelWatcher(val element: InputElement): TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //no-op
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //no-op
            }
            override fun afterTextChanged(s: Editable?) {
                (element as Choice).label = s.toString()
            }
        }

        inner class ChoiceSelectListener(val element: InputElement): AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                (element as Choice).selectedIndex = position
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                //no-op
            }
        }
    }

    inner class FileViewHolder(val binding: FileInputBinding): BaseViewHolder<InputElement>(binding) {

        private fun onRemoveClick(adapter: InputElementAdapter, element: InputElement, view: View) {
            adapter.removeElement(element)
        }

        // the file name watcher of the element bound last, removed before the holder is bound again
        private var fileNameWatcher: TextWatcher? = null

        override fun bind(element: InputElement) {
            element as InputElement.File
            // Same watcher swap as in ChoiceViewHolder, so a recycled row writes file names only
            // into its current element.
            binding.fileName.removeTextChangedListener(fileNameWatcher)
            binding.fileName.setText(element.fileName)
            fileNameWatcher = FileNameWatcher(element)
            binding.fileName.addTextChangedListener(fileNameWatcher)
            // The add-file button is hidden in every row this adapter shows.
            binding.addFileButton.visibility = View.GONE
            binding.deleteItemLayout.setOnClickListener {
                onRemoveClick(this@InputElementAdapter,element,it)
            }
        }

        inner class FileNameWatcher(val element: InputElement): TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            /**
             * Copies the whole field text into fileName after every edit.
             */
            override fun afterTextChanged(s: Editable?) {
                (element as InputElement.File).fileName = s.toString()
            }
        }
    }

    inner class T4t1pViewHolder(val binding: InputItemBinding): BaseViewHolder<InputElement>(binding) {
        private fun onRemoveClick(adapter: InputElementAdapter, element: InputElement, view: View) {
            adapter.removeElement(element)
        }
        override fun bind(element: InputElement) {
            element as InputElement.T4T1p
            // picture holds a URI string that is parsed before being shown.
            if(element.picture != null) {
                binding.image.setImageURI(Uri.parse(element.picture))
            }
            // listText must have at least four entries, or the indexing throws. These fields are
            // only filled in; no watcher writes edits back into the element.
            binding.label1.setText(element.listText[0])
            binding.label2.setText(element.listText[1])
            binding.label3.setText(element.listText[2])
            binding.label4.setText(element.listText[3])
            binding.addFile.visibility = View.GONE
            binding.deleteItemLayout.setOnClickListener {
                onRemoveClick(this@InputElementAdapter,element,it)
            }

        }
    }

    inner class TableViewHolder(val binding: TableBinding): BaseViewHolder<InputElement>(binding) {
        private fun onRemoveClick(adapter: InputElementAdapter, element: InputElement, view: View) {
            adapter.removeElement(element)
        }
        override fun bind(element: InputElement) {
            element as InputElement.Table
            // Each bind gives the inner table a new TableAdapter over element.list.
            binding.tableView.adapter = TableAdapter(element.list)
            val itemDecoration: DividerItemDecoration = DividerItemDecoration(binding.tableView.context, DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable cannot be loaded.
            itemDecoration.setDrawable(ContextCompat.getDrawable(binding.tableView.context, R.drawable.element_divider)!!)
            binding.tableView.addItemDecoration(itemDecoration)
            binding.deleteItemLayout.setOnClickListener {
                onRemoveClick(this@InputElementAdapter,element,it)
            }
        }
    }

    companion object {
        /**
         * DiffUtil compares contents only for pairs that already match by equals. Contents count
         * as the same when kvalue is equal.
         */
        val diffCallback = object: DiffUtil.ItemCallback<InputElement>() {
            override fun areItemsTheSame(
                oldItem: InputElement,
                newItem: InputElement
            ): Boolean {
                return oldItem == newItem
            }
            override fun areContentsTheSame(
                oldItem: InputElement,
                newItem: InputElement
            ): Boolean {
                return oldItem.kvalue == newItem.kvalue
            }
        }

        /**
         * Private to the companion object, yet reachable from the inner holders because they are
         * nested in InputElementAdapter. remove deletes only the first entry equal to element, so
         * for [A,B,A] removing A leaves [B,A].
         */
        private fun InputElementAdapter.removeElement(element: InputElement) {
            val list = ArrayList<InputElement>()
            list.addAll(currentList)
            list.remove(element)
            // The removal reaches onListChange through onCurrentListChanged once the diff is
            // committed.
            submitList(list)
        }
    }
}
