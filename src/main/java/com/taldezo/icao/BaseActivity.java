/*
 * Gives every subclass screen one title-less progress dialog, built in onCreate, that the user
 * cannot dismiss. Helpers here change its message text.
 */
package com.taldezo.icao;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.taldezo.core.R;

/**
 * Base of the SDK's screens: one progress dialog on the core layout cid_progress_dialog (icon img,
 * spinner progressView, message textProgress). The subclasses name it dialog or progressDialog.
 */
public class BaseActivity extends AppCompatActivity {
    public Dialog dialog;
    public Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields point at this one Dialog, so showing or dismissing it through either name
        // acts on the same window.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cid_progress_dialog);
        // Back presses and taps outside the dialog cannot close it.
        dialog.setCancelable(false);
        progressDialog = dialog;
    }

    public void setDialogMessage(@StringRes int message) {
        setDialogMessage(getString(message));
    }

    public void setDialogMessage(String message) {
        // Throws NullPointerException if called before onCreate, because dialog is still null
        // then.
        TextView textView = dialog.findViewById(R.id.textProgress);
        textView.setText(message);
    }

    public void setProgressMessage(@StringRes int message) {
        setDialogMessage(message);
    }
}
