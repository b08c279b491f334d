package com.zalvitix.zalvitix.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;
import com.zalvitix.zalvitix.R;

/**
 * AlertDialog using the Zalvitix dialog theme, keeping the Activity it was created with.
 */
public class WaitingTaskDialog extends AlertDialog {
    private Activity activity;

    public WaitingTaskDialog(@NonNull Activity activity) {
        super(activity, R.style.ZalvitixAppDialogTheme);
        this.activity = activity;
    }
}
