/*
 * Themed AlertDialog that calls cancel itself after the default back handling, so a back press
 * cancels it and fires any cancel listener even when it is not cancelable.
 */
package com.zalvitix.zalvitix.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import androidx.annotation.NonNull;
import com.zalvitix.zalvitix.R;

public class TaskDialog extends AlertDialog {

    public TaskDialog(@NonNull Activity activity) {
        super(activity, R.style.ZalvitixAppDialogTheme);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancel();

    }
}
