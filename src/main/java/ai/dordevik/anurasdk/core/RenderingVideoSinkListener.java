package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.utils.DCResult;

import androidx.annotation.NonNull;

/**
 * Both callbacks have empty default bodies, so implementers override only the ones they use.
 * onLightQualityScore is marked for removal.
 */
public interface RenderingVideoSinkListener {

    /**
     * Callback histogram data for further use
     *
     * */
    default void onHistogramReceived(float[] regionCenters, float[] histograms){
        //Add by default to be no impact on class which implements RenderingVideoSinkListener
    }

    /**
     * Callback lighting quality related functions, color min and max related value.
     *
     * @param result DCResult
     * @param mean   the mean value of light quality score on color channels
     */
    @Deprecated(since = "2.4.0", forRemoval = true)
    default void onLightQualityScore(@NonNull DCResult result, float mean) {
        //Add by default to be no impact on class which implements RenderingVideoSinkListener
    }
}
