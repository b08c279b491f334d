/*
 * Edits one input element passed in the "item" extra and hands it back to the caller. onCreate
 * picks a bind function by the element's subtype. Each bind function inflates one row layout into
 * addLayout and attaches watchers or pickers that write the user's input straight into the
 * element. It then points the shared add button at the matching save handler. Each save handler
 * checks the required fields and shows a toast while staying open when one is missing; otherwise
 * it returns the element under "item" with RESULT_OK and finishes.
 */
package com.zalvitix.zalvitix.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.textfield.TextInputEditText
import com.zalvitix.zalvitix.ActivityAddElementDetailsBinding
import com.zalvitix.zalvitix.ChoiceAdapter
import com.zalvitix.zalvitix.FileInputBinding
import com.zalvitix.zalvitix.InputItemBinding
import com.zalvitix.zalvitix.ItemInputBinding
import com.zalvitix.zalvitix.ItemLabelBinding
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.SwipeItemBinding
import com.zalvitix.zalvitix.TableAdapter
import com.zalvitix.zalvitix.TableBinding
import com.zalvitix.zalvitix.formatDate
import com.zalvitix.zalvitix.model.InputElement
import java.io.InputStream
import java.util.Calendar

class AddElementDetailsActivity() : AppCompatActivity() {

    private lateinit var binding: ActivityAddElementDetailsBinding

    /**
     * Read lazily on its first use in onCreate; it is null when the launching intent carries no
     * "item" extra.
     */
    private val element by lazy {
        intent.getSerializableExtra("item") as InputElement?
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and any edits
     * made to the element are not returned.
     */
    fun onBackClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddElementDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener { onBackClick(it) }

        // Only one branch runs, so the add button ends up with exactly one save listener. The else
        // branch catches a null element and any subtype not listed, and closes the screen with no
        // result.
        when(element){
            is InputElement.BoldLabel -> bindBoldLabel(element as InputElement.BoldLabel)
            is InputElement.Choice -> bindChoice(element as InputElement.Choice)
            is InputElement.Date -> bindDate(element as InputElement.Date)
            is InputElement.File -> bindFile(element as InputElement.File)
            is InputElement.Table -> bindTable(element as InputElement.Table)
            is InputElement.Text -> bindText(element as InputElement.Text)
            is InputElement.Type4T1P -> {
                // Type4T1P has no editor here, so the screen closes at once without a result.
                Toast.makeText(applicationContext, "not implemented", Toast.LENGTH_SHORT).show()
                finish()
            }
            is InputElement.URL -> bindUrl(element as InputElement.URL)
            is InputElement.T4T1p -> bindT4T1p(element as InputElement.T4T1p)
            else -> finish()
        }

    }

    /**
     * Editor with four text fields and one image. The picker launcher is registered here, still
     * inside onCreate, because registerForActivityResult must be called before the activity is
     * started.
     */
    private fun bindT4T1p(t1p: InputElement.T4T1p) {
        val item = InputItemBinding.inflate(layoutInflater)
        item.swipeRevealLayout.setLockDrag(true)
        binding.addLayout.addView(item.swipeRevealLayout)

        val pickImageLauncher = registerForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { uri: Uri? ->
            onImagePicked(item, t1p, uri)
        }

        item.addFileButton.setOnClickListener {
            launchImagePicker(pickImageLauncher, it)
        }

        binding.addButton.setOnClickListener {
            onT4T1pSave(t1p, item, it)
        }
    }

