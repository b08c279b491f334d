/*
 * Reads a document MRZ with the camera and reports it to a listener taken from CheckId. onCreate
 * requests camera permission; on grant an MrzScanner forwards success or failure to that listener
 * and finishes. Ten seconds after creation a slide hint appears; tapping it launches
 * MrzHandInputActivity, and an MrzObject returned under EXTRA_MRZ is reported as success. Pause
 * stops the preview, resume restarts it, destroy releases the scanner, and back navigation reports
 * cancellation.
 */
package com.taldezo.v2.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.taldezo.icao.BaseActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import com.taldezo.icao.camera.MrzPreview;
import com.taldezo.icao.mrz.MrzListener;
import com.taldezo.icao.mrz.MrzObject;
import com.taldezo.icao.mrz.MrzScanner;
import com.taldezo.v2.CheckId;
import com.taldezo.v2.R;

public class MrzActivity extends BaseActivity {
    /**
     * Key under which the manual-input screen is expected to return its MrzObject.
     */
    public static final String EXTRA_MRZ = "mrz";
    public MrzScanner scanner;
    public MrzListener listener;
    public LinearLayout slideView;
    public TextView keyboardButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cid_v2_activity_mrz);

        // Taking the listener and clearing the shared slot means a later MrzActivity instance, for
        // example one recreated by the system, finds null and reports nothing unless a listener is
        // set again.
        if (CheckId.getMrzListener() != null) {
            listener = CheckId.getMrzListener();
            CheckId.setMrzListener(null);
        }

        slideView = findViewById(R.id.slide_view_qr);
        keyboardButton = findViewById(R.id.qr_keyboard_button_text);

        MrzPreview preview = findViewById(R.id.preview);
        // Large and extra-large screens get a viewfinder frame size of 0.75.
        if (isLargeScreen(getApplicationContext()))
            preview.getViewFinderView().setFrameSize(0.75f);

        // Registered in onCreate, as the Activity Result API requires; the grant result goes to
        // startScanning.
        ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    startScanning(preview, granted);
                });
        // Posted on the main looper 10 000 ms after creation, whether or not permission was
        // granted.
        new Handler(getMainLooper()).postDelayed(this::showSlideHint, 10 * 1000);

        // Get MrzObject back from MrzHandInputActivity
        ActivityResultLauncher<Intent> manualInputLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleMrzResult);
        permissionLauncher.launch(Manifest.permission.CAMERA);
        // Each tap launches a fresh manual-input screen; its result comes back through
        // handleMrzResult.
        slideView.setOnClickListener(view -> openManualInput(manualInputLauncher, view));
    }

    private void startScanning(MrzPreview preview, Boolean granted) {
        // Denial is reported as onFailure with a plain Exception, with no toast and no
        // onCancelled.
        if (!granted) {
            if (listener != null)
                listener.onFailure(new Exception("Permission denied!"));
            finish();
        } else {
            // Both outcomes are forwarded to the outer listener when one exists, and the screen
            // closes either way.
            scanner = new MrzScanner(this, preview, new MrzListener() {
                @Override
                public void onSuccess(MrzObject mrzObject) {
                    if (listener != null) listener.onSuccess(mrzObject);
                    finish();
                }
                @Override
                public void onFailure(Exception e) {
                    if (listener != null) listener.onFailure(e);
                    finish();
                }
            });
            // Started at once because the permission result may arrive after onResume, which would
            // then have found no scanner.
            scanner.startPreview();

            // The on-screen back button is only wired after permission is granted.
            findViewById(R.id.back).setOnClickListener(this::onBackClick);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Null before permission is granted, so early resumes do nothing.
        if (scanner != null)
            scanner.startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (scanner != null)
            scanner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Set to null after release so later lifecycle calls skip the released scanner.
        if (scanner != null)
            scanner.release();
        scanner = null;
    }

    @Override
    public void onBackPressed() {
        notifyCancelled();
        super.onBackPressed();
    }

    private void onBackClick(View view) {
        notifyCancelled();
        finish();
    }

    public final void notifyCancelled() {
        if (listener != null) listener.onCancelled();
    }

    /**
     * Only RESULT_OK with a readable MrzObject reports success and closes the screen. A missing
     * intent or wrong extra type throws inside the try and is ignored, and a cancelled result is
     * skipped, leaving the scanner running with nothing reported.
     */
    private void handleMrzResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            MrzObject mrzObject = null;
            try {
                mrzObject = (MrzObject) result.getData().getSerializableExtra(EXTRA_MRZ);
            } catch (Exception ignore) {
            }
            if (mrzObject != null) {
                if (listener != null) listener.onSuccess(mrzObject);
                finish();
            }
        }
    }

    private void openManualInput(ActivityResultLauncher<Intent> launcher, View view) {
        Intent intent = new Intent(getApplicationContext(), MrzHandInputActivity.class);
        launcher.launch(intent);
    }

    private void highlightKeyboardButton() {
        // The selected state is never cleared in this class, so the highlight stays for the rest
        // of the screen.
        keyboardButton.setSelected(true);
    }

    /**
     * Masks the size bits of screenLayout, so only LARGE and XLARGE count; SMALL, NORMAL and
     * undefined sizes return false.
     */
    public final boolean isLargeScreen(@NonNull Context context) {
        boolean large = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean xlarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        return large || xlarge;
    }

    /** Show slideView (that containing guide to fill in hand input) and select the keyboard button after 3s */
    public void showSlideHint() {
        // The scanner is stopped while the hint slides in and then restarted straight away,
        // unless the screen is no longer in front (onResume starts it again).
        if (scanner != null) scanner.stop();
        // Made visible before the slide-in animation starts so the animated view can be seen.
        slideView.setVisibility(View.VISIBLE);
        slideView.startAnimation(
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cid_text_right_to_left));
        // The keyboard button is highlighted 3000 ms after the hint appears.
        new Handler(getMainLooper()).postDelayed(this::highlightKeyboardButton, 3 * 1000);
        if (scanner != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) scanner.startPreview();
    }
}
