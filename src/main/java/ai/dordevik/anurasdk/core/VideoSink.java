package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.core.internal.DumpVideoSink;
import ai.dordevik.anurasdk.error.AnuraError;

import androidx.annotation.NonNull;

/**
 * VideoSink streams video frames. Usually it is meant for file dumping or network receiving
 */
public interface VideoSink extends Module {
    /**
     * Writes frames in the given format to a dump sink.
     */
    static VideoSink createDumpVideoSink(@NonNull String id,
                                         @NonNull Core mCore,
                                         @NonNull VideoFormat videoFormat) {
        return new DumpVideoSink(id, mCore, videoFormat);
    }

    /**
     * Both methods report their outcome as an AnuraError value instead of throwing.
     */
    AnuraError start();


    AnuraError stop();
}
