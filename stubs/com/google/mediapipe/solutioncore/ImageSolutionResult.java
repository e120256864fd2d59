package com.google.mediapipe.solutioncore;

import com.google.mediapipe.framework.Packet;

/**
 * Stand-in for MediaPipe's ImageSolutionResult (the library is not served): the input image's
 * packet and timestamp, which a solution's result carries.
 */
public class ImageSolutionResult {
    protected long timestamp;
    protected Packet imagePacket;

    public long timestamp() {
        return timestamp;
    }
}
