/*
 * Drives a USB fingerprint scanner by sending 512-byte command packets over the inherited
 * transport, reading pairs of normal and advanced frames, and turning them into processed 400 x
 * 500 images for a listener. beginCapture puts the device into loop capture and reads a first
 * frame pair to seed backgroundImage. It then starts either CaptureLoop, which streams every frame
 * to FrameConsumer until a read fails, the timeout passes or receiving is cleared, or
 * FrameAcquirer, which waits for a still finger-on frame and hands it to FrameProcessor. Producer
 * and consumer threads share frameQueue, which holds only the newest snapshot and is locked on its
 * own monitor, along with the volatile flags, backgroundImage and captureImage. getImageData,
 * getIsoImage and clearCaptureBuffer act on captureImage only once captured is set.
 */
package com.taldezo.icao;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.taldezo.icao.Packet.FrameInfo;
import device.protocol.DeviceCommand;
import com.norlezo.IBioMiniDevice;
import com.norlezo.android.BioMiniJni;
import com.norlezo.devices.BioMiniJniCommon;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

import static com.taldezo.icao.ProtocolCodes.CommandType.CMT_CAPTURE;
import static com.taldezo.icao.ProtocolCodes.CommandType.CMT_DEVICE_CTRL;
import static com.taldezo.icao.ProtocolCodes.CommandType.CMT_RECEIVE_DATA;
import static device.protocol.DeviceCommand.CDT_START_FACTORY_MODE;
import static device.protocol.DeviceCommand.CDT_STOP_FACTORY_MODE;
import static device.protocol.DeviceCommand.DBI_MDR_BULK_IMAGE;
import static device.protocol.PacketType.PAC_CMD;
import static com.taldezo.icao.ProtocolCodes.SubCommand.CCT_LOOP;
import static com.taldezo.icao.ProtocolCodes.SubCommand.CCT_STOP;
import static com.taldezo.icao.ProtocolCodes.SubCommand.CDT_GET_DEV_MODE;

/**
 * BioMini Slim 3 지문 스캐너 드라이버
 *
 * USB 연결을 통해 BioMini Slim 3 장치와 통신하여 지문 이미지를 캡처하고 처리
 */
public class BioMiniSlim3Scanner extends ScannerBase {

    // 캡처 모드
    final public int defaultMode = 0;
    /**
     * beginCapture starts CaptureLoop for defaultMode (0) and FrameAcquirer for alternateMode (1).
     * The processing threads also pass both values to GetPreprocessedImage as its mode argument.
     */
    final public int alternateMode = 1;

    // 이미지 및 버퍼 크기 상수
    final public int imageWidth = 400;
    /**
     * 400 x 500 = 200000, exactly frameBufferSize, so one frame fills a frame buffer, and
     * flipImage and clearCaptureBuffer cover the same 200000 bytes.
     */
    final public int imageHeight = 500;
    final public int frameBufferSize = 200000;
    /**
     * Sizes the processed-image buffers and the copy lengths in both processing threads;
     * getBufferSize reports it.
     */
    final public int captureBufferSize = 200000;

    // 장치 정보 상수
    final public String usbPermissionAction = "com.norlezo.USB_PERMISSION";
    /**
     * Also used as the log tag when ISO encoding fails and as deviceInfo.a in initialize.
     */
    final public String deviceName = "BioMini Slim 3";

    // 스캐너 상태 변수
    public com.norlezo.e captureListener;
    /**
     * The start methods set capturing, and the loop threads clear it at exit. streaming belongs to
     * FrameAcquirer, processing to FrameAcquirer and FrameProcessor, which it starts, receiving to
     * CaptureLoop, and consumerRunning to CaptureLoop, which starts and stops FrameConsumer.
     */
    public volatile boolean capturing = false;
    public volatile boolean streaming = false;
    public volatile boolean processing = false;
    public volatile boolean receiving = false;
    public volatile boolean consumerRunning = false;

    // 이미지 버퍼
    public byte[] backgroundImage = new byte[frameBufferSize];
    /**
     * Holds the last processed image. The 4096 bytes past the 200000 image bytes are touched by
     * neither clearCaptureBuffer nor flipImage.
     */
    public byte[] captureImage = new byte[frameBufferSize + 4096];
    final public byte[] emptyImageBuffer = new byte[captureBufferSize];

    // 프레임 처리를 위한 변수들
    public FrameQueue frameQueue;
    public long lastCaptureTime;

    /**
     * Capacity 1 makes enqueue drop any waiting snapshot, so a consumer always gets the newest
     * frame pair, and a slow consumer skips frames instead of falling behind.
     */
    public BioMiniSlim3Scanner() {
        frameQueue = new FrameQueue();
        frameQueue.setCapacity(1);
    }

    /**
     * 라이브 캡처 시작 (비활성화된 기능)
     */
    @Override
    public int capture(IBioMiniDevice.a options, com.norlezo.e listener) {
        // Plain capture is refused: ERR_NOT_SUPPORTED is stored in errorCode and its int code is
        // returned.
        errorCode = IBioMiniDevice.ErrorCode.ERR_NOT_SUPPORTED;
        return errorCode.m();
    }

    /**
     * Clearing streaming ends FrameAcquirer at its next loop check, and clearing receiving ends
     * CaptureLoop after its current frame pair. Each thread then stops the device loop and clears
     * capturing itself, so capturing is left alone here.
     */
    public IBioMiniDevice.ErrorCode resetCaptureFlags() {
        streaming = false;
        receiving = false;
        return IBioMiniDevice.ErrorCode.OK;
    }

