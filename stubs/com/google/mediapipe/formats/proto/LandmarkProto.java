package com.google.mediapipe.formats.proto;

import java.util.List;

/**
 * Stand-in for MediaPipe's landmark messages (the library is not served): points normalised to the
 * image, 0..1 on each axis.
 */
public final class LandmarkProto {
    private LandmarkProto() {
    }

    public static final class NormalizedLandmark {
        private final float x;
        private final float y;

        public NormalizedLandmark(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    public static final class NormalizedLandmarkList {
        private final List<NormalizedLandmark> landmarks;

        public NormalizedLandmarkList(List<NormalizedLandmark> landmarks) {
            this.landmarks = landmarks;
        }

        public List<NormalizedLandmark> getLandmarkList() {
            return landmarks;
        }
    }
}
