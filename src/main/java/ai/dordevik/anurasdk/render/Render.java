package ai.dordevik.anurasdk.render;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.output.gl.FrameListener;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import org.opencv.core.Mat;
import org.opencv.core.Point;

/**
 * Drawing surface for camera frames with optional overlays for regions, face points and
 * histograms. close() comes from AutoCloseable.
 */
public interface Render extends AutoCloseable {

    /**
     * Create frame listener
     * @param videoFormat video format
     * @return frame listener
     */
    static Render createGL20Render(@NonNull final VideoFormat videoFormat) {
        // Both factories return a FrameListener. This form passes no reverse-colour flag.
        return new FrameListener(videoFormat);
    }

    /**
     * Create frame listener
     * @param videoFormat video format
     * @param reverseColor reverse color flag
     * @return frame listener
     */
    static Render createGL20Render(@NonNull final VideoFormat videoFormat, final boolean reverseColor) {
        // reverseColor goes straight to the FrameListener constructor.
        return new FrameListener(videoFormat,reverseColor);
    }

    /**
     * Set the listener notified when a frame is updated
     * @param listener frame update listener
     */
    void setUpdateFrameListener(@NonNull UpdateFrameListener listener);

    /**
     * Releases the surface's resources; unlike AutoCloseable's, it throws nothing.
     */
    @Override
    void close();

    /**
     * render the surface
     */
    void render();

    /**
     * Update frame
     * @param frame frame to be rendered on the surface
     */
    void updateFrame(@NonNull AnuraVideoFrame frame);

    /**
     * Update regions of interest
     * @param regions points of each region
     */
    void updateRegions(@Nullable Map<Pair<String, String>, List<Point>> regions);

    /**
     * Update region center
     * @param center face region center
     */
    void updateRegionCenter(@Nullable Map<Pair<String, String>, Point> center);

    /**
     * Show the face features region in the image frame
     * @param status show features if true
     */
    void showFeatureRegion(boolean status);

    /**
     * Show the image frame
     * @param status show frame if true
     */
    void showImageFrame(boolean status);

    /**
     * Show or hide facial points in the image frame
     * @param status show features if true
     */
    void showFacePoints(boolean status);

    /**
     * Update histograms of each region
     * @param histograms map of histograms
     */
    void updateHistograms(@Nullable Map<Pair<String, String>, Mat> histograms);

    /**
     * Change histogram color
     * @param r red color
     * @param g green color
     * @param b blue color
     * @param a alpha
     */
    void setHistogramsColor(int r, int g, int b, int a);

    /**
     * Show line to histogram
     * @param status show line to histogram below if true
     */
    void showLineFromRegionToHist(boolean status);

    /**
     * Show histogram
     * @param status show histogram if true
     */
    void showHistograms(boolean status);

    /**
     * Callback a Render uses to announce a new frame. GLSurfaceViewTracker registers itself here
     * so each frame triggers requestRender().
     */
    interface UpdateFrameListener {
        /**
         * Receives the frame that was just updated, never null per the annotation.
         */
        void onUpdateFrame(@NonNull final AnuraVideoFrame frame);
    }
}
