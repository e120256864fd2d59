package ai.dordevik.dfx;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Wraps one native collector handle; every method forwards that handle, and after close it is 0
 * and passed on as 0.
 */
public class Collector implements Closeable {
    /**
     * CollectorState represents the state of the Collector object.
     */
    public enum CollectorState {
        Waiting,
        Collecting,
        ChunkReady,
        Completed,
        Error
    }

    /**
     * Native collector handle held as a long; 0 means closed. The natives are static, so every
     * call must pass it explicitly.
     */
    private long handle;

    /**
     * Takes ownership of the handle: close or finalize destroys it, so the same value must never
     * be wrapped by two Collectors.
     */
    public Collector(long handle) {
        this.handle = handle;
    }

    /**
     * checkConstraints checks that the supplied frame meets all the enabled constraints and returns the ConstraintResult.
     * 
     * @param frame 
     * @return the overall ConstraintResult and individual results for each enabled constraint.
     */
    public ConstraintResult checkConstraints(Frame frame) {
        return dfx_collector_check_constraints(handle, frame);
    }

    @Override
    public void close() {
        // Resetting to 0 after destroy turns a second close, and the later finalize, into no-ops.
        if (handle != 0) {
            dfx_collector_destroy(handle);
            handle = 0;
        }
    }

    /**
     * createFrame creates a new Frame from the supplied VideoFrame.
     * @param frame
     * @return a corresponding Frame
     */
    public Frame createFrame(VideoFrame frame) {
        // The returned Frame holds its own native handle; close it once done with it rather than
        // waiting for finalize.
        return dfx_collector_create_frame(handle, frame);
    }

    /**
     * decodeMeasurementResult decodes a MeasurementResult from a byte array.
     * @param result the result to decode
     * @return MeasurementResult object
     */
    public MeasurementResult decodeMeasurementResult(byte[] result) {
        // MeasurementResult has no close, so the decoded result keeps its native memory until it
        // is garbage collected.
        return dfx_collector_decode_measurement_result(handle, result);
    }

    /**
     * defineRegions defines the regions on the supplied Frame.
     * 
     * @param frame
     * @return the CollectorState resulting from this Frame.
     */
    public CollectorState defineRegions(Frame frame) {
        // The returned state tells the caller whether to keep feeding frames, as with
        // extractChannels.
        return dfx_collector_define_regions(handle, frame);
    }

    /**
     * Disables feedback for the specified constraint.
     * 
     * @param constraint - the name of the constraint to disable.
     * @return true if the constraint was successfully disabled.
     */
    public boolean disableConstraint(String constraint) {
        // Constraint names are expected to come from getAvailableConstraints; the boolean is the
        // only sign of an unknown name.
        return dfx_collector_disable_constraint(handle, constraint); 
    }

    /**
     * Enables feedback for the specified constraint.
     * 
     * @param constraint - the name of the constraint to enable.
     * @return true if the constraint was successfully enabled.
     */
    public boolean enableConstraint(String constraint) {
        return dfx_collector_enable_constraint(handle, constraint);
    }

    /**
     * extractChannels processes the supplied Frame and extracts the color channel data.
     * @param frame
     * @return the CollectorState resulting from this Frame.
     */
    public CollectorState extractChannels(Frame frame) {
        return dfx_collector_extract_channels(handle, frame);
    }

    @Override
    public void finalize() {
        // Fallback for a Collector that was never closed; the same 0 check keeps it from
        // destroying twice.
        if (handle != 0) {
            dfx_collector_destroy(handle);
            handle = 0;
        }
    }

    /**
     * Returns list of available constraints.
     * 
     * @return list of constraints that can be enabled/disabled.
     */
    public ArrayList<String> getAvailableConstraints() {
        return dfx_collector_get_available_constraints(handle);
    }

    /**
     * getChunkData returns a ChunkData object on success. This method is typically called when the CollectorState is ChunkReady.
     * @return ChunkData object
     */
    public ChunkData getChunkData() {
        // The returned ChunkData owns its native chunk; close it after reading the payload so it
        // is freed without waiting for finalize.
        return dfx_collector_get_chunk_data(handle);
    }

    /**
     * getChunkDurationSeconds returns the duration (in seconds) of each chunk.
     * @return duration of each chunk in seconds.
     */
    public float getChunkDurationSeconds() {
        return dfx_collector_get_chunk_duration_seconds(handle);
    }

    /**
     * Gets user-friendly message for the specified constraint.
     * 
     * @param constraint - the name of the constraint to get message for.
     * @return user-friendly message or null.
     */
    public String getConstraintErrorMessage(String constraint) {
        return dfx_collector_get_constraint_error_message(handle, constraint);
    }

