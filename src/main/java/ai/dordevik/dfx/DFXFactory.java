package ai.dordevik.dfx;

import java.io.Closeable;
import java.util.ArrayList;

/**
 * Root object: its constructor calls native code, so the dfx library must already be loaded, as
 * main does first.
 */
public class DFXFactory implements Closeable {

    /**
     * mapLibraryName turns this into the platform file name, e.g. "libdfx.so" on Linux or
     * "dfx.dll" on Windows.
     */
    public static String NATIVE_LIBRARY_NAME = "dfx";

    public static void main(String[] args) {
        System.out.println("DFXFactory loading: " + System.mapLibraryName(NATIVE_LIBRARY_NAME));
        // Must run before the constructor, which calls a native method and would otherwise throw
        // UnsatisfiedLinkError.
        System.loadLibrary(NATIVE_LIBRARY_NAME);
        DFXFactory f = new DFXFactory();
        System.out.println(f.getVersion());
    }

    private long handle;

    public DFXFactory() {
        // Creates the native factory immediately; a handle of 0 would make close and finalize skip
        // destroy.
        this.handle = dfx_factory_create();
    }

    /**
     * addToStudy adds a record to a study.
     * @param study_record the tracking info in a byte[]
     * @return true on success
     */
    public boolean addToStudy(byte[] study_record) {
        return dfx_factory_add_to_study(handle, study_record);
    }

    /**
     * addToStudyFromFile adds a record to a study from a file.
     * @param file_name the file holding the tracking info
     * @return true on success
     */
    public boolean addToStudyFromFile(String file_name) {
        return dfx_factory_add_to_study_from_file(handle, file_name);
    }

    /**
     * Close the factory
     */
    @Override
    public void close() {
        // Resetting to 0 makes a second close and the later finalize no-ops. Collectors created
        // here are not closed by this.
        if (handle != 0) {
            dfx_factory_destroy(handle);
            handle = 0;
        }
    }

    /**
     * createCollector creates an instance of the Collector from a DFXFactory object.
     * 
     * @return Collector - a newly created Collector.
     */
    public Collector createCollector() {
        // The Collector gets its own handle and lifetime; close it separately from this factory.
        return new Collector(dfx_factory_create_collector(handle));
    }

    @Override
    public void finalize() {
        if (handle != 0) {
            dfx_factory_destroy(handle);
            handle = 0;
        }
    }

    public String getLastErrorMessage() {
        return dfx_factory_get_last_error_message(handle);
    }


    /**
     * The mode of the factory.
     * @return DFXFactory mode
     */
    public String getMode() {
        return dfx_factory_get_mode(handle);
    }

    public String getProperty(String name) {
        return dfx_factory_get_property(handle, name);
    }

    /**
     * getSdkID returns the ID of the SDK.
     * @return ID
     */
    public String getSdkID() {
        return dfx_factory_get_sdk_id(handle);
    }

    /**
     * getValidProperties returns list of all DFXFactory properties
     */
    public ArrayList<String> getValidProperties() {
        return dfx_factory_get_valid_properties(handle);
    }

    /**
     * getVersion returns the version of the native library
     * @return factory version
     */
    public String getVersion() {
        return dfx_factory_get_version(handle);
    }

    /**
     * initializeStudy initializes a study.
     * @param study_definition the tracking info in a byte[]
     * @return true on success
     */
    public boolean initializeStudy(byte[] study_definition) {
        return dfx_factory_initialize_study(handle, study_definition);
    }

    /**
     * initializeStudyFromFile initializes a study from a file.
     * @param file_name the file holding the tracking info
     * @return true on success
     */
    public boolean initializeStudyFromFile(String file_name) {
        return dfx_factory_initialize_study_from_file(handle, file_name);
    }

    public void removeProperty(String name) {
        dfx_factory_remove_property(handle, name);
    }

    /**
     * Sets the new Collector mode.
     * @param mode The new mode
     * @return True if the mode was set successfully
     */
    public boolean setMode(String mode) {
        return dfx_factory_set_mode(handle, mode);
    }

    /**
     * Sets the specified property.
     * @param name 
     * @param value 
     */
    public void setProperty(String name, String value) {
        // Unlike Collector.setProperty this gives no success flag; read the value back with
        // getProperty to confirm.
        dfx_factory_set_property(handle, name, value);
    }

    public String toString() {
        // Calls native getVersion, so this needs the library loaded and a handle that is still
        // open.
        return "DFXFactory [" + getVersion() + "]";
    }

    // Native:

    private static native boolean dfx_factory_add_to_study(long handle, byte[] study_definition);

    private static native boolean dfx_factory_add_to_study_from_file(long handle, String file_name);

    private static native long dfx_factory_create();

    private static native long dfx_factory_create_collector(long handle);

    private static native void dfx_factory_destroy(long handle);

    private static native String dfx_factory_get_last_error_message(long handle);

    private static native String dfx_factory_get_mode(long handle);

    private static native String dfx_factory_get_property(long handle, String name);

    private static native String dfx_factory_get_sdk_id(long handle);

    private static native ArrayList<String> dfx_factory_get_valid_properties(long handle);

    private static native String dfx_factory_get_version(long handle);

    private static native boolean dfx_factory_initialize_study(long handle, byte[] study_definition);

    private static native boolean dfx_factory_initialize_study_from_file(long handle, String file_name);

    private static native void dfx_factory_remove_property(long handle, String name);

    private static native boolean dfx_factory_set_mode(long handle, String mode);

    private static native void dfx_factory_set_property(long handle, String name, String value);
}
