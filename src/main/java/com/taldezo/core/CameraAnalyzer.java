/*
 * Runs a legacy android.hardware.Camera session for one preview view. CameraPreviewController
 * calls open, which picks and configures the camera and registers this object for frames, then
 * startPreview once its surface exists; stop and release end the session. Each frame in
 * onPreviewFrame goes from NV21 to ARGB, is turned and mirrored into the view's size, is
 * optionally cut to frameRect and is handed to the current processor with the FrameProxy saved by
 * open. The camera id and rotation are read only in open, while the frame rect and processor are
 * read for every frame.
 */
package com.taldezo.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.taldezo.icao.camera.DetectionPreview;

import java.io.IOException;
import java.util.List;

/**
 * One camera session (legacy Camera API) for a preview view: opens the camera, shows the preview
 * on the CameraPreviewController's surface and hands each frame, turned and scaled as the preview
 * shows it (and cut to the frame rect when one is set), to the frame processor. The face preview
 * uses the front camera, the others the back camera, unless setCameraId chooses.
 */
public class CameraAnalyzer implements Camera.PreviewCallback {
    private static final String TAG = "CameraAnalyzer";
    private static final int MAX_PREVIEW_WIDTH = 1280;

    private final Activity activity;
    private final View previewView;
    /**
     * -1 means none chosen, and open then picks the first camera facing the wanted way.
     */
    private int cameraId = -1;
    /**
     * -1 means open reads the rotation from the activity's display.
     */
    private int rotation = -1;
    /**
     * Each of these is copied into a local once per frame, so a concurrent change cannot split one
     * frame between two values.
     */
    private volatile BoundingBox frameRect;
    private volatile Camera camera;
    private volatile Camera.Size previewSize;
    /**
     * Clockwise degrees that turn a raw sensor frame upright for the display, fixed by open.
     */
    private int frameRotation;
    private boolean frontFacing;
    private FrameProxy frameProxy;
    private volatile FrameAnalyzerBase<?> processor;

