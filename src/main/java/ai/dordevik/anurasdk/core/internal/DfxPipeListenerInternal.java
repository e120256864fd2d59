/*
 * Adds a per-frame DFX callback, with an empty default, for internal pipe listeners.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.core.DfxPipeListener;
import ai.dordevik.dfx.Collector;
import ai.dordevik.dfx.Frame;

import androidx.annotation.NonNull;

interface DfxPipeListenerInternal extends DfxPipeListener {

    default void onDfxFrame(@NonNull Frame dfxFrame, @NonNull Collector collector) {
    }
}
