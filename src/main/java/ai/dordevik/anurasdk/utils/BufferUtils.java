/*
 * Copies Java arrays or float lists into direct buffers in the platform's native byte order, the
 * layout OpenGL calls read vertex and index data from. Each builder sizes the backing ByteBuffer
 * as element count times element width, fills it and rewinds the position to 0, so a reader starts
 * at the first element.
 */
package ai.dordevik.anurasdk.utils;

import androidx.annotation.RestrictTo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BufferUtils {

    public static FloatBuffer getNativeOrderBuffer(final float[] data) {
        return getNativeOrderBuffer(data, null);
    }

    /**
     * When oldBuffer is given, no allocation happens: data is written from the buffer's current
     * position, and an array longer than its remaining space throws BufferOverflowException.
     */
    public static FloatBuffer getNativeOrderBuffer(final float[] data, FloatBuffer oldBuffer) {
        FloatBuffer buffer;

        if (oldBuffer == null) {
            // (number of coordinate values * 4 bytes per float)
            ByteBuffer bb = ByteBuffer.allocateDirect(data.length * 4);
            bb.order(ByteOrder.nativeOrder());
            buffer = bb.asFloatBuffer();
            buffer.put(data);
            buffer.position(0);
        } else {
            buffer = oldBuffer;
            oldBuffer.put(data);
            oldBuffer.position(0);
        }

        return buffer;
    }

    public static FloatBuffer getNativeOrderBuffer(final List<Float> data) {
        // The list is unboxed into an array first so the buffer gets one bulk put; a null element
        // throws NullPointerException during unboxing.
        final float[] flatData = new float[data.size()];
        int i = 0;
        for (float value : data) {
            flatData[i] = value;
            i++;
        }
        ByteBuffer bb = ByteBuffer.allocateDirect(data.size() * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer rv = bb.asFloatBuffer();
        rv.put(flatData);
        rv.position(0);

        return rv;
    }

    public static ShortBuffer getNativeOrderBuffer(final short[] data) {
        // Two bytes per short, so for example 6 indices take 12 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(data.length * 2);
        bb.order(ByteOrder.nativeOrder());
        ShortBuffer rv = bb.asShortBuffer();
        rv.put(data);
        rv.position(0);

        return rv;
    }

    public static IntBuffer getNativeOrderBuffer(final int[] data) {
        ByteBuffer bb = ByteBuffer.allocateDirect(data.length * 4);
        bb.order(ByteOrder.nativeOrder());
        IntBuffer rv = bb.asIntBuffer();
        rv.put(data);
        rv.position(0);

        return rv;
    }
}
