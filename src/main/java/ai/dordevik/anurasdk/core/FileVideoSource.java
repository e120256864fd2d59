package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.core.internal.FileVideoSourceImpl;
import ai.dordevik.anurasdk.error.AnuraError;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

// The higher interface to be used with the calling code to load a fileVideoSource pipeline
public interface FileVideoSource extends VideoSource {
    /**
     * This returns the wider VideoSource type, so setFileSource is not reachable through the
     * result without a cast.
     */
    static VideoSource createFileVideoSource(String name, Core core, VideoFormat format, Uri uri) {
        return new FileVideoSourceImpl(name, core, format, uri);
    }

    AnuraError setFileSource(@NonNull AssetFileDescriptor filePath);

    AnuraError setFileSource(@NonNull String filePath);
}
