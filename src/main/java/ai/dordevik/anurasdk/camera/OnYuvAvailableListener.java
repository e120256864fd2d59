/*
 * Receives one YUV frame's bytes, its size and a nanosecond timestamp. It is marked for removal.
 */
package ai.dordevik.anurasdk.camera;

@Deprecated(since = "2.4.0", forRemoval = true)
public interface OnYuvAvailableListener {
    void onYuvAvailable(byte[] yuvData, int width, int height, long timestampNs);
}
