/*
 * Reports a frame-rate event as a frame number, frames per second and a timestamp in nanoseconds.
 */
package ai.dordevik.anurasdk.core;

public interface VideoSignalAnalysisListener {
    void onFrameRateEvent(long frameNumber, float fps, long timestampNs);
}
