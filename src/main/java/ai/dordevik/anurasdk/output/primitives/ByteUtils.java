/*
 * Treats bytes as unsigned 0 to 255: masking drops sign extension, so (byte)-1 becomes 255, and
 * compareUnsigned subtracts, giving -255 to 255.
 */
package ai.dordevik.anurasdk.output.primitives;

public abstract class ByteUtils {
    public static int compareUnsigned(final byte x_numByte, final byte y_numByte) {
        return toUnsigned(x_numByte) - toUnsigned(y_numByte);
    }
    public static int toUnsigned(final byte x_numByte) {
        return x_numByte & 0xff;
    }
}
