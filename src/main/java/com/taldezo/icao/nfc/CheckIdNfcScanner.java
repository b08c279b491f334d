/*
 * Connects an activity to the NFC adapter and starts a chip read. registerForNfcAdapter turns on
 * foreground dispatch for one tag technology. start takes a CardService from a discovered tag in
 * the intent, or from the subclass, and passes it to the subclass's ReadNfcTask with the shared
 * options and progress listener. Problems found here go to onNfcFailure with a null message.
 * unregisterForNfcAdapter turns the dispatch off again.
 */
package com.taldezo.icao.nfc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import com.taldezo.icao.exception.CheckIdNfcException;
import com.taldezo.icao.exception.LicenseStatus;
import net.sf.scuba.smartcards.CardService;
import com.taldezo.icao.utils.Utils;

import java.util.Arrays;

/**
 * Abstract class providing data to scan and read NFC chips in identity documents
 *
 */
public abstract class CheckIdNfcScanner {
    /**
     * Handed unchanged to every ReadNfcTask that start creates.
     */
    public CheckIdNfcScanOptions options;
    /**
     * Stays null until setProgressListener is called, and start passes it on either way.
     */
    public NfcProgressListener progressListener;

    public CheckIdNfcScanner(CheckIdNfcScanOptions options) {
        this.options = options;
    }

    public abstract void onNfcSuccess(NfcInfo info, String dg3);

    public abstract void onNfcFailure(CheckIdNfcException exceptionStatus, String error);

    public abstract void onLicenseFailure(LicenseStatus licenseStatus);

    public abstract CardService getCardService();

    /**
     * start calls this with the scanner itself as the first argument, then starts the returned
     * task at once.
     */
    public abstract ReadNfcTask readNFCTask(CheckIdNfcScanner scanner,
                                            Context context,
                                            CardService cardService,
                                            CheckIdNfcScanOptions options,
                                            NfcProgressListener progressListener);

    @SuppressLint("UnspecifiedImmutableFlag")
    public void registerForNfcAdapter(@NonNull Activity activity) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        // If the adapter exists but is switched off, this reports NFC_ADAPTER_NOT_ACTIVATED. If
        // there is no adapter at all, it reports NFC_ADAPTER_NOT_SUPPORTED.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
                this.onNfcFailure(CheckIdNfcException.NFC_ADAPTER_NOT_ACTIVATED, null);
            } else {
                this.onNfcFailure(CheckIdNfcException.NFC_ADAPTER_NOT_SUPPORTED, null);
            }
        } else {
            // Points back at the same activity class; SINGLE_TOP sends the tag intent to the
            // running instance instead of stacking a new one.
            Intent intent = new Intent(activity, activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Foreground dispatch fills in the tag extras, so the intent must stay mutable
            int pendingIntentFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, pendingIntentFlags);
            // Only tags offering the tech named by Utils.getTag() are dispatched; start checks the
            // same name again.
            String[][] techList = new String[][]{new String[]{Utils.getTag()}};
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, techList);
        }
    }

    public void setProgressListener(NfcProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void start(Context context, Intent intent) {
        CardService cs = null;
        // A tech-discovered intent takes its card service from the tag. A null intent or any other
        // action falls back to getCardService().
        if (intent != null && NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();

            // Expects the intent extras to carry the tag under EXTRA_TAG.
            Tag tag = bundle.getParcelable(NfcAdapter.EXTRA_TAG);
            // A tag without the expected tech leaves cs null, which is reported just below.
            if (Arrays.asList(tag.getTechList()).contains(Utils.getTag())) {
                cs = CardService.getInstance(IsoDep.get(tag));
            }

        } else {
            cs = this.getCardService();
        }
        // cs is null here either after a rejected tag or when the subclass returned none; in both
        // cases no task starts.
        if (cs == null) {
            this.onNfcFailure(CheckIdNfcException.NFC_INVALID_CARD_SERVICE, null);
            return;
        }
        this.readNFCTask(this, context, cs, this.options, this.progressListener).start();
    }

    public void unregisterForNfcAdapter(Activity activity) {
        // Looks the adapter up from the activity itself; with no adapter there is nothing to
        // disable.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }
}