    public CameraAnalyzer(Activity activity, View previewView) {
        this.activity = activity;
        this.previewView = previewView;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /** The display rotation in degrees (0, 90, 180, 270); unset, the activity's display is read. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** The part of the preview (view coordinates) that is analysed; null for all of it. */
    public void setFrameRect(BoundingBox frameRect) {
        this.frameRect = frameRect;
    }

    public void setProcessor(FrameAnalyzerBase<?> processor) {
        // A processor replaced by a different one is released so its pending results are dropped;
        // passing the same one again keeps it running.
        FrameAnalyzerBase<?> old = this.processor;
        this.processor = processor;
        if (old != null && old != processor) {
            old.release();
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    /** Opens the camera and starts sending frames; the preview shows once the surface exists. */
    void open(FrameProxy frameProxy) {
        this.frameProxy = frameProxy;
        // A second open while a camera is held only swaps the FrameProxy and keeps the camera's
        // earlier settings.
        if (camera != null) {
            return;
        }
        // DetectionPreview views want the front camera; findCamera returns 0 when none faces that
        // way.
        int id = cameraId >= 0 ? cameraId : findCamera(previewView instanceof DetectionPreview
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        Camera.CameraInfo info = cameraInfo(id);
        Camera opened = Camera.open(id);
        try {
            frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            int degrees = rotation >= 0 ? rotation : displayRotation();
            int displayOrientation;
            // For example, a back camera with orientation 90 on a display at 0 gives frameRotation
            // 90 and display orientation 90. A front camera with orientation 270 gives
            // frameRotation 270 but display orientation 90, because the system mirrors the front
            // preview.
            if (frontFacing) {
                frameRotation = (info.orientation + degrees) % 360;
                displayOrientation = (360 - frameRotation) % 360;
            } else {
                frameRotation = (info.orientation - degrees + 360) % 360;
                displayOrientation = frameRotation;
            }
            opened.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = opened.getParameters();
            // The largest supported size no wider than 1280; when none qualifies, the camera keeps
            // its default size.
            Camera.Size size = choosePreviewSize(parameters);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                opened.setParameters(parameters);
            }
            // Read back from the camera so it is the size frames really have, even when no size
            // was chosen.
            previewSize = opened.getParameters().getPreviewSize();
            opened.setPreviewCallback(this);
        } catch (RuntimeException e) {
            // A failure during configuration releases the camera before rethrowing, so the device
            // is not left held.
            opened.release();
            throw e;
        }
        // Set only after configuration succeeded, so getCamera never returns a half-configured
        // camera.
        camera = opened;
        // The flag is false because toViewFrame has already mirrored front-camera frames; flipping
        // again in FrameProxy would mirror layers back.
        if (frameProxy != null) {
            // Frames reach the processors already in view coordinates.
            frameProxy.setImageSourceInfo(previewView.getWidth(), previewView.getHeight(), false);
        }
    }

    /** Shows the preview on holder's surface. */
    void startPreview(SurfaceHolder holder) throws IOException {
        // Does nothing before open or after stop; the controller calls it again from
        // surfaceCreated.
        Camera c = camera;
        if (c == null) {
            return;
        }
        c.setPreviewDisplay(holder);
        c.startPreview();
    }

    /** Stops the preview and closes the camera; the session can be opened again. */
    public synchronized void stop() {
        Camera c = camera;
        // Cleared before the device is released, so getCamera returns null at once and a later
        // open opens a new camera.
        camera = null;
        if (c != null) {
            // The callback is removed before the preview stops, so no frame arrives while the
            // camera is being released.
            c.setPreviewCallback(null);
            c.stopPreview();
            c.release();
        }
    }

    /** stop, and the frame processor is released. */
    public synchronized void release() {
        // After release no processor is set, so a reopened session analyses nothing until
        // setProcessor is called again.
        stop();
        FrameAnalyzerBase<?> p = processor;
        processor = null;
        if (p != null) {
            p.release();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        FrameAnalyzerBase<?> p = processor;
        Camera.Size size = previewSize;
        int viewWidth = previewView.getWidth();
        int viewHeight = previewView.getHeight();
        // Frames are skipped with no live processor, before the view has a size, or when the
        // buffer is shorter than an NV21 frame: width*height luma bytes plus half as many chroma
        // bytes, e.g. 1382400 for 1280x720.
        if (p == null || p.isReleased() || data == null || size == null || viewWidth <= 0 || viewHeight <= 0
                || data.length < size.width * size.height * 3 / 2) {
            return;
        }
        Bitmap raw = BitmapUtils.fromNv21(data, size.width, size.height);
        // The result has the view's exact size, so layers and the frame rect use view pixels.
        Bitmap frame = BitmapUtils.toViewFrame(raw, frameRotation, frontFacing, viewWidth, viewHeight);
        if (frame != raw) {
            raw.recycle();
        }
        BoundingBox rect = frameRect;
        if (rect != null) {
            // With clip, a rect partly off screen crops to the visible part, and a rect wholly off
            // screen leaves the whole frame.
            Bitmap cropped = BitmapUtils.crop(frame, new RectF(rect.toRect()), true);
            if (cropped != frame) {
                frame.recycle();
            }
            frame = cropped;
        }
        // The frame now belongs to the processor, which recycles it when busy, released or
        // failing.
        p.analyze(frame, frameProxy);
    }

    private static int findCamera(int facing) {
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return i;
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "No camera info", e);
        }
        // 0 is returned both when no camera faces the requested way and when camera info cannot be
        // read.
        return 0;
    }

    private static Camera.CameraInfo cameraInfo(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Defaults used when id is out of range or the info cannot be read: a back camera mounted
        // at 90 degrees.
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        try {
            if (id < Camera.getNumberOfCameras()) {
                Camera.getCameraInfo(id, info);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "No camera info", e);
        }
        return info;
    }

    private int displayRotation() {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private static Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Keeps the largest area among sizes at most 1280 wide; on equal areas the first
                // listed wins.
                if (size.width <= MAX_PREVIEW_WIDTH && (best == null || size.width * size.height > best.width * best.height)) {
                    best = size;
                }
            }
        }
        return best;
    }
}
