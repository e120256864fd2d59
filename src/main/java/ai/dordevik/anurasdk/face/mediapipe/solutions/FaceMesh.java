package ai.dordevik.anurasdk.face.mediapipe.solutions;

import android.content.Context;

import com.google.mediapipe.formats.proto.LandmarkProto;
import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.solutioncore.ImageSolutionBase;
import com.google.mediapipe.solutioncore.ResultListener;
import com.google.mediapipe.solutions.facemesh.FaceMeshOptions;

import java.util.List;

/**
 * The face mesh solution: each image sent in comes back through the result listener as a
 * FaceMeshResult with the landmarks of every face found, up to the options' maxNumFaces.
 */
public class FaceMesh extends ImageSolutionBase {
    public static final int FACEMESH_NUM_LANDMARKS = 468;

    private final int maxNumFaces;
    private ResultListener<FaceMeshResult> resultListener;

    public FaceMesh(Context context, FaceMeshOptions options) {
        super(FACEMESH_NUM_LANDMARKS);
        this.maxNumFaces = options.maxNumFaces();
    }

    public void setResultListener(ResultListener<FaceMeshResult> listener) {
        this.resultListener = listener;
    }

    @Override
    protected void onResult(List<LandmarkProto.NormalizedLandmarkList> faces, Packet image) {
        if (resultListener != null) {
            resultListener.run(FaceMeshResult.builder()
                    .setMultiFaceLandmarks(faces.subList(0, Math.min(faces.size(), maxNumFaces)))
                    .setImagePacket(image)
                    .setTimestamp(image.getTimestamp())
                    .build());
        }
    }
}
