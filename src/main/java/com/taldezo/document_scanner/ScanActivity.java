/*
 * Picks one of two capture paths in onCreate and always ends with setResult and finish, through
 * deliver on success or cancel on any failure. The camera app path registers a launcher, starts
 * the capture intent and saves the returned bitmap. The preview path builds a layout of preview,
 * overlay and button, asks for the camera permission and only then starts the camera. The
 * lifecycle methods stop the preview on pause, restart it on resume once permission was granted,
 * and release the camera on destroy.
 */
package com.taldezo.document_scanner;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.taldezo.core.CameraAnalyzer;
import com.taldezo.core.CameraPreviewController;
import com.taldezo.core.FrameProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Document detector: takes a picture of the document and hands it back as the result (RESULT_OK,
 * data = the JPEG file's Uri). "open_intent_preference" 2 shows this screen's camera preview with a
 * capture button; 1 takes the picture with the camera app instead, without a preview here.
 */
public class ScanActivity extends AppCompatActivity {
    public static final String EXTRA_OPEN_INTENT_PREFERENCE = "open_intent_preference";
    public static final int OPEN_CAMERA_APP = 1;
    public static final int OPEN_PREVIEW = 2;
    public static final String DOCUMENT_FILE = "document.jpg";

    private CameraPreviewController preview;
    private CameraAnalyzer camera;
    private FrameProxy overlay;
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 1, or no extra at all, selects the preview path.
        if (getIntent().getIntExtra(EXTRA_OPEN_INTENT_PREFERENCE, OPEN_PREVIEW) == OPEN_CAMERA_APP) {
            // Launchers must be registered before the activity is started, which is why this
            // happens in onCreate.
            ActivityResultLauncher<Intent> cameraApp = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), this::onCameraAppResult);
            try {
                // Without EXTRA_OUTPUT the camera app returns only a small bitmap in the "data"
                // extra, which onCameraAppResult reads.
                cameraApp.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
            } catch (RuntimeException e) {
                cancel();
            }
            // Returns before setContentView, so preview, camera and overlay stay null; the
            // lifecycle methods check for that.
            return;
        }

        FrameLayout root = new FrameLayout(this);
        preview = new CameraPreviewController(this);
        // Views are added in this order so the overlay draws above the preview and the button
        // above both.
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay = new FrameProxy(this);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button capture = new Button(this);
        capture.setText(android.R.string.ok);
        capture.setOnClickListener(v -> takePicture());
        root.addView(capture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        camera = new CameraAnalyzer(this, root);
        ActivityResultLauncher<String> permission = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), granted -> {
                    if (!granted) {
                        cancel();
                        return;
                    }
                    // Set only after the grant, so onResume never starts the camera without
                    // permission. The first start happens here and later ones in onResume.
                    started = true;
                    startCamera();
                });
        permission.launch(Manifest.permission.CAMERA);
    }

    private void startCamera() {
        try {
            preview.start(camera, overlay);
        } catch (IOException | RuntimeException e) {
            cancel();
        }
    }

    private void takePicture() {
        // Null while the camera is not running, so a tap then is ignored.
        Camera c = camera.getCamera();
        if (c == null) {
            return;
        }
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        c.takePicture(null, null, (jpeg, cam) -> {
            try {
                // Both paths write the same cache file, so each capture replaces the previous one.
                File file = new File(getCacheDir(), DOCUMENT_FILE);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(jpeg);
                }
                deliver(file);
            } catch (IOException e) {
                cancel();
            }
        });
    }

    private void onCameraAppResult(ActivityResult result) {
        Bitmap picture = null;
        if (result.getResultCode() == RESULT_OK && result.getData() != null && result.getData().getExtras() != null) {
            picture = (Bitmap) result.getData().getExtras().get("data");
        }
        if (picture == null) {
            cancel();
            return;
        }
        try {
            File file = new File(getCacheDir(), DOCUMENT_FILE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality is 90 on a 0 to 100 scale.
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            deliver(file);
        } catch (IOException e) {
            cancel();
        }
    }

    private void deliver(File file) {
        // The caller receives the file's location only through this result intent.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (started) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // preview is null on the camera app path, so there is nothing to stop there.
        if (preview != null) {
            preview.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
        }
    }
}
