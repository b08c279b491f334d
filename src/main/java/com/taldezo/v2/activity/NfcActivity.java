/*
 * Runs an NFC chip read. It checks the access key in the start intent and wraps the shared
 * NfcListener from CheckId in a listener that also decides when to close the screen. It then
 * drives an NfcScanner across the activity lifecycle. Adapter registration follows onResume and
 * onPause, tags arrive through onNewIntent, and scanner progress drives the inherited progress
 * dialog.
 */
package com.taldezo.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldezo.icao.BaseActivity;
import com.taldezo.icao.exception.LicenseStatus;
import com.taldezo.icao.nfc.NfcInfo;
import com.taldezo.icao.nfc.NfcProgress;
import com.taldezo.v2.CheckId;
import com.taldezo.v2.R;
import com.taldezo.v2.nfc.NfcException;
import com.taldezo.v2.nfc.NfcListener;
import com.taldezo.v2.nfc.NfcScanOptions;
import com.taldezo.v2.nfc.NfcScanner;

public class NfcActivity extends BaseActivity {
    public static final String EXTRA_NFC_SCAN_OPTIONS = "nfcScanOptions";
    /**
     * Read once, when the activity object is created; every callback null-checks it, so a missing
     * listener only skips reporting.
     */
    public final NfcListener listener = CheckId.getNfcListener();
    public NfcScanner scanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cid_v2_activity_nfc);
        TextView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this::onBackClick);

        Intent startIntent = getIntent();
        NfcScanOptions options = (NfcScanOptions) startIntent.getSerializableExtra(EXTRA_NFC_SCAN_OPTIONS);
        // A missing options object, a missing key or an invalid key is reported as
        // INVALID_ACCESS_KEY, and the activity closes before any scanner exists.
        if (options == null || options.getAccessKey() == null || !options.getAccessKey().isValid()) {
            if (listener != null) {
                listener.onNfcFailure(NfcException.INVALID_ACCESS_KEY);
            }
            finish();
            return;
        }
        scanner = new NfcScanner(options, new NfcListener() {
            @Override
            public void onNfcSuccess(NfcInfo info, String dg3) {
                if (listener != null) {
                    listener.onNfcSuccess(info, dg3);
                }
                finish();
            }

            @Override
            public void onNfcFailure(NfcException error) {
                if (listener != null) {
                    listener.onNfcFailure(error);
                }
                if (error == NfcException.ADAPTER_NOT_ACTIVATED || error == NfcException.ADAPTER_NOT_SUPPORTED) {
                    finish();
                }
            }

            @Override
            public void onCancelled() {
                if (listener != null) {
                    listener.onCancelled();
                }
            }

            @Override
            public void onLicenseFailure(LicenseStatus status) {
                if (listener != null) {
                    listener.onLicenseFailure(status);
                }
            }
        });
        scanner.setProgressListener(this::onNfcProgress);
    }

    /**
     * The on-screen back button and the system back both report onCancelled before leaving.
     */
    private void onBackClick(View view) {
        if (listener != null) {
            listener.onCancelled();
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        scanner.start(this, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterForNfcAdapter in onPause, so the scanner is registered only
        // between resume and pause.
        scanner.registerForNfcAdapter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.unregisterForNfcAdapter(this);
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onCancelled();
        }
        super.onBackPressed();
    }

    public final void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * READING_CARD sets the message and shows the dialog, CHECKING_VALIDITY only changes the
     * message, and FINISHED dismisses it; any other value does nothing.
     */
    private void onNfcProgress(NfcProgress progress) {
        switch (progress) {
            case READING_CARD:
                setProgressMessage(R.string.cid_getting_information_and_checking_validity);
                progressDialog.show();
                break;
            case CHECKING_VALIDITY:
                setProgressMessage(R.string.cid_nfc_check_validity);
                break;
            case FINISHED:
                progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
    }
}