    /**
     * capturing is raised before beginCapture so that concurrent callers see it at once. Any
     * result but 1 from beginCapture rolls it back.
     */
    public IBioMiniDevice.ErrorCode startCaptureAsync(){
        capturing = true;
        captured = false;
        if (beginCapture(defaultMode) != 1) {
            capturing = false;
            return IBioMiniDevice.ErrorCode.ERR_CAPTURE_FAILED;
        }
        return IBioMiniDevice.ErrorCode.OK;
    }

    /**
     * The options and listener parameters are not read here. The worker threads use the
     * captureOptions and captureListener fields, which the caller has to set first.
     */
    public IBioMiniDevice.ErrorCode startCaptureSync(final IBioMiniDevice.a options, final com.norlezo.e listener) {
        capturing = true;
        captured = false;
        // alternateMode makes this path run FrameAcquirer; startCaptureAsync uses defaultMode and CaptureLoop.
        if (beginCapture(alternateMode) != 1) {
            capturing = false;
            return IBioMiniDevice.ErrorCode.ERR_CAPTURE_FAILED;
        }
        return IBioMiniDevice.ErrorCode.OK;
    }

    @Override
    public boolean isCaptureReady(){
        // Always false for this scanner, whatever the capture state.
        return false;
    }

    @Override
    public void wakeCapture() {
        // Wakes one thread waiting on this scanner's monitor. notify needs that monitor held,
        // hence the synchronized block.
        synchronized (this) {
            this.notify();
        }
    }

    @Override
    public boolean isCapturing(){
        return capturing;
    }

    @Override
    public int startCapturing(IBioMiniDevice.a options, com.norlezo.e listener) {
        IBioMiniDevice.ErrorCode code;
        // A running capture is reported as ERR_CAPTURE_RUNNING, and the stored options and
        // listener stay unchanged.
        if ( capturing ) {
            code = IBioMiniDevice.ErrorCode.ERR_CAPTURE_RUNNING;
        } else {
            // Stored before starting, because FrameConsumer and deliverImage read these fields
            // rather than parameters.
            captureOptions = options;
            captureListener = listener;
            code = startCaptureAsync();
        }
        return code.m();
    }

