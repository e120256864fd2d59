/*
 * Contract for a face tracker: open it with a listener, pass frames to track along with the
 * requested output names, and close it when finished.
 */
package ai.dordevik.anurasdk.face;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.error.AnuraError;

import android.os.Handler;

import androidx.annotation.NonNull;

public interface FaceTrackerAdapter {
    AnuraError open(@NonNull FaceTrackerAdapterListener listener);

    @NonNull
    AnuraError track(@NonNull AnuraVideoFrame frame, @NonNull String[] outputs);

    void setTrackingRegion(int left, int top, int width, int height);

    void stopTrack();

    /**
     * Does nothing unless an implementation overrides it.
     */
    default void reset() {

    }

    void close();

    default void setFaceTrackerHandler(@NonNull Handler handler) {

    }
}