    /**
     * Reads back the string stored by setConstraintsConfig for the named constraint.
     */
    public String getConstraintsConfig(String constraintName) {
        return dfx_collector_get_constraints_config(handle, constraintName);
    }

    /**
     * Returns list of enabled constraints.
     * 
     * @return list of enabled constraints.
     */
    public ArrayList<String> getEnabledConstraints() {
        return dfx_collector_get_enabled_constraints(handle);
    }

    /**
     * getLastErrorMessage returns the last error message provided by the Collector.
     * @return error message
     */
    public String getLastErrorMessage() {
        return dfx_collector_get_last_error_message(handle);
    }

    /**
     * The mode of the collector.
     * @return mode
     */
    public String getMode() {
        return dfx_collector_get_mode(handle);
    }

    /**
     * getNumberChunks returns the number of chunks to collect.
     * @return The number of chunks to collect in a single call.
     */
    public long getNumberChunks() {
        return dfx_collector_get_number_chunks(handle);
    }

    /**
     * Returns all Collector properties in a Map.
     * @return all Collector properties in a Map.
     */
    public HashMap<String,String> getProperties() {
        // Returns every property at once; getProperty reads a single key.
        return dfx_collector_get_properties(handle);
    }

    /**
     * Returns the value for the specified property.
     * @param key The name of the property.
     * @return the value of the property.
     */
    public String getProperty(String key) {
        return dfx_collector_get_property(handle, key);
    }

    /**
     * getRequiredPosePointIDs returns the required pose points.
     * @return List of ids
     */
    public ArrayList<String> getRequiredPosePointIDs() {
        return dfx_collector_get_required_pose_point_ids(handle);
    }

    /**
     * getState returns the current state of the collector.
     * @return CollectorState
     */
    public CollectorState getState() {
        return dfx_collector_get_state(handle);
    }

    /**
     * 
     * @param seq
     * @param blob
     * @return true on success
     */
    public boolean initializeModel(int seq, byte[] blob) {
        // Forwards seq and blob unchanged; the boolean is the only success signal.
        return dfx_collector_initialize_model(handle, seq, blob);
    }

    /**
     * isChunkReady returns true when the collector is ready to send a chunk for processing.
     * @return boolean
     */
    public boolean isChunkReady() {
        return dfx_collector_is_chunk_ready(handle);
    }

    /**
     * Count is read from the native collector on each call, so it may change as frames are
     * processed.
     */
    public long numberFramesNeeded() {
        return dfx_collector_number_frames_needed(handle);
    }

    /**
     * prepareMeasurement prepares the new Measurement parameters.
     * @param parameterData
     * @return True if the parameters were set successfully 
     */
    public boolean prepareMeasurement(byte[] parameterData) {
        return dfx_collector_prepare_measurement(handle, parameterData);
    }

    /**
     * Removes the specified property.
     * @param key The name of the property.
     */
    public void removeProperty(String key) {
        dfx_collector_remove_property(handle, key);
    }

    /**
     * Returns nothing, so callers read getState afterwards to see the resulting state.
     */
    public void resetCollection() {
        dfx_collector_reset_collection(handle);
    }

    /**
     * setChunkDurationSeconds sets the number of seconds per chunk.
     * @param duration_s
     * @return boolean
     */
    public boolean setChunkDurationSeconds(float duration_s) {
        // No range check on this side; zero or negative durations are passed through and only the
        // returned boolean reports rejection.
        return dfx_collector_set_chunk_duration_seconds(handle, duration_s);
    }

    /**
     * The string is forwarded as given; the boolean reports whether the collector accepted it.
     */
    public boolean setCloudResultsFeedback(String results_feedback_str) {
        return dfx_collector_set_cloud_results_feedback(handle, results_feedback_str);
    }

    /**
     * Set the configuration string for the specified constraint.
     * 
     * @param constraint - the name of the constraint.
     * @param config - config string for constraint.
     * @return true if the config was successfully set.
     */
    public boolean setConstraintsConfig(String constraint, String config) {
        return dfx_collector_set_constraints_config(handle, constraint, config);
    }

    /**
     * Overload for categorical attributes given as FaceValue constants; the double and boolean
     * overloads share the other native call.
     */
    public boolean setFaceAttribute(String key, FaceAttribute attr, FaceValue value) {
        return dfx_collector_set_face_attribute_with_enum(handle, key, attr, value);
    }

