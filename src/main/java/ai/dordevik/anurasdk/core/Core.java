package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.core.internal.AnuraCore;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.dfx.DFXFactory;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Core interface is the entry point for Anura. This is the main interface which has all the handlers for processing images,
 * getting data from pipelines, responsible for giving access to the image buffer Bytebuffers.
 */
public interface Core extends AutoCloseable {
    /**
     * Each call builds a new AnuraCore. Core is AutoCloseable, so close every instance when done.
     */
    static Core createAnuraCore (@NonNull Context context) {
        return new AnuraCore(context);
    };

    Handler getNetworkHandler();
    Handler getCameraWorker();
    Handler getWorkerHandler();
    Handler getMainHandler();
    Handler getFaceTrackerHandler();
    /**
     * DfxPipe.createDfxPipe without an explicit handler passes this handler to the pipe.
     */
    Handler getDfxHandler();
    Handler getFileVideoSourceHandler();
    HandlerThread getWorkerThread();

    Context getContext();

    AnuraVideoFrame requestBufferFrame(@NonNull VideoFormat format);

    AnuraVideoFrame requestEmptyFrame(@NonNull VideoFormat format);

    void flushUnusedFrames();

    /**
     * Frames are handed back through recycleFrame or recycleBufferFrame, and both report their
     * outcome as an AnuraError.
     */
    AnuraError recycleFrame(@NonNull AnuraVideoFrame frame);

    AnuraError recycleBufferFrame(@NonNull AnuraVideoFrame frame);

    /**
     * The path overload may return null, so check its result. The byte overload carries no such
     * annotation.
     */
    @Nullable
    DFXFactory createDFXFactory(@NonNull String dfxPath, String license);

    DFXFactory createDFXFactory(@NonNull byte[] dfxBytes, String license);

    String getCoreSdkVersion();

    String getDFXVersion();
    String getDFXSdkID();

    void setRotationXYZ(float x, float y, float z);

}
