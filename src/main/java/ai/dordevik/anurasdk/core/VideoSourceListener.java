/*
 * Receives a core error from the video source. The error is declared non-null.
 */
package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.error.AnuraError;

import androidx.annotation.NonNull;

public interface VideoSourceListener {
    void onError(@NonNull AnuraError.Core error);
}
