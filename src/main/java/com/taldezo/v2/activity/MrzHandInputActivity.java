/*
 * Collects the three MRZ fields by hand. Each row button opens InputActivity with a request code
 * and the field's current text, and the returned string is written back into the matching
 * TextView. Continue packs the values into an MrzObject and returns it as this activity's result.
 * The request codes 1, 2 and 3 stand for personal id, date of birth and expiry, and
 * startInputActivity and onActivityResult must keep using the same codes.
 */
package com.taldezo.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.taldezo.icao.BaseActivity;
import androidx.annotation.Nullable;
import com.taldezo.icao.mrz.MrzObject;
import com.taldezo.core.CodecUtils;
import com.taldezo.v2.R;

public class MrzHandInputActivity extends BaseActivity {
    public View personalIdButton;
    public View dobButton;
    public View expiryButton;
    public TextView personalIdText;
    public TextView dobText;
    public TextView expiryText;
    public Button continueButton;

    /**
     * Continue is enabled only when the personal id has exactly 12 characters and both dates are
     * non-empty; an 11-character id keeps it disabled. The state is recomputed after every return
     * from the input screen.
     */
    public final void updateContinueButton() {
        continueButton.setEnabled(personalIdText.getText().length() == 12
                && dobText.getText().length() > 0
                && expiryText.getText().length() > 0);
    }

    public final void bindViews() {
        personalIdButton = findViewById(R.id.personal_id_button);
        dobButton = findViewById(R.id.dob_button);
        expiryButton = findViewById(R.id.de_button);

        personalIdText = findViewById(R.id.textview_personal_id);
        dobText = findViewById(R.id.textview_dob);
        expiryText = findViewById(R.id.textview_de);
        continueButton = findViewById(R.id.continue_button);
    }

    /**
     * The request code is both the key for startActivityForResult and the "id" extra; any code
     * other than 1, 2 or 3 sends no "data" extra.
     */
    public final void startInputActivity(int requestCode) {
        Intent i = new Intent(MrzHandInputActivity.this, InputActivity.class);
        i.putExtra("id", requestCode);
        switch (requestCode) {
            case 1:
                i.putExtra("data", personalIdText.getText());
                break;
            case 2:
                i.putExtra("data", dobText.getText());
                break;
            case 3:
                i.putExtra("data", expiryText.getText());
                break;
        }
        startActivityForResult(i, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input leaves every field unchanged, but the button state is still recomputed
        // below.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            if (requestCode == 1) {
                personalIdText.setText(result);
            }
            if (requestCode == 2) {
                dobText.setText(result);
            }
            if (requestCode == 3) {
                expiryText.setText(result);
            }
        }
        updateContinueButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during layout or view binding is shown as a long toast instead of
        // crashing; views after the failing step stay unbound and get no click listeners.
        try {
            setContentView(R.layout.cid_v2_activity_mrz_hand_input);

            TextView back = findViewById(R.id.back);
            back.setOnClickListener(this::onBackClick);

            bindViews();
            dobButton.setOnClickListener(this::onDobButtonClick);
            expiryButton.setOnClickListener(this::onExpiryButtonClick);
            personalIdButton.setOnClickListener(this::onPersonalIdButtonClick);
            continueButton.setOnClickListener(this::onContinueClick);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void onPersonalIdButtonClick(View v) {
        startInputActivity(1);
    }

    private void onDobButtonClick(View v) {
        startInputActivity(2);
    }

    private void onExpiryButtonClick(View v) {
        startInputActivity(3);
    }

    private void onContinueClick(View v) {
        Intent i = new Intent();
        // Both dates pass through CodecUtils.convertDateToYymmdd, while the personal id is passed
        // exactly as entered.
        MrzObject mrzObject = new MrzObject(personalIdText.getText().toString(), CodecUtils.convertDateToYymmdd(dobText.getText().toString()), CodecUtils.convertDateToYymmdd(expiryText.getText().toString()));
        // The MrzObject goes back under MrzActivity.EXTRA_MRZ with RESULT_OK before finish()
        // returns control to the caller.
        i.putExtra(MrzActivity.EXTRA_MRZ, mrzObject);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Finishing without setResult hands the caller RESULT_CANCELED.
     */
    private void onBackClick(View view) {
        finish();
    }
}
