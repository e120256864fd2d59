package ai.dordevik.anurasdk.face;

import ai.dordevik.dfx.Face;

import androidx.annotation.NonNull;

import java.util.Map;

public interface FaceTrackerAdapterListener {
    void onAnuraApp();

    void onFaceDetected(int count);

    void onFacePointsTracked(@NonNull Map<String, Face> faces);
}
