package ai.dordevik.dfx;

import java.util.ArrayList;

/**
 * Not Closeable: its native handle is released only when the garbage collector runs finalize.
 */
public class MeasurementData {
    private long handle;

    public MeasurementData(long handle) {
        this.handle = handle;
    }

    @Override
    public void finalize() {
        // Sole release point for this handle.
        dfx_measurement_data_destroy(handle);
    }

    /**
     * getData returns the data of this MeasurementData.
     * @return measurement data array
     */
    public double[] getData() {
        // Returns the measurement values as a double array.
        return dfx_measurment_data_get_data(handle);
    }

    /**
     * getDataProperty returns the specified property from the underlying MeasurementData object.
     * @param key 
     */
    public String getDataProperty(String key) {
        return dfx_measurement_data_get_data_property(handle, key);
    }

    /**
     * getDataPropertyKeys returns all MeasurementData property keys in a list.
     * @return The list of property keys
     */
    public ArrayList<String> getDataPropertyKeys() {
        return dfx_measurement_data_get_data_property_keys(handle);
    }

    // Native:

    private static native void dfx_measurement_data_destroy(long handle);

    private static native String dfx_measurement_data_get_data_property(long handle, String key);

    private static native ArrayList<String> dfx_measurement_data_get_data_property_keys(long handle);

    private static native double[] dfx_measurment_data_get_data(long handle);
}
