/*
 * Edits one text value and returns it to the caller. The "id" extra picks one of three modes: a
 * 12-character personal number typed on a numeric keyboard, or a date of birth or expiration date
 * chosen from a DatePickerDialog; an optional "data" extra pre-fills the field. A TextWatcher per
 * mode enables Save, and onSave returns the text under the "result" extra with RESULT_OK. Date
 * modes store text as dd-MM-yyyy, the same layout showDatePicker parses to seed the picker. The
 * back button finishes without setting a result.
 */
package com.taldezo.v2.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taldezo.icao.BaseActivity;
import com.taldezo.v2.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InputActivity extends BaseActivity {
    public EditText inputField;
    public Button saveButton;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cid_v2_activity_input);
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        // Must run before the extras are read, since every branch below uses the bound views.
        bindViews();

        Intent intent = getIntent();
        // The pre-fill happens before any watcher or length filter is attached, so pre-filled text
        // neither triggers afterTextChanged nor is cut to 12 characters; Save keeps its layout
        // state until the next edit.
        if (intent.hasExtra("data")) {
            inputField.setText(intent.getStringExtra("data"));
        }
        // Defaults to 1, the personal-number mode; any id other than 1, 2 or 3 configures no mode,
        // though Save is still wired.
        int id = intent.getIntExtra("id", 1);
        switch (id) {
            case 1:
                titleView.setText(getString(R.string.cid_prompt_personal_number));
                inputField.setHint(getString(R.string.cid_prompt_personal_number_hint));
                inputField.setFocusable(true);
                // The signed flag lets the keyboard offer a minus sign, and such a character
                // counts toward the 12-character limit.
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                inputField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Save is enabled only at exactly 12 characters, which the length filter
                        // also makes the maximum.
                        saveButton.setEnabled(editable.length() == 12);
                    }
                });
                break;
            case 2:
                titleView.setText(getString(R.string.cid_prompt_date_of_birth));
                inputField.setHint(getString(R.string.cid_prompt_date_of_birth));
                // Non-focusable so a tap opens the date picker through the click listener rather
                // than the keyboard.
                inputField.setFocusable(false);
                inputField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                    @Override
                    public void afterTextChanged(Editable editable) {
                        saveButton.setEnabled(editable.length() > 0);
                    }
                });
                inputField.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same action as the onDateClick reference used for the expiration-date
                        // mode.
                        InputActivity.this.showDatePicker();
                    }
                });
                break;
            case 3:
                titleView.setText(getString(R.string.cid_prompt_expiration_date));
                inputField.setHint(getString(R.string.cid_prompt_expiration_date));
                inputField.setFocusable(false);
                inputField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                    @Override
                    public void afterTextChanged(Editable editable) {
                        saveButton.setEnabled(editable.length() > 0);
                    }
                });
                inputField.setOnClickListener(this::onDateClick);
                break;
        }
        saveButton.setOnClickListener(this::onSave);
    }


    private void onDateClick(View view) {
        showDatePicker();
    }

    /**
     * Seeds the picker from the field when it has text, else from today. For "07-03-1990":
     * substring(6) gives 1990, substring(3, 5) gives 3, minus 1 for the zero-based Calendar month,
     * and substring(0, 2) gives 7. Text not in dd-MM-yyyy form, such as pre-filled data in another
     * layout, makes parseInt or substring throw.
     */
    public final void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        int year, month, day;
        if (inputField.getText() != null && !inputField.getText().toString().isEmpty()) {
            String dateStr = inputField.getText().toString();
            year = Integer.parseInt(dateStr.substring(6));
            month = Integer.parseInt(dateStr.substring(3, 5)) - 1;
            day = Integer.parseInt(dateStr.substring(0, 2));
        } else {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }


        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                (view, year1, monthOfYear, dayOfMonth) -> {
                    // The same Calendar is reused to turn the picked parts into a Date for
                    // formatting.
                    c.set(year1, monthOfYear, dayOfMonth);
                    // Writes the same dd-MM-yyyy layout that the parsing above expects, so
                    // reopening the picker starts at the chosen date.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    inputField.setText(dateFormat.format(c.getTime()));
                },
                year, month, day);
        datePickerDialog.show();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSave(View view) {
        Intent intent = new Intent();
        // Returned as typed or picked, with no further checks beyond the enabled state of Save.
        intent.putExtra("result", inputField.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void bindViews() {
        inputField = findViewById(R.id.edit_text);
        saveButton = findViewById(R.id.save);
        titleView = findViewById(R.id.title);
    }
}
