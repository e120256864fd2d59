package ai.dordevik.dfx;

import java.io.Closeable;
import java.util.ArrayList;

import org.opencv.core.Mat;
import org.opencv.core.Point;

/**
 * Wraps a native frame handle and keeps its VideoFrame, so the image stays reachable as long as
 * this Frame is.
 */
public class Frame implements Closeable {
    private long handle;
    private VideoFrame videoFrame;

    /**
     * Takes ownership of the handle; close or finalize destroys it, so never give the same handle
     * to two Frames.
     */
    public Frame(long handle, VideoFrame videoFrame) {
        this.handle = handle;
        this.videoFrame = videoFrame;
    }

    /**
     * Hands the Face object to native code; the boolean reports whether it was accepted.
     */
    public boolean addFace(Face face) {
        return dfx_frame_add_face(handle, face);
    }

    /**
     * addMarker adds a name marker to a frame.
     * @param marker 
     * @return True if the name marker is added successfully.
     */
    public boolean addMarker(String marker) {
        return dfx_frame_add_marker(handle, marker);
    }

    @Override
    public void close() {
        // Resetting to 0 stops a repeated close, or the later finalize, from destroying twice.
        if (handle != 0) {
            dfx_frame_destroy(handle);
            handle = 0;
        }
    }

    @Override
    public void finalize() {
        // Fallback for frames that were never closed; the 0 check prevents a second destroy.
        if (handle != 0) {
            dfx_frame_destroy(handle);
            handle = 0;
        }
    }

    /**
     * getDesiredDeviceAttributes returns the desired device attributes.
     * @return list of desired attributes
     */
    public ArrayList<String> getDesiredDeviceAttributes() {
        return dfx_frame_get_desired_device_attributes(handle);
    }

    /**
     * getDesiredFaceAttributes returns the desired face attributes.
     * @return list of desired attributes
     */
    public ArrayList<String> getDesiredFaceAttributes() {
        return dfx_frame_get_desired_face_attributes(handle);
    }

    /**
     * getDeviceAttribute gets the value of the specified attribute.
     * @param attribute_name 
     * @return double
     */
    public double getDeviceAttribute(String attribute_name) {
        return dfx_frame_get_device_attribute(handle, attribute_name);
    }

    public ArrayList<String> getFaceIdentifiers() {
        return dfx_frame_get_face_identifiers(handle);
    }

    public ArrayList<String> getMarkers() {
        return dfx_frame_get_markers(handle);
    }

    public ArrayList<Float> getOpticalQualityMetrics() {
        return dfx_frame_get_optical_quality_metrics(handle);
    }

    public StarRating getOpticalQualityRating() {
        return dfx_frame_get_optical_quality_rating(handle);
    }

    /**
     * getQualityMetrics returns a list of quality metrics as floating point values.
     * @param minScale 
     * @param maxScale 
     * @return List of quality metrics
     */
    public ArrayList<Float> getQualityMetrics(float minScale, float maxScale) {
        // minScale and maxScale are forwarded unchanged; no check that minScale is below maxScale.
        return dfx_frame_get_quality_metrics(handle, minScale, maxScale);
    }

    /**
     * getRegionHistogram returns the histogram for the specified region and channel.
     * @param region_name 
     * @param channel_name 
     * @return The OpenCV image plane (Mat) containing the region histogram.
     */
    public Mat getRegionHistogram(String region_name, String channel_name) {
        return dfx_frame_get_region_histogram(handle, region_name, channel_name);
    }

    /**
     * Gets the value of an int property
     * 
     * @param region_name name of region
     * @param group 
     * @param property_name name of property
     * @return int
     */
    public int getRegionIntProperty(String region_name, String group, String property_name) {
        return dfx_frame_get_region_int_property(handle, region_name, group, property_name);
    }

    /**
     * getRegionNames returns a list of all Region names defined for the specified group.
     * 
     * @param group 
     * @return list of region names
     */
    public ArrayList<String> getRegionNames(String group) {
        return dfx_frame_get_region_names(handle, group);
    }

    /**
     * getRegionPolygon returns a Region (collection of 2D points) representing the polygon associated with the specified Region.
     * 
     * @param region_name name of region
     * @param group name of group
     * @return list of 2D points
     */
    public ArrayList<Point> getRegionPolygon(String region_name, String group) {
        return dfx_frame_get_region_polygon(handle, region_name, group);
    }

    public StarRating getStarRating() {
        return dfx_frame_get_star_rating(handle);
    }

    /**
     * Returns the object given to the constructor, not a copy.
     */
    public VideoFrame getVideoFrame() {
        return videoFrame;
    }

    /** 
     * setDeviceAttribute sets the value of the specified device attribute.
     * @param attribute_name name of attribute
     * @param value value to set
    */
    public void setDeviceAttribute(String attribute_name, double value) {
        // Returns nothing; read the value back with getDeviceAttribute to confirm.
        dfx_frame_set_device_attribute(handle, attribute_name, value);
    }

    public String toString() {
        // Example: frame 42 with a 640-wide, 480-high image prints "Frame: [42 640x480]". A null
        // videoFrame or image throws NullPointerException.
        return "Frame: [" + videoFrame.number + " " + videoFrame.image.cols() + "x" + videoFrame.image.rows() + "]";
    }

    // Native:

    private static native boolean dfx_frame_add_face(long handle, Face face);

    private static native boolean dfx_frame_add_marker(long handle, String marker);

    private static native void dfx_frame_destroy(long handle);

    private static native ArrayList<String> dfx_frame_get_desired_device_attributes(long handle);

    private static native ArrayList<String> dfx_frame_get_desired_face_attributes(long handle);

    private static native double dfx_frame_get_device_attribute(long handle, String attribute_name);

    private static native ArrayList<String> dfx_frame_get_face_identifiers(long handle);

    private static native ArrayList<String> dfx_frame_get_markers(long handle);

    private static native ArrayList<Float> dfx_frame_get_optical_quality_metrics(long handle);

    private static native StarRating dfx_frame_get_optical_quality_rating(long handle);

    private static native ArrayList<Float> dfx_frame_get_quality_metrics(long handle, float min_scale, float max_scale);

    private static native Mat dfx_frame_get_region_histogram(long handle, String region_name, String channel_name);

    private static native int dfx_frame_get_region_int_property(long handle, String region_name, String group, String property_name);

    private static native ArrayList<String> dfx_frame_get_region_names(long handle, String group);

    private static native ArrayList<Point> dfx_frame_get_region_polygon(long handle, String region_name, String group);

    private static native StarRating dfx_frame_get_star_rating(long handle);

    private static native void dfx_frame_set_device_attribute(long handle, String attribute_name, double value);
}
