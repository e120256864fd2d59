/*
 * Unlike MediaPipe's options, which store these values, the GPU, refine-landmarks,
 * tracking-confidence and static-image setters here discard their arguments and only return the
 * builder.
 */
package com.google.mediapipe.solutions.facemesh;

/**
 * Stand-in for MediaPipe's FaceMeshOptions (the library is not served). The stand-in tracker reads
 * maxNumFaces only.
 */
public class FaceMeshOptions {
    private final int maxNumFaces;

    private FaceMeshOptions(int maxNumFaces) {
        this.maxNumFaces = maxNumFaces;
    }

    public int maxNumFaces() {
        return maxNumFaces;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int maxNumFaces = 1;

        public Builder setRunOnGpu(boolean runOnGpu) {
            return this;
        }

        public Builder setMaxNumFaces(int maxNumFaces) {
            this.maxNumFaces = maxNumFaces;
            return this;
        }

        public Builder setRefineLandmarks(boolean refineLandmarks) {
            return this;
        }

        public Builder setMinTrackingConfidence(float minTrackingConfidence) {
            return this;
        }

        public Builder setStaticImageMode(boolean staticImageMode) {
            return this;
        }

        public FaceMeshOptions build() {
            return new FaceMeshOptions(maxNumFaces);
        }
    }
}
