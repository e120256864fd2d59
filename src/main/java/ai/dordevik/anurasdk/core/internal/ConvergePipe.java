/*
 * Base for video pipes fed by one or more connected sources: it keeps the list of sources, passes
 * each session start and stop on to all of them, and gives frames to the subclass's process method
 * only while the session is active. Frames that arrive while inactive are returned to the core for
 * reuse. When the last source disconnects, the pipe becomes inactive.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.VideoSource;
import ai.dordevik.anurasdk.core.internal.states.VideoSessionState;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.error.AnuraRuntimeError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class ConvergePipe extends VideoPipeImpl {
    private static final String TAG = ConvergePipe.class.getSimpleName();

    @NonNull
    protected List<VideoSourceImpl> connectedSources = new ArrayList<>();

    public ConvergePipe(@NonNull String name,
                        @NonNull Core core,
                        @NonNull VideoFormat videoFormat) {
        super(name, core, videoFormat);
    }

    /**
     * Matches names ignoring case and returns the name as the source stores it, or null when no
     * source matches.
     */
    private String findVideoSource(String name) {
        for (VideoSource videoSource : connectedSources) {
            if (videoSource.getName().equalsIgnoreCase(name)) {
                return videoSource.getName();
            }
        }
        return null;
    }

    @Override
    public void onFrameReceived(@NonNull AnuraVideoFrame videoFrame) {
        if (state != VideoSessionState.SESSION_ACTIVE) {
            // Some frame may was put in the queue before the session is stopped
            // Not to process these kind of frames, just recycle them
            core.recycleFrame(videoFrame);
            return;
        }

        if (getState() != VideoSessionState.SESSION_ACTIVE) {
            return;
        }

        // A failed process result is only logged; the session state is not changed here.
        AnuraError error = process(videoFrame);
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.w(TAG, "Process frame on error, no more frame passed through");
        }
    }

    public abstract AnuraError process(@NonNull AnuraVideoFrame videoFrame);

    @Override
    public void outputConnected(@NonNull VideoSourceImpl videoSource) {
        AnuLogUtil.d(TAG, "Pipe: " + getName() + " is connected to source");
        connectedSources.add(videoSource);
    }

    @Override
    public void outputDisconnected(@NonNull String sourceName) {
        String sourceFound = findVideoSource(sourceName);
        if (sourceFound == null) {
            // Disconnecting a name that was never connected is treated as a programming error and
            // throws.
            throw new AnuraRuntimeError("It is a programming error, impossible to reach here!");
        }
        // Removes every source whose name matches ignoring case, so duplicate connections of one
        // name all go at once.
        connectedSources.removeIf(videoSource -> videoSource.getName().equalsIgnoreCase(sourceName));
        if (connectedSources.isEmpty()) {
            this.state = VideoSessionState.SESSION_INACTIVE;
        }
        AnuLogUtil.d(TAG, "Pipe: " + getName() + " is disconnected from source: " + sourceName);
    }

    @Override
    public void sessionStarted(@NonNull String pipeName) {
        // The pipe updates its own state first, then passes the event to each source under this
        // pipe's name, not the name it received.
        super.sessionStarted(pipeName);
        for (VideoSourceImpl videoSource : connectedSources) {
            videoSource.sessionStarted(getName());
        }
    }

    @Override
    public void sessionStopped(@NonNull String pipeName, boolean cancelled) {
        super.sessionStopped(pipeName, cancelled);
        for (VideoSourceImpl videoSource : connectedSources) {
            videoSource.sessionStopped(getName(), cancelled);
        }
    }
}
