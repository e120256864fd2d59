package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.graphics.ImageFormat;

import androidx.annotation.NonNull;

/**
 * Data class is created to hold image properties of video frame to be processed by other modules.
 *
 * The basic image format is:
 * <ul>
 * <li>{@code ColorFormat}</li> image color format.
 * <li>{@code width}</li>image width.
 * <li>{@code height}</li> image height.
 * <li>{@code size}</li> image data buffer size.
 * <li>{@code frequency}</li>frequency for how many frames to process one frame.
 * </ul>
 *
 * {@code codecFormat} Indicates the expected codec of the video frame,
 * while {@code colorFormat} specifies the color space of the video frame.
 */
public final class VideoFormat {
    private static final String TAG = VideoFormat.class.getSimpleName();

    /**
     * VideoCodec decides which format to be chosen when encode/decode a video.
     * RAW is default and specified when there is no VideoCodec settings.
     */
    public enum VideoCodec {
        /**
         * These strings match the Android MediaFormat MIME type names, so getMimeType can be
         * handed straight to MediaCodec.
         */
        RAW("video/raw"),
        MP4("video/mp4v-es"),
        H263("video/3gpp"),
        H264("video/avc"),
        AV1("video/av01"),
        VP8("video/x-vnd.on2.vp8"),
        VP9("video/x-vnd.on2.vp9");

        private final String mimeType;

