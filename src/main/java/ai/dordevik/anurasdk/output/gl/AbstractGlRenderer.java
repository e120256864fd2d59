/*
 * A base GLSurfaceView renderer that keeps drawing state in a GlCore and leaves the drawing itself
 * to subclasses. The GlCore is created in onSurfaceChanged from the surface size, and until then
 * every update method does nothing. Updates for frames, regions, centers and histograms write into
 * that shared GlCore. render() reads the visibility flags and calls the abstract draw methods in a
 * fixed order. Subclasses supply initGl and the five draw methods, and close drops the listener
 * and closes the core.
 */
package ai.dordevik.anurasdk.output.gl;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.render.Render;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.opengl.GLSurfaceView;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.opencv.core.Point;

public abstract class AbstractGlRenderer implements GLSurfaceView.Renderer, Render {
    public static final String TAG = "c";
    public double scale;
    public boolean featureRegionVisible;
    public boolean pointsVisible;

    public boolean lineFromRegionToHistVisible;
    public boolean histogramVisible;
    /**
     * Notified after each frame is stored in the core, and cleared by close.
     */
    public Render.UpdateFrameListener updateFrameListener;
    /**
     * Null until the first onSurfaceChanged; each update method checks for null and silently drops
     * its input until then.
     */
    public GlCore glCore;

    /**
     * The scale is fixed at 1.0 here and is later handed to each new GlCore. Only the image frame
     * starts visible, because imageFrameVisible defaults to true.
     */
    public AbstractGlRenderer(VideoFormat videoFormat) {
        scale = 1.0;
        featureRegionVisible = false;
        pointsVisible = false;
        histogramVisible = false;
        lineFromRegionToHistVisible = false;
    }

    @Override
    public void close() {
        // The listener is dropped before the core closes, so it is not called for frames that
        // arrive after close.
        this.updateFrameListener = null;
        GlCore core = this.glCore;
        if (core != null) {
            core.close();
        }
    }

    @Override
    public final void render() {
        // Each layer is drawn only when its flag is set, so a fresh renderer draws just the image
        // frame.
        if (imageFrameVisible) {
            drawImageFrame();
        }
        if (featureRegionVisible) {
            drawFeatureRegion();
        }
        if (lineFromRegionToHistVisible) {
            drawLineFromRegionToHist();
        }
        if (histogramVisible) {
            drawHistograms();
        }
        if (pointsVisible) {
            drawFacePoints();
        }
    }

    @Override
    public final void setUpdateFrameListener(Render.UpdateFrameListener listener) {
        this.updateFrameListener = listener;
    }

    @Override
    public final void showFacePoints(boolean visible) {
        this.pointsVisible = visible;
    }

    @Override
    public final void showFeatureRegion(boolean visible) {
        this.featureRegionVisible = visible;
    }

    @Override
    public final void showHistograms(boolean visible) {
        this.histogramVisible = visible;
    }

    @Override
    public final void showImageFrame(boolean visible) {
        this.imageFrameVisible = visible;
    }

    @Override
    public final void showLineFromRegionToHist(boolean visible) {
        this.lineFromRegionToHistVisible = visible;
    }

    @Override
    public final void updateFrame(AnuraVideoFrame anuraVideoFrame) {
        GlCore core = this.glCore;
        if (core != null) {
            // The frame and its pixel bytes are cached on the core for the next draw; the listener
            // hears about the frame only if a core exists.
            core.videoFrame = anuraVideoFrame;
            core.pixelData = anuraVideoFrame.getPixelData();
            Render.UpdateFrameListener listener = this.updateFrameListener;
            if (listener != null) {
                listener.onUpdateFrame(anuraVideoFrame);
            }
        }
    }

    @Override
    public final void updateHistograms(Map map) {
        GlCore core = this.glCore;
        if (core != null) {
            // A null map clears the histogram bars and outlines inside the core.
            core.updateHistograms(map);
        }
    }

    @Override
    public final void updateRegionCenter(Map map) {
        GlCore core = this.glCore;
        if (core != null) {
            if (map != null) {
                // This merges rather than replaces: regions missing from the map keep their old
                // centers, while a null map removes all of them.
                core.centerPoints.putAll(map);
            } else {
                core.centerPoints.clear();
            }
        }
    }

    @Override
    public final void updateRegions(Map map) {
        GlCore core = this.glCore;
        if (core != null) {
            if (map != null) {
                // All region outlines are rebuilt from scratch, one flat x,y,z array per region,
                // in the map's value order.
                core.regionVertices.clear();
                for (List<Point> region : (Collection<List<Point>>) map.values()) {
                    float[] vertices = new float[(region.size() * 3)];
                    int i = 0;
                    for (Point point : region) {
                        // Maps the image x to the GL range -1..1, e.g. with imageWidth 640, x=0
                        // gives -1, x=320 gives 0 and x=640 gives 1.
                        vertices[i * 3] = (float) ((point.x * 2.0d) / ((double) core.imageWidth) - 1.0);
                        // y is flipped so that image row 0 sits at the top (GL y = 1).
                        vertices[(i * 3) + 1] = GlCore.toGlY(point.y, (double) core.imageHeight);
                        vertices[(i * 3) + 2] = 0.0f;
                        i ++;
                    }
                    core.regionVertices.add(vertices);
                }
                return;
            }
            core.regionVertices.clear();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Each resize builds a fresh GlCore from the surface size and scale, dropping the centers,
        // regions and histograms held by the previous one, and then runs initGl again.
        glCore = new GlCore(width, height, this.scale);
        initGl();
        AnuLogUtil.d(TAG, "GLCore is created");
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // GLSurfaceView calls onSurfaceChanged right after this, so initGl normally runs twice at
        // startup.
        initGl();
    }

    public abstract void drawFacePoints();

    public abstract void drawFeatureRegion();

    public abstract void drawHistograms();

    public abstract void drawLineFromRegionToHist();

    public abstract void initGl();

    public boolean imageFrameVisible = true;

    public final int[] noTexture = new int[]{-1};

    public abstract void drawImageFrame();
}