    /**
     * The value is forwarded unchanged, with no unit or range check here.
     */
    public boolean setFaceAttribute(String key, FaceAttribute attr, double value) {
        return dfx_collector_set_face_attribute_with_value(handle, key, attr, value);
    }

    /**
     * Boolean attributes are passed on as 1.0 (true) or 0.0 (false).
     */
    public boolean setFaceAttribute(String key, FaceAttribute attr, boolean value) {
        return dfx_collector_set_face_attribute_with_value(handle, key, attr, value ? 1.0 : 0.0);
    }

    /**
     * setNumberChunks sets the number of chunks to collect in a single call.
     * @param count 
     * @return boolean
     */
    public boolean setNumberChunks(long count) {
        // Count is passed as a long; the boolean reports whether the collector accepted it.
        return dfx_collector_set_number_chunks(handle, count);
    }

    /**
     * Sets the specified property.
     * @param key The name of the property.
     * @param value The value of the property.
     */
    public boolean setProperty(String key, String value) {
        return dfx_collector_set_property(handle, key, value);
    }

    /**
     * Rate is forwarded unchecked; only the returned boolean reports a rejected value.
     */
    public boolean setTargetFPS(float fps) {
        return dfx_collector_set_target_fps(handle, fps);
    }

    /**
     * startCollection starts the collection.
     * @return the resulting CollectorState.
     */
    public CollectorState startCollection() {
        return dfx_collector_start_collection(handle);
    }

    /**
     * stopCollection stops any collection activity.
     */
    public void stopCollection() {
        // Returns nothing; use getState to confirm collection stopped.
        dfx_collector_stop_collection(handle);
    }

    // Native:

    private static native ConstraintResult dfx_collector_check_constraints(long handle, Frame frame);

    private static native Frame dfx_collector_create_frame(long handle, VideoFrame frame);

    private static native MeasurementResult dfx_collector_decode_measurement_result(long handle, byte[] result);

    private static native CollectorState dfx_collector_define_regions(long handle, Frame frame);

    private static native void dfx_collector_destroy(long handle);

    private static native boolean dfx_collector_disable_constraint(long handle, String constraint);

    private static native boolean dfx_collector_enable_constraint(long handle, String constraint);

    private static native CollectorState dfx_collector_extract_channels(long handle, Frame frame);

    private static native ArrayList<String> dfx_collector_get_available_constraints(long handle);

    private static native ChunkData dfx_collector_get_chunk_data(long handle);

    private static native float dfx_collector_get_chunk_duration_seconds(long handle);

    private static native String dfx_collector_get_constraint_error_message(long handle, String constraint);

    private static native String dfx_collector_get_constraints_config(long handle, String constraintName);

    private static native ArrayList<String> dfx_collector_get_enabled_constraints(long handle);

    private static native String dfx_collector_get_last_error_message(long handle);

    private static native String dfx_collector_get_mode(long handle);

    private static native long dfx_collector_get_number_chunks(long handle);

    private static native HashMap<String,String> dfx_collector_get_properties(long handle);

    private static native String dfx_collector_get_property(long handle, String key);

    private static native ArrayList<String> dfx_collector_get_required_pose_point_ids(long handle);

    private static native CollectorState dfx_collector_get_state(long handle);

    private static native boolean dfx_collector_initialize_model(long handle, int seq, byte[] blob);

    private static native boolean dfx_collector_is_chunk_ready(long handle);

    private static native long dfx_collector_number_frames_needed(long handle);

    private static native boolean dfx_collector_prepare_measurement(long handle, byte[] parameterData);

    private static native void dfx_collector_remove_property(long handle, String key);

    private static native void dfx_collector_reset_collection(long handle);

    private static native boolean dfx_collector_set_chunk_duration_seconds(long handle, float duration_s);

    private static native boolean dfx_collector_set_cloud_results_feedback(long handle, String results_feedback_str);

    private static native boolean dfx_collector_set_constraints_config(long handle, String constraint, String config);

    private static native boolean dfx_collector_set_face_attribute_with_enum(long handle, String key, FaceAttribute attr, FaceValue value);

    private static native boolean dfx_collector_set_face_attribute_with_value(long handle, String key, FaceAttribute attr, double value);

    private static native boolean dfx_collector_set_number_chunks(long handle, long count);

    private static native boolean dfx_collector_set_property(long handle, String key, String value);

    private static native boolean dfx_collector_set_target_fps(long handle, float fps);

    private static native CollectorState dfx_collector_start_collection(long handle);

    private static native void dfx_collector_stop_collection(long handle);
    
}
