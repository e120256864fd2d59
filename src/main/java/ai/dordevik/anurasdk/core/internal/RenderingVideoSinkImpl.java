/*
 * Receives frames from the connected source and, only while the session is active, hands each one
 * to a dedicated render thread. That thread pushes the frame to every registered Render. When
 * histogram updates are enabled, it also derives per-region colour histograms and polygon centres
 * from the chosen face's pose points. Results for up to four regions are packed into two reused
 * float arrays and sent to each non-null listener through onHistogramReceived. Startup parameters
 * are read once in the constructor and choose the faces and the '#'-separated region ids. Runtime
 * parameters are read for every frame, and each frame is retained before posting and released when
 * its task ends.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.config.Configuration;
import ai.dordevik.anurasdk.config.RenderingVideoSinkConfig;
import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.FaceTrackerPipeListener;
import ai.dordevik.anurasdk.core.RenderingVideoSink;
import ai.dordevik.anurasdk.core.RenderingVideoSinkListener;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.internal.states.VideoSessionState;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.render.Render;
import ai.dordevik.anurasdk.utils.AnuLogUtil;
import ai.dordevik.anurasdk.utils.internal.ColorHistogramUtils;
import ai.dordevik.dfx.Face;
import ai.dordevik.dfx.PosePoint;
import ai.dordevik.dfx.extras.DFXRegions;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.opencv.core.Mat;
import org.opencv.core.Point3;

public class RenderingVideoSinkImpl extends VideoSinkImpl implements RenderingVideoSink, DfxPipeListenerInternal,
        FaceTrackerPipeListener {
    private static final String TAG = RenderingVideoSinkImpl.class.getSimpleName();
    /**
     * Histograms and polygons are recomputed only when the frame number is not a multiple of this
     * value, so with 2 only on frames 1, 3, 5 and so on; other frames reuse the cached results but
     * still repack and send them.
     */
    private static final int HANDLE_DFX_EXTRAS_CADENCE = 2;

    /**
     * Each Render is paired with an optional listener; a null listener means that render receives
     * frames but no histogram callbacks.
     */
    private Map<Render, RenderingVideoSinkListener> renders;
    @NonNull
    private Handler renderHandler;
    @NonNull
    private HandlerThread renderThread;

    @NonNull
    private String regionFace;
    @NonNull
    private List<String> regionFilter;
    /**
     * Also selects whose pose points feed the polygons, because getFacePointsFromFrame reads only
     * this face, although polygons are stored under regionFace.
     */
    @NonNull
    private String histogramFace;
    @NonNull
    private List<String> histogramFilter;

    /**
     * Latest histogram Mat per (face, region). Insertion order fixes each region's slot in
     * histogramArr, and a replaced Mat is released when a new one arrives.
     */
    @NonNull
    private Map<Pair<String, String>, Mat> histograms;
    /**
     * Receives the normalized bins of one region just before they are copied into their slot of
     * histogramArr.
     */
    private float[] tempHistogramBuffer;
    @Nullable
    private float[] histogramArr;
    @NonNull
    private Map<Pair<String, String>, List<org.opencv.core.Point>> regions;
    @NonNull
    private Map<Pair<String, String>, org.opencv.core.Point> regionCenters;
    @Nullable
    private float[] regionCenterArr;

    @Nullable
    private DFXRegions dfxRegions;
    /**
     * Pose points by name from the last frame that had histogramFace. Entries are overwritten
     * rather than removed, so a point missing from a later frame keeps its older value; the map is
     * only emptied when the face or its points are absent.
     */
    @NonNull
    private Map<String, Point3> cachedFacePoints;

    @NonNull
    private RenderingVideoSinkConfig configuration;

    public RenderingVideoSinkImpl(@NonNull String name, @NonNull Core core, @NonNull VideoFormat format, @NonNull Render render) {
        this(name, core, format, null, render);
    }

    public RenderingVideoSinkImpl(@NonNull String name, @NonNull Core core, @NonNull VideoFormat format, @Nullable String uri, @NonNull Render render) {
        this(name, core, format, uri, render, null);
    }

    public RenderingVideoSinkImpl(@NonNull String name, @NonNull Core core, @NonNull VideoFormat format, @Nullable String uri, @NonNull Render render, @Nullable RenderingVideoSinkListener listener) {
        // The delegated constructor copies an empty map, so the single render is added to this
        // sink's own map afterwards.
        this(name, core, format, new RenderingVideoSinkConfig(core.getContext(), uri), new HashMap<>());
        renders.put(render, listener);
    }

    public RenderingVideoSinkImpl(@NonNull String name, @NonNull Core core, @NonNull VideoFormat format, @NonNull Render render, @Nullable RenderingVideoSinkListener listener,
                                  @NonNull RenderingVideoSinkConfig configuration) {
        this(name, core, format, configuration, new HashMap<>());
        renders.put(render, listener);
    }

    /**
     * Starts the render thread and copies the caller's map, so later changes to that map do not
     * affect this sink; handleStartUpConfiguration then dereferences configuration.
     */
    public RenderingVideoSinkImpl(@NonNull String name, @NonNull Core core, @NonNull VideoFormat format, @Nullable RenderingVideoSinkConfig configuration,
                                  @NonNull Map<Render, RenderingVideoSinkListener> renders) {
        super(name, core, format);
        renderThread = new HandlerThread("Render Sink", 1);
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
        this.renders = new HashMap<>();
        this.configuration = configuration;
        regions = new LinkedHashMap<>();
        regionCenters = new LinkedHashMap<>();
        histograms = new LinkedHashMap<>();
        regionFilter = new ArrayList<>();
        histogramFilter = new ArrayList<>();
        cachedFacePoints = new HashMap<>();
        this.renders.putAll(renders);
        handleStartUpConfiguration();
    }

    private void getFacePointsFromFrame(@NonNull AnuraVideoFrame frame) {
        final Face face = frame.getFaces().get(histogramFace);
        if (face == null || face.posePoints.isEmpty()) {
            cachedFacePoints.clear();
        } else {
            for (Map.Entry<String, PosePoint> entry : face.posePoints.entrySet()) {
                Point3 p = entry.getValue().point;
                cachedFacePoints.put(entry.getKey(), p);
            }
        }
    }

    /**
     * Arithmetic mean of the vertices, e.g. (0,0), (4,0), (4,2) gives (8/3, 2/3); the only caller
     * passes non-empty lists, so there is no divide by zero.
     */
    private org.opencv.core.Point getRegionCenter(List<org.opencv.core.Point> points) {
        double accumX = 0;
        double accumY = 0;
        for (org.opencv.core.Point p : points) {
            accumX += p.x;
            accumY += p.y;
        }
        return new org.opencv.core.Point(accumX / points.size(), accumY / points.size());
    }

    /**
     * Runs on the render thread. It refreshes the cached pose points, recomputes histograms and
     * polygons on cadence frames, then packs centres and histograms into fixed arrays and notifies
     * listeners. A frame with no faces returns early and sends nothing.
     */
    private AnuraError handleDfxExtras(@NonNull AnuraVideoFrame frame) {
        if (frame.getFaces().isEmpty()) {
            // Bypass if no face found
            return AnuraError.Core.OK;
        }

        // Allocated lazily on the first frame with a face, and kept until close.
        if (dfxRegions == null) {
            dfxRegions = new DFXRegions();
        }
        if (histogramArr == null) {
            // 32 histogram bins for each of up to 4 regions
            histogramArr = new float[4 * ColorHistogramUtils.NUM_BINS];
        }

        if (regionCenterArr == null) {
            // x and y for each of up to 4 regions
            regionCenterArr = new float[8];
        }

        getFacePointsFromFrame(frame);
        if (frame.getFrameNumber() % HANDLE_DFX_EXTRAS_CADENCE != 0) {
            // A NO_FILTER entry anywhere in the filter selects every region name that dfxRegions
            // knows.
            List<String> regionsForHistogram = histogramFilter.contains(RenderingVideoSinkConfig.NO_FILTER)
                    ? dfxRegions.getRegionNames() : histogramFilter;
            for (String regionId : regionsForHistogram) {
                // regions 21 and 23 get no histogram
                if (!regionId.equals("21")
                        && !regionId.equals("23")) {
                    if (dfxRegions != null) {
                        Mat hist = dfxRegions.getRegionHistogram(regionId, frame.getCvImage(), cachedFacePoints);
                        if (hist != null) {
                            // put returns the replaced Mat, which is released unless it is the
                            // very object just stored.
                            Mat previous = histograms.put(new Pair<>(histogramFace, regionId), hist);
                            if (previous != null && previous != hist) {
                                previous.release();
                            }
                        }
                    }
                }
            }

            List<String> regionsForRender = regionFilter.contains(RenderingVideoSinkConfig.NO_FILTER) ? dfxRegions.getRegionNames() : regionFilter;
            for (String regionId : regionsForRender) {
                // region 18 is never rendered
                if (dfxRegions != null && !regionId.equals("18")) {
                    // Only regions that getDFXRenderPolygon accepts get a polygon; an empty
                    // polygon leaves the previous entry and centre in place.
                    if (dfxRegions.getDFXRenderPolygon(regionId)) {
                        List<org.opencv.core.Point> points = dfxRegions.getRegionPolygon(regionId, cachedFacePoints);
                        if (!points.isEmpty()) {
                            regions.put(new Pair<>(regionFace, regionId), points);
                            regionCenters.put(new Pair<>(regionFace, regionId), getRegionCenter(points));
                        }
                    }
                }
            }
        }
        // Centre slots follow the order of regionFilter. A region without a centre yet still takes
        // its slot, which keeps its old value (zero at first). With 8 floats the check stops at
        // count 4 (2*4+1 = 9 >= 8), so at most four regions.
        int count = 0;
        for (String regionId : regionFilter) {
            if (2 * count + 1 >= regionCenterArr.length) {
                break;
            }
            org.opencv.core.Point c = regionCenters.get(new Pair<>(regionFace, regionId));
            if (c != null) {
                regionCenterArr[2 * count] = (float) c.x;
                regionCenterArr[2 * count + 1] = (float) c.y;
                regionCenters.put(new Pair<>(regionFace, regionId), c);
            }
            count++;
        }

        // Histogram slots follow the insertion order of histograms; the fifth key would end past 4
        // * NUM_BINS, so at most four regions are packed.
        if (shouldUpdateHistograms()) {
            count = 0;
            for (Pair<String, String> key : histograms.keySet()) {
                if (ColorHistogramUtils.NUM_BINS * count + ColorHistogramUtils.NUM_BINS > histogramArr.length) {
                    break;
                }
                Mat hist = histograms.get(key);
                if (hist != null) {
                    tempHistogramBuffer = ColorHistogramUtils.normalizeBin(hist);
                    System.arraycopy(tempHistogramBuffer, 0, histogramArr, ColorHistogramUtils.NUM_BINS * count, ColorHistogramUtils.NUM_BINS);
                }
                count++;
            }
            // Every listener gets the same two arrays, which are overwritten on later frames, so a
            // listener that keeps them sees those changes.
            for (RenderingVideoSinkListener listener : renders.values()) {
                if (listener != null) {
                    listener.onHistogramReceived(regionCenterArr, histogramArr);
                }
            }
        }

        return AnuraError.Core.OK;
    }

    /**
     * Reads four startup parameters once; both filters are appended to the lists created in the
     * constructor.
     */
    private AnuraError handleStartUpConfiguration() {
        AnuLogUtil.d(TAG, "handleStartUpConfiguration");
        regionFace = configuration.getStartupParameter(RenderingVideoSinkConfig.StartupKey.REGION_FACE);
        regionFilter.addAll(parseFilter(configuration.getStartupParameter(RenderingVideoSinkConfig.StartupKey.REGION_FILTER)));
        histogramFace = configuration.getStartupParameter(RenderingVideoSinkConfig.StartupKey.HISTOGRAM_FACE);
        histogramFilter.addAll(parseFilter(configuration.getStartupParameter(RenderingVideoSinkConfig.StartupKey.HISTOGRAM_FILTER)));
        return AnuraError.Core.OK;
    }

    /**
     * Splits on '#', e.g. "3#7#12" gives [3, 7, 12]; String.split drops trailing empty pieces, and
     * an empty text yields one empty id.
     */
    private List<String> parseFilter(String filterText) {
        List<String> output = new ArrayList<>();
        String[] ids = filterText.split("#");
        if (ids.length > 0) {
            output.addAll(Arrays.asList(ids));
        }
        return output;
    }

    private boolean shouldUpdateHistograms() {
        return configuration.getRuntimeParameterBoolean(RenderingVideoSinkConfig.RuntimeKey.UPDATE_HISTOGRAM);
    }

    @Override
    @NonNull
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public void onFrameReceived(@NonNull final AnuraVideoFrame frame) {
        // Frames are dropped unless the session is active.
        if (state != VideoSessionState.SESSION_ACTIVE) return;
        // Retaining before posting keeps the pool from recycling the frame while the task waits in
        // the queue; the task's release lets a later flushUnusedFrames reclaim it.
        frame.retain();
        renderHandler.post(() -> {
            if (configuration.getRuntimeParameterBoolean(RenderingVideoSinkConfig.RuntimeKey.UPDATE_IMAGE)) {
                for (Render render : renders.keySet())
                    render.updateFrame(frame);
            }
            if (shouldUpdateHistograms()) {
                handleDfxExtras(frame);
            }
            frame.release();
        });
        // Runs on the caller's thread right after posting; the frame just posted is still
        // retained, so this flush never recycles it.
        core.flushUnusedFrames();
    }

    @Override
    public void close() {
        // Stopping the session first makes onFrameReceived reject new frames before the thread is
        // shut down.
        super.close();
        try {
            // quitSafely lets tasks already posted run, so each releases its frame; join then
            // waits for them to finish.
            renderHandler = null;
            if (renderThread != null) {
                renderThread.quitSafely();
                renderThread.join();
                renderThread = null;
            }
        } catch (Exception ie) {
            AnuLogUtil.e(TAG, "Thread: " + renderThread.getName() + "on error: " + ie.getMessage(), ie);
        }
        // Renders, cached regions and histogram Mats are freed only after the render thread has
        // finished, so no queued task uses them afterwards.
        for (Render render : renders.keySet()) {
            render.close();
        }
        renders.clear();
        cachedFacePoints.clear();
        regionCenters.clear();
        regions.clear();
        for (Mat hist : histograms.values()) {
            hist.release();
        }
        histograms.clear();

        if (dfxRegions != null) {
            dfxRegions.close();
            dfxRegions = null;
        }

        configuration = null;
    }
}
