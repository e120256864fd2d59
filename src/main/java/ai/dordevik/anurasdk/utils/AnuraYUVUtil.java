/*
 * Converts YUV_420_888 camera frames to 4-byte RGBA or BGRA pixels. preHandleYUV420 first copies
 * the three strided planes into one packed I420 array held by the instance, already mirrored and
 * rotated. The Image overloads then pass that array to the static converters with no further
 * transform. The static converters can also take a raw I420 array and mirror and rotate while
 * converting, sharing sourceIndex for the geometry.
 */
package ai.dordevik.anurasdk.utils;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * YUV_420_888 camera images to packed RGBA or BGRA (BT.601, video range). preHandleYUV420 copies an
 * image's three planes into one I420 buffer, mirrored and turned clockwise by the rotation, so the
 * converters see a plain I420 image of the output size.
 */
public class AnuraYUVUtil {
    /**
     * Reused packed buffer. It is reallocated only when the output size changes, and
     * preHandleYUV420 returns it, so each call overwrites the previous result.
     */
    private byte[] i420;

    public byte[] preHandleYUV420(Image image, boolean mirror, int rotation) {
        int srcWidth = image.getWidth();
        int srcHeight = image.getHeight();
        boolean turned = rotation == 90 || rotation == 270;
        int width = turned ? srcHeight : srcWidth;
        int height = turned ? srcWidth : srcHeight;
        int chromaSize = (width / 2) * (height / 2);
        // A 640x480 frame at 90 degrees gives 480x640 output: 307200 luma bytes plus two 240x320
        // chroma planes of 76800, 460800 in all.
        if (i420 == null || i420.length != width * height + 2 * chromaSize) {
            i420 = new byte[width * height + 2 * chromaSize];
        }
        Image.Plane[] planes = image.getPlanes();
        copyPlane(planes[0], srcWidth, width, height, mirror, rotation, i420, 0);
        // Chroma planes are half size each way. U is placed after Y, and V after U.
        copyPlane(planes[1], srcWidth / 2, width / 2, height / 2, mirror, rotation, i420, width * height);
        copyPlane(planes[2], srcWidth / 2, width / 2, height / 2, mirror, rotation, i420, width * height + chromaSize);
        return i420;
    }

    public static void yuv420ToRGBA(byte[] src, byte[] dst, int width, int height, boolean mirror, int rotation) {
        convert(src, dst, width, height, mirror, rotation, 0, 2);
    }

    public static void yuv420ToBGRA(byte[] src, byte[] dst, int width, int height, boolean mirror, int rotation) {
        convert(src, dst, width, height, mirror, rotation, 2, 0);
    }

    public void yuv420pToRGBA(Image image, ByteBuffer dst, boolean mirror, int rotation) {
        byte[] yuv = preHandleYUV420(image, mirror, rotation);
        boolean turned = rotation == 90 || rotation == 270;
        // The buffer is already mirrored and turned, so the converter gets rotation 0 and the
        // swapped size. dst must be array-backed and hold width*height*4 bytes.
        yuv420ToRGBA(yuv, dst.array(), turned ? image.getHeight() : image.getWidth(), turned ? image.getWidth() : image.getHeight(), false, 0);
    }

    public void yuv420pToBGRA(Image image, ByteBuffer dst, boolean mirror, int rotation) {
        byte[] yuv = preHandleYUV420(image, mirror, rotation);
        boolean turned = rotation == 90 || rotation == 270;
        yuv420ToBGRA(yuv, dst.array(), turned ? image.getHeight() : image.getWidth(), turned ? image.getWidth() : image.getHeight(), false, 0);
    }

    public void close() {
        i420 = null;
    }

    /**
     * Index into a source of srcWidth columns for output pixel (x, y) of a width x height output
     * that is the source mirrored, then turned clockwise by rotation degrees.
     */
    private static int sourceIndex(int x, int y, int width, int height, int srcWidth, boolean mirror, int rotation) {
        // The output column is flipped before the turn, so the source is mirrored left to right
        // first.
        if (mirror) {
            x = width - 1 - x;
        }
        switch (rotation) {
            case 90:
                // With output 4 wide, output (0,0) reads source row 3, column 0, so the source's
                // bottom-left becomes the top-left: a clockwise turn. Other rotation values fall
                // to the default and are not turned.
                return (width - 1 - x) * srcWidth + y;
            case 180:
                return (height - 1 - y) * srcWidth + (width - 1 - x);
            case 270:
                return x * srcWidth + (height - 1 - y);
            default:
                return y * srcWidth + x;
        }
    }

    private static void copyPlane(Image.Plane plane, int srcWidth, int width, int height, boolean mirror, int rotation, byte[] dst, int offset) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = sourceIndex(x, y, width, height, srcWidth, mirror, rotation);
                // The packed index is split back into row and column so the plane's row and pixel
                // strides can address padded or interleaved buffers.
                dst[offset + y * width + x] = buffer.get((index / srcWidth) * rowStride + (index % srcWidth) * pixelStride);
            }
        }
    }

    private static void convert(byte[] src, byte[] dst, int width, int height, boolean mirror, int rotation, int red, int blue) {
        boolean turned = rotation == 90 || rotation == 270;
        int srcWidth = turned ? height : width;
        int srcHeight = turned ? width : height;
        int uOffset = srcWidth * srcHeight;
        int vOffset = uOffset + (srcWidth / 2) * (srcHeight / 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = sourceIndex(x, y, width, height, srcWidth, mirror, rotation);
                // Each chroma sample covers 2x2 luma pixels. Row 3, column 5 of a 640-wide image
                // maps to chroma row 1, column 2, index 1*320+2=322.
                int chroma = (index / srcWidth / 2) * (srcWidth / 2) + (index % srcWidth) / 2;
                // Video range: Y 235 gives 298*219=65262, and (65262+128)>>8 = 255, which is
                // white.
                int c = 298 * ((src[index] & 0xFF) - 16);
                int d = (src[uOffset + chroma] & 0xFF) - 128;
                int e = (src[vOffset + chroma] & 0xFF) - 128;
                int out = (y * width + x) * 4;
                // red and blue are offsets 0 and 2, swapped for BGRA. Green sits at 1, and alpha
                // at 3 is opaque.
                dst[out + red] = clamp((c + 409 * e + 128) >> 8);
                dst[out + 1] = clamp((c - 100 * d - 208 * e + 128) >> 8);
                dst[out + blue] = clamp((c + 516 * d + 128) >> 8);
                dst[out + 3] = (byte) 0xFF;
            }
        }
    }

    private static byte clamp(int value) {
        // Fixed-point results can fall outside 0..255, so they are clamped before narrowing to a
        // byte.
        return (byte) Math.max(0, Math.min(255, value));
    }
}
