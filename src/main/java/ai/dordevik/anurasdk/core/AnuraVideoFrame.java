/*
 * Reference-counted video frame that carries pixel data as an OpenCV Mat, a ByteBuffer or a byte
 * array, with optional IR pixels. It also holds separate RGB and IR timestamps, frame rate, frame
 * number, ISO, a rotation triple, and face maps for the color and IR images keyed by camera id.
 * retain and release return ints, and retainCount reports the current count. The image, pixel and
 * timestamp setters report an AnuraError, and cleanup takes a force flag.
 */
package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.dfx.Face;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import org.opencv.core.Mat;

public interface AnuraVideoFrame {
    int retain();
    int release();
    int retainCount();
    @Nullable Mat getCvImage();
    AnuraError setCvImage(@NonNull Mat image);
    AnuraError setPixelData(@NonNull ByteBuffer image);
    @NonNull VideoFormat getVideoFormat();
    @NonNull ByteBuffer getPixelBuffer();
    @NonNull byte[] getPixelData();
    AnuraError setTimestamp(long id);
    long getTimestamp();

    AnuraError setIrTimestamp(long id);
    long getIrTimestamp();

    void setFrameRate(float framerate);
    float getFrameRate();

    void setFrameNumber(long frameNumber);
    long getFrameNumber();

    void setISO(int iso);
    int getISO();

    void addFace(@NonNull String cameraId, @NonNull Face faceState);

    Map<String,Face> getFaces();

    void addIrFace(@NonNull String cameraId, @NonNull Face faceState);

    Map<String,Face> getIrFaces();

    @Nullable byte[] getIrPixelData();
    void setIrPixelData(@NonNull byte[] data);
    void setRotationXYZ(float x, float y, float z);
    List<Float> getRotationXYZ();
    void cleanup(boolean force);
}
