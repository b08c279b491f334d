/*
 * Runs a camera face scan and reports its outcome to the listener held by CheckId. onCreate reads
 * FaceScanOptions from the intent and requests camera permission; the permission callback builds a
 * FaceScanner whose result and failure callbacks fill the inherited dialog and, 3000 ms later,
 * relay the outcome and finish. A FaceProcessListener drives the countdown bar and prompt text,
 * and sets the processing flag that onResume reads before restarting the scanner. Pause stops the
 * scanner, resume starts it, destroy releases it. Back navigation reports cancellation first, and
 * the delayed relays stay silent once the activity is finishing.
 */
package com.taldezo.v2.activity;

import android.Manifest;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.taldezo.icao.BaseActivity;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import com.taldezo.icao.camera.DetectionPreview;
import com.taldezo.icao.exception.LicenseStatus;
import com.taldezo.icao.face.FaceProcessListener;
import com.taldezo.icao.face.FaceScannerProgress;
import com.taldezo.icao.model.TransactionInfo;
import com.taldezo.icao.utils.FaceMethod;
import com.taldezo.v2.CheckId;
import com.taldezo.v2.R;
import com.taldezo.v2.face.FaceException;
import com.taldezo.v2.face.FaceListener;
import com.taldezo.v2.face.FaceScanOptions;
import com.taldezo.v2.face.FaceScanner;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceActivity extends BaseActivity {
    public static final String EXTRA_FACE_SCAN_OPTIONS = "faceScanOptions";

    /**
     * Static, so its value is shared by every instance and carries over into the next
     * FaceActivity; each toggleProgressColor call flips it.
     */
    public static boolean warningActive;

    /**
     * Read once at construction from CheckId and possibly null, which is why every use below is
     * null-checked.
     */
    public final FaceListener faceListener;
    /**
     * True only while the most recent progress event was PROCESSING; written by onProgress and
     * read by onResume.
     */
    public final AtomicBoolean processing;
    public ProgressBar progressBar;
    public FaceScanner scanner;

    public FaceActivity() {
        this.faceListener = CheckId.getFaceListener();
        this.processing = new AtomicBoolean(false);
    }

    /**
     * Alternates the bar between transparent and the warning colour on each call; onTimeLeft calls
     * it on every tick at or below 20 percent, so the bar blinks at the tick rate. Any exception,
     * such as a missing progress drawable, is swallowed and leaves the colour unchanged.
     */
    public final void toggleProgressColor() {
        try {
            if (warningActive) {
                progressBar.getProgressDrawable().setColorFilter(resolveColor(android.R.color.transparent), PorterDuff.Mode.SRC_IN);
                warningActive = false;
            } else {
                progressBar.getProgressDrawable().setColorFilter(resolveColor(R.color.cid_progress_bar_warning_color), PorterDuff.Mode.SRC_IN);
                warningActive = true;
            }
        } catch (Exception ignored) {
        }
    }

    private void startScanning(FaceScanOptions options, FaceProcessListener processListener, Boolean granted) {
        // On denial the listener gets onCancelled and then onFailure(CANNOT_INIT_CAMERA), in that
        // order, before the screen closes.
        if (!granted) {
            Toast.makeText(getApplicationContext(), R.string.cid_permission_denied, Toast.LENGTH_LONG).show();
            notifyCancelled();
            if (faceListener != null)
                faceListener.onFailure(FaceException.CANNOT_INIT_CAMERA);
            finish();
        } else {
            DetectionPreview preview = findViewById(R.id.preview);
            // The back button is only wired once permission is granted; before that, only the
            // system back in onBackPressed reports cancellation.
            findViewById(R.id.back).setOnClickListener(this::onBackClick);
            // The inner listener wraps faceListener: each terminal callback first shows its
            // outcome in the dialog and defers the real report through one of the relay methods
            // below.
            scanner = new FaceScanner(this, preview, options, new FaceListener() {

                @Override
                public void onResult(@NonNull TransactionInfo info, File idImg, Bitmap faceImg) {
                    Drawable drawable;
                    int messageRes;

                    // OK gets the check icon; every other result gets the failed icon, with a
                    // specific message for face-matching and liveness failures and a generic one
                    // otherwise.
                    switch (info.getFaceResult()) {
                        case OK:
                            drawable = ContextCompat.getDrawable(FaceActivity.this, R.drawable.cid_ic_baseline_check);
                            messageRes = R.string.cid_successful;
                            break;
                        case FACE_MATCHING_FAILED:
                            drawable = ContextCompat.getDrawable(FaceActivity.this, R.drawable.cid_ic_baseline_failed);
                            messageRes = R.string.cid_face_matching_failed;
                            break;
                        case LIVENESS_FAILED:
                            drawable = ContextCompat.getDrawable(FaceActivity.this, R.drawable.cid_ic_baseline_failed);
                            messageRes = R.string.cid_liveness_failed;
                            break;
                        default:
                            drawable = ContextCompat.getDrawable(FaceActivity.this, R.drawable.cid_ic_baseline_failed);
                            messageRes = R.string.cid_failure;
                            break;
                    }

                    // Unlike the two failure paths, this one does not call dialog.show() itself;
                    // it only updates the icon, message and spinner of the dialog.
                    dialog.findViewById(com.taldezo.core.R.id.img).setVisibility(View.VISIBLE);
                    dialog.findViewById(com.taldezo.core.R.id.img).setBackground(drawable);
                    setDialogMessage(messageRes);
                    dialog.findViewById(com.taldezo.core.R.id.progressView).setVisibility(View.INVISIBLE);

                    // The Handler binds to the looper of the thread delivering the callback, and
                    // the 3000 ms delay keeps the outcome visible before the listener is told and
                    // the screen closes.
                    new Handler().postDelayed(() -> relayResult(info, idImg, faceImg), 3000);
                }

                @Override
                public void onLicenseFailure(@NonNull LicenseStatus licenseStatus) {
                    // Shown here because a licence failure can arrive when no progress event has
                    // opened the dialog.
                    if (!dialog.isShowing()) dialog.show();

                    Drawable drawable = ContextCompat.getDrawable(FaceActivity.this, R.drawable.cid_ic_baseline_failed);
                    dialog.findViewById(com.taldezo.core.R.id.img).setVisibility(View.VISIBLE);
                    dialog.findViewById(com.taldezo.core.R.id.img).setBackground(drawable);
                    setDialogMessage(R.string.cid_failure);
                    dialog.findViewById(com.taldezo.core.R.id.progressView).setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(() -> relayLicenseFailure(licenseStatus), 3000);
                }

                @Override
                public void onFailure(FaceException error) {
                    Drawable drawable;
                    int messageRes;

                    // Only the message varies by error; every failure uses the same failed icon,
                    // and unlisted errors fall back to the generic failure text.
                    switch (error) {
                        case TIMED_OUT:
                            messageRes = R.string.cid_time_out;
                            break;
                        case NO_IDENTITY_FOUND:
                            messageRes = R.string.cid_no_identity;
                            break;
                        case NETWORK_ERROR:
                            messageRes = R.string.cid_server_error;
                            break;
                        case TOO_MANY_ATTEMPTS:
                            messageRes = R.string.cid_too_many_attempts;
                            break;
                        case CANNOT_INIT_CAMERA:
                            messageRes = R.string.cid_can_not_init_camera;
                            break;
                        case IDENTITY_EXISTED:
                            messageRes = R.string.cid_existed;
                            break;
                        default:
                            messageRes = R.string.cid_failure;
                            break;
                    }

                    drawable = ContextCompat.getDrawable(FaceActivity.this, R.drawable.cid_ic_baseline_failed);
                    dialog.findViewById(com.taldezo.core.R.id.img).setVisibility(View.VISIBLE);
                    dialog.findViewById(com.taldezo.core.R.id.img).setBackground(drawable);
                    if (!dialog.isShowing()) dialog.show();
                    setDialogMessage(messageRes);
                    dialog.findViewById(com.taldezo.core.R.id.progressView).setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(() -> relayFailure(error), 3000);
                }

                @Override
                public void onCancelled() {
                    if (faceListener != null) faceListener.onCancelled();
                }

                // Each relay reports exactly one outcome and then closes the screen, unless back
                // navigation has already finished it during the delay.
                private void relayResult(TransactionInfo info, File idImg, Bitmap faceImg) {
                    if (isFinishing()) return; // closed by back, already reported as cancelled
                    if (faceListener != null) faceListener.onResult(info, idImg, faceImg);
                    finish();
                }

                private void relayFailure(FaceException error) {
                    if (isFinishing()) return;
                    if (faceListener != null) faceListener.onFailure(error);
                    finish();
                }

                private void relayLicenseFailure(LicenseStatus licenseStatus) {
                    if (isFinishing()) return;
                    if (faceListener != null) faceListener.onLicenseFailure(licenseStatus);
                    finish();
                }
            });
            // Attached before start() so that events from the start onward reach the progress bar
            // and prompt handlers.
            scanner.setProcessListener(processListener);
            scanner.start();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any visible status dialog is removed on a configuration change; later failure or licence
        // callbacks show it again.
        dialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cid_v2_activity_face);
        progressBar = findViewById(R.id.progressBar);
        // Matches the percentage scale that onTimeLeft computes.
        progressBar.setMax(100);

        // Null when the launching intent carries no options under this key.
        FaceScanOptions options = (FaceScanOptions) getIntent().getSerializableExtra(EXTRA_FACE_SCAN_OPTIONS);

        // Stop when there are no options, or no card number while the method is not LIVENESS
        if (options == null ||
                (options.getCardNumber() == null && options.getMethod() != FaceMethod.LIVENESS)) {
            // Both a missing options object and a missing card number for a non-LIVENESS method
            // are reported as NO_IDENTITY_FOUND, with no camera or dialog set up.
            if (faceListener != null) faceListener.onFailure(FaceException.NO_IDENTITY_FOUND);
            finish();
            return;
        }

        TextView tvTitle = findViewById(R.id.title);
        // A title of -1 means no custom title, so the default string is used.
        tvTitle.setText(options.getTitle() != -1 ? options.getTitle() : R.string.cid_scan_face_title);

        FaceProcessListener processListener = new FaceProcessListener() {
            @Override
            public void onTimeLeft(int duration, int millisUntilFinished) {
                if (FaceActivity.this.progressBar.getVisibility() != View.VISIBLE) {
                    FaceActivity.this.progressBar.setVisibility(View.VISIBLE);
                }

                // Remaining time as a percentage, truncated by the int cast: with duration 30000
                // and 7500 ms left the bar shows 25; with 3000 ms left it shows 10, which falls in
                // the blinking band.
                int progress = (int) (((float) millisUntilFinished / duration) * 100);

                FaceActivity.this.progressBar.setProgress(progress, true);

                // At or below 20 percent the colour blinks; above it the normal colour is
                // reapplied on every tick.
                if (FaceActivity.this.progressBar.getProgress() <= 20) {
                    toggleProgressColor();
                } else {
                    FaceActivity.this.progressBar.getProgressDrawable().setColorFilter(resolveColor(R.color.cid_progress_bar_color), PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onProgress(@NonNull FaceScannerProgress scannerProgress) {
                // Looked up on each event since the prompt text is only needed for the
                // face-position hints.
                TextView tvPrompt = findViewById(R.id.prompt_face);
                // START and PROCESSING bring up the dialog and INIT_SUCCESS dismisses it; the
                // face-position states only change the prompt, and any value not listed changes
                // nothing on screen but still updates the processing flag.
                switch (scannerProgress) {
                    case START:
                        dialog.show();
                        break;
                    case INIT_SUCCESS:
                        dialog.dismiss();
                        break;
                    case ONE_FACE_ONLY:
                        tvPrompt.setText(getString(R.string.cid_only_one_face));
                        break;
                    case FACE_BOUNDING_BOX:
                        tvPrompt.setText(getString(R.string.cid_center_face));
                        break;
                    case NOSE_TIP_BOUNDING_BOX:
                        tvPrompt.setText(getString(R.string.cid_center_nose));
                        break;
                    case HOLD_STEADY:
                        tvPrompt.setText(getString(R.string.cid_hold_camera));
                        break;
                    case MOVE_CLOSER:
                        tvPrompt.setText(getString(R.string.cid_move_closer));
                        break;
                    case PROCESSING:
                        dialog.show();
                        setDialogMessage(R.string.cid_processing_face);
                        break;
                }
                // Only PROCESSING (the server check, which a pause does not stop) marks the scan as
                // busy. onResume reads this flag to decide whether to restart the scanner.
                processing.set(scannerProgress == FaceScannerProgress.PROCESSING);
            }
        };

        // Registration happens in onCreate, before the activity is started, as the Activity Result
        // API requires; the callback hands the grant result to startScanning.
        ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> startScanning(options, processListener, granted));
        // If the permission is already held, the callback receives true without a system prompt.
        permissionLauncher.launch(Manifest.permission.CAMERA);
    }

    /**
     * Resolves a colour resource against this activity's theme via ContextCompat.
     */
    public final int resolveColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pause during PROCESSING leaves the scanner stopped after resume.
        if (processing.get()) return;

        // The scanner is null until permission is granted, so resumes before that do nothing;
        // after that, each resume restarts it.
        if (scanner != null) scanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the start in onResume, so the camera is only in use while this screen is in
        // front.
        if (scanner != null) scanner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulling it after release means no lifecycle callback can reach the released scanner.
        if (scanner != null) {
            scanner.release();
            scanner = null;
        }
    }

    /**
     * On-screen back: reports cancellation, then closes the screen.
     */
    private void onBackClick(View view) {
        notifyCancelled();
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back: cancellation is reported before the default handling finishes the activity.
        notifyCancelled();
        super.onBackPressed();
    }

    /**
     * Shared by both back paths and the permission-denied path.
     */
    public final void notifyCancelled() {
        if (faceListener != null)
            faceListener.onCancelled();
    }
}
