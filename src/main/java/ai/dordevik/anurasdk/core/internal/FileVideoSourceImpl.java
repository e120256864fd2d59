/*
 * Video source that decodes the video track of a media file with an asynchronous MediaCodec and
 * emits each decoded picture as an RGBA or BGRA frame. The constructor binds a MediaExtractor to a
 * Uri, and setFileSource with an AssetFileDescriptor binds it to an asset instead. sessionStarted
 * selects the first video track, rewinds, and opens a decoder whose callbacks run on the core's
 * file-source handler; only then is the base session started. Input callbacks feed extractor
 * samples to the decoder. Output callbacks pace playback to 30 fps, convert the image, fill a
 * frame requested from the core, and post delivery on the base handler. sessionStopped stops and
 * releases the decoder.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.config.Configuration;
import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.FileVideoSource;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;
import ai.dordevik.anurasdk.utils.AnuraYUVUtil;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@Deprecated(since = "2.4.0")
public class FileVideoSourceImpl extends VideoSourceImpl implements FileVideoSource {
    private static final String TAG = FileVideoSourceImpl.class.getSimpleName();

    /**
     * Written into the decoder format and also used as the pacing target.
     */
    private final int FRAME_RATE = 30;
    @NonNull
    MediaExtractor videoExtractor;
    /**
     * Stream opened from an asset descriptor; kept so that close can close it.
     */
    private @Nullable FileInputStream fis;
    private @Nullable MediaCodec videoCodec;
    private @Nullable MediaCodecInfo codecInfo;
    /**
     * Format of the track last inspected by selectVideoTrack. openCodec adds the frame rate to it
     * before configuring the decoder.
     */
    MediaFormat mediaFormat;
    private @Nullable AnuraYUVUtil yuvConverter;
    /**
     * Allocated from the first decoded image at 4 bytes per pixel and reused for every later
     * frame.
     */
    private ByteBuffer pixelData;
    /**
     * Pacing counter; reset at each session start and incremented once per output buffer.
     */
    private int frameCount;
    private long startMs;
    @NonNull
    private Handler codecHandler;
    private boolean needClose;

    public FileVideoSourceImpl(@NonNull String uuid, @NonNull Core core, @NonNull VideoFormat videoFormat, Uri localUri) {
        super(uuid, core, videoFormat);
        this.codecHandler = core.getFileVideoSourceHandler();
        needClose = false;
        // The extractor is bound right away; if binding fails, the error is only logged and the
        // constructor still completes.
        this.initExtractor(localUri);
    }

    private @NonNull MediaFormat getMediaFormat() {
        AnuLogUtil.d(TAG, "Video format: " + mediaFormat.toString());
        return mediaFormat;
    }

    private void initExtractor(Uri localUri) {
        this.videoExtractor = new MediaExtractor();
        Context context = core.getContext();
        try {
            // Set before setDataSource, so it stays true even if binding throws.
            needClose = true;
            videoExtractor.setDataSource(context, localUri, null);
        } catch (Exception e) {
            AnuLogUtil.e(TAG, "videoUri: " + localUri + " can not access");
        }
    }

    private AnuraError openCodec() {
        try {
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            // The decoder is created from the track's MIME type, independently of any codec chosen
            // by selectCodec.
            videoCodec = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
            // With no output surface, decoded pictures are read as Images through getOutputImage;
            // flag 0 configures a decoder.
            videoCodec.configure(mediaFormat, null, null, 0);
            videoCodec.setCallback(new MediaCodec.Callback() {
                @Override
                public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
                    try {
                        ByteBuffer buffer = codec.getInputBuffer(index);
                        // Fills the buffer from offset 0 and returns the byte count, or -1 once no
                        // samples remain.
                        int sampleSize = videoExtractor.readSampleData(buffer, 0);
                        long presentationTimeUs = videoExtractor.getSampleTime();

                        // At end of stream nothing is queued
                        if (sampleSize != -1 && presentationTimeUs != -1) {
                            codec.queueInputBuffer(index, 0, sampleSize, presentationTimeUs, videoExtractor.getSampleFlags());
                            // Advancing only after queuing sends each sample exactly once.
                            videoExtractor.advance();
                        } else {
                            // An empty buffer flagged END_OF_STREAM tells the decoder that input
                            // is finished.
                            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AnuLogUtil.w(TAG, "onInputBufferAvailable Exception:" + e.getMessage());
                    }
                }

                @Override
                public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
                    // Pacing runs before conversion and blocks the codec handler thread, which
                    // holds back further output until the frame is due.
                    sleepThreadToMaintainFrameRate();
                    try {
                        // Zero-size buffers, such as the end-of-stream marker, are released
                        // without producing a frame.
                        if (info.size > 0) {
                            Image image = codec.getOutputImage(index);
                            processVideoFrame(image, info);
                        }
                        // Passed false because output is read as images, not rendered to a
                        // surface.
                        codec.releaseOutputBuffer(index, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AnuLogUtil.w(TAG, "onOutputBufferAvailable Exception:" + e.getMessage());
                    }
                }

                @Override
                public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
                    // Codec errors are only logged; no state changes.
                    AnuLogUtil.e(TAG, "onError " + e.getMessage());
                }

                @Override
                public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
                }
            }, codecHandler);
            // Started after setCallback so that the decoder runs in asynchronous mode on
            // codecHandler.
            videoCodec.start();
        } catch (IOException | RuntimeException e) {
            // A partly built decoder is released and nulled so that close and sessionStopped skip
            // it.
            if (videoCodec != null) {
                videoCodec.release();
                videoCodec = null;
            }
            AnuLogUtil.d(TAG, "Can not initialize video codec: " + e.getMessage());
            return AnuraError.Core.ERROR;
        }
        return AnuraError.Core.OK;
    }

    /**
     * Returns the first decoder, in MediaCodecList order, that lists the MIME type (compared
     * case-insensitively), or null if none does. Encoders are skipped.
     */
    private @Nullable MediaCodecInfo selectCodec(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            if (codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    AnuLogUtil.d(TAG, "Found codec info: " + codecInfo.getName());
                    return codecInfo;
                }
            }
        }
        return null;
    }

    /**
     * Picks the first track whose MIME starts with "video". For example, with audio at index 0 and
     * video at index 1, track 1 is selected. Returns ERROR if no track matches.
     */
    private AnuraError selectVideoTrack() {
        AnuraError error = AnuraError.Core.ERROR;
        int trackCount = videoExtractor.getTrackCount();

        for (int i = 0; i < trackCount; i++) {
            mediaFormat = videoExtractor.getTrackFormat(i);
            String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video")) {
                videoExtractor.selectTrack(i);
                error = AnuraError.Core.OK;
                break;
            }
        }
        return error;
    }

    /**
     * Each frame n is due at 1000*n/30 ms after the first (integer division), so frame 1 is due at
     * 33 ms and frame 30 at 1000 ms. If 900 ms have passed at frame 30, the thread sleeps 100 ms.
     * When behind schedule it does not sleep, and no frames are dropped to catch up.
     */
    private void sleepThreadToMaintainFrameRate() {
        //sleep current thread in a period mills time
        frameCount++;
        if (frameCount == 1) {
            startMs = System.currentTimeMillis();
        }
        long consumeMills = System.currentTimeMillis() - startMs;
        long expectMills = (1000L * frameCount) / FRAME_RATE;
        long sleepMills = expectMills - consumeMills;

        if (sleepMills > 0) {
            try {
                // An interruption only ends this sleep early and is logged.
                Thread.sleep(sleepMills);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void close() throws IOException {
        // The asset stream is closed only when needClose is set; the decoder and extractor are
        // then released before the base class closes.
        if (needClose) {
            if (fis != null) {
                fis.close();
            }
        }
        if (videoCodec != null) {
            videoCodec.release();
            videoCodec = null;
        }
        videoExtractor.release();
        super.close();
    }

    @Override
    @RequiresApi
    public boolean isFormatSupported(@NonNull VideoFormat videoFormat) {
        // Checks, for the source's format, that a decoder exists for its codec MIME type and that
        // the decoder reports codec and video capabilities. The result is stored in codecInfo.
        codecInfo = selectCodec(format.getCodecFormat().getMimeType());
        if (codecInfo == null) {
            AnuLogUtil.e(TAG, "There is no compatible codec for: " + format.getCodecFormat().getMimeType());
            return false;
        }
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(format.getCodecFormat().getMimeType());
        if (capabilities == null) {
            AnuLogUtil.e(TAG, "There is no compatible codec capability for: " + format.getCodecFormat().getMimeType());
            return false;
        }
        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
        if (videoCapabilities == null) {
            AnuLogUtil.e(TAG, "There is no compatible video capability for: " + format.getCodecFormat().getMimeType());
            return false;
        }
        // Frequency is passed as the frame rate; width, height and rate must be supported
        // together.
        boolean isSizeAndRateSupported = videoCapabilities.areSizeAndRateSupported(format.getWidth(), format.getHeight(), format.getFrequency());
        if (!isSizeAndRateSupported) {
            AnuLogUtil.e(TAG, "There is no compatible video capability for: " + format.getCodecFormat().getMimeType());
            return false;
        }
        // Hardware checks passed; the base class makes the final decision with the given format.
        return super.isFormatSupported(videoFormat);
    }

    public void processVideoFrame(@NonNull Image image, @NonNull MediaCodec.BufferInfo info) {
        // frameCount is already incremented by pacing, so this logs at frames 90, 180, and so on.
        if (frameCount % 90 == 0) {
            AnuLogUtil.d(TAG, "processVideoFrame Image width: " + image.getWidth() + " height: " + image.getHeight() + " Data size in buffer: " + info.size);
        }

        if (this.pixelData == null) {
            // Sized from the first image; for example 640x480 gives 1,228,800 bytes. Later images
            // are converted into the same buffer.
            this.pixelData = ByteBuffer.allocate(image.getWidth() * image.getHeight() * 4);
        }
        // The converter target follows the format's color format: BGRA when requested, RGBA
        // otherwise.
        if (this.format.getColorFormat() == VideoFormat.ColorFormat.BGRA) {
            this.yuvConverter.yuv420pToBGRA(image, this.pixelData, false, 0);
        } else {
            this.yuvConverter.yuv420pToRGBA(image, this.pixelData, false, 0);
        }
        // The byte size is written into the shared format before a frame is requested with it.
        this.format.setSize(this.pixelData.array().length);

        AnuraVideoFrame videoFrame = this.core.requestEmptyFrame(this.format);
        // With no free frame, unused frames are flushed and this decoded picture is dropped.
        if (videoFrame == null) {
            core.flushUnusedFrames();
            return;
        }
        // Set the frame size on the frame's own video format, before setPixelData builds its Mat
        VideoFormat videoFormat = videoFrame.getVideoFormat();
        videoFormat.setWidth(image.getWidth());
        videoFormat.setHeight(image.getHeight());

        videoFrame.setPixelData(pixelData);
        // Presentation time is converted from microseconds to nanoseconds, so 33,333 µs becomes
        // 33,333,000.
        videoFrame.setTimestamp(info.presentationTimeUs * 1000);

        // Fixed ISO value for frames decoded from a file
        videoFrame.setISO(100);

        // Delivery is posted to the base handler so the codec thread does not wait on listeners;
        // the frame is released only after they are notified.
        this.handler.post(() -> {
            this.notifyFrameAvailable(videoFrame);
            videoFrame.release();
        });
    }

    @Override
    public void sessionStarted(@NonNull String uuid) {

        // On any setup failure this returns without calling the base class, so the session is not
        // started.
        if (selectVideoTrack() != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "There is no video track in file.");
            return;
        }
        // Resetting pacing restarts the clock at the first frame of the new session.
        frameCount = 0;
        startMs = 0;
        // Seeking to the sync sample at or before time 0 makes each session replay the file from
        // the start.
        videoExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        if (openCodec() != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not open codec for file.");
            return;
        }
        // A new converter is created for each session, before the base class starts it and output
        // frames can arrive.
        this.yuvConverter = new AnuraYUVUtil();
        super.sessionStarted(uuid);
    }

    @Override
    public void sessionStopped(@NonNull String uuid, boolean closed) {
        if (this.videoCodec != null) {
            // The codec is stopped and released; the next session creates a new one.
            this.videoCodec.stop();
            this.videoCodec.release();
            this.videoCodec = null;
        }
        // The base class ends the session only after the decoder is torn down.
        super.sessionStopped(uuid, closed);
    }

    @Override
    public AnuraError setFileSource(@NonNull String fileName) {
        return AnuraError.Core.OK;
    }

    @Override
    public AnuraError setFileSource(@NonNull AssetFileDescriptor assetFile) {
        try {
            this.fis = assetFile.createInputStream();
            // A negative declared length means the length is unknown, so the whole descriptor is
            // used; otherwise only the offset and length window is read.
            if (assetFile.getDeclaredLength() < 0) {
                videoExtractor.setDataSource(fis.getFD());
            } else {
                videoExtractor.setDataSource(fis.getFD(), assetFile.getStartOffset(), assetFile.getDeclaredLength());
            }
        } catch (IOException e) {
            // fis is still null here if createInputStream threw.
            AnuLogUtil.e(TAG, "File: " + fis + " can not access");
            return AnuraError.Core.ERROR;
        }
        return AnuraError.Core.OK;
    }

    @Override
    public @NonNull Configuration getConfiguration() {
        return null;
    }
}
