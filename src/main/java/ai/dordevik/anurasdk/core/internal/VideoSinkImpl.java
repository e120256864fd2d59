/*
 * Base class for sinks that holds the name, format, worker handler and session state.
 * outputConnected and outputDisconnected set and clear the upstream source. start and stop check
 * the connection and both sides' states before changing this sink's state, then notify the source
 * through sessionStarted or sessionStopped under the sink's name.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.VideoSink;
import ai.dordevik.anurasdk.core.internal.listeners.OutputListener;
import ai.dordevik.anurasdk.core.internal.states.VideoSessionState;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.error.AnuraRuntimeError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VideoSinkImpl implements VideoSink, OutputListener {
    private static final String TAG = VideoSinkImpl.class.getSimpleName();

    @NonNull
    private String name;
    @NonNull
    private VideoFormat format;

    protected Core core;
    @NonNull
    protected Handler handler;
    /**
     * Read by subclasses to gate frame handling; it starts INACTIVE and a disconnect also resets
     * it to INACTIVE.
     */
    protected VideoSessionState state;
    @Nullable
    protected VideoSourceImpl connectedSource;

    public VideoSinkImpl(@NonNull String name,
                         @NonNull Core core,
                         @NonNull VideoFormat format) {
        this.name = name;
        this.core = core;
        this.format = format;
        this.handler = core.getWorkerHandler();
        state = VideoSessionState.SESSION_INACTIVE;
    }

    public VideoSourceImpl getConnectedSource() {
        return connectedSource;
    }

    @Override
    public VideoFormat getFormat() {
        return format;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void outputConnected(@NonNull VideoSourceImpl source) {
        AnuLogUtil.d(TAG, "Sink: " + getName() + " is connected to source");
        connectedSource = source;
    }

    @Override
    public void outputDisconnected(@NonNull String sourceId) {
        // Must only be called while connected; a different source name throws AnuraRuntimeError.
        if (!connectedSource.getName().equals(sourceId)) {
            throw new AnuraRuntimeError("It is a programming error, impossible to reach here!");
        }
        connectedSource = null;
        // Signaling the source is disconnected
        state = VideoSessionState.SESSION_INACTIVE;
        AnuLogUtil.d(TAG, "Sink: " + getName() + " is disconnected from source");
    }

    @Override
    public AnuraError start() {
        return startInternal();
    }

    /**
     * Returns ERROR if no source is connected, if this sink is already active, or if the source is
     * already active. Otherwise the sink is marked active before the source is told, so a source
     * reacting to sessionStarted already sees an active sink.
     */
    public AnuraError startInternal() {
        if (connectedSource == null) {
            AnuLogUtil.e(TAG, "Sink: " + getName() + " can not be started because no module is connected");
            return AnuraError.Core.ERROR;
        }
        if (state == VideoSessionState.SESSION_ACTIVE) {
            AnuLogUtil.e(TAG, "Sink: " + getName() + " can not be started while in active");
            return AnuraError.Core.ERROR;
        }
        if(connectedSource.getState() == VideoSessionState.SESSION_ACTIVE) {
            AnuLogUtil.e(TAG, "Connected source: " + connectedSource.getName() + " can not be started while in active");
            return AnuraError.Core.ERROR;
        }
        state = VideoSessionState.SESSION_ACTIVE;
        connectedSource.sessionStarted(name);
        return AnuraError.Core.OK;
    }

    @Override
    public AnuraError stop() {
        return stopInternal();
    }

    /**
     * Mirrors startInternal: it fails with no source, with this sink inactive, or with the source
     * inactive. On success it passes false as fromRemote to the source.
     */
    public AnuraError stopInternal() {
        if (connectedSource == null) {
            AnuLogUtil.e(TAG, "Sink: " + getName() + " can not be stopped because no module is connected");
            return AnuraError.Core.ERROR;
        }
        if (state == VideoSessionState.SESSION_INACTIVE) {
            AnuLogUtil.e(TAG, "Sink: " + getName() + " can not be stopped while in inactive");
            return AnuraError.Core.ERROR;
        }
        if(connectedSource.getState() == VideoSessionState.SESSION_INACTIVE) {
            AnuLogUtil.e(TAG, "Connected source: " + connectedSource.getName() + " can not be stopped while in inactive");
            return AnuraError.Core.ERROR;
        }
        state = VideoSessionState.SESSION_INACTIVE;
        connectedSource.sessionStopped(name, false);
        return AnuraError.Core.OK;
    }

    @Override
    public void close() {
        // The result is ignored; a failed stop, for example with no source connected, leaves the
        // state as it was.
        if (state != VideoSessionState.SESSION_INACTIVE)
            stopInternal();
    }
}
