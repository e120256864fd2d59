/*
 * Base for a video producer that fans frames out to connected modules, which are kept by name. A
 * module is accepted only if its name is free, it also implements OutputListener and
 * isFormatSupported accepts its format. It is then told through outputConnected. Frames passed to
 * notifyFrameAvailable reach every connected module while the session is active and go back to the
 * core otherwise. Session state comes from the InputListener callbacks, and any disconnect sets it
 * inactive.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.Module;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.VideoPipe;
import ai.dordevik.anurasdk.core.VideoSink;
import ai.dordevik.anurasdk.core.VideoSource;
import ai.dordevik.anurasdk.core.internal.listeners.InputListener;
import ai.dordevik.anurasdk.core.internal.listeners.OutputListener;
import ai.dordevik.anurasdk.core.internal.states.VideoSessionState;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class VideoSourceImpl implements VideoSource, InputListener {
    private static final String TAG = VideoSourceImpl.class.getSimpleName();

    @NonNull
    protected VideoFormat format;
    @NonNull
    protected Core core;
    @NonNull
    protected Handler handler;
    @NonNull
    private final Map<String, OutputListener> connectedModules;
    @NonNull
    private String name;

    /**
     * Starts null until a session callback or a disconnect sets it, and notifyFrameAvailable
     * treats null like inactive.
     */
    protected VideoSessionState state;

    public VideoSourceImpl(@NonNull String name, @NonNull Core core, @NonNull VideoFormat format) {
        this.name = name;
        this.format = format;
        this.core = core;
        this.handler = core.getWorkerHandler();
        this.connectedModules = new HashMap<>();
    }

    /**
     * Checks run in order: duplicate name, then listener type, then format. The first failure
     * returns ERROR and leaves the map unchanged.
     */
    private AnuraError connectInternal(@NonNull Module module) {
        if (connectedModules.containsKey(module.getName())) {
            AnuLogUtil.e(TAG, "The module with name: " + module.getName() + " is already connected");
            return AnuraError.Core.ERROR;
        }

        if (!(module instanceof OutputListener)) {
            return AnuraError.Core.ERROR;
        }
        if (!isFormatSupported(module.getFormat())) {
            AnuLogUtil.e(TAG, "The module " + module.getName() + " being connected is not in good format");
            return AnuraError.Core.ERROR;
        }
        // The module is stored before notifyConnected, so the map already holds it when its
        // outputConnected runs.
        connectedModules.put(module.getName(), (OutputListener) module);
        notifyConnected((OutputListener) module);
        return AnuraError.Core.OK;
    }

    private AnuraError disconnectInternal(@NonNull Module module) {
        if (!connectedModules.containsKey(module.getName())) {
            AnuLogUtil.e(TAG, "The module with name: " + module.getName() + " has not been connected");
            return AnuraError.Core.ERROR;
        }

        // Disconnecting any one module marks the whole session inactive, so frames are recycled
        // until sessionStarted runs again.
        state = VideoSessionState.SESSION_INACTIVE;
        notifyDisconnected(connectedModules.remove(module.getName()));
        return AnuraError.Core.OK;
    }

    @Override
    public void close() throws IOException {
        // A null token makes removeCallbacksAndMessages drop every callback and message queued on
        // the core's worker handler.
        core = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public AnuraError connect(@NonNull VideoSink module) {
        return connectInternal(module);
    }

    @Override
    public AnuraError disconnect(@NonNull Module module) {
        return disconnectInternal(module);
    }

    @Override
    public VideoFormat getFormat() {
        return format;
    }

    @Override
    public String getName() {
        return name;
    }

    public VideoSessionState getState() {
        return state;
    }

    /**
     * The INFRARED, BGRA and BGR_INFRARED sources ignore frequency. INFRARED takes INFRARED or
     * BGR_INFRARED, BGRA takes BGRA or BGR_INFRARED, and BGR_INFRARED takes all three. For
     * example, a BGRA module fits a BGR_INFRARED source but not an INFRARED one. Any other source
     * needs an equal color format and an equal frequency.
     */
    public boolean isFormatSupported(@NonNull VideoFormat another) {
        if (this.format.getColorFormat() == VideoFormat.ColorFormat.INFRARED) {
            return another.getColorFormat() == VideoFormat.ColorFormat.INFRARED || another.getColorFormat() == VideoFormat.ColorFormat.BGR_INFRARED;
        } else if (this.format.getColorFormat() == VideoFormat.ColorFormat.BGRA) {
            return another.getColorFormat() == VideoFormat.ColorFormat.BGR_INFRARED || another.getColorFormat() == VideoFormat.ColorFormat.BGRA;
        } else if (this.format.getColorFormat() == VideoFormat.ColorFormat.BGR_INFRARED) {
            return another.getColorFormat() == VideoFormat.ColorFormat.INFRARED || another.getColorFormat() == VideoFormat.ColorFormat.BGRA || another.getColorFormat() == VideoFormat.ColorFormat.BGR_INFRARED;
        }
        return this.format.getColorFormat() == another.getColorFormat() && this.format.getFrequency() == another.getFrequency();
    }

    public void notifyConnected(@NonNull OutputListener module) {
        module.outputConnected(this);
    }

    public void notifyDisconnected(@NonNull OutputListener module) {
        module.outputDisconnected(getName());
    }

    /**
     * Every receiver gets the same frame object, and delivered frames are not recycled here. With
     * no modules or an inactive or unset session, the frame goes straight back to the core.
     */
    public void notifyFrameAvailable(@NonNull AnuraVideoFrame frame) {
        if (state == VideoSessionState.SESSION_ACTIVE && !connectedModules.isEmpty()) {
            for (OutputListener module : connectedModules.values()) {
                module.onFrameReceived(frame);
            }
        } else {
            core.recycleFrame(frame);
        }
    }

    @Override
    public void sessionStarted(@NonNull String invokeBy) {
        AnuLogUtil.d(TAG, getName() + " session started invoked by: " + invokeBy);
        state = VideoSessionState.SESSION_ACTIVE;
    }

    @Override
    public void sessionStopped(@NonNull String invokeBy, boolean closing) {
        AnuLogUtil.d(TAG, "Session of " + name + " stopped invoked by: " + invokeBy);
        state = VideoSessionState.SESSION_INACTIVE;
    }

    @Override
    public AnuraError connect(@NonNull VideoPipe module) {
        return connectInternal(module);
    }
}
