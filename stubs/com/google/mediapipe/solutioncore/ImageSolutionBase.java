package com.google.mediapipe.solutioncore;

import android.graphics.Bitmap;

import com.google.mediapipe.formats.proto.LandmarkProto;
import com.google.mediapipe.framework.Packet;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MediaPipe's image solution base (the library and its GPU graph are not served).
 * Instead of a neural network, send() finds the face as the box around the skin-coloured pixels
 * of the image and lays the mesh's landmarks over the ellipse in that box, in a sunflower spiral;
 * with too few skin pixels it reports no face.
 */
public abstract class ImageSolutionBase {
    private static final int STEP = 2;
    private final int numLandmarks;

    protected ImageSolutionBase(int numLandmarks) {
        this.numLandmarks = numLandmarks;
    }

    public void send(Bitmap image, long timestamp) {
        int width = image.getWidth();
        int height = image.getHeight();
        // ARGB_8888 memory holds red, green, blue and alpha bytes in that order
        ByteBuffer pixels = ByteBuffer.allocate(image.getByteCount());
        image.copyPixelsToBuffer(pixels);
        int left = width, top = height, right = -1, bottom = -1, count = 0;
        for (int y = 0; y < height; y += STEP) {
            for (int x = 0; x < width; x += STEP) {
                int i = (y * width + x) * 4;
                if (isSkin(pixels.get(i) & 0xFF, pixels.get(i + 1) & 0xFF, pixels.get(i + 2) & 0xFF)) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    count++;
                }
            }
        }
        List<LandmarkProto.NormalizedLandmarkList> faces = Collections.emptyList();
        if (count * STEP * STEP * 50 >= width * height) {
            float cx = (left + right) / 2f / width;
            float cy = (top + bottom) / 2f / height;
            float rx = (right - left) / 2f / width;
            float ry = (bottom - top) / 2f / height;
            List<LandmarkProto.NormalizedLandmark> landmarks = new ArrayList<>();
            for (int i = 0; i < numLandmarks; i++) {
                double r = Math.sqrt((i + 0.5) / numLandmarks);
                double angle = i * 2.399963;
                landmarks.add(new LandmarkProto.NormalizedLandmark(
                        (float) (cx + r * Math.cos(angle) * rx), (float) (cy + r * Math.sin(angle) * ry)));
            }
            faces = Collections.singletonList(new LandmarkProto.NormalizedLandmarkList(landmarks));
        }
        onResult(faces, new Packet(timestamp));
    }

    public void close() {
    }

    protected abstract void onResult(List<LandmarkProto.NormalizedLandmarkList> faces, Packet image);

    /**
     * A common RGB skin rule: reddish, with red above green above blue by clear margins.
     */
    private static boolean isSkin(int r, int g, int b) {
        return r > 95 && g > 40 && b > 20 && r - g > 15 && g > b && r - Math.min(g, b) > 15;
    }
}
