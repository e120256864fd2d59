/*
 * Video pipe that collects data through a DFXFactory. startCollect begins collection from either a
 * questionnaire or a consent map, stopCollect ends it, and updateRuntimeConfig applies runtime
 * settings. Both factories build DfxPipeImpl and differ only in the Handler it runs on.
 */
package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.config.DfxPipeConfiguration;
import ai.dordevik.anurasdk.core.entity.MeasurementQuestionnaire;
import ai.dordevik.anurasdk.core.internal.DfxPipeImpl;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.dfx.DFXFactory;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface DfxPipe extends VideoPipe {

    AnuraError startCollect(@NonNull MeasurementQuestionnaire questionnaire);

    AnuraError startCollect(@NonNull Map<String, String> consentInfo);

    AnuraError stopCollect();

    AnuraError updateRuntimeConfig();

    /**
     * Narrows the inherited return type to DfxPipeConfiguration.
     */
    @NonNull
    @Override
    DfxPipeConfiguration getConfiguration();

    /**
     * Uses core.getDfxHandler(), so pipes built here share the core's DFX handler.
     */
    static DfxPipe createDfxPipe(@NonNull String name, @NonNull Core core,
                                 @NonNull VideoFormat format, @NonNull DFXFactory dfxFactory, @Nullable String velocity,
                                 @NonNull DfxPipeListener... dfxPipeListeners) {
        // by default, we create this one with the core's DFX handler
        return new DfxPipeImpl(name, core, format, dfxFactory, velocity, core.getDfxHandler(), dfxPipeListeners);
    }

    /**
     * Use this overload to run the pipe on another handler; the nullable handler is passed through
     * unchanged.
     */
    static DfxPipe createDfxPipe(@NonNull String name, @NonNull Core core,
                                 @NonNull VideoFormat format, @NonNull DFXFactory dfxFactory, @Nullable String velocity,
                                 @Nullable Handler dfxHandler, @NonNull DfxPipeListener... dfxPipeListeners) {
        return new DfxPipeImpl(name, core, format, dfxFactory, velocity, dfxHandler, dfxPipeListeners);
    }
}