    /**
     * An image must have been picked first; only its uri string is kept on the element.
     */
    private fun onT4T1pSave(item: InputElement.T4T1p, itemBinding: InputItemBinding, view: View) {
        if (item.picture == null) {
            Toast.makeText(
                applicationContext,
                "PLEASE SELECT AN IMAGE",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The four labels are read from the views at save time rather than through watchers.
        // listText must already hold at least four entries, or these indexed writes throw.
        item.listText[0] = itemBinding.label1.text.toString()
        item.listText[1] = itemBinding.label2.text.toString()
        item.listText[2] = itemBinding.label3.text.toString()
        item.listText[3] = itemBinding.label4.text.toString()
        val intent = Intent()
        intent.putExtra("item", item)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * A cancelled picker delivers null, which leaves both the element and the preview unchanged.
     */
    private fun onImagePicked(
        itemBinding: InputItemBinding,
        item: InputElement.T4T1p,
        uri: Uri?
    ) {
        if (uri == null) {
            return
        }
        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val inputStream: InputStream? = contentResolver.openInputStream(uri)
        // The bitmap is decoded only to show a preview; the element stores the uri string, not the
        // image.
        val bm = inputStream.use { BitmapFactory.decodeStream(it) }
        itemBinding.image.setImageBitmap(bm)
        item.picture = uri.toString()
    }

    /**
     * Limits the document picker to image MIME types.
     */
    private fun launchImagePicker(launcher: ActivityResultLauncher<Array<String>>, view: View) {
        launcher.launch(arrayOf("image/*"))
    }


    /**
     * While the user types, the two watchers keep the element's label and url current, so
     * onUrlSave checks the element rather than the views.
     */
    private fun bindUrl(item: InputElement.URL) {
        val binding = ItemInputBinding.inflate(layoutInflater)
        binding.swipeRevealLayout.setLockDrag(true)
        this.binding.addLayout.addView(binding.swipeRevealLayout)

        binding.typeLabel.text = "URL"
        binding.displayTextHint.hint = "DISPLAY TEXT"
        binding.urlHint.hint = "URL"

        binding.labelInput.addTextChangedListener(UrlLabelWatcher(item))
        binding.dataInput.addTextChangedListener(UrlWatcher(item))

        this.binding.addButton.setOnClickListener{onUrlSave(item, it)}
    }

    /**
     * Both fields are required, and text made only of whitespace counts as blank.
     */
    private fun onUrlSave(item: InputElement.URL, it: View?) {
        if(item.label.isBlank()){
            Toast.makeText(applicationContext, "PLEASE INPUT DISPLAY TEXT", Toast.LENGTH_SHORT).show()
            return
        }
        if(item.url.isBlank()){
            Toast.makeText(applicationContext, "PLEASE INPUT URL", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent()
        intent.putExtra("item", item)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Works like the URL editor: the label and value watchers fill the element, and onTextSave
     * checks both.
     */
    private fun bindText(item: InputElement.Text) {
        val binding = ItemInputBinding.inflate(layoutInflater)
        binding.swipeRevealLayout.setLockDrag(true)
        this.binding.addLayout.addView(binding.swipeRevealLayout)

        binding.labelInput.addTextChangedListener(TextLabelWatcher(item))
        binding.dataInput.addTextChangedListener(TextValueWatcher(item))

        this.binding.addButton.setOnClickListener{onTextSave(item, it)}
    }

    private fun onTextSave(item: InputElement.Text, it: View?) {
        if(item.label.isBlank()){
            Toast.makeText(applicationContext, "PLEASE INPUT LABEL", Toast.LENGTH_SHORT).show()
            return
        }
        if(item.value.isBlank()){
            Toast.makeText(applicationContext, "PLEASE INPUT DATA", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent()
        intent.putExtra("item", item)
        setResult(RESULT_OK, intent)
        finish()
    }


    /**
     * The rows of item.list are edited through TableAdapter. No field is required, so saving a
     * table always succeeds.
     */
    private fun bindTable(item: InputElement.Table) {
        val binding = TableBinding.inflate(layoutInflater)
        val myAdapter = TableAdapter(item.list)
        binding.recyclerView.adapter = myAdapter

        this.binding.addButton.setOnClickListener{onTableSave(item, it)}

        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.element_divider)
        divider.setDrawable(dividerDrawable!!)
        binding.recyclerView.addItemDecoration(divider)

        binding.swipeRevealLayout.setLockDrag(true)
        this.binding.addLayout.addView(binding.swipeRevealLayout)
    }

    /**
     * Returns the table without any validation.
     */
    private fun onTableSave(item: InputElement.Table, it: View?) {
        val intent = Intent()
        intent.putExtra("item", item)
        setResult(RESULT_OK, intent)
        finish()
    }


    /**
     * Editor for one picked file. Its launcher is registered during onCreate for the same reason
     * as the image picker, and saving requires a picked file.
     */
    private fun bindFile(item: InputElement.File) {
        val binding = FileInputBinding.inflate(layoutInflater)
        binding.rootLayout.setLockDrag(true)
        this.binding.addLayout.addView(binding.rootLayout)

        val pickFileLauncher = registerForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { uri: Uri? ->
            onFilePicked(item, binding, uri)
        }

        binding.addFileButton.setOnClickListener {
            launchFilePicker(pickFileLauncher, it)
        }

        this.binding.addButton.setOnClickListener{onFileSave(item, it)}
    }

    private fun onFileSave(item: InputElement.File, view: View) {
        if(item.fileUri == null){
            Toast.makeText(applicationContext, "PLEASE SELECT A FILE", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent()
        intent.putExtra("item", item)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Accepts documents of any MIME type.
     */
    private fun launchFilePicker(launcher: ActivityResultLauncher<Array<String>>, view: View) {
        launcher.launch(arrayOf("*/*"))
    }

    /**
     * Stores the picked uri string, then asks the provider for the file's display name. If the
     * query returns no cursor, the name is null. An empty cursor or a missing column makes
     * getString throw, and the catch turns that into null. A null name falls back to the current
     * epoch time in milliseconds, written as digits. The chosen name is also shown in
     * fileNameInput.
     */
    private fun onFilePicked(
        item: InputElement.File,
        binding: FileInputBinding,
        uri: Uri?
    ) {
        if (uri == null) {
            return
        }
        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        item.fileUri = uri.toString()
        val filename: String? = try {
            val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
            // For an absent column getColumnIndex returns -1, and getString(-1) then throws into
            // the catch below.
            val nameIndex = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor?.moveToFirst()
            val name: String? = nameIndex?.let { cursor?.getString(it) }
            cursor?.close()
            name
        } catch (e : Throwable){
            null
        }
        item.fileName = filename ?: System.currentTimeMillis().toString()
        binding.fileNameInput.setText(item.fileName)
    }

    /**
     * The label is kept by DateTextWatcher, and the field starts out showing the element's current
     * date.
     */
    private fun bindDate(item: InputElement.Date) {
        val binding = ItemInputBinding.inflate(layoutInflater)
        binding.swipeRevealLayout.setLockDrag(true)
        this.binding.addLayout.addView(binding.swipeRevealLayout)

        binding.typeLabel.text = "DATE"

        binding.labelInput.addTextChangedListener(DateTextWatcher(item))
        binding.dataInput.setText(item.date.formatDate())
        // Making the field non-focusable stops the keyboard from opening, so a tap opens the date
        // picker instead.
        binding.dataInput.isFocusable = false
        binding.dataInput.setOnClickListener { showDatePicker(item, binding.dataInput, it) }

        this.binding.addButton.setOnClickListener{onDateSave(item, it)}
    }

    private fun showDatePicker(item: InputElement.Date, data: TextInputEditText, view: View) {
        // This constructor opens the dialog on today's date rather than on item.date.
        val datePickerDialog = DatePickerDialog(
            this,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar
        )

        // A transparent background, so only the dialog content is drawn.
        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        datePickerDialog.setOnDateSetListener { _, year, month, day -> onDateSet(item, data, year, month, day) }
        datePickerDialog.show()

    }

    /**
     * The month is zero-based both in the dialog callback and in Calendar.set, so 0 means January
     * and the value passes through unchanged. The hour, minute and second stay at the current
     * time, because getInstance fills them and set changes only the year, month and day.
     */
    private fun onDateSet(item: InputElement.Date, data: TextInputEditText, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        item.date = calendar.time
        data.setText(item.date.formatDate())
    }

    /**
     * Only the label is required; the date always has a value.
     */
    private fun onDateSave(item: InputElement.Date, view: View) {
        if(item.label.isBlank()){
            Toast.makeText(applicationContext, "PLEASE INPUT LABEL", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent()
        intent.putExtra("item", item)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Editor with a label and a growing list of options shown by ChoiceAdapter.
     */
    private fun bindChoice(choice: InputElement.Choice) {
        val binding = SwipeItemBinding.inflate(layoutInflater)

        binding.swipeRevealLayout.setLockDrag(true)

        this.binding.addLayout.addView(binding.swipeRevealLayout)

        val myAdapter = ChoiceAdapter(choice.choices)
        // An empty row is added so a new list opens with one blank option to type into. Blank rows
        // are dropped when saving.
        myAdapter.items.add("")
        myAdapter.notifyItemInserted(myAdapter.items.size - 1)


        binding.add.setOnClickListener { addChoiceItem(myAdapter, it) }

        binding.label.addTextChangedListener(ChoiceTextWatcher(choice))

        binding.recyclerView.adapter = myAdapter

        this.binding.addButton.setOnClickListener{onChoiceSave(choice, binding, it)}
    }

    /**
     * Each tap appends another blank row and notifies the adapter at the last index, so only that
     * row is inserted.
     */
    private fun addChoiceItem(adapter: ChoiceAdapter, it: View) {
        adapter.items.add("")
        adapter.notifyItemInserted(adapter.items.size - 1)
    }


    /**
     * The label is kept on the element by BoldLabelTextWatcher, and onBoldLabelSave requires it to
     * be non-blank.
     */
    private fun bindBoldLabel(label: InputElement.BoldLabel) {
        val item = ItemLabelBinding.inflate(layoutInflater)
        item.label.addTextChangedListener(BoldLabelTextWatcher(label))
        item.swipeRevealLayout.setLockDrag(true)
        binding.addButton.setOnClickListener{onBoldLabelSave(label, it)}
        binding.addLayout.addView(item.swipeRevealLayout)
    }


    /**
     * Needs at least one non-blank choice and a non-blank label. Here the label is read from the
     * view, while ChoiceTextWatcher keeps item.label up to date.
     */
    private fun onChoiceSave(item: InputElement.Choice, itemBinding: SwipeItemBinding, it: View?) {
        val choices = item.choices.filter { !it.isBlank() }
        if (choices.isEmpty() || itemBinding.label.text.toString().isBlank()) {
            Toast.makeText(
                applicationContext,
                "PLEASE INPUT DATA",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val intent = Intent()
        // A copy is returned without the blank entries, and duplicates collapse, so ["a", " ",
        // "a", ""] becomes ["a"].
        intent.putExtra("item", item.copy(choices = choices.distinct().toMutableList()))
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns the label once it is non-blank.
     */
    private fun onBoldLabelSave(item: InputElement.BoldLabel, it: View?) {
        if(item.label.isBlank()){
            Toast.makeText(applicationContext, "PLEASE INPUT LABEL", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent()
        intent.putExtra("item", item)
        setResult(RESULT_OK, intent)
        finish()
    }
}
