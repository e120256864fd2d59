/*
 * Holds one camera image as a ByteBuffer and an OpenCV Mat, together with capture timestamps,
 * faces found in the visible and IR images, head rotation, frame rate, ISO and frame number.
 * Pixels come in through setPixelData, which copies into the existing buffer and rebuilds the Mat
 * over it, or through setCvImage, and go out through getPixelBuffer, getPixelData or getCvImage.
 * Frames are reference counted: the count starts at 1, retain and release change it atomically,
 * and cleanup clears the per-capture state and sets the count back to 1.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.dfx.Face;
import ai.dordevik.dfx.Frame;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class AnuraVideoFrameImpl implements AnuraVideoFrame {

    @NonNull
    private VideoFormat format;
    @NonNull
    private ByteBuffer pixelData;
    private Mat cvImage;

    private long timestamp_ns;
    private long irTimestamp_ns;
    private @NonNull
    final Map<String, Face> faces;
    private @NonNull
    final Map<String, Face> irFaces;
    private float rx;
    private float ry;
    private float rz;
    @Nullable
    private Frame dfxFrame;
    private long frameNumber;
    private float frameRate;
    private int capturedISO;

    /**
     * Atomic because retain and release may be called from different threads; release only reports
     * the new count and frees nothing itself.
     */
    private AtomicInteger retainCount;
    private ReentrantLock lock;

    @Nullable private byte[] irPixelData;

    @NonNull
    @Override
    public String toString() {

        return "AnuraVideoFrame{" +
                "format=" + format +
                ", faces=" + faces +
                ", timestamp=" + timestamp_ns +
                "}";
    }

    public AnuraVideoFrameImpl(@NonNull VideoFormat format, @NonNull ByteBuffer data, long timestamp_ns) {
        // The frame keeps its own clone, which callers then change through getVideoFormat, as the
        // camera source does with width and height.
        this.format = (VideoFormat) format.clone();
        this.pixelData = data;
        this.timestamp_ns = timestamp_ns;
        // This first Mat is allocated by OpenCV and not backed by pixelData; four 8-bit channels
        // per pixel, so 640x480 takes 1,228,800 bytes.
        this.cvImage = new Mat(format.getHeight(), format.getWidth(), CvType.CV_8UC4);
        this.faces = new HashMap<>();
        this.irFaces = new HashMap<>();
        this.frameRate = -1f;
        this.capturedISO = 0;
        retainCount = new AtomicInteger(1);
        lock = new ReentrantLock();
    }

    @Override
    @NonNull
    public VideoFormat getVideoFormat() {
        return this.format;
    }

    @NonNull
    @Override
    public ByteBuffer getPixelBuffer() {
        return this.pixelData;
    }

    @Nullable
    @Override
    public byte[] getIrPixelData() {
        return irPixelData;
    }

    @NonNull
    @Override
    public byte[] getPixelData() {
        // The pool's direct buffers have an array on Android; on a host JVM they have none, and
        // their bytes are copied out instead.
        if (!this.pixelData.hasArray()) {
            byte[] bytes = new byte[this.pixelData.capacity()];
            ((ByteBuffer) this.pixelData.duplicate().rewind()).get(bytes);
            return bytes;
        }
        // Returns the backing array itself, so writes to it change the frame's pixels.
        return this.pixelData.array();
    }

    @Override
    public AnuraError setPixelData(@NonNull ByteBuffer data) {
        ((Buffer) data).rewind();
        ((Buffer) this.pixelData).rewind();
        // Both buffers were rewound so the copy runs from the start of each; it takes data's
        // remaining bytes and throws BufferOverflowException if they exceed pixelData's room.
        this.pixelData.put(data);
        // The new Mat wraps pixelData with the format's current size, so width and height must be
        // set before this call.
        this.cvImage = new Mat(this.format.getHeight(), this.format.getWidth(), CvType.CV_8UC4, this.pixelData);
        return AnuraError.Core.OK;
    }

    @Override
    public AnuraError setCvImage(Mat image) {
        this.cvImage = image;
        // The Mat's pixels are copied from row 0, column 0 into pixelData's backing array, keeping
        // the buffer in step with the new image.
        this.cvImage.get(0, 0, this.pixelData.array());
        return AnuraError.Core.OK;
    }

    @Override
    public Mat getCvImage() {
        return cvImage;
    }

    public Frame getDfxFrame() {
        return dfxFrame;
    }

    @Override
    public List<Float> getRotationXYZ() {
        // Boxed into a fixed-size list in x, y, z order.
        return Arrays.asList(rx, ry, rz);
    }

    @Override
    public void setRotationXYZ(float rx, float ry, float rz) {
        this.rx = rx;
        this.ry = ry;
        this.rz = rz;
    }

    @Override
    public AnuraError setTimestamp(long timestamp_ns) {
        this.timestamp_ns = timestamp_ns;
        return AnuraError.Core.OK;
    }

    @Override
    public AnuraError setIrTimestamp(long timestamp_ns) {
        this.irTimestamp_ns = timestamp_ns;
        return AnuraError.Core.OK;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp_ns;
    }

    @Override
    public long getIrTimestamp() {
        return this.irTimestamp_ns;
    }

    @Override
    public void addFace(@NonNull String faceId, @NonNull Face face) {
        this.faces.put(faceId, face);
    }

    @Override
    public void addIrFace(@NonNull String faceId, @NonNull Face face) {
        this.irFaces.put(faceId, face);
    }

    @Override
    public Map<String, Face> getFaces() {
        return this.faces;
    }

    @Override
    public Map<String, Face> getIrFaces() {
        return this.irFaces;
    }

    @Override
    public float getFrameRate() {
        return this.frameRate;
    }

    @Override
    public void setFrameRate(float framerate) {
        this.frameRate = framerate;
    }

    public void setDfxFrame(Frame dfxFrame) {

        this.dfxFrame = dfxFrame;
    }

    @Override
    public void setISO(int ISO) {
        // Negative values are stored as 0, the constructor's default; for example -1 becomes 0.
        if (ISO <= -1) {
            ISO = 0;
        }
        this.capturedISO = ISO;
    }

    @Override
    public int getISO() {
        return capturedISO;
    }

    @Override
    public void setFrameNumber(long frameNumber) {
        this.frameNumber = frameNumber;
    }

    @Override
    public long getFrameNumber() {
        return this.frameNumber;
    }

    @Override
    public int retain() {
        return retainCount.incrementAndGet();
    }

    @Override
    public int retainCount() {
        return this.retainCount.get();
    }

    @Override
    public int release() {
        return retainCount.decrementAndGet();
    }

    @Override
    public void cleanup(boolean flush) {

        // A flush also clears the buffer's position and limit, drops the IR bytes and releases the
        // Mat's native data; without it those are kept.
        if (flush) {
            ((Buffer) this.pixelData).clear();
            this.irPixelData = null;

            this.cvImage.release();
        }

        // Cleared in place because the maps are final and getFaces hands out these same live maps.
        this.faces.clear();
        this.irFaces.clear();

        this.timestamp_ns = 0;
        this.irTimestamp_ns = 0;
        this.frameNumber = 0;
        // Back to the count a new frame starts with.
        this.retainCount.set(1);

        ((Buffer) this.pixelData).rewind();

        // Closed and dropped so the next capture does not keep this DFX frame.
        if (dfxFrame != null) {
            dfxFrame.close();
            dfxFrame = null;
        }
    }

    @Override
    public void setIrPixelData(@NonNull byte[] data) {
        irPixelData = data;
    }
}
