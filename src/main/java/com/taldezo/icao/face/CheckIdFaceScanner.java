/*
 * Runs a camera-based face liveness capture and sends the collected frames for verification. start
 * posts beginScan to the main thread. beginScan checks the license, fetches the detection areas
 * and timeouts on a worker thread, applies them on the main thread and then starts the camera with
 * FaceFrameAnalyzer. Each analyzed frame advances a stage machine whose position is the size of
 * pendingFrames: hold the face in the box, show a nose box, record the eye state, wait for a
 * blink, then keep the chin tip in the nose box. Once requiredFrameCount frames are collected,
 * detection stops and submitVerification sends images and an optional video through the subclass's
 * request. Results and failures end in one of three abstract callbacks posted to the main thread,
 * after which the captured bitmaps are recycled.
 */
package com.taldezo.icao.face;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.taldezo.core.BitmapUtils;
import com.taldezo.core.CameraAnalyzer;
import com.taldezo.core.CameraPreviewController;
import com.taldezo.core.EyeLandmarkDrawer;
import com.taldezo.core.FaceOverlay;
import com.taldezo.core.FrameAnalyzerBase;
import com.taldezo.core.FrameProxy;
import com.taldezo.core.LicenseInfo;
import com.taldezo.core.VideoEncoder;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetector;
import okhttp3.MultipartBody;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import okhttp3.RequestBody;
import com.taldezo.icao.camera.DetectionPreview;
import com.taldezo.icao.camera.DrawType;
import com.taldezo.icao.camera.FrameType;
import com.taldezo.icao.exception.CheckIdException;
import com.taldezo.icao.exception.LicenseException;
import com.taldezo.icao.exception.LicenseStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taldezo.icao.model.Area;
import com.taldezo.icao.model.CheckIdRequest;
import com.taldezo.icao.model.CheckIdResponse;
import com.taldezo.icao.model.FaceResult;
import com.taldezo.icao.model.TransactionInfo;
import com.taldezo.icao.network.CheckIdClient;
import com.taldezo.icao.utils.FaceMethod;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jcodec.api.android.AndroidSequenceEncoder;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses supply the two server calls, decide whether video is recorded and uploaded, and
 * receive the final result. All scanning state lives in this instance and is shared by the frame
 * callbacks, the timers and the worker threads.
 */
public abstract class CheckIdFaceScanner {
    protected final Activity activity;
    private final DetectionPreview preview;
    private final CheckIdFaceScanOptions options;
    private final FrameType frameType;
    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final CameraPreviewController cameraPreview;
    /**
     * 0 before any overlay state is set, 1 after a reset, 2 while frames are being collected, 3
     * when a chin-stage frame is accepted; changed only by updateOverlayState and the analyzer's
     * release.
     */
    private int overlayState = 0;
    private FaceProcessListener processListener;
    private FaceOverlay faceOverlay;
    private FaceOverlay noseOverlay;
    /**
     * Last frame added during the face stage; sent as the middle image and returned as the face on
     * success.
     */
    private Bitmap frameBitmap;
    /**
     * Every accepted bitmap, including ones no stage added; this is the list recycleFrames frees.
     */
    private final List<Bitmap> capturedFrames = new ArrayList<>();
    /**
     * Its size is the stage counter for onResult and its contents are what gets submitted; the
     * same bitmap may appear in it more than once.
     */
    private final List<Bitmap> pendingFrames = new ArrayList<>();

    /**
     * Set while a scan is active; beginScan refuses to start a second one while it is set.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Number of leading frames that are never submitted and that must be collected before the
     * overall timeout starts.
     */
    private final int minFrameCount = 5;
    private final int requiredFrameCount;
    /**
     * Counts consecutive frames with more than one face; reset to 0 by any frame with one or no
     * faces.
     */
    private final AtomicInteger multipleFaceCount = new AtomicInteger(0);
    private final int maxMultipleFaceCount;
    private CameraAnalyzer frameAnalyzer;
    private LicenseInfo licenseChecker;
    private RectF faceBounds;
    /**
     * Set to the number of nose areas; -1 means there is no limit on attempts.
     */
    private int maxNoseAttempts = -1;
    private RectF noseBounds;
    /**
     * Index of the nose area in use; each reset after the face stage advances it by one.
     */
    private final AtomicInteger noseAreaIndex = new AtomicInteger(0);
    private final List<RectF> noseAreas = new ArrayList<>();
    /**
     * Defaults in milliseconds, replaced by server values in configureFromResponse.
     */
    private int frameCaptureTimeoutMs = 60000;
    private int noseTimeoutMs = 30000;
    /**
     * Nose-step timer; when it fires, the next nose area is tried.
     */
    private CountDownTimer resetTimer;
    /**
     * Overall capture timer; when it fires, the scan ends with TIMED_OUT.
     */
    private CountDownTimer timeoutTimer;
    /**
     * Eye state recorded at the first nose-step frame: blinkStepPassed means both eyes were
     * closed, noseStepPassed means they were open.
     */
    private boolean noseStepPassed = false;
    private boolean blinkStepPassed = false;
    private VideoEncoder videoEncoder;
    private File videoFile;
    private boolean isUploadVideo = false;
    private boolean shouldCheckNose = true;
    private boolean shouldCheckBlink = true;
    /**
     * Scale factor passed to isInsideScaled when deciding whether a face fits the box; may be
     * replaced by the server value.
     */
    private float faceRatio = 0.7f;

