/*
 * Static factories that return a RenderingVideoSinkImpl, a sink that both takes video frames and
 * listens to DFX pipe results, while callers see only the interface. The overloads differ in how
 * renders, listeners and a RenderingVideoSinkConfig are supplied, and each one forwards its
 * arguments to a matching implementation constructor.
 */
package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.config.RenderingVideoSinkConfig;
import ai.dordevik.anurasdk.core.internal.RenderingVideoSinkImpl;
import ai.dordevik.anurasdk.render.Render;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * A special type of {@link VideoSink} aims to draw graphic rendering.
 */
public interface RenderingVideoSink extends VideoSink, DfxPipeListener {

    /**
     * Simplest form: a single render with no listener and no config.
     */
    static RenderingVideoSink createRenderingVideoSink(@NonNull String id,
                                                       @NonNull Core mCore,
                                                       @NonNull VideoFormat videoFormat,
                                                       @NonNull Render render) {
        return new RenderingVideoSinkImpl(id, mCore, videoFormat, render);
    }

    /**
     * Here the implementation constructor gets null in the slot before the render, followed by the
     * render and the optional listener.
     */
    static RenderingVideoSink createRenderingVideoSink(@NonNull String id,
                                                       @NonNull Core mCore,
                                                       @NonNull VideoFormat videoFormat,
                                                       @NonNull Render render,
                                                       @Nullable RenderingVideoSinkListener listener) {
        return new RenderingVideoSinkImpl(id, mCore, videoFormat, null, render, listener);
    }

    /**
     * The argument order changes here: the config is passed to the implementation after the
     * listener, not before it.
     */
    static RenderingVideoSink createRenderingVideoSink(@NonNull String id,
                                                       @NonNull Core mCore,
                                                       @NonNull VideoFormat videoFormat,
                                                       @NonNull Render render,
                                                       @NonNull RenderingVideoSinkConfig config,
                                                       @Nullable RenderingVideoSinkListener listener) {
        return new RenderingVideoSinkImpl(id, mCore, videoFormat, render, listener, config);
    }

    /**
     * Each map entry pairs a Render with its own listener, so one sink can drive several renders.
     * Null again fills the fourth constructor slot.
     */
    static RenderingVideoSink createRenderingVideoSink(@NonNull String id,
                                                       @NonNull Core mCore,
                                                       @NonNull VideoFormat videoFormat,
                                                       @NonNull Map<Render, RenderingVideoSinkListener> constrainSinkHashMap) {
        return new RenderingVideoSinkImpl(id, mCore, videoFormat, null, constrainSinkHashMap);
    }
}
