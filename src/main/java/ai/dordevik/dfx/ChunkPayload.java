/*
 * Holds one collected chunk as returned through ChunkData: its frame range, its position among the
 * chunks, its timing, and the raw payload and metadata bytes, all in final fields.
 */
package ai.dordevik.dfx;

public class ChunkPayload {
    /**
     * A byte, not a boolean, so toString prints it as a number.
     */
    public final byte valid;
    public final long startFrame;
    public final long endFrame;
    public final long chunkNumber;
    public final long numberChunks;
    public final long firstChunkStartTime_s;
    public final long startTime_s;
    public final long endTime_s;
    public final float duration_s;
    /**
     * The constructor stores both arrays as given, so the caller and this object share the same
     * array contents.
     */
    public final byte[] payload;
    public final byte[] metadata;

    public ChunkPayload(byte valid, long startFrame, long endFrame, long chunkNumber, long numberChunks, long firstChunkStartTime_s, 
                          long startTime_s, long endTime_s, float duration_s, byte[] payload, byte[] metadata) {
        this.valid = valid;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.chunkNumber = chunkNumber;
        this.numberChunks = numberChunks;
        this.firstChunkStartTime_s = firstChunkStartTime_s;
        this.startTime_s = startTime_s;
        this.endTime_s = endTime_s;
        this.duration_s = duration_s;
        this.payload = payload;
        this.metadata = metadata;
    }

    public String toString() {
        // Only the validity flag, chunk number and frame range are printed; timing and the byte
        // arrays are left out.
        String msg = "ChunkPayload: [valid=" + valid + ",chunk#=" + chunkNumber + ",startFrame=" + startFrame + ",endFrame=" + endFrame + "]";
        return msg;
    }

}
