package com.google.mediapipe.framework;

/**
 * Stand-in for MediaPipe's Packet (the library is not served): the timestamp of a graph input.
 */
public class Packet {
    private final long timestamp;

    public Packet(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
