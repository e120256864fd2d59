/*
 * Video pipe stage that converts each incoming frame's OpenCV image in place with Imgproc.cvtColor
 * when the pipe's color format is INFRARED, then passes the same frame to the base class's
 * onFrameReceived. Because the conversion writes into the frame's own Mat, whatever handles the
 * frame afterwards sees the converted pixels.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.config.Configuration;
import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.error.AnuraError;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

@RequiresApi
public class PreprocessPipeImpl extends VideoPipeImpl {

    /**
     * Released and cleared in close.
     */
    private Mat cvImage;

    public PreprocessPipeImpl(
        @NonNull String name,
        @NonNull Core core,
        @NonNull VideoFormat format
    ) {
        super(name, core, format);
    }

    @NonNull
    @Override
    public Configuration getConfiguration() {
        return null;
    }

    // Mirrors and rotates the image in place according to the rotation in degrees
    private Mat mirrorAndRotate(int rotationDegrees, boolean shouldMirror, @NonNull Mat cvImage) {
        if (shouldMirror && (rotationDegrees == 0 || rotationDegrees == 360)) {
            org.opencv.core.Core.flip(cvImage, cvImage, 1);
        } else if (rotationDegrees == 90) {
            org.opencv.core.Core.transpose(cvImage, cvImage);

            if (!shouldMirror) {
                org.opencv.core.Core.flip(cvImage, cvImage, 1);
            }
        } else if (rotationDegrees == 180) {
            org.opencv.core.Core.flip(cvImage, cvImage, shouldMirror ? 0 : -1);
        } else {
            org.opencv.core.Core.transpose(cvImage, cvImage);
            if (shouldMirror) {
                org.opencv.core.Core.flip(cvImage, cvImage, -1);
            } else {
                org.opencv.core.Core.flip(cvImage, cvImage, 0);
            }
        }

        return cvImage;
    }

    /**
     * The frame is retained around the in-place conversion and released afterwards; the result is
     * always OK.
     */
    private AnuraError process(@NonNull AnuraVideoFrame anuraVideoFrame) {
        anuraVideoFrame.retain();

        Mat cvImage = anuraVideoFrame.getCvImage();

        if (getFormat().getColorFormat() == VideoFormat.ColorFormat.INFRARED) {
            Imgproc.cvtColor(cvImage, cvImage, 1);
        }

        anuraVideoFrame.release();
        return AnuraError.Core.OK;
    }

    @Override
    public void close() throws IOException {
        // The base class closes first; the Mat is then released and set to null so that a second
        // close does not release it again.
        super.close();
        if (cvImage != null) {
            cvImage.release();
            cvImage = null;
        }
    }

    @Override
    public void onFrameReceived(@NonNull AnuraVideoFrame anuraVideoFrame) {
        // Processing runs before the base class handles the frame, so it already holds the
        // converted image.
        process(anuraVideoFrame);
        super.onFrameReceived(anuraVideoFrame);
    }
}
