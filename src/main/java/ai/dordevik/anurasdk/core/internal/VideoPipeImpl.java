/*
 * A pipe acts as a sink for one upstream source and as a source for downstream sinks. Received
 * frames are forwarded unchanged through notifyFrameAvailable. Session start and stop signals from
 * downstream are applied locally first and then sent upstream under the pipe's own name, so a
 * chain of pipes carries them back to the original source.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.VideoPipe;
import ai.dordevik.anurasdk.core.internal.listeners.OutputListener;
import ai.dordevik.anurasdk.core.internal.states.VideoSessionState;
import ai.dordevik.anurasdk.error.AnuraRuntimeError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VideoPipeImpl extends VideoSourceImpl implements VideoPipe, OutputListener {
    private static final String TAG = VideoPipeImpl.class.getSimpleName();

    @Nullable
    private VideoSourceImpl connectedSource;

    public VideoPipeImpl(@NonNull String _name,
                         @NonNull Core _core,
                         @NonNull VideoFormat _format) {
        super(_name, _core, _format);
    }

    @Nullable
    public VideoSourceImpl getConnectedSource() {
        return connectedSource;
    }

    @Override
    public void onFrameReceived(@NonNull AnuraVideoFrame frame) {
        notifyFrameAvailable(frame);
    }

    @Override
    public void outputConnected(@NonNull VideoSourceImpl source) {
        AnuLogUtil.d(TAG, "Pipe: " + getName() + " is connected to source");
        connectedSource = source;
    }

    @Override
    public void outputDisconnected(@NonNull String sourceName) {
        // Must only be called while connected; a name that does not match the stored source throws
        // AnuraRuntimeError.
        if (!connectedSource.getName().equals(sourceName)) {
            throw new AnuraRuntimeError("It is a programming error, impossible to reach here!");
        }
        connectedSource = null;
        // Signaling the source is disconnected
        state = VideoSessionState.SESSION_INACTIVE;
        AnuLogUtil.d(TAG, "Pipe: " + getName() + " is disconnected from source: " + sourceName);
    }

    @Override
    public void sessionStarted(@NonNull final String senderName) {
        // Local state is updated before the signal goes upstream, and the sender is reported as
        // this pipe rather than the original sink.
        super.sessionStarted(senderName);
        if (connectedSource != null) {
            connectedSource.sessionStarted(getName());
        }
    }

    @Override
    public void sessionStopped(@NonNull String senderName, boolean fromRemote) {
        super.sessionStopped(senderName, fromRemote);
        if (connectedSource != null) {
            connectedSource.sessionStopped(getName(), fromRemote);
        }
    }
}