    public CheckIdFaceScanner(@NonNull Activity activity, @NonNull DetectionPreview preview, @NonNull CheckIdFaceScanOptions options) {
        this.activity = activity;
        this.preview = preview;
        this.cameraPreview = preview.getPreview();
        frameAnalyzer = new CameraAnalyzer(activity, preview);

        this.options = options;
        frameType = options.getFrameType();
        // Warm-up frames plus twice the frame count value: with a value of 5 the scan finishes at
        // 5 + 10 = 15 pending frames.
        requiredFrameCount = minFrameCount + 2 * options.getFrameCount().getValue();
        // Consecutive multi-face frames tolerated before a reset: 8 for LOW, 12 for HIGH, 10 for
        // any other value.
        switch (options.getFrameCount()) {
            case LOW:
                maxMultipleFaceCount = 8;
                break;
            case HIGH:
                maxMultipleFaceCount = 12;
                break;
            default:
                maxMultipleFaceCount = 10;
                break;
        }
    }

    /**
     * Stops the scan and frees the encoder, both timers, the analyzer and the captured bitmaps.
     * Unlike stop, it does not stop the camera preview or remove the views.
     */
    public void release(){
        this.running.set(false);
        if (videoEncoder != null) {
            videoEncoder.release();
        }
        if (this.resetTimer != null) {
            this.resetTimer.cancel();
            this.resetTimer = null;
        }
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }

