package ai.dordevik.dfx.extras;

import java.io.Closeable;
import java.io.PrintStream;

import org.opencv.core.Core;

public class DFXExtras implements Closeable
{
    private static native String dfx_extras_extras_get_version();

    public static String NATIVE_LIBRARY_NAME = "dfxextras";

    public static String getVersion() {
        return dfx_extras_extras_get_version();
    }

    /**
     * For testing purposes, outputs the version code and exits
     *
     * @param args Arguments from command line or main action
     */
    public static void main(String[] args) {
        PrintStream out = System.out;
        out.println("DFXExtras loading: " + System.mapLibraryName(NATIVE_LIBRARY_NAME));
        System.loadLibrary(NATIVE_LIBRARY_NAME);
        System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
        new DFXExtras();
        out.println(getVersion());
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "DFXExtras [" + getVersion() + "]";
    }

    /* 
     * (non-Javadoc)
     * 
     * @see java.io.Closeable#close()
     */
    @Override
    public void close() {
        // Do nothing; just here because the class implements Closeable
    }

    /* 
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    @Override
    public void finalize() {
        // Do nothing
    }
}
