/*
 * Pass-through pipe that measures the average frame rate from frame timestamps. It stamps that
 * rate on each frame and reports it to the listener before forwarding the frame downstream.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.config.Configuration;
import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.VideoSignalAnalysisListener;

import androidx.annotation.NonNull;

import java.io.IOException;

public class VideoSignalAnalysisPipe extends VideoPipeImpl {

    private static final String TAG = VideoSignalAnalysisPipe.class.getSimpleName();

    /**
     * -1 means no frame has been seen yet; it is then set to the first frame's timestamp and never
     * changed afterwards.
     */
    private long preFrameTimestamp = -1;
    /**
     * Neither counter is reset in this class, so the average covers every frame since the first
     * one ever received.
     */
    private long frameNumber = 0;
    @NonNull
    private VideoSignalAnalysisListener listener;

    public VideoSignalAnalysisPipe(@NonNull String _name, @NonNull Core _core, @NonNull VideoFormat format,
                                   @NonNull VideoSignalAnalysisListener listener) {
        super(_name, _core, format);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Configuration getConfiguration() {
        return null;
    }

    @Override
    public void close() throws IOException {
        super.close();
    }

    /**
     * Average rate since the first frame, which counts as frame 1. Timestamps are in nanoseconds:
     * frame 31 arriving 1e9 ns after frame 1 gives 1E9 * 30 / 1e9 = 30 fps.
     */
    @Override
    public void onFrameReceived(@NonNull AnuraVideoFrame frame) {
        frameNumber++;
        long timestamp = frame.getTimestamp();
        if (preFrameTimestamp < 0) {
            preFrameTimestamp = timestamp;
        }
        // The first frame, and any frame whose timestamp equals the first one, skip the rate so
        // nothing divides by zero; they are forwarded without a rate and the listener is not
        // called.
        if (preFrameTimestamp != timestamp) {
            float fps = 1E9f * (frameNumber - 1) / (timestamp - preFrameTimestamp);
            frame.setFrameRate(fps);
            listener.onFrameRateEvent(frameNumber, fps, timestamp);
        }
        super.onFrameReceived(frame);
    }
}
