package ai.dordevik.dfx;

import org.opencv.core.Mat;

/**
 * Input image handed to Collector.createFrame; the native side reads these fields by name.
 */
public class VideoFrame {
    public enum ChannelOrder {
        RGBA,
        RGB,
        BGR,
        BGRA,
        Infrared,
        BGR_Infrared
    }

    public Mat image;
    public ChannelOrder channelOrder;
    public long timestamp_ns;
    public long number;
}
