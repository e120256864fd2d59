/*
 * Video sink that does no processing: each frame it receives goes straight back to the core
 * through recycleFrame, so frames routed here are consumed and returned.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.config.Configuration;
import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.VideoFormat;

import androidx.annotation.NonNull;

public class DumpVideoSink extends VideoSinkImpl {

    public DumpVideoSink(@NonNull String name, @NonNull Core core, @NonNull VideoFormat videoFormat) {
        super(name, core, videoFormat);
    }

    @Override
    public void onFrameReceived(@NonNull AnuraVideoFrame inputFrame) {
        core.recycleFrame(inputFrame);
    }

    @Override
    public @NonNull Configuration getConfiguration() {
        return null;
    }
}
