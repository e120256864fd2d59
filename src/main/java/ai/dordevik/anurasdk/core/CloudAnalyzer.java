/*
 * Pairs a DeepFXClient with DfxPipe callbacks: because it extends DfxPipeListener, it can be
 * registered on a pipe. createCloudAnalyzer passes the core, client and optional listener to
 * CloudAnalyzerImpl. The startAnalyzing overloads take a DFX path and tag, optionally with a
 * velocity and an option value, and stopAnalyzing ends the run.
 */
package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.core.internal.CloudAnalyzerImpl;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.network.DeepFXClient;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CloudAnalyzer extends DfxPipeListener {

    AnuraError startAnalyzing(@NonNull String dfxPath, @NonNull String tag);

    AnuraError startAnalyzing(@NonNull String dfxPath, @NonNull String tag, @NonNull String velocity, int option);

    AnuraError startAnalyzing(@NonNull String dfxPath, @NonNull String tag, @NonNull String velocity);

    AnuraError stopAnalyzing();

    static CloudAnalyzer createCloudAnalyzer(@NonNull Core core,
                                             @NonNull DeepFXClient deepFXClient, @Nullable CloudAnalyzerListener listener) {
        return new CloudAnalyzerImpl(core, deepFXClient, listener);
    }

    void setNewHandler(Handler handler);
}
