/*
 * Central runtime shared by the pipeline modules. It lazily starts named HandlerThreads and hands
 * out Handlers on them, keeps per-format pools of video frames, and builds the DFX factory from a
 * study file or from bytes. Frames come from requestEmptyFrame or requestBufferFrame and must go
 * back through the matching recycle method, because each path has its own pool map. Rotation
 * angles set on the worker thread are stamped onto every frame handed out. close quits and joins
 * every thread, closes all pools and drops the cached handlers and the context, and threads are
 * created again on the next request.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.error.AnuraRuntimeError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;
import ai.dordevik.dfx.DFXFactory;
import ai.dordevik.dfx.extras.DFXExtras;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AnuraCore implements Core {
    private static final String TAG = AnuraCore.class.getSimpleName();
    /**
     * These two constants are the arguments passed to every new VideoFramePool, whichever map it
     * is created for.
     */
    private static final int NUM_FRAME_ALLOC = 10;
    private static final int MAX_FRAME_COUNT = 45;

    static {
        // The native libraries load once, when the class is first initialised, so they are present
        // before any DFXFactory is built.
        System.loadLibrary(DFXFactory.NATIVE_LIBRARY_NAME);
        System.loadLibrary(DFXExtras.NATIVE_LIBRARY_NAME);
        // Used to load the 'opencv_java4' library on application startup.
        System.loadLibrary("opencv_java4");
    }

    private Context context;
    private HandlerThread worker;
    private HandlerThread networkThread;
    private HandlerThread dfxThread;
    private Handler workerHandler;
    private Handler dfxHandler;
    private HandlerThread cameraThread;
    private HandlerThread fileVideoWorker;
    private Handler cameraHandler;
    private DFXFactory dfxFactory;
    private HandlerThread faceTrackerWorker;
    /**
     * Keyed by VideoFormat, whose equals and hashCode compare only codec, color format, source YUV
     * order and frequency. Two formats that differ only in width, height or size therefore share
     * one pool, and a key format must not be changed through its setters after insertion, or its
     * lookup misses.
     */
    @NonNull
    private Map<VideoFormat, VideoFramePool> framePools;
    /**
     * Separate pools serve requestBufferFrame, so buffer frames never mix with numbered frames.
     */
    @NonNull
    private Map<VideoFormat, VideoFramePool> bufferFramePools;
    /**
     * Latest rotation angles. They are written on the worker thread and read under this object's
     * lock whenever frames are handed out.
     */
    private float rx;
    private float ry;
    private float rz;
    /**
     * Counts requestEmptyFrame calls and is reset to zero by close.
     */
    private AtomicInteger frameNumber = new AtomicInteger(0);

    public AnuraCore(Context context) {
        this.context = context;
        this.framePools = new HashMap<>();
        this.bufferFramePools = new HashMap<>();
        this.dfxFactory = null;
    }

    @Override
    public void close() {
        AnuLogUtil.d(TAG, "----close---");
        frameNumber.set(0);
        // Each thread is quit safely, which lets messages that are already due still run, then
        // joined so it has stopped before the pools are closed below. Nulling the field makes the
        // matching getter start a fresh thread after close.
        try {
            if (worker != null) {
                worker.quitSafely();
                worker.join();
                worker = null;
            }
        } catch (InterruptedException e) {
            AnuLogUtil.e(TAG, e);
            AnuLogUtil.e(TAG, "Thread: " + worker.getName() + "on error: " + e.getMessage());
        }
        try {
            if (faceTrackerWorker != null) {
                faceTrackerWorker.quitSafely();
                faceTrackerWorker.join();
                faceTrackerWorker = null;
            }
        } catch (InterruptedException e) {
            AnuLogUtil.e(TAG, e);
            AnuLogUtil.e(TAG, "Thread: " + faceTrackerWorker.getName() + "on error: " + e.getMessage());
        }

        try {
            if (networkThread != null) {
                networkThread.quitSafely();
                networkThread.join();
                networkThread = null;
            }
        } catch (InterruptedException e) {
            AnuLogUtil.e(TAG, e);
            AnuLogUtil.e(TAG, "Thread: " + networkThread.getName() + "on error: " + e.getMessage());
        }
        try {
            if (fileVideoWorker != null) {
                fileVideoWorker.quitSafely();
                fileVideoWorker.join();
                fileVideoWorker = null;
            }
        } catch (InterruptedException e) {
            AnuLogUtil.e(TAG, e);
            AnuLogUtil.e(TAG, "Thread: " + fileVideoWorker.getName() + "on error: " + e.getMessage());
        }
        try {
            if (dfxThread != null) {
                dfxThread.quitSafely();
                dfxThread.join();
                dfxThread = null;
            }
        } catch (InterruptedException e) {
            AnuLogUtil.e(TAG, e);
            AnuLogUtil.e(TAG, "Thread: " + dfxThread.getName() + "on error: " + e.getMessage());
        }
        try {
            if (cameraThread != null) {
                cameraThread.quitSafely();
                cameraThread.join();
                cameraThread = null;
            }
        } catch (InterruptedException e) {
            AnuLogUtil.e(TAG, e);
            AnuLogUtil.e(TAG, "Thread: " + cameraThread.getName() + "on error: " + e.getMessage());
        }

        // The pools are closed under the same lock that recycleFrame and requestEmptyFrame hold.
        synchronized (this) {
            for (VideoFramePool pool : framePools.values()) {
                pool.close();
            }
            for (VideoFramePool pool : bufferFramePools.values()) {
                pool.close();
            }
        }


        // Handlers are created lazily, so some may never have been requested
        if (workerHandler != null) {
            // Only cached handlers can be cleared here. The face tracker, file video and network
            // getters return a new Handler on each call, so those stop only when their threads are
            // quit above.
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
        if (cameraHandler != null) {
            cameraHandler.removeCallbacksAndMessages(null);
            cameraHandler = null;
        }
        if (dfxHandler != null) {
            dfxHandler.removeCallbacksAndMessages(null);
            dfxHandler = null;
        }
        // getMainHandler reads the main looper from this context, so it must not be called after
        // close.
        context = null;
        AnuLogUtil.d(TAG, "----close finish---");
    }

    @Nullable
    @Override
    public DFXFactory createDFXFactory(String strFilePath, String strPilotMode) {
        // The field is replaced before initialisation is checked, so after a null return
        // getDFXSdkID and getDFXVersion still read from this factory.
        dfxFactory = new DFXFactory();
        boolean isInitialized = dfxFactory.initializeStudyFromFile(strFilePath);
        if (!isInitialized) {
            AnuLogUtil.d(TAG, "DFX factory is not initialized with file: " + strFilePath);
            return null;
        }

        // A null mode keeps the factory's default mode, while a mode that setMode rejects also
        // yields null.
        if (strPilotMode != null && !dfxFactory.setMode(strPilotMode)) {
            AnuLogUtil.d(TAG, "DFX factory mode is not changed to : " + strPilotMode);
            return null;
        }
        return dfxFactory;
    }

    @Nullable
    @Override
    public DFXFactory createDFXFactory(@NonNull byte[] studyFileByte, String strPilotMode) {
        dfxFactory = new DFXFactory();
        // Same flow as the file overload, but starting from study bytes already in memory.
        boolean isInitialized = dfxFactory.initializeStudy(studyFileByte);
        if (!isInitialized) {
            AnuLogUtil.d(TAG, "DFX factory is not initialized with studyFileByte: " + studyFileByte);
            return null;
        }

        if (strPilotMode != null && !dfxFactory.setMode(strPilotMode)) {
            AnuLogUtil.d(TAG, "DFX factory mode is not changed to : " + strPilotMode);
            return null;
        }
        return dfxFactory;
    }

    @Override
    public void flushUnusedFrames() {
        // Only the numbered-frame pools are flushed; the buffer pools are left as they are.
        for (VideoFramePool pool : framePools.values()) {
            pool.flushUnusedFrames();
        }
    }

    @Override
    public Handler getCameraWorker() {
        if (cameraThread == null) {
            // The camera thread gets its own priority value through the HandlerThread constructor.
            // Both the thread and its handler are cached, so every caller shares one Handler.
            cameraThread = new HandlerThread("Anura_Camera_Worker", -8);
            cameraThread.start();
        }
        if (cameraHandler == null) {
            cameraHandler = new Handler(cameraThread.getLooper());
        }
        return cameraHandler;
    }


    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public String getCoreSdkVersion() {
        return "2.4.11.113";
    }

    @Override
    public String getDFXSdkID() {
        // Returns an empty string until a createDFXFactory call has run.
        return dfxFactory != null ? dfxFactory.getSdkID() : "";
    }

    @Override
    public String getDFXVersion() {
        return dfxFactory != null ? dfxFactory.getVersion() : "";
    }

    @Override
    public Handler getDfxHandler() {
        if (dfxThread == null) {
            dfxThread = new HandlerThread("Anura_DfxWorker");
            dfxThread.start();
        }
        if (dfxHandler == null) {
            dfxHandler = new Handler(dfxThread.getLooper());

        }
        return dfxHandler;
    }

    @Override
    public Handler getFaceTrackerHandler() {
        if (faceTrackerWorker == null) {
            faceTrackerWorker = new HandlerThread("Anura_Face_Tracker_Worker");
            faceTrackerWorker.start();
        }
        // Unlike the camera, DFX and worker getters, this one makes a new Handler on every call,
        // all sharing the one face tracker looper.
        return new Handler(faceTrackerWorker.getLooper());
    }

    @Override
    public Handler getFileVideoSourceHandler() {
        if (fileVideoWorker == null) {
            fileVideoWorker = new HandlerThread("Anura_File_Video_Worker");
            fileVideoWorker.start();
        }
        return new Handler(fileVideoWorker.getLooper());
    }

    @Override
    public Handler getMainHandler() {
        return new Handler(this.context.getMainLooper());
    }

    @Override
    public Handler getNetworkHandler() {
        if (networkThread == null) {
            networkThread = new HandlerThread("Anura_network_thread");
            networkThread.start();
        }
        return new Handler(networkThread.getLooper());
    }

    @Override
    public Handler getWorkerHandler() {
        if (worker == null) {
            // getWorkerThread creates and starts the worker, so its looper exists before the
            // handler is built.
            getWorkerThread();
        }
        if (workerHandler == null) {
            workerHandler = new Handler(worker.getLooper());
        }
        return workerHandler;
    }

    @Override
    public HandlerThread getWorkerThread() {
        if (worker == null) {
            worker = new HandlerThread("Anura_Worker", -7);
            worker.start();
        }
        return worker;
    }

    @Override
    public AnuraError recycleBufferFrame(@NonNull AnuraVideoFrame frame) {
        // A frame must be recycled to the map it came from. A format with no buffer pool throws
        // AnuraRuntimeError instead of returning an error code.
        if (bufferFramePools.containsKey(frame.getVideoFormat())) {
            bufferFramePools.get(frame.getVideoFormat()).recycleFrame(frame);
            return AnuraError.Core.OK;
        }
        throw new AnuraRuntimeError();
    }

    @Override
    public synchronized AnuraError recycleFrame(@NonNull AnuraVideoFrame frame) {
        if (framePools.containsKey(frame.getVideoFormat())) {
            framePools.get(frame.getVideoFormat()).recycleFrame(frame);
            return AnuraError.Core.OK;
        }
        throw new AnuraRuntimeError();
    }


    @Override
    @Nullable
    public AnuraVideoFrame requestBufferFrame(@NonNull VideoFormat videoFormat) {
        VideoFramePool framePool;
        // The first request for a format creates its pool. Buffer frames get the current rotation
        // but no frame number.
        if (bufferFramePools.containsKey(videoFormat)) {
            framePool = bufferFramePools.get(videoFormat);
        } else {
            framePool = new VideoFramePool(MAX_FRAME_COUNT, NUM_FRAME_ALLOC);
            bufferFramePools.put(videoFormat, framePool);
        }
        AnuraVideoFrame rtnFrame = framePool.requestEmptyFrame(videoFormat);
        if (rtnFrame != null) {
            synchronized (this) {
                rtnFrame.setRotationXYZ(rx, ry, rz);
            }
        }
        return rtnFrame;
    }

    @Override
    @Nullable
    public synchronized AnuraVideoFrame requestEmptyFrame(@NonNull VideoFormat videoFormat) {
        // The counter advances before the pool is asked, so a null return still uses up a number.
        // For example, if the second call gets no frame, the next frame handed out is numbered 3.
        int currentFrameNumber = frameNumber.incrementAndGet();
        VideoFramePool framePool;
        if (framePools.containsKey(videoFormat)) {
            framePool = framePools.get(videoFormat);
        } else {
            framePool = new VideoFramePool(MAX_FRAME_COUNT, NUM_FRAME_ALLOC);
            framePools.put(videoFormat, framePool);
        }
        AnuraVideoFrame rtnFrame = framePool.requestEmptyFrame(videoFormat);
        if (rtnFrame == null) {
            return null;
        } else {
            rtnFrame.setFrameNumber(currentFrameNumber);
            rtnFrame.setRotationXYZ(rx, ry, rz);
        }
        return rtnFrame;
    }

    @Override
    public void setRotationXYZ(float angleX, float angleY, float angleZ) {
        // The new angles are applied asynchronously on the worker thread, so frames requested
        // before that post runs still carry the previous angles.
        getWorkerHandler().post(() -> {
            synchronized (AnuraCore.this) {
                rx = angleX;
                ry = angleY;
                rz = angleZ;
            }
        });
    }


}
