/*
 * Wraps a native regions object held by a long handle, created while the instance initializes. The
 * constructor reads each region name, each region's point names and its render flag once from
 * native code into Java caches, and the name and flag getters answer from those caches. The
 * histogram, mask, mean and polygon methods pass the handle and their arguments straight to native
 * calls. close and finalize destroy the handle and reset it to zero, so it is released once.
 */
package ai.dordevik.dfx.extras;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Point3;
import org.opencv.core.Scalar;

public class DFXRegions implements Closeable
{
	private native static long dfx_extras_regions_create();
	private native static void dfx_extras_regions_destroy(long handle);
    private native static int dfx_extras_regions_name_count(long handle);
    private native static String dfx_extras_regions_name(long handle, int position);
    private native static int dfx_extras_regions_point_name_count(long handle, String region_name);
    private native static String dfx_extras_regions_point_name(long handle, String region_name, int position);
    private native static boolean dfx_extras_regions_render_polygon(long handle, String region_name);
    private native static Vector<Point> dfx_extras_regions_get_region_polygon(long handle, String region_name, Map<String, Point3> points);
    private native static Mat dfx_extras_regions_get_mask(long handle, Mat frame, Vector<Point> polygon);
    private native static Mat dfx_extras_regions_get_histogram(long handle, Mat frame, Vector<Point> polygon);
    private native static Mat dfx_extras_regions_get_region_histogram(long handle, String region_name, Mat frame, Map<String, Point3> points);
    private native static Mat dfx_extras_regions_get_histogram_using_mask(long handle, Mat frame, Mat mask);    
    private native static Scalar dfx_extras_regions_get_mean(long handle, Mat frame, Mat mask);
    private native static Scalar dfx_extras_regions_get_mean_using_histogram(long handle, Mat histogram);

	/**
	 * Set by the field initializer before the constructor body runs, so the constructor's native
	 * reads already have a valid handle; zero means destroyed.
	 */
	private long handle = dfx_extras_regions_create();
    private Vector<String> _regionNamesCache = new Vector<String>();
    private Map<String, Vector<String>> _regionPointNameCache;
    private Map<String, Boolean> _regionRenderCache;

	public DFXRegions()
	{
        // Native names are read as a count followed by per-index lookups, so cache order follows
        // native index order; a count of zero leaves every cache empty.
        int count = dfx_extras_regions_name_count(handle);
        for (int i = 0; i < count; i++) {
            _regionNamesCache.add(dfx_extras_regions_name(handle, i));
        }

        // Keyed by region name, so two regions with the same name leave only the later entry.
        _regionPointNameCache = new HashMap<String, Vector<String>>();
        _regionRenderCache = new HashMap<String, Boolean>();
        for (String regionName : _regionNamesCache) {
            Vector<String> pointNames = new Vector<String>();
            count = dfx_extras_regions_point_name_count(handle, regionName);
            for (int i = 0; i < count; i++) {
                pointNames.add(dfx_extras_regions_point_name(handle, regionName, i));
            }
            _regionPointNameCache.put(regionName, pointNames);

            // Read once here; later lookups through getDFXRenderPolygon never call native code
            // again.
            boolean render = dfx_extras_regions_render_polygon(handle, regionName);
            _regionRenderCache.put(regionName, render);
        }
 	}
    
    /*
     * (non-Javadoc)
     * 
     * @see java.io.Closeable#close()
     */
    @Override
    public void close() {
        // Zeroing after destroy lets close be called again, or be followed by finalize, without
        // destroying the handle a second time.
        if (handle != 0) {
            dfx_extras_regions_destroy(handle);
            handle = 0;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    @Override
    public void finalize() {
        if (handle != 0) {
            dfx_extras_regions_destroy(handle);
            handle = 0;
        }
    }

    /**
     * An unknown region name gives null from the map, and unboxing it to boolean throws
     * NullPointerException.
     */
    public boolean getDFXRenderPolygon(String regionName) {
        return _regionRenderCache.get(regionName);
    }

    public Mat getHistogram(Mat frame, Vector<Point> polygon) {
        return dfx_extras_regions_get_histogram(handle, frame, polygon);
    }

    public Mat getHistogram(Mat frame, Mat mask) {
        return dfx_extras_regions_get_histogram_using_mask(handle, frame, mask);
    }

    /**
     * Goes from region name and named points to a histogram in one native call, without a
     * Java-side polygon step.
     */
    public Mat getRegionHistogram(String regionName, Mat frame, Map<String, Point3> points) {
        return dfx_extras_regions_get_region_histogram(handle, regionName, frame, points);
    }

    public Mat getMask(Mat frame, Vector<Point> polygon) {
        return dfx_extras_regions_get_mask(handle, frame, polygon);
    }
    
    public Scalar getMean(Mat frame, Mat mask) {
        return dfx_extras_regions_get_mean(handle, frame, mask);    
    }

    public Scalar getMean(Mat histogram) {
        return dfx_extras_regions_get_mean_using_histogram(handle, histogram);
    }

    /**
     * Returns the cached vector itself, so changes made by the caller alter what later calls see;
     * unknown names give null.
     */
    public Vector<String> getPointNames(String regionName) {
        return _regionPointNameCache.get(regionName);
    }

    /**
     * Also the cached vector itself, not a copy.
     */
    public Vector<String> getRegionNames() {
        return _regionNamesCache;
    }

    /**
     * The returned polygon fits the Vector<Point> parameter of getMask and getHistogram.
     */
    public Vector<Point> getRegionPolygon(String regionName, Map<String, Point3> points) {
        return dfx_extras_regions_get_region_polygon(handle, regionName, points);
    }

    @Override
    public String toString() {
		return "DFXRegions";
    }
}
