/*
 * Wraps a native chunk-data handle: getChunkPayload reads the chunk's contents as a ChunkPayload,
 * and close or finalize releases the native object.
 */
package ai.dordevik.dfx;

import java.io.Closeable;

public class ChunkData implements Closeable {
    private long handle;

    public ChunkData(long handle) {
        this.handle = handle;
    }

    @Override
    public void close() {
        // Zeroing the handle after destroying makes a later close or finalize skip the release, so
        // it runs once per wrapper.
        if (handle != 0) {
            dfx_chunk_data_destroy(handle);
            handle = 0;
        }
    }

    @Override
    public void finalize() {
        if (handle != 0) {
            dfx_chunk_data_destroy(handle);
            handle = 0;
        }
    }

    public ChunkPayload getChunkPayload() {
        return dfx_chunk_data_get_chunk_payload(handle);
    } 

    // Native:

    private static native void dfx_chunk_data_destroy(long handle);

    private static native ChunkPayload dfx_chunk_data_get_chunk_payload(long handle);
}