    @Override
    public boolean captureWithListener(final IBioMiniDevice.a options,
                                       final com.norlezo.e listener,
                                       final boolean sync) {
        // A busy scanner is reported through the listener and a false return, and the stored
        // options and listener are kept.
        if ( capturing ) {
            listener.c(listener,
                    IBioMiniDevice.ErrorCode.ERR_CAPTURE_RUNNING.m(),
                    "Capture is running.");
            return false;
        }

        captureOptions = options;
        captureListener = listener;
        // Set here, before a sync capture's thread starts, so a second request is refused at once.
        capturing = true;

        // With sync true the start runs on a new thread and this call returns true at once, so
        // failures reach only the listener. With sync false the start runs on the caller's thread,
        // and a failure returns false without a listener call.
        if ( sync ) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    IBioMiniDevice.ErrorCode error = startCaptureSync(options, listener);
                    if ( error != IBioMiniDevice.ErrorCode.OK ) {
                        listener.c(BioMiniSlim3Scanner.this, error.m(), "Capture failed.");
                    }
                }
            }).start();
        } else {
            IBioMiniDevice.ErrorCode error = startCaptureSync(options, listener);
            if ( error != IBioMiniDevice.ErrorCode.OK ) return false;
        }

        return true;
    }

    /**
     * 이미지 전처리 및 배경 합성 클래스
     */
    public class FrameProcessor implements Runnable {
        @Override
        public void run() {
            // Keeps a copy of the previous raw frame for the correlation check; count records
            // whether such a frame exists yet.
            byte[] preProcessingImage = new byte[frameBufferSize];
            int count = 0;

            // Runs until a finger-on frame is processed, or until FrameAcquirer ends without one,
            // polling the queue continuously while it is empty.
            while (processing && frameQueue != null) {
                if (frameQueue.isEmpty())
                    continue;

                FrameSnapshot currentFrame = null;
                synchronized (frameQueue) {
                    currentFrame = frameQueue.dequeue();
                }

                // dequeue returns null if the queue is empty by the time the lock is taken.
                if (currentFrame == null)
                    continue;

                // The finger-on decision was made by FrameAcquirer; this thread only acts on it.
                boolean fingerOn = currentFrame.fingerOn;
                DebugLog.debug("[BM] FingerOn : " + fingerOn);

                // 배경 이미지 업데이트
                BioMiniJniCommon.SynthBGUpdate(
                        currentFrame.image,
                        imageWidth,
                        imageHeight
                );

                // SynthBGGet writes the merged background into backgroundImage and its size into
                // these one-element arrays.
                int[] width = new int[1];
                int[] height = new int[1];
                BioMiniJniCommon.SynthBGGet(backgroundImage, width, height);
                DebugLog.debug("[BM] SynthBGGet(" + width[0] + " x " + height[0] + ")");

                // The first frame is compared with itself and later frames with the previous raw
                // frame, with 60 passed to the native check. A result of 1 selects the advanced
                // frame below.
                int correlation = 0;

                // 연속된 프레임의 상관관계 확인
                if (count != 0) {
                    correlation = BioMiniJni.CheckCorrelation(
                            preProcessingImage,
                            currentFrame.image,
                            60
                    );
                } else {
                    correlation = BioMiniJni.CheckCorrelation(
                            currentFrame.image,
                            currentFrame.image,
                            60
                    );
                }

                // Copies 200000 bytes, so each frame must be at least that long. FrameAcquirer
                // allocates every frame at frameBufferSize.
                count = 1;
                System.arraycopy(
                        currentFrame.image,
                        0,
                        preProcessingImage,
                        0,
                        captureBufferSize
                );

                byte[] preProcessedImage = new byte[captureBufferSize];

                // There are three cases. A finger-on, correlated frame uses the advanced frame as
                // the third input, with weights 1.0/0.4/0.03 and alternateMode. A finger-on frame
                // without correlation uses the normal frame twice with the same weights. A frame
                // with no finger uses zero weights and defaultMode.
                if (fingerOn && correlation == 1) {
                    // 배경 합성 및 이미지 개선
                    BioMiniJni.GetPreprocessedImage(
                            backgroundImage,
                            currentFrame.image,
                            currentFrame.advancedImage,
                            preProcessedImage,
                            1.0F, 0.4F, 0.03F,
                            alternateMode, 0, 200, 64
                    );
                } else {
                    if (fingerOn) {
                        BioMiniJni.GetPreprocessedImage(
                                backgroundImage,
                                currentFrame.image,
                                currentFrame.image,
                                preProcessedImage,
                                1.0F, 0.4F, 0.03F,
                                alternateMode, 0, 200, 64
                        );
                    } else {
                        BioMiniJni.GetPreprocessedImage(
                                backgroundImage,
                                currentFrame.image,
                                currentFrame.image,
                                preProcessedImage,
                                0.0F, 0.0F, 0.0F,
                                defaultMode, 0, 200, 64
                        );
                    }
                }

                // Records when processing finished, in epoch milliseconds, next to the snapshot's
                // receive timestamps.
                currentFrame.processedTime = System.currentTimeMillis();

                if (fingerOn) {
                    // Copies currentFrame.image.length bytes, 200000 here, which fits in
                    // captureImage's 204096. It comes first, so the template delivered below is
                    // built from this frame.
                    System.arraycopy(
                            preProcessedImage,
                            0,
                            captureImage,
                            0,
                            currentFrame.image.length
                    );
                    // Raised only once captureImage holds the frame. getImageData, getIsoImage and
                    // clearCaptureBuffer all check it.
                    captured = true;

                    // Delivered with sync true, after captureImage and captured are already
                    // updated.
                    deliverImage(
                            captureListener,
                            preProcessedImage,
                            imageWidth,
                            imageHeight,
                            true
                    );

                    // Stops this thread after the first finger-on frame. That frame's processed
                    // image stays in captureImage for getImageData and getIsoImage. FrameAcquirer
                    // clears streaming on the same frame and waits for this thread to end.
                    processing = false;
                }
            }
        }
    }

    /**
     * 프레임 획득 및 분석 클래스
     */
    public class FrameAcquirer implements Runnable {
        /** 안정된 프레임 수 */
        public int stableFrames = 0;
        public int lastStableFrames = 0;

        /** 필요한 정지 프레임 수 */
        public int stableQty[] = {
                5,
                4,
                4,
                3,
                3,
                3,
                2,
                2,
        };

        public int correlationScore[] = {
                200,
                180,
                160,
                140,
                120,
                100,
                80,
                60,
        };

        @Override
        public void run() {
            streaming = true;
            // Set before the processor starts; cleared by it after a finger-on frame, or below.
            processing = true;
            // The processor reads frameQueue, which beginCapture cleared before this thread was
            // started.
            Thread processor = new Thread(new FrameProcessor());
            processor.start();
            boolean fingerOn = false;

            int i = 0;

            while (streaming) {
                // Fresh buffers are made for each frame pair, because the enqueued snapshot keeps
                // references to them while the processor may still be reading the previous pair.
                byte[] data = new byte[frameBufferSize];
                FrameInfo frameInfo = new Packet().new FrameInfo();
                byte[] dataAdvanced = new byte[frameBufferSize];
                FrameInfo advancedInfo = new Packet().new FrameInfo();
                int result = 0;

                FrameSnapshot snapshot = new FrameSnapshot();
                snapshot.index = i++;
                snapshot.startTime = System.currentTimeMillis();

                // A failed normal or advanced read ends streaming with fingerOn still false, so
                // the processor is stopped after the loop.
                result = receiveFrame(DeviceCommand.MDR_FRAME_TYPE_N.getCode(), data, frameInfo);
                if (result != 0) {
                    break;
                }
                snapshot.normalFrameTime = System.currentTimeMillis();

                result = receiveFrame(DeviceCommand.MDR_FRAME_TYPE_A.getCode(), dataAdvanced, advancedInfo);
                if (result != 0) {
                    break;
                }
                snapshot.advancedFrameTime = System.currentTimeMillis();

                // 정지 프레임 수 갱신
                if (frameInfo.status.frameStat > 1) {
                    // A frameStat above 1 counts as a still frame. A lower value resets the count
                    // only while it is 2 or less. Example: counts 0, 1, 2 followed by a low frame
                    // give 0, but a count of 3 followed by a low frame stays 3.
                    stableFrames++;
                }
                else if ( stableFrames <= 2 ) {
                    stableFrames = 0;
                }

                // 프레임 정보 저장
                snapshot.image = data;
                snapshot.normalInfo = frameInfo;
                snapshot.advancedImage = dataAdvanced;
                snapshot.advancedInfo = advancedInfo;

                // 충분히 정지했고 손가락이 감지되면 캡처 완료로 표시
                boolean fingerStatus = advancedInfo.status.fingerStatus == 1;
                // Finger-on needs stableFrames above stableQty[stableLevel] + 2, an advanced
                // errorRatio below 990, and fingerStatus 1. stableLevel comes from the base class
                // and must index the eight-entry table. Level 0 needs 8 still frames; level 7
                // needs 5.
                if (stableFrames > stableQty[stableLevel] + 2 &&
                        advancedInfo.status.errorRatio < 990 && fingerStatus) {
                    snapshot.fingerOn = true;
                    fingerOn = true;
                    // Clearing streaming makes this the last snapshot enqueued, so nothing can
                    // push it out of the capacity-1 queue before the processor dequeues it.
                    streaming = false;
                }else{
                    snapshot.fingerOn = false;
                }

                // Locks the queue itself, the same monitor the processor holds while dequeuing.
                synchronized (frameQueue) {
                    frameQueue.enqueue(snapshot);
                }
            }

            // The stop command is sent whatever ended the loop, and its result is not checked.
            stopCaptureLoop();
            // Without a finger-on frame the processor is stopped; with one, it ends once the image
            // is written. The capture is over only then.
            if (!fingerOn) processing = false;
            // Joining keeps capturing true until the processor has written captureImage or quit,
            // so a new capture cannot begin while it still runs.
            try {
                processor.join();
            } catch (InterruptedException ignored) {
            }
            capturing = false;
        }
    }

    /**
     * 프레임 큐 클래스
     */
    public class FrameQueue {
        /**
         * Has no locking of its own. Every enqueue and dequeue in this class is wrapped in
         * synchronized (frameQueue) by the caller.
         */
        public int capacity;
        public Queue<FrameSnapshot> queue;

        public FrameQueue() {
            // Default capacity is 10; the scanner's constructor lowers it to 1.
            capacity = 10;
            queue = new LinkedList<>();
        }

        public void clear(){
            queue.clear();
        }

        public void setCapacity(int capacity){
            this.capacity = capacity;
        }

        public void enqueue(FrameSnapshot item) {
            // Drops the oldest entries until there is room. With capacity 1 and one frame waiting,
            // that frame is discarded and the queue then holds only the new one.
            while (queue.size() >= capacity) {
                queue.poll();
            }
            queue.offer(item);
        }

        public boolean isEmpty(){
            return queue.isEmpty();
        }

        public FrameSnapshot dequeue() {
            return queue.poll();
        }
    }

    // 캡처 이미지 처리
    @Override
    public boolean deliverImage(
            com.norlezo.e listener,
            final byte[] image,
            final int width,
            final int height,
            final boolean sync
    ) {
        // With no listener, nothing is built and false is returned.
        if ( listener != null ) {
            IBioMiniDevice.d result = new IBioMiniDevice.d(sync);
            // The bitmap is built only when captureOptions.b is set, and status info only when
            // captureOptions.c.a or captureOptions.d is set; otherwise null is passed for each.
            final Bitmap grayBitmap =
                    (captureOptions != null && captureOptions.b) ?
                            ImageConverter.toBitmap(image, width, height ) : null;
            final IBioMiniDevice.h statusInfo =
                    (captureOptions != null && (captureOptions.c.a || captureOptions.d)) ?
                            getStatusInfo() : null;
            // listener.a gets the same result object, and only when listener.b returns false.
            if ( !listener.b(this, captureOptions, grayBitmap, statusInfo, result) ) {
                listener.a(this, result);
            }
            return true;
        }

        return false;
    }

    @Override
    public byte[] getCaptureData(final IBioMiniDevice.e format){
        // Returns null for every format.
        return null;
    }

    /**
     * ISO 형식 이미지 반환
     */
    @Override
    public byte[] getIsoImage() {
        if (!captured) {
            errorCode = IBioMiniDevice.ErrorCode.ERR_NOT_CAPTURED;
            return null;
        }

        // Rejects non-positive dimensions before they are used to size the output buffer.
        if (getImageWidth() <= 0 || getImageHeight() <= 0) {
            errorCode = IBioMiniDevice.ErrorCode.ERR_NOT_INITIALIZED;
            return null;
        }

        // Output room is 400 x 500 + 1024 = 201024 bytes; the encoder reports the real length in
        // outSize[0].
        byte[] isoImage = new byte[getImageWidth() * getImageHeight() + 1024];
        int[] outSize = new int[4];

        int result = BioMiniJniCommon.GetCaptureImageBufferTo197944ImageBuffer(captureImage, getImageWidth(), getImageHeight(), isoImage, outSize);
        // errorCode reflects the encoder's result whether encoding succeeds or fails.
        errorCode = IBioMiniDevice.ErrorCode.a(result);

        if (result == IBioMiniDevice.ErrorCode.OK.m()) {
            Logger.log(LogMessage.build("19794_4 encoding successful : "), outSize[0]);
            // Trims the output to the encoded length, so the caller gets no trailing buffer space.
            byte[] iso = new byte[outSize[0]];
            System.arraycopy(isoImage, 0, iso, 0, outSize[0]);
            return iso;
        } else {
            Log.e(deviceName, "19794_4 encoding failed");
            return null;
        }
    }

    @Override
    public boolean clearCaptureBuffer(){
        // Returns false when nothing is captured. Otherwise it fills only the first 200000 bytes
        // with 0xFF, then clears captured so getImageData and getIsoImage refuse until the next
        // finger-on frame.
        if (!captured) return false;

        Arrays.fill(captureImage, 0, frameBufferSize, (byte) 0xFF);
        captured = false;
        DebugLog.debug("set isCaptured false(UFA_ClearCaptureImageBuffer)");
        return true;
    }

    @Override
    public int extractTemplate( byte[] template ){
        // Always returns 0 and leaves the template array as given.
        return 0;
    }

    @Override
    public byte[] getImageData(){
        if (!captured) {
            errorCode = IBioMiniDevice.ErrorCode.ERR_NOT_CAPTURED;
            return null;
        }

        // Returns the internal 204096-byte array itself, so later processing and flipImage change
        // what the caller holds.
        return captureImage;
    }

    @Override
    public int getBufferSize() {
        return captureBufferSize;
    }

    /**
     * 스캐너 정보 및 상태 초기화
     */
    @Override
    public int initialize(int nMode) {
        // nMode is not read. deviceInfo is filled before the device exchange, and the result of
        // that exchange does not change the return value of 1.
        deviceInfo.a = deviceName;
        deviceInfo.b = "N/A";
        deviceInfo.d = serialNumber;
        deviceInfo.e = IBioMiniDevice.ScannerType.BIOMINI_SLIM3;

        enterFactoryMode();

        return 1;
    }

    /**
     * 캡처 상태 플래그 초기화
     */
    @Override
    public int resetDeviceState() {
        return resetCaptureFlags().m();
    }

    @Override
    public boolean cancelCapture() {
        // Cancel, abort and reset all report ERR_NOT_SUPPORTED. The capture threads end only
        // through their own loop conditions or resetCaptureFlags.
        errorCode = IBioMiniDevice.ErrorCode.ERR_NOT_SUPPORTED;
        return false;
    }

    @Override
    public boolean abortCapture() {
        errorCode = IBioMiniDevice.ErrorCode.ERR_NOT_SUPPORTED;
        return false;
    }

    @Override
    public boolean resetCapture() {
        errorCode = IBioMiniDevice.ErrorCode.ERR_NOT_SUPPORTED;
        return false;
    }

    /**
     * 이미지 180도 회전 (버퍼 역순 배치)
     */
    @Override
    public void flipImage() {
        // Reversing the byte order of the row-major image rotates it 180 degrees: index 0 takes
        // byte 199999, and index 199999 takes byte 0. A temporary array is used because copying in
        // place would overwrite bytes not yet read. captured is not checked.
        int totalPixels = getImageHeight() * getImageWidth();
        byte[] flippedImage = new byte[totalPixels];

        for (int idx = 0; idx < totalPixels; idx++) {
            flippedImage[idx] = captureImage[(getImageWidth() * getImageHeight()) - 1 - idx];
        }

        System.arraycopy(flippedImage, 0, captureImage, 0,  getImageWidth() * getImageHeight());
    }

    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * 장치 모드를 확인하고 팩토리 모드이면 해제
     */
    public final void enterFactoryMode() {
        // Nothing is sent without a transport. Only when getDeviceMode reports the
        // CDT_START_FACTORY_MODE code does setFactoryMode(1) send the stop request; any other
        // reply, including -1, -2 and -3, leaves the device as it is.
        if (transport != null) {
            int mode = getDeviceMode();
            if (mode == DeviceCommand.CDT_START_FACTORY_MODE.getCode()) {
                setFactoryMode(1);
            }
        }
    }

    /**
     * 팩토리 모드 설정
     */
    public final int setFactoryMode(int mode) {
        // Returns -1 if no reply arrives, -2 if the reply's type, command or subcommand differs
        // from the request, and otherwise the device's result code.
        int result = -1;

        int sendLen = 0;
        int recvLen = 0;

        byte[] factoryModeReq = null;
        byte[] factoryModeResp = null;

        Packet request = new Packet();
        Packet response = new Packet();

        request.control = 0;
        request.packetType = PAC_CMD.getCode();     // COMMAND PACKET
        request.command = CMT_DEVICE_CTRL.getCode();     // Set Device Control
        if (mode == 0) {
            request.subCommand = CDT_START_FACTORY_MODE.getCode();
        }

        if (mode == 1) {
            request.subCommand = CDT_STOP_FACTORY_MODE.getCode();

            // The stop request is sent with a 5000 ms timeout, and the reply is read after a fixed
            // 1000 ms pause.
            sendLen = 512;
            factoryModeReq = request.serialize(sendLen);

            transport.send(factoryModeReq, sendLen, 5000);

            SystemClock.sleep(1000);

            recvLen = 512;
            factoryModeResp = transport.receive(recvLen);

            if (factoryModeResp != null) {
                response.parse(factoryModeResp);
                // The reply's packet type, XORed with 0xffffff80, must equal the request's, and
                // its command and subcommand must echo the request. The same check pairs replies
                // with requests in every exchange below.
                if ((request.packetType != (response.packetType ^ 0xffffff80)) ||
                        (request.command != response.command) ||
                        (request.subCommand != response.subCommand)) {

                    result = -2;
                }
                else {
                    result = response.result;
                }
            }
            else {

                result = -1;
            }
        }

        return result;
    }

    /**
     * 장치 모드 조회
     */
    public final int getDeviceMode() {
        // Provided the result field is 0, returns the CDT_STOP_FACTORY_MODE code when raw reply
        // byte 6 is 1 and the CDT_START_FACTORY_MODE code for any other value. A nonzero result
        // gives -3, a mismatched reply -2 and no reply -1.
        int result = -3;

        int sendLen = 0;
        int recvLen = 0;

        byte[] getStatusReq = null;
        byte[] getStatusResp = null;

        Packet request = new Packet();
        Packet response = new Packet();

        request.control = 0x00;
        request.packetType = PAC_CMD.getCode();     // COMMAND PACKET
        request.command = CMT_DEVICE_CTRL.getCode();
        request.subCommand = CDT_GET_DEV_MODE.getCode();

        sendLen = 512;
        getStatusReq = request.serialize(sendLen);

        transport.send(getStatusReq, sendLen, 1000);

        // A 100 ms pause separates the request from reading the reply.
        SystemClock.sleep(100);

        recvLen = 512;
        getStatusResp = transport.receive(recvLen);

        if (getStatusResp != null) {
            response.parse(getStatusResp);
            if ((request.packetType != (response.packetType ^ 0xffffff80)) ||
                    (request.command != response.command) ||
                    (request.subCommand != response.subCommand)) {

                result = -2;
            }
            else {
                result = (response.result == 0) ?
                        (getStatusResp[6] == 1 ? CDT_STOP_FACTORY_MODE.getCode() : CDT_START_FACTORY_MODE.getCode()) :
                        -3;
            }
        }
        else {

            result = -1;
        }

        return result;
    }

    /**
     * 프레임 수신
     */
    public int receiveFrame(int mode, byte[] frameImage, FrameInfo frameInfo) {
        // Sends a bulk-image request, checks the 512-byte reply, copies its frame info into
        // frameInfo, then reads dataLength image bytes. Returns 0 on success, -1 for no reply or
        // no bulk data, -2 for a mismatched reply and -3 for a nonzero device result.
        int result = -1;

        int sendLen = 512;
        byte[] getImageReq = null;

        Packet request = new Packet();
        Packet response = new Packet();

        request.control = 0x00;
        request.packetType = PAC_CMD.getCode();     // COMMAND PACKET
        request.command = CMT_RECEIVE_DATA.getCode();     // RECEIVE BULK DATA

        // Example: a mode value of 3 gives 0x0300 in bits 15..8, ORed with the low byte of
        // DBI_MDR_BULK_IMAGE. The reply must echo this exact subcommand.
        request.subCommand = (((mode << 8) & 0xFF00) |       // [15..8]: image type
                ((DBI_MDR_BULK_IMAGE.getCode()) & 0x00FF));

        getImageReq = request.serialize(sendLen);
        transport.write(getImageReq, sendLen);

        int recvLen = 512;
        byte[] response_buf = transport.receive(recvLen);

        if (response_buf != null) {
            response.parse(response_buf);
            if ((request.packetType != (response.packetType ^ 0xffffff80)) ||
                    (request.command != response.command) ||
                    (request.subCommand != response.subCommand)) {

                result = -2;
            }
            else {
                if (response.result != 0) {

                    result = -3;
                }
                else {
                    // Copied field by field into the caller's object, so each snapshot keeps its
                    // own FrameInfo.
                    frameInfo.dataLength = response.frameInfo.dataLength;
                    frameInfo.width = response.frameInfo.width;
                    frameInfo.height = response.frameInfo.height;

                    frameInfo.status.tag[0] = response.frameInfo.status.tag[0];
                    frameInfo.status.tag[1] = response.frameInfo.status.tag[1];
                    frameInfo.status.mode = response.frameInfo.status.mode;
                    frameInfo.status.level = response.frameInfo.status.level;
                    frameInfo.status.count = response.frameInfo.status.count;
                    frameInfo.status.errorRatio = response.frameInfo.status.errorRatio;
                    frameInfo.status.quality = response.frameInfo.status.quality;
                    frameInfo.status.flags = response.frameInfo.status.flags;
                    frameInfo.status.frameStat = response.frameInfo.status.frameStat;
                    frameInfo.status.fingerStatus = response.frameInfo.status.fingerStatus;

                    frameInfo.extra = response.frameInfo.extra;

                    // A null bulk read gives -1, and the caller's buffer keeps its previous
                    // contents. frameImage and the bulk buffer must each hold at least dataLength
                    // bytes, or arraycopy throws.
                    byte[] bulkBuffer = transport.readBulk(response.frameInfo.dataLength, 1000);

                    if (bulkBuffer != null) {
                        System.arraycopy(bulkBuffer, 0, frameImage, 0, response.frameInfo.dataLength);
                    }

                    result = bulkBuffer != null ? 0 : -1;
                }
            }
        }

        return result;
    }

    /**
     * 양쪽 프레임(일반 및 고급 모드) 수신
     */
    public int receiveFrames(byte[] frameImage, FrameInfo frameInfo) {
        //normal img
        int result = receiveFrame(DeviceCommand.MDR_FRAME_TYPE_N.getCode(), frameImage, frameInfo);
        if (result != 0) {
            return result;
        }

        //advanced img
        FrameInfo advancedInfo = new Packet().new FrameInfo();
        byte[] advancedImage = new byte[frameBufferSize];
        result = receiveFrame(DeviceCommand.MDR_FRAME_TYPE_A.getCode(), advancedImage, advancedInfo );

        return result;
    }

    /**
     * 실시간 캡처 모드 시작
     */
    public final int startCaptureLoop() {
        // Asks the device to start loop capture. Returns -1 for a missing or empty reply, -2 for a
        // mismatched one, and otherwise the device's result; unlike getDeviceMode, there is no
        // pause before reading.
        int result = -1;

        int sendLen = 0;
        int recvLen = 0;

        byte[] startCaptureReq = null;
        byte[] startCaptureResp = null;

        Packet request = new Packet();
        Packet response = new Packet();

        request.control = 0x00;
        request.packetType = PAC_CMD.getCode();     // COMMAND PACKET
        request.command = CMT_CAPTURE.getCode();
        request.subCommand = CCT_LOOP.getCode();

        sendLen = 512;
        startCaptureReq = request.serialize(sendLen);

        transport.send(startCaptureReq, sendLen, 1000);

        recvLen = 512;
        startCaptureResp = transport.receive(recvLen);

        if (startCaptureResp != null && startCaptureResp.length > 0) {
            response.parse(startCaptureResp);
            if ((request.packetType != (response.packetType ^ 0xffffff80)) ||
                    (request.command != response.command) ||
                    (request.subCommand != response.subCommand)) {

                result = -2;
            }
            else {
                result = response.result;
            }
        }
        else {

            result = -1;
        }

        return result;
    }

    /**
     * 실시간 캡처 모드 중단
     */
    public final int stopCaptureLoop() {
        // Same exchange as startCaptureLoop but with CCT_STOP. Both capture threads call it on
        // leaving their loops, and beginCapture calls it when the first frame pair fails.
        int result = -1;

        int sendLen = 0;
        int recvLen = 0;

        byte[] stopCaptureReq = null;
        byte[] stopCaptureResp = null;

        Packet request = new Packet();
        Packet response = new Packet();

        request.control = 0x00;
        request.packetType = PAC_CMD.getCode();     // COMMAND PACKET
        request.command = CMT_CAPTURE.getCode();
        request.subCommand = CCT_STOP.getCode();

        sendLen = 512;
        stopCaptureReq = request.serialize(sendLen);

        transport.send(stopCaptureReq, sendLen, 1000);

        recvLen = 512;
        stopCaptureResp = transport.receive(recvLen);

        if (stopCaptureResp != null && stopCaptureResp.length > 0) {
            response.parse(stopCaptureResp);
            if ((request.packetType != (response.packetType ^ 0xffffff80)) ||
                    (request.command != response.command) ||
                    (request.subCommand != response.subCommand)) {

                result = -2;
            }
            else {
                result = response.result;
            }
        }
        else {

            result = -1;
        }

        return result;
    }

    /**
     * 캡처 프로세스 시작
     */
    public final int beginCapture(int nMode) {
        // Returns -1 if the first frame pair cannot be read, and otherwise 1. Callers treat
        // anything but 1 as failure.
        lastCaptureTime = System.currentTimeMillis();

        // 변수 초기화
        frameQueue.clear();
        // The first frame pair goes into scratch buffers. It seeds the background and is never
        // queued.
        byte[] tmpBuffer = new byte[frameBufferSize];
        FrameInfo tmpFrameInfo = new Packet().new FrameInfo();

        // 캡처 시작 명령 전송
        startCaptureLoop();

        // 첫 프레임 수신
        int ret = receiveFrames(tmpBuffer, tmpFrameInfo);

        DebugLog.debug("[BM] SynthBG_Update( ) - pre");

        // 배경 이미지 초기화
        BioMiniJniCommon.SynthBGUpdate(tmpBuffer, tmpFrameInfo.width, tmpFrameInfo.height);

        DebugLog.debug("[BM] SynthBG_Update( )");

        if (ret != 0 ) {
            // The loop started above is stopped again, so the device is left idle.
            stopCaptureLoop();
            return -1;
        }
        // 배경 이미지 생성
        if ( tmpFrameInfo.status.frameStat == 1 ) {
            // When frameStat is 1, a copy of the first frame and backgroundImage go to
            // BKCompensateSelf2D; for any other value, the first frame is copied into
            // backgroundImage unchanged. The processing threads later rewrite backgroundImage
            // through SynthBGGet.
            byte[] preProcessedImage = new byte[frameBufferSize];
            BioMiniJni.BKCompensateSelf2D(Arrays.copyOf(tmpBuffer, frameBufferSize), backgroundImage, preProcessedImage, imageWidth, imageHeight);
        }
        else {

            System.arraycopy(tmpBuffer, 0, backgroundImage, 0, frameBufferSize);
        }
        // 모드에 따라 별도 thread 구동
        if( defaultMode == nMode ) {

            // nMode picks the worker: defaultMode starts the streaming loop and alternateMode the
            // wait-for-finger loop.
            new Thread(new CaptureLoop()).start();
        }
        if( alternateMode == nMode ) {

            new Thread(new FrameAcquirer()).start();
        }

        return 1;
    }

    /**
     * 캡처 루프 클래스
     */
    public class CaptureLoop implements Runnable {
        @Override
        public void run() {
             // Set before the consumer starts, so a loop that ends at once stops it too.
             consumerRunning = true;
             new Thread(new FrameConsumer()).start();

            int result = 0;
            int i = 0;

            receiving = true;
            // tick marks the loop start, and captureTimeoutMs from the base class bounds the whole
            // capture. Example: with 10000, the loop leaves after the first frame pair that
            // completes 10 s or more after tick.
            long tick = System.currentTimeMillis();
            while (true) {
                // Fresh buffers are made for each pair, because the queued snapshot keeps
                // references to them.
                byte[] data = new byte[frameBufferSize];
                FrameInfo frameInfo = new Packet().new FrameInfo();

                byte[] dataAdvanced = new byte[frameBufferSize];
                FrameInfo advancedInfo = new Packet().new FrameInfo();
                FrameSnapshot snapshot = new FrameSnapshot();

                snapshot.index = i++;
                snapshot.startTime = System.currentTimeMillis();

                // 프레임 수신
                result = receiveFrame(DeviceCommand.MDR_FRAME_TYPE_N.getCode(), data, frameInfo);
                if (result != 0) {
                    break;
                }
                snapshot.normalFrameTime = System.currentTimeMillis();

                result = receiveFrame(DeviceCommand.MDR_FRAME_TYPE_A.getCode(), dataAdvanced, advancedInfo);
                    if ( result != 0 ) {
                        break;
                    }
                snapshot.advancedFrameTime = System.currentTimeMillis();

                // 프레임 정보 저장
                int stableQuality = frameInfo.status.frameStat;
                // fingerOn stays false on these snapshots, so FrameConsumer always takes its
                // zero-weight, defaultMode branch.
                snapshot.image = data;
                snapshot.normalInfo = frameInfo;
                snapshot.advancedImage = dataAdvanced;
                snapshot.advancedInfo = advancedInfo;

                synchronized (frameQueue) {
                    frameQueue.enqueue(snapshot);
                }

                long t2 = System.currentTimeMillis();
                // receiving is checked only after each enqueue, so a reset still lets the current
                // pair be queued.
                if ( !receiving || t2 - tick >= captureTimeoutMs ) break;
            }

            // After the device loop stops, clearing consumerRunning ends FrameConsumer, which may
            // still be handling the last snapshot. capturing is cleared without waiting for it.
            stopCaptureLoop();

            consumerRunning = false;
            capturing = false;
        }
    }

    /**
     * 프레임 소비 클래스
     */
    public class FrameConsumer implements Runnable {
        @Override
        public void run() {
            // preProcessedImage holds a copy of the previous raw frame for the correlation check;
            // count says whether such a frame exists yet.
            byte[] preProcessedImage = new byte[captureBufferSize];
            int count = 0;

            // This loop never stops itself; it handles every snapshot it dequeues until
            // CaptureLoop clears consumerRunning.
            while (consumerRunning && frameQueue != null) {
                 if (frameQueue.isEmpty())
                    continue;

                FrameSnapshot currentFrame = null;
                synchronized (frameQueue) {
                    currentFrame = frameQueue.dequeue();
                }

                if ( currentFrame == null )
                    continue;

                BioMiniJniCommon.SynthBGUpdate(
                        currentFrame.image,
                        imageWidth,
                        imageHeight
                );

                int[] width = new int[1];
                int[] height = new int[1];
                BioMiniJniCommon.SynthBGGet(backgroundImage, width, height);

                DebugLog.debug("[BM] SynthBGGet(" + width[0] +" x " + height[0] +")");

                boolean fingerOn = currentFrame.fingerOn;
                int correlation = 0;
                if ( count != 0 ) {
                    correlation = BioMiniJni.CheckCorrelation(preProcessedImage, currentFrame.image, 60);
                }
                else {
                    correlation = BioMiniJni.CheckCorrelation(currentFrame.image, currentFrame.image, 60);
                }
                count = 1;
                System.arraycopy(currentFrame.image, 0, preProcessedImage, 0, captureBufferSize);

                // A new output array is made for each frame, because deliverImage passes it on to
                // the listener.
                byte[] prImage = new byte[captureBufferSize];

                if ( fingerOn == true && correlation == 1 ) {
                    BioMiniJni.GetPreprocessedImage(backgroundImage, currentFrame.image, currentFrame.advancedImage, prImage, 1f, 0.4f, 0.03f, alternateMode, 0, 200, 64);
                }
                else {
                    if ( fingerOn == true ) {
                        BioMiniJni.GetPreprocessedImage(backgroundImage, currentFrame.image, currentFrame.image, prImage, 1f, 0.4f, 0.03f, alternateMode, 0, 200, 64);
                    }
                    else {
                        BioMiniJni.GetPreprocessedImage(backgroundImage, currentFrame.image, currentFrame.image, prImage, 0f, 0f, 0f, defaultMode, 0, 200, 64);
                    }
                }

                currentFrame.processedTime = System.currentTimeMillis();

                // Every processed frame is delivered and then copied over captureImage. captured
                // is not raised on this path, so getImageData refuses unless an earlier finger-on
                // capture set it.
                deliverImage( captureListener, prImage, imageWidth, imageHeight, true);
                System.arraycopy(prImage, 0, captureImage, 0, currentFrame.image.length);
            }
        }
    }

    /**
     * 프레임 스냅샷 클래스
     */
    public class FrameSnapshot {
        /**
         * Running frame number from the producing thread, starting at 0 for each capture.
         */
        public int index;
        public boolean fingerOn = false; // 프레임별 지문 접촉 여부
        /**
         * Epoch-millisecond timestamps, taken before the normal read, after it, after the advanced
         * read, and after processing.
         */
        public long startTime;
        public long normalFrameTime;
        public long advancedFrameTime;
        public long processedTime;
        public byte[] image;             // 프레임 이미지
        public FrameInfo normalInfo;     // 일반 프레임 정보
        public byte[] advancedImage;     // 고급 프레임 이미지
        public FrameInfo advancedInfo;   // 고급 프레임 정보
    }
}
