package ai.dordevik.dfx;

import java.util.ArrayList;

/**
 * Not Closeable: native memory is held until garbage collection runs finalize, so long-lived
 * references keep it alive.
 */
public class MeasurementResult {
    private long handle;

    public MeasurementResult(long handle) {
        this.handle = handle;
    }

    @Override
    public void finalize() {
        // Sole release point for the handle; the object has no close method.
        dfx_measurement_result_destroy(handle);
    }

    /**
     * getErrorCode returns the error code supplied by the underlying measurement.
     * @return error code string
     */
    public String getErrorCode() {
        return dfx_measurement_get_error_code(handle);
    }

    /**
     * getMeasurementData returns the data of this measurement result for the specified key.
     * @param key name of measurement
     * @return a MeasurementData object for the specified key
     */
    public MeasurementData getMeasurementData(String key) {
        // Keys come from getMeasurementDataKeys; each call returns a new MeasurementData wrapper.
        return dfx_measurement_get_measurement_data(handle, key);
    }

    /**
     * getMeasurementDataKeys returns all MeasurementData keys in a list.
     * @return list of MeasurementData keys.
     */
    public ArrayList<String> getMeasurementDataKeys() {
        return dfx_measurement_get_measurement_data_keys(handle);
    }

    /**
     * getMeasurementProperty returns the specified property from the underlying MeasurementResult object.
     * @param key 
     */
    public String getMeasurementProperty(String key) {
        return dfx_measurement_get_measurement_property(handle, key);
    }

    /**
     * getMeasurementPropertyKeys returns all MeasurementResult property keys in a list.
     * @return list of property keys
     */
    public ArrayList<String> getMeasurementPropertyKeys() {
        return dfx_measurement_get_property_keys(handle);
    }

    /**
     * isValid reports whether the MeasurementResult is valid.
     * @return True, if the result is valid.
     */
    public boolean isValid() {
        // When false, getErrorCode gives the code reported by the measurement.
        return dfx_measurement_is_valid(handle);
    }

    // Native:

    private static native String dfx_measurement_get_error_code(long handle);

    private static native MeasurementData dfx_measurement_get_measurement_data(long handle, String key);

    private static native ArrayList<String> dfx_measurement_get_measurement_data_keys(long handle);

    private static native String dfx_measurement_get_measurement_property(long handle, String key);

    private static native ArrayList<String> dfx_measurement_get_property_keys(long handle);

    private static native boolean dfx_measurement_is_valid(long handle);

    private static native void dfx_measurement_result_destroy(long handle);
}