        VideoCodec(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    public enum ColorFormat {
        BGR,
        RGB,
        RGBA,
        BGRA,
        INFRARED,
        BGR_INFRARED,
        YUV_444,
        YUV_422,
        YUV_420,
    }

    public enum YUVFormat {
        YUV,   //Standard YUV format from android official API output
        YVU    //Y value is followed by V value; otherwise, it is U value then V value
    }

    /**
     * Color format:
     * <ul>
     * <li>YUV_444</li>
     * <li>YUV_422</li>
     * <li>YUV_420</li>
     * <li>RGB</li>
     * <li>RGBA</li>
     * <li>BGR</li>
     * <li>INFRARED</li>
     * <li>BGR_INFRARED</li>
     * </ul>
     */
    @NonNull
    private ColorFormat colorFormat;

    /**
     * Video codec format:
     * <ul>
     * <li>RAW (Uncompressed)</li>
     * <li>H264</li>
     * <li>H263</li>
     * <li>MP4</li>
     * </ul>
     */
    @NonNull
    private VideoCodec codecFormat;

    /**
     * video size in bytes
     */
    private int size;
    /**
     * video frame width in pixel
     */
    private int width;

    /**
     * video frame height in pixel
     */
    private int height;

    /**
     * Depends upon frequency and current source, the streaming will be decimated to produce
     * a lower frequency.
     */
    private int frequency;

    private int bitRate;
    private int iFrameInterval;

    private YUVFormat srcYUVFormat;

    /**
     * Defaults to the RAW codec and to YUV ordering for the source.
     */
    public VideoFormat(@NonNull ColorFormat colorFormat, int frequency, int height, int width) {
        this(VideoCodec.RAW, colorFormat, frequency, height, width);
    }

    public VideoFormat(@NonNull ColorFormat colorFormat, YUVFormat srcYUVFormat, int frequency, int height, int width) {
        this(VideoCodec.RAW, colorFormat, srcYUVFormat, frequency, height, width);
    }

    /**
     * Assume the YUV format is YUV compatible with Android official API output.
     */
    public VideoFormat(VideoCodec codecFormat, @NonNull ColorFormat colorFormat, int frequency, int height, int width) {
        // Defaults srcYUVFormat to YUV, the ordering Android camera output uses.
        this(codecFormat, colorFormat, YUVFormat.YUV, frequency, height, width);
    }

    /**
     * size, bitRate and iFrameInterval are not taken here; they stay 0 until their setters are
     * called.
     */
    public VideoFormat(VideoCodec codecFormat, @NonNull ColorFormat colorFormat, YUVFormat srcYUVFormat, int frequency, int height, int width) {
        this.srcYUVFormat = srcYUVFormat;
        this.codecFormat = codecFormat;
        this.colorFormat = colorFormat;
        this.frequency = frequency;
        this.height = height;
        this.width = width;
    }

    public static int convertToMediaCodecInfoColorFormat(ColorFormat inputColorFormat) {
        return 2135042184;
    }

    /**
     * Only YUV_422, YUV_444, RGB and RGBA have their own mapping. Every other format, including
     * BGRA, falls back to YUV_420_888; BGRA also logs a warning first.
     */
    public static int convertToImageFormat(ColorFormat inputColorFormat) {
        switch (inputColorFormat) {
            case YUV_422:
                return ImageFormat.YUV_422_888;
            case YUV_444:
                return ImageFormat.YUV_444_888;
            case RGB:
                return ImageFormat.FLEX_RGB_888;
            case RGBA:
                return ImageFormat.FLEX_RGBA_8888;
            case BGRA:
                AnuLogUtil.w(TAG, "BGRA is not supported in image format");
                break;
            default:
                break;
        }
        return ImageFormat.YUV_420_888;
    }


    /**
     * Clones this object and copy values to the cloned one.
     *
     * @return cloned video format instance.
     */
    @Override
    public Object clone() {
        // Copies every field, including the three the constructor does not take, so the copy is a
        // separate object with equal values.
        VideoFormat videoFormat = new VideoFormat(codecFormat, colorFormat, srcYUVFormat, frequency, height, width);
        videoFormat.setSize(getSize());
        videoFormat.setBitRate(getBitRate());
        videoFormat.setIFrameInterval(getIFrameInterval());
        return videoFormat;
    }

    /**
     * Equality uses only codec, color format, srcYUVFormat and frequency. Two formats that differ
     * only in width, height, size, bitRate or iFrameInterval count as equal and share one frame
     * pool in AnuraCore.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        VideoFormat check = (VideoFormat) obj;
        return (this.codecFormat == check.codecFormat) &&
                (this.colorFormat == check.colorFormat) &&
                (this.srcYUVFormat == check.srcYUVFormat) &&
                this.frequency == check.frequency;
    }

    public int getBitRate() {
        return bitRate;
    }

    @NonNull
    public VideoCodec getCodecFormat() {
        return codecFormat;
    }

    @NonNull
    public ColorFormat getColorFormat() {
        return colorFormat;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getHeight() {
        return height;
    }

    public int getIFrameInterval() {
        return iFrameInterval;
    }

    public int getSize() {
        return size;
    }

    public YUVFormat getSrcYUVFormat() {
        return srcYUVFormat;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Hashes the same four fields that equals compares; keep the two in step, because VideoFormat
     * is used as a HashMap key.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + codecFormat.hashCode();
        hash = hash * 31 + colorFormat.hashCode();
        hash = hash * 31 + srcYUVFormat.hashCode();
        hash = hash * 31 + frequency;
        return hash;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * The codec, color format and srcYUVFormat setters change the hash. Changing them on an
     * instance already used as a pool key leaves that pool unreachable, so clone first and change
     * the copy.
     */
    public void setCodecFormat(@NonNull VideoCodec videoCodec) {
        this.codecFormat = videoCodec;
    }


    public void setColorFormat(@NonNull ColorFormat colorFormat) {
        this.colorFormat = colorFormat;
    }


    /**
     * Width and height take no part in equals or hashCode, so changing them leaves map lookups
     * unaffected.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setIFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSrcYUVFormat(YUVFormat srcYUVFormat) {
        this.srcYUVFormat = srcYUVFormat;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "VideoFormat{" + "video codec=" + codecFormat +
                ", color format=" + colorFormat + ", srcYUVFormat=" + srcYUVFormat +
                ", width=" + width + ", height=" + height + ", frequency=" + frequency + '}';
    }
}