        if(this.frameAnalyzer != null)
            this.frameAnalyzer.release();
        recycleFrames();
    }

    /**
     * release clears running first, so the delayed beginScan that start posts is not blocked by
     * its running guard.
     */
    public void restart() {
        release();
        start();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized void start() {
        // beginScan runs on the main thread after 500 ms. If start is called twice before that,
        // two callbacks are posted, but the running flag lets only the first one go on.
        mainHandler.postDelayed(this::beginScan, 500);
    }

    /**
     * While false, each analyzed frame resets the scan instead of advancing it. It starts true, so
     * frames are processed by default.
     */
    private final AtomicBoolean detecting = new AtomicBoolean(true);

    /**
     * Halts capture and removes every view in the frame view, including both overlays; the
     * analyzer and the bitmaps are left for release to free.
     */
    public void stop() {
        running.set(false);
        this.preview.getFrameView().removeAllViews();

        if (cameraPreview != null) cameraPreview.stop();
        if (this.resetTimer != null) {
            this.resetTimer.cancel();
            this.resetTimer = null;
        }
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }

    public void setIsDetecting(boolean isDetecting) {
        this.detecting.set(isDetecting);
    }

    public void setProcessListener(FaceProcessListener processListener) {
        this.processListener = processListener;
    }

    /**
     * If LicenseInfo cannot be built, the scan reports the status from its exception. If it exists
     * but is not both valid and activated, the scan reports LICENSE_NOT_VALID. Only a good license
     * goes on to fetch the detection configuration.
     */
    private void validateLicenseAndStart() {
        try {
            if (licenseChecker == null) {
                licenseChecker = new LicenseInfo(activity.getApplicationContext());
            }
        } catch (LicenseException e) {
            dispatchResult(e.getLicenseStatus());
            return;
        }
        if (licenseChecker.isValid() && licenseChecker.isActivated()) {
            int width = preview.getWidth();
            int height = preview.getHeight();
            // A one-off single-thread executor keeps the network call off the main thread;
            // shutdown lets its thread exit once the task finishes.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(() -> requestFrameConfiguration(height, width));
            executorService.shutdown();
            return;
        }
        finishWithLicenseStatus(LicenseStatus.LICENSE_NOT_VALID);
    }

    // Runs off the main thread; the detection areas are applied back on the main thread.
    private void requestFrameConfiguration(int height, int width) {
        CheckIdResponse frameResponse;
        try {
            CheckIdClient client = CheckIdClient.getInstance(activity);
            // Any failure here, including an Error, ends the scan with FACE_NETWORK_ERROR before
            // anything is configured.
            frameResponse = getFrameResponse(client, options, height, width, options.getMethod());
        } catch (Throwable e) {
            e.printStackTrace();
            notifyNetworkError();
            return;
        }
        // Views and the camera are handled on the main thread, so the response is applied there.
        mainHandler.post(() -> configureFromResponse(frameResponse, width, height));
    }

    /**
     * Starts the preview with the analyzer and recreates the analyzer if an earlier failed start
     * cleared it. On failure the analyzer is released and dropped, and the scan ends with
     * CANNOT_INIT_CAMERA.
     */
    private void initCamera() {
        if (this.frameAnalyzer == null)
            this.frameAnalyzer = new CameraAnalyzer(
                    activity,
                    preview);
        try {
            cameraPreview.start(frameAnalyzer, this.preview.getGraphicOverlay());
        } catch (Exception ignored) {
            this.frameAnalyzer.release();
            this.frameAnalyzer = null;
            finishWithFailure(CheckIdFaceException.CANNOT_INIT_CAMERA);
            this.running.set(false);
            return;
        }
        // A new face processor, with its own ML Kit detector, is attached each time the camera
        // starts successfully.
        frameAnalyzer.setProcessor(new FaceFrameAnalyzer());
        notifyProgress(FaceScannerProgress.INIT_SUCCESS);
    }

    /**
     * Because running is checked here, a second delayed call does nothing while a scan is active.
     */
    private void beginScan() {
        if (running.get()) {
            return;
        }
        running.set(true);
        notifyProgress(FaceScannerProgress.START);
        validateLicenseAndStart();
    }

    private void startProcessing() {
        // Verification gets its own worker thread because it encodes images, may encode a video
        // and executes the request synchronously.
        notifyProgress(FaceScannerProgress.PROCESSING);
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(this::submitVerification);
        executorService.shutdown();
    }

    private void submitVerification() {
        int checkFrameCount = options.getFrameCount().getValue();

        SecureRandom random = new SecureRandom();
        // Works on a copy, so later clearing of pendingFrames does not disturb the frames being
        // sent.
        List<Bitmap> submittedFrames = new ArrayList<>(pendingFrames);
        // Drops the first minFrameCount face-box frames. After this, indices 0 to N-1 of the copy
        // are the face-stage frames and later indices are frames added from the nose step onward.
        submittedFrames.subList(0, minFrameCount).clear();
        List<String> images = new ArrayList<>();
        // In multiple-frame mode every remaining frame, duplicates included, is sent cropped to
        // the face box.
        if (options.isMultipleFrames()) {
            for (Bitmap bitmap : submittedFrames) {
                images.add(BitmapUtils.encodeCropped(bitmap, faceBounds));
            }
        } else {
            // With a frame count value of 5, index1 falls in 0..3 and index2 in 5..size-1, so the
            // two picks never share an index. nextInt needs a positive bound, so this branch
            // relies on a value of at least 2 and on more than that many frames remaining.
            int index1 = random.nextInt(checkFrameCount - 1);
            int index2 = checkFrameCount + random.nextInt(submittedFrames.size() - checkFrameCount);
            Bitmap frame1 = submittedFrames.get(index1);
            Bitmap frame2 = submittedFrames.get(index2);
            String image1;
            String image2;
            String image3;
            // The same crop option also decides how the returned face is built in dispatchResult.
            if (options.isCropInsideDetectionArea()) {
                image1 = BitmapUtils.encodeCropped(frame1, faceBounds);
                image2 = BitmapUtils.encodeCropped(frame2, faceBounds);
                image3 = BitmapUtils.encodeCropped(frameBitmap, faceBounds);
            } else {
                image1 = BitmapUtils.encode(frame1);
                image2 = BitmapUtils.encode(frame2);
                image3 = BitmapUtils.encode(frameBitmap);
            }
            // Images go out in the order: first picked frame, last face-stage frame, later picked
            // frame.
            images.add(image1);
            images.add(image3);
            images.add(image2);
        }

        // Recording first tries VideoEncoder on the submitted frames and falls back to jcodec on
        // every captured frame. If both fail, videoFile stays null and the request is still sent,
        // without a video.
        if (isRecordVideo(options)) {
            Context context = activity.getApplicationContext();
            // The fixed name in app storage means each scan replaces the previous video file.
            File outputFile = new File(context.getFilesDir(), "face.mp4");
            if (outputFile.exists()) {
                outputFile.delete();
            }
            videoEncoder = new VideoEncoder();
            try {
                outputFile.createNewFile();
                videoFile = videoEncoder.encode(submittedFrames, outputFile);
            } catch (Exception ignored) {
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                videoFile = null;
            }

            if(videoFile == null) {
                try {
                    outputFile.createNewFile();
                    // Encodes at 8 frames per second.
                    AndroidSequenceEncoder androidSequenceEncoder = AndroidSequenceEncoder.createSequenceEncoder(outputFile, 8);
                    for (Bitmap bmp : capturedFrames) {
                        // Width and height are rounded down to even numbers, e.g. 641x481 becomes
                        // 640x480, because 4:2:0 video needs even dimensions.
                        Bitmap scaled = Bitmap.createScaledBitmap(bmp, (bmp.getWidth() / 2) * 2, (bmp.getHeight() / 2) * 2, false);
                        androidSequenceEncoder.encodeImage(scaled);
                    }

                    // videoFile is set before finish, so if finish throws, the catch resets it to
                    // null.
                    videoFile = outputFile;
                    androidSequenceEncoder.finish();
                } catch (Exception ignored) {
                    videoFile = null;
                }
            }
        }
        CheckIdResponse checkIdResponse = null;
        try {
            CheckIdClient client = CheckIdClient.getInstance(activity);

            Call<CheckIdResponse> responseCall = this.getVerificationCall(activity, client, options, videoFile, images);

            // The call runs synchronously on this worker thread. A non-200 code or an empty body
            // becomes an exception and ends as a network error.
            Response<CheckIdResponse> response = responseCall.execute();
            checkIdResponse = response.body();
            if (response.code() != 200 || checkIdResponse == null) {
                throw new Exception("REQUEST FAILED");
            }
            // After a usable response the pending list is no longer needed. The captured bitmaps
            // stay until a finish method recycles them, because dispatchResult still reads
            // frameBitmap.
            pendingFrames.clear();

            preview.getFrameView().removeView(noseOverlay);

            // The upload runs on this thread before the result is dispatched, so the callback
            // waits for it; upload errors are swallowed inside uploadVideo.
            if (isUploadVideo(options, checkIdResponse)) {
                uploadVideo(client, checkIdResponse.getTransaction_id());
            }

            // 4000, 4025, 4026 and 4032 become failures. 0, 4022 and 4023 are passed on as a
            // completed transaction whose result dispatchResult derives. Any other status is
            // handled like a failed request.
            if (checkIdResponse.getStatus() == 4000) {
                dispatchResult(CheckIdFaceException.INVALID_PROCESS);
            } else if (checkIdResponse.getStatus() == 4025) {
                dispatchResult(LicenseStatus.LICENSE_NOT_VALID);
            } else if (checkIdResponse.getStatus() == 4026) {
                dispatchResult(CheckIdFaceException.NO_IDENTITY_FOUND);
            } else if (checkIdResponse.getStatus() == 4032) {
                dispatchResult(CheckIdFaceException.IDENTITY_EXISTED);
            } else if (checkIdResponse.getStatus() == 0 || checkIdResponse.getStatus() == 4022 || checkIdResponse.getStatus() == 4023) {
                dispatchResult(checkIdResponse);
            } else {
                throw new Exception("REQUEST FAILED");
            }
            return;
        } catch (CheckIdException ignored) {
            dispatchResult(CheckIdFaceException.INVALID_PROCESS);
            return;
        } catch (LicenseException e) {
            dispatchResult(e.getLicenseStatus());
            return;
        } catch (Exception ignored) {

        }

        notifyNetworkError();
    }

    /**
     * The two request hooks run on worker threads and may throw. The three result callbacks are
     * invoked only from main-thread posts, after FINISHED progress is reported.
     */
    public abstract Call<CheckIdResponse> getVerificationCall(Activity activity, CheckIdClient client, CheckIdFaceScanOptions options, File video, List<String> images) throws Exception;
    public abstract CheckIdResponse getFrameResponse(CheckIdClient client, CheckIdFaceScanOptions options, int width, int height, FaceMethod method) throws Exception;
    public abstract boolean isRecordVideo(CheckIdFaceScanOptions options);

    public abstract boolean isUploadVideo(CheckIdFaceScanOptions options, CheckIdResponse response);
    public abstract void onCheckIdFaceSuccess(TransactionInfo transactionInfo, File video, Bitmap face);
    public abstract void onCheckIdFaceFailure(CheckIdFaceException exception);
    public abstract void onCheckIdLicenseFailure(LicenseStatus status);

    /**
     * Ends live detection when enough frames are collected, the overall timer expires or the nose
     * attempts run out. Clearing running lets a later start begin a new scan.
     */
    private void cancelDetection() {
        if (this.resetTimer != null) {
            this.resetTimer.cancel();
            this.resetTimer = null;
        }
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
        cameraPreview.stop();
        this.frameAnalyzer.release();
        this.preview.getFrameView().removeView(noseOverlay);
        this.running.set(false);
    }

    /**
     * Feeds ML Kit face results into the stage machine; a new instance is created each time the
     * camera starts successfully.
     */
    public class FaceFrameAnalyzer extends FrameAnalyzerBase<List<Face>> {
        /**
         * The detector belongs to this analyzer and is closed in release, so a released analyzer
         * cannot detect again.
         */
        private final FaceDetector detector = FaceDetection.getClient(
                new FaceDetectorOptions.Builder()
                        .setLandmarkMode(2)
                        .setClassificationMode(2)
                        .setPerformanceMode(1)
                        // EyeLandmarkDrawer reads the face and nose-bridge contours.
                        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                        .build()
        );

        @Override
        public Task<List<Face>> submit(InputImage image) {
            return detector.process(image);
        }

        @Override
        public void release() {
            super.release();
            // Setting overlayState to 0 makes the next updateOverlayState call redraw the face
            // overlay even if it asks for the previous state.
            overlayState = 0;
            detector.close();
        }

        @Override
        public void onError(@NonNull Exception e) {
            // A detection error is handled like a lost face. That clears the collected frames
            // unless the nose attempts are used up.
            super.onError(e);
            resetDetection(FaceResetType.FACE_OUTSIDE);
        }

        /**
         * With N as the frame count value, the size of pendingFrames picks the stage. Sizes up to
         * N+4 collect face frames, N+5 shows the nose box, N+6 records the eye state, N+7 waits
         * for the eyes to change, and from N+8 the chin tip must stay in the nose box until
         * requiredFrameCount. Accepted bitmaps are kept in capturedFrames; rejected ones are
         * recycled here.
         */
        @Override
        public void onResult(@NonNull List<Face> faces, @NonNull FrameProxy frame, @NonNull Bitmap bitmap) {
            if (!detecting.get()) {
                resetDetection(FaceResetType.PAUSE_DETECTION);
                bitmap.recycle();
                return;
            }
            int checkFrameCount = options.getFrameCount().getValue();
            // Late frames that arrive after the target is reached, before cancelDetection takes
            // effect, are dropped.
            if (pendingFrames.size() == requiredFrameCount) {
                bitmap.recycle();
                return;
            }
            // Frames with several faces are skipped without touching the collected frames, until
            // more than maxMultipleFaceCount arrive in a row.
            if (faces.size() > 1) {
                if (multipleFaceCount.incrementAndGet() > maxMultipleFaceCount) {
                    resetDetection(FaceResetType.TOO_MANY_FACES);
                }
                bitmap.recycle();
                return;
            }
            multipleFaceCount.set(0);
            // The overall timeout starts only after five frames are accepted, so the time spent
            // finding the box is not counted. It is created once per scan and cleared only by
            // cancelDetection, stop or release, not by resets.
            if ((pendingFrames.size() >= minFrameCount) && (timeoutTimer == null)) {
                timeoutTimer = new CountDownTimer(frameCaptureTimeoutMs, options.getTimeInterval()) {
                    @Override
                    public void onTick(long l) {
                        if (processListener != null) {
                            // Reports the total and the remaining whole seconds, e.g. 60 and 42
                            // for a 60000 ms timer with 42500 ms left.
                            processListener.onTimeLeft(frameCaptureTimeoutMs / 1000, (int) (l / 1000));
                        }
                    }

                    @Override
                    public void onFinish() {
                        cancelDetection();
                        dispatchResult(CheckIdFaceException.TIMED_OUT);
                    }
                };
                timeoutTimer.start();
            }
            // A frame with no face falls to the last else and counts as the face being outside the
            // box.
            if (faces.size() == 1) {
                EyeLandmarkDrawer drawer = new EyeLandmarkDrawer(frame, faces.get(0), options.isShowInfo());
                if (options.isShowInfo()) {
                    frame.add(drawer);
                }

                // A frame is accepted when the face fits the box scaled by faceRatio and faces the
                // camera. Once the nose step is in progress, a face that is merely inside the box
                // is also accepted, so it need not face the camera then.
                int ok = 0;
                if (drawer.isInsideScaled(faceBounds, faceRatio)) {
                    if (drawer.isFacingCamera()) {
                        ok++;
                    }
                }
                if (isNoseStepInProgress() && drawer.isInside(faceBounds) && isNoseStepReady()) {
                    ok++;
                }

                if (ok != 0) {
                    // Every accepted bitmap is recorded here, even when no stage below adds it, so
                    // recycleFrames can free it later.
                    capturedFrames.add(bitmap);
                    // With N = 5 this is 10: face frames fill pending sizes 0 through 9.
                    int faceFrameCount = checkFrameCount + minFrameCount;
                    //check face in oval box:
                    if (pendingFrames.size() <= faceFrameCount - 1) {
                        notifyProgress(FaceScannerProgress.HOLD_STEADY);
                        updateOverlayState(2);
                        pendingFrames.add(bitmap);
                        frameBitmap = bitmap;
                    }

                    //indicate scan for nose tip is started:
                    if (pendingFrames.size() == faceFrameCount) {
                        // The nose box is shown only when nose checking is on and an area is set;
                        // otherwise the stage passes without it.
                        if (isNoseStepReady()) {
                            preview.getFrameView().removeView(noseOverlay);
                            noseOverlay = new FaceOverlay(activity, DrawType.NOSE_TIP, noseBounds, 2, FrameType.RECTANGLE);
                            preview.getFrameView().addView(noseOverlay);
                            notifyProgress(FaceScannerProgress.NOSE_TIP_BOUNDING_BOX);
                        }
                        // Several blocks can run for one frame. The frame that just completed the
                        // face stage is added again here, so the size moves past N+5 and this
                        // block runs once per nose box.
                        pendingFrames.add(bitmap);

                        // Created once per nose box; resetDetection cancels it before the next box
                        // gets a new timer.
                        if (resetTimer == null) {
                            resetTimer = new CountDownTimer(noseTimeoutMs, 1000) {
                                @Override
                                public void onTick(long l) {
                                }

                                @Override
                                public void onFinish() {
                                    resetDetection(FaceResetType.CHANGE_NOSE_BOX);
                                }
                            };
                            resetTimer.start();
                        }
                    }

                    // From the nose step on, landmarks are drawn even when showInfo is off; with
                    // showInfo on they were already added above.
                    if (pendingFrames.size() > faceFrameCount && isNoseStepReady()) {
                        if (!options.isShowInfo()) {
                            frame.add(drawer);
                        }
                    }

                    if (pendingFrames.size() == faceFrameCount + 1) {
                        // Remembers the eye state of the first nose-step frame. With nose checking
                        // off, the frame is added even if neither state holds.
                        blinkStepPassed = drawer.isBothEyesClosed();
                        noseStepPassed = drawer.isEyesOpen();
                        if (noseStepPassed || blinkStepPassed || !shouldCheckNose) {
                            pendingFrames.add(bitmap);
                        }
                    }

                    // The eyes must change from the remembered state, open to closed or closed to
                    // open, before the stage advances; with blink checking off it advances at
                    // once.
                    if (pendingFrames.size() == faceFrameCount + 2) {
                        if (!shouldCheckBlink) {
                            pendingFrames.add(bitmap);
                        } else {
                            notifyProgress(FaceScannerProgress.BLINK_EYES);
                            if (noseStepPassed) {
                                if (drawer.isBothEyesClosed()) {
                                    pendingFrames.add(bitmap);
                                }
                            } else if (blinkStepPassed) {
                                if (drawer.isEyesOpen()) {
                                    pendingFrames.add(bitmap);
                                }
                            }
                        }
                    }

                    //indicate scan nose tip is finished:
                    if (hasSufficientFrames()) {
                        // In the chin stage each accepted frame must have the chin tip inside
                        // noseBounds. A frame with it outside drops every frame from the nose step
                        // on, so the eye and blink stages repeat under the same nose timer.
                        if (isNoseStepReady()) {
                            if (noseBounds.contains(drawer.getChinTip().x, drawer.getChinTip().y)) {
                                updateOverlayState(3);
                                pendingFrames.add(bitmap);
                            } else {
                                trimPendingFrames(0);
                                updateOverlayState(2);
                            }
                        } else {
                            updateOverlayState(3);
                            pendingFrames.add(bitmap);
                        }

                        // For N = 5 the chin stage takes the size from 13 to 15, and the scan then
                        // hands over to verification.
                        if (pendingFrames.size() == requiredFrameCount) {
                            cancelDetection();
                            startProcessing();
                        }
                    }
                } else if (drawer.isInside(faceBounds)) {
                    // The face is inside the box but was not accepted, because it is too small for
                    // the scaled box or not facing the camera; both cases are reported as
                    // MOVE_CLOSER.
                    resetDetection(FaceResetType.FACE_TOO_SMALL);
                    bitmap.recycle();
                } else {
                    resetDetection(FaceResetType.FACE_OUTSIDE);
                    bitmap.recycle();
                }
            } else {
                resetDetection(FaceResetType.FACE_OUTSIDE);
                bitmap.recycle();
            }
        }
    }

    /**
     * Handles a failed frame or timer. Progress is reported for three of the types;
     * PAUSE_DETECTION and CHANGE_NOSE_BOX report nothing.
     */
    private void resetDetection(FaceResetType resetType) {
        if (resetType == FaceResetType.TOO_MANY_FACES) {
            notifyProgress(FaceScannerProgress.ONE_FACE_ONLY);
        }
        if (resetType == FaceResetType.FACE_OUTSIDE) {
            notifyProgress(FaceScannerProgress.FACE_BOUNDING_BOX);
        }
        if (resetType == FaceResetType.FACE_TOO_SMALL) {
            notifyProgress(FaceScannerProgress.MOVE_CLOSER);
        }
        if (this.resetTimer != null) {
            this.resetTimer.cancel();
            this.resetTimer = null;
        }
        blinkStepPassed = false;
        noseStepPassed = false;
        // A reset after the face stage uses up one nose area: the index advances and, while areas
        // remain, noseBounds moves to the next one.
        if (pendingFrames.size() >= options.getFrameCount().getValue() + minFrameCount) {
            int idx = noseAreaIndex.incrementAndGet();
            if (idx < noseAreas.size()) {
                noseBounds = noseAreas.get(idx);
            }
        }
        // Example: with three nose areas maxNoseAttempts is 3, so the third reset past the face
        // stage ends the scan with TOO_MANY_ATTEMPTS; -1 never ends it.
        if ((noseAreaIndex.get() >= maxNoseAttempts) && (maxNoseAttempts != -1)) {
            cancelDetection();
            dispatchResult(CheckIdFaceException.TOO_MANY_ATTEMPTS);
        } else {
            if (resetType == FaceResetType.CHANGE_NOSE_BOX) {
                // A nose timeout keeps N+4 frames, so the next accepted frame completes the face
                // stage again and reopens the nose step with the new box and a new timer.
                trimPendingFrames(1);
            } else {
                // Any other reset drops all collected frames, removes the nose box and sets the
                // face overlay to state 1.
                frameBitmap = null;
                capturedFrames.clear();
                pendingFrames.clear();
                preview.getFrameView().removeView(noseOverlay);
                updateOverlayState(1);
            }
        }
    }

    /**
     * Cuts pendingFrames back to N+5-i entries and clears the eye flags, e.g. with N = 5 and i =
     * 1, to 9 entries. The list must hold at least that many, or subList throws.
     */
    private void trimPendingFrames(int i) {
        blinkStepPassed = false;
        noseStepPassed = false;
        pendingFrames.subList(options.getFrameCount().getValue() + minFrameCount - i, pendingFrames.size()).clear();
    }

    private boolean isNoseStepReady() {
        // Nose checks apply only when the server asked for them and a nose area was set.
        return shouldCheckNose && (noseBounds != null);
    }

    private boolean hasSufficientFrames() {
        // True from a size of N+8, the chin stage.
        return pendingFrames.size() > options.getFrameCount().getValue() + minFrameCount + 2;
    }

    // True once the face frames are collected and the nose tip step is running.
    private boolean isNoseStepInProgress() {
        return pendingFrames.size() > options.getFrameCount().getValue() + minFrameCount && isNoseStepReady();
    }

    /**
     * Sends the recorded video with the transaction id as billCode. Does nothing without a video,
     * and gives up silently without a card number or on any error.
     */
    public final void uploadVideo(CheckIdClient client, String billCode) {
        if(videoFile == null) {
            return;
        }
        try {
            if (options.getCardNumber() == null || options.getCardNumber().isEmpty()) {
                throw new Exception();
            }
            // A random UUID serves as the multipart boundary and is also handed to getIDService
            // along with the payload.
            String boundaryString = UUID.randomUUID().toString();
            CheckIdRequest checkIdRequest = new CheckIdRequest();
            checkIdRequest.setCard_no(options.getCardNumber());
            checkIdRequest.setOs_type(null);
            checkIdRequest.setUploadType(options.getMethod());
            checkIdRequest.setBillCode(billCode);
            checkIdRequest.setDocument_type(options.getDocumentType());

            String jsonRequest = new Gson().toJson(checkIdRequest);
            MultipartBody.Builder builder = new MultipartBody.Builder(boundaryString)
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("payload", jsonRequest);
            RequestBody fileBody = RequestBody.create(MultipartBody.FORM, videoFile);
            builder.addFormDataPart("video", videoFile.getName(), fileBody);
            // Runs synchronously on the calling worker thread, and the response is ignored.
            client.getIDService(videoFile, boundaryString, jsonRequest, videoUploadTimeout).uploadVideo(builder.build()).execute();
        } catch (Throwable ignored) {
        }

    }

    /**
     * Passed to getIDService for the video upload.
     */
    public static final int videoUploadTimeout = 30;


    /**
     * The face overlay view is replaced only when the state changes, so calling this for every
     * frame does not keep rebuilding views.
     */
    private void updateOverlayState(int state) {
        if (this.overlayState != state) {
            this.overlayState = state;
            preview.getFrameView().removeView(this.faceOverlay);
            this.faceOverlay = new FaceOverlay(activity, DrawType.FACE, this.faceBounds, state, this.frameType, this.preview.getCornerRadius());
            preview.getFrameView().addView(this.faceOverlay);
        }
    }

    private void notifyNetworkError() {
        dispatchResult(CheckIdFaceException.FACE_NETWORK_ERROR);
    }

    private void finishWithLicenseStatus(LicenseStatus status) {
        // The callback is posted while running is cleared and frames are recycled on the current
        // thread, so the callback may run after the bitmaps have been freed.
        mainHandler.post(() -> reportLicenseFailure(status));
        running.set(false);
        recycleFrames();
    }

    /**
     * All outcomes pass through here. A response becomes a success, a CheckIdFaceException a face
     * failure and a LicenseStatus a license failure. Anything else, or an exception while building
     * the result, ends as FACE_NETWORK_ERROR.
     */
    private void dispatchResult(Object result) {
        try {
            if (result instanceof CheckIdResponse) {
                CheckIdResponse response = (CheckIdResponse) result;
                // The returned face is built from frameBitmap before finishWithSuccess recycles
                // the captured frames.
                Bitmap faceBitmap = options.isCropInsideDetectionArea() ? BitmapUtils.crop(frameBitmap, faceBounds, true) : Bitmap.createBitmap(frameBitmap);
                FaceResult faceResult;
                // Only 0 and 4022 get their own results; 4023, and any other status that reaches
                // here, count as a face-matching failure.
                if (response.getStatus() == 0) {
                    faceResult = FaceResult.OK;
                } else if (response.getStatus() == 4022) {
                    faceResult = FaceResult.LIVENESS_FAILED;
                } else {
                    faceResult = FaceResult.FACE_MATCHING_FAILED;
                }
                finishWithSuccess(response.toTransactionInfo(options.getMethod(), faceResult), videoFile, faceBitmap);
                return;
            }

            if (result instanceof CheckIdFaceException) {
                finishWithFailure((CheckIdFaceException) result);
                return;
            }

            if (result instanceof LicenseStatus) {
                finishWithLicenseStatus((LicenseStatus) result);
                return;
            }
        } catch (Exception ignored) {
        }

        notifyNetworkError();
    }

    private void finishWithFailure(CheckIdFaceException exception) {
        mainHandler.post(() -> reportFaceFailure(exception));
        running.set(false);
        recycleFrames();
    }

    private void finishWithSuccess(TransactionInfo transactionInfo, File video, Bitmap face) {
        mainHandler.post(() -> reportSuccess(transactionInfo, video, face));
        running.set(false);
        recycleFrames();
    }

    private void recycleFrames() {
        // Only capturedFrames is recycled; pendingFrames holds the same bitmaps and is only
        // emptied.
        for (Bitmap bitmap : capturedFrames) {
            bitmap.recycle();
        }
        capturedFrames.clear();
        pendingFrames.clear();
    }

    private void reportLicenseFailure(LicenseStatus status) {
        notifyProgress(FaceScannerProgress.FINISHED);
        onCheckIdLicenseFailure(status);
    }

    private void reportFaceFailure(CheckIdFaceException exception) {
        notifyProgress(FaceScannerProgress.FINISHED);
        onCheckIdFaceFailure(exception);
    }

    private void reportSuccess(TransactionInfo transactionInfo, File video, Bitmap face) {
        notifyProgress(FaceScannerProgress.FINISHED);
        onCheckIdFaceSuccess(transactionInfo, video, face);
    }

    /**
     * Synchronized on this instance, like start and notifyDetectionType, so listener calls do not
     * overlap.
     */
    private synchronized void notifyProgress(FaceScannerProgress progress) {
        if (this.processListener != null) {
            this.processListener.onProgress(progress);
        }
    }

    private synchronized void notifyDetectionType(DetectionType type) {
        if (this.processListener != null) {
            this.processListener.onDetectionType(type);
        }
    }

    /**
     * Why a scan was reset; resetDetection uses it to choose the progress message and whether the
     * face frames are kept.
     */
    public enum FaceResetType {
        FACE_OUTSIDE, FACE_TOO_SMALL, CHANGE_NOSE_BOX, PAUSE_DETECTION, TOO_MANY_FACES
    }

    /**
     * Applies the server configuration: liveness switches, timeouts, the face box and the nose
     * boxes. It then draws the face overlay and starts the camera. Any invalid or failing step
     * ends the scan as a network error, and the camera is not started.
     */
    public final void configureFromResponse(CheckIdResponse response, int widthInput, int heightInput){
        try {
            Area faceAreaObj = response.getFace_area();
            // Rejected when nose checks are required but no nose areas are given, or when the face
            // area is missing or invalid.
            if ((response.shouldCheckNose() && response.getNose_areas().isEmpty()) || (faceAreaObj == null || !faceAreaObj.isValid())) {
                notifyNetworkError();
                return;
            }

            shouldCheckNose = response.shouldCheckNose();
            shouldCheckBlink = response.shouldCheckBlink();

            if (shouldCheckNose) {
                if (shouldCheckBlink) {
                    notifyDetectionType(DetectionType.NOSE_ACTIVE_WITH_BLINK);
                } else {
                    notifyDetectionType(DetectionType.NOSE_ACTIVE);
                }
            } else {
                if (shouldCheckBlink) {
                    notifyDetectionType(DetectionType.PASSIVE_WITH_BLINK);
                } else {
                    notifyDetectionType(DetectionType.PASSIVE);
                }
            }

            isUploadVideo = response.isSaveVideo();

            if (response.getFaceRatio() != null) {
                faceRatio = response.getFaceRatio();
            }

            // Each nose area allows one attempt; no areas means no attempt limit.
            maxNoseAttempts = response.getNose_areas().isEmpty() ? -1 : response.getNose_areas().size();

            // Accepts either spelling of the timeout field and prefers frame_capture_timeout.
            Integer customFrameCaptureTimeOut = (response.getFrame_capture_timeout() == null ? response.getFrame_capture_timeOut() : response.getFrame_capture_timeout());
            // Seconds from the server become milliseconds, so 45 becomes 45000. Missing values and
            // values of zero or below keep the defaults.
            if (customFrameCaptureTimeOut != null && customFrameCaptureTimeOut > 0) {
                frameCaptureTimeoutMs = customFrameCaptureTimeOut * 1000;
            }

            Integer customNoseTimeOut = (response.getNose_timeout() == null ? response.getNose_timeOut() : response.getNose_timeout());
            if (customNoseTimeOut != null && customNoseTimeOut > 0) {
                noseTimeoutMs = customNoseTimeOut * 1000;
            }

            float faceW = faceAreaObj.getWidth();
            float faceH = faceAreaObj.getHeight();
            float faceX = faceAreaObj.getLeft();
            float faceY = faceAreaObj.getTop();

            // For an oval frame the box is reshaped to a 10:16 width-to-height ratio, centered on
            // the server's box.
            if (this.options.getFrameType() == FrameType.OVAL) {
                if (widthInput > heightInput) {
                    //landscape mode
                    float tempFaceW = faceH / 16f * 10f;
                    // Landscape example: a 400x320 area gives a width of 320 / 16 * 10 = 200, and
                    // left moves by (400 - 200) / 2 = 100.
                    faceX += (faceW - tempFaceW) / 2f;
                    faceW = tempFaceW;
                } else {
                    //potrait mode
                    float tempFaceH = 16f * faceW / 10f;
                    // Portrait example: a 200x300 area gives a height of 16 * 200 / 10 = 320, and
                    // top moves by (300 - 320) / 2 = -10, so the oval reaches 10 past each edge.
                    faceY += (faceH - tempFaceH) / 2f;
                    faceH = tempFaceH;
                }
            }

            faceBounds = new RectF();
            faceBounds.left = faceX;
            faceBounds.top = faceY;
            faceBounds.right = faceBounds.left + faceW;
            faceBounds.bottom = faceBounds.top + faceH;

            if (shouldCheckNose) {
                // A new configuration starts from its own nose areas and the first attempt.
                noseAreas.clear();
                noseAreaIndex.set(0);
                for (Area area : response.getNose_areas()) {
                    RectF rectF = new RectF();
                    rectF.left = area.getLeft();
                    rectF.top = area.getTop();
                    rectF.right = rectF.left + area.getWidth();
                    rectF.bottom = rectF.top + area.getHeight();
                    noseAreas.add(rectF);
                }
                // The scan starts with the first nose area; resetDetection moves through the
                // others.
                noseBounds = noseAreas.get(noseAreaIndex.get());
            }

            // The first overlay uses the current overlayState; later changes replace this same
            // view through updateOverlayState.
            faceOverlay = new FaceOverlay(activity, DrawType.FACE, faceBounds, overlayState, frameType, options.getCornerRadius());
            preview.setCornerRadius(options.getCornerRadius());
            preview.getFrameView().addView(faceOverlay);
        } catch (Exception e) {
            notifyNetworkError();
            return;
        }

        // The camera starts only after the configuration is applied, because the analyzer reads
        // faceBounds and noseBounds.
        initCamera();
    }
}
