/*
 * Turns images from a CameraAdapter into pooled video frames. The constructor opens the adapter
 * with this object as its listener and stores the open status, which then decides whether connect
 * accepts sinks and pipes. Session start and stop run the adapter's start and stop before the base
 * class handles the session. Each capture arrives in onVideoFrameCaptured, which copies it into a
 * frame requested from Core, sets timestamp and ISO, and posts the frame to the handler for
 * delivery. Failures to open or start, and the adapter's error state, are reported to the
 * VideoSourceListener.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.camera.CameraAdapter;
import ai.dordevik.anurasdk.camera.CameraAdapterListener;
import ai.dordevik.anurasdk.config.Configuration;
import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.VideoPipe;
import ai.dordevik.anurasdk.core.VideoSink;
import ai.dordevik.anurasdk.core.VideoSourceListener;
import ai.dordevik.anurasdk.core.internal.states.VideoSessionState;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

public class CameraSourceImpl extends VideoSourceImpl implements CameraAdapterListener {

    private final static String TAG = "CameraSourceImpl";

    @NonNull
    private CameraAdapter cameraAdapter;
    private VideoSourceListener listener;

    private AnuraError.Core cameraAdapterOpenStatus;

    public CameraSourceImpl(@NonNull String name, @NonNull Core core, @NonNull VideoFormat initialFormat, @NonNull CameraAdapter cameraAdapter, VideoSourceListener videoSourceListener) {
        super(name, core, initialFormat);
        this.cameraAdapter = cameraAdapter;
        this.listener = videoSourceListener;
        // The result is cast to AnuraError.Core, so the adapter must return that type.
        cameraAdapterOpenStatus = (AnuraError.Core) cameraAdapter.open(getFormat(), this);
        if (cameraAdapterOpenStatus != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Camera adapter can NOT be opened!");
            videoSourceListener.onError(cameraAdapterOpenStatus);
            this.cameraAdapter = null;
        }
    }

    @Override
    public void close() throws IOException {
        // The adapter is dropped when it could not be opened
        if (this.cameraAdapter != null) {
            this.cameraAdapter.close();
        }
        super.close();
    }

    @Override
    public AnuraError connect(@NonNull VideoSink sink) {
        AnuLogUtil.d(TAG, "connect VideoSink: openStatus:" + cameraAdapterOpenStatus);
        // A source whose adapter failed to open refuses every connection and returns the open
        // error.
        if (cameraAdapterOpenStatus == AnuraError.Core.OK) {
            return super.connect(sink);
        }
        return cameraAdapterOpenStatus;
    }

    @Override
    public void onStateChange(int newState) {

        AnuLogUtil.d(TAG, "Camera Adapter State: " + newState);

        // 5 is the adapter's error state
        if (newState == CameraAdapter.ERROR_STATE) {
            AnuLogUtil.e(TAG, "Camera Adapter in ERROR_STATE: Closing.");
            listener.onError(AnuraError.Core.CAMERA_NOT_SUPPORTED);
        }
    }

    @Override
    public void onVideoFrameCaptured(@NonNull ByteBuffer imageLuminance, int nWidth, int nHeight, long timestamp_ns) {
        // Frames are dropped unless a session is active; the adapter's current image is closed on
        // every path through this method, drops included.
        if (imageLuminance == null || state != VideoSessionState.SESSION_ACTIVE) {

            cameraAdapter.getCurrentImage().close();
            return;
        }

        // The size is the length of the buffer's backing array, and the frame is requested with
        // that size.
        format.setSize(imageLuminance.array().length);
        AnuraVideoFrame videoFrame = core.requestEmptyFrame(this.format);

        // With no free frame, unused frames are flushed and this image is dropped.
        if (videoFrame == null) {
            core.flushUnusedFrames();

            cameraAdapter.getCurrentImage().close();
            return;
        }
        VideoFormat videoFormat = videoFrame.getVideoFormat();
        // setPixelData builds its Mat from the frame's width and height, so they are set first.
        videoFormat.setWidth(nWidth);
        videoFormat.setHeight(nHeight);

        videoFrame.setPixelData(imageLuminance);
        videoFrame.setTimestamp(timestamp_ns);

        // A negative ISO from the adapter is stored as 0 by setISO.
        videoFrame.setISO(cameraAdapter.getISO());

        cameraAdapter.getCurrentImage().close();

        // Delivery runs on the handler; the release afterwards drops this method's hold once
        // listeners have been notified.
        handler.post(() -> {
            notifyFrameAvailable(videoFrame);
            videoFrame.release();
        });
    }

    @Override
    public void onFrameRateEvent(float fps) {

    }

    @Override
    @NonNull
    public Configuration getConfiguration() {
        return null;
    }

    @Override
    public void sessionStarted(@NonNull String sessionID) {

        // The adapter must start first; on failure the error is reported and the base class is
        // never told the session started.
        AnuraError cameraAdapterError = cameraAdapter.start();
        if (cameraAdapterError != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Camera adapter can NOT be started!");
            listener.onError((AnuraError.Core) cameraAdapterError);
            return;
        }

        super.sessionStarted(sessionID);
    }

    @Override
    public void sessionStopped(@NonNull String sessionID, boolean immediate) {

        // The adapter stops before the base class ends the session.
        cameraAdapter.stop();

        super.sessionStopped(sessionID, immediate);
    }

    @Override
    public AnuraError connect(@NonNull VideoPipe videoPipe) {
        AnuLogUtil.d(TAG, "connect VideoPipe: openStatus:" + cameraAdapterOpenStatus);
        if (cameraAdapterOpenStatus == AnuraError.Core.OK) {
            return super.connect(videoPipe);
        }
        return cameraAdapterOpenStatus;
    }
}
