/*
 * Fixed-size pool of frames backed by direct byte buffers. It is filled lazily on the first
 * request, using that request's format. Frames handed out move to the used queue, and
 * flushUnusedFrames returns those whose retain count has dropped to zero to the free queue after
 * cleanup(false). close frees every frame in both queues with cleanup(true).
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoFramePool implements AutoCloseable {
    private static final String TAG = VideoFramePool.class.getSimpleName();

    private final int maxFrameCount;
    private boolean poolInitalized;
    @NonNull
    private ConcurrentLinkedQueue<AnuraVideoFrame> usedFramePool;
    @NonNull
    private ConcurrentLinkedQueue<AnuraVideoFrame> framePool;

    /**
     * poolSize sets how many frames are allocated on the first request.
     */
    public VideoFramePool(int poolSize, int maxPoolSize) {
        this.maxFrameCount = poolSize;
        framePool = new ConcurrentLinkedQueue<>();
        usedFramePool = new ConcurrentLinkedQueue<>();
        poolInitalized = false;
    }

    @Override
    public void close() {
        for (AnuraVideoFrame frame : framePool) {
            frame.cleanup(true);
        }
        framePool.clear();
        for (AnuraVideoFrame frame : usedFramePool) {
            frame.cleanup(true);
        }
        usedFramePool.clear();
    }

    /**
     * Synchronized like recycleFrame and requestEmptyFrame, so moving frames between queues never
     * interleaves with a request taking from the free queue.
     */
    public synchronized void flushUnusedFrames() {
        Iterator<AnuraVideoFrame> iter = usedFramePool.iterator();
        while (iter.hasNext()) {
            AnuraVideoFrame frame = iter.next();
            if (frame.retainCount() <= 0) {
                recycleFrame(frame);
                iter.remove();
            }
        }
    }

    public synchronized void recycleFrame(@NonNull AnuraVideoFrame unusedFrame) {
        unusedFrame.cleanup(false);
        framePool.offer(unusedFrame);
    }

    /**
     * The pool never grows: once all poolSize frames are out, this returns null until a flush
     * brings some back.
     */
    public synchronized AnuraVideoFrame requestEmptyFrame(@NonNull VideoFormat format) {
        if(!poolInitalized) {
            for(int i = 0; i< maxFrameCount; i++) {
                AnuLogUtil.d(TAG, "New frame is created: " + format + i);
                AnuraVideoFrame frame = new AnuraVideoFrameImpl(format, ByteBuffer.allocateDirect(format.getSize()), 0);
                framePool.offer(frame);
            }
            poolInitalized = true;
        }

        if(!framePool.isEmpty()) {
            AnuraVideoFrame frame = framePool.poll();
            // Formats that differ only in size share this pool, so a frame sized for another
            // format is replaced by one for this format.
            if (frame.getVideoFormat().getSize() != format.getSize()) {
                frame.cleanup(true);
                frame = new AnuraVideoFrameImpl(format, ByteBuffer.allocateDirect(format.getSize()), 0);
            }
            usedFramePool.offer(frame);
            return frame;
        }

        AnuLogUtil.e(TAG, "No more frame is created for: " + format);
        return null;
    }
}
