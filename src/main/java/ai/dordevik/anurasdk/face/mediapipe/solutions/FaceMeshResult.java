/*
 * Holds face mesh output as an immutable list of per-face landmarks, with the image packet and
 * timestamp kept in fields inherited from ImageSolutionResult; instances are normally made through
 * builder().
 */
package ai.dordevik.anurasdk.face.mediapipe.solutions;

import androidx.annotation.RestrictTo;

import com.google.auto.value.AutoBuilder;
import com.google.common.collect.ImmutableList;
import com.google.mediapipe.formats.proto.LandmarkProto;
import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.solutioncore.ImageSolutionResult;

import java.util.List;

/**
 * FaceMeshResult contains a collection of detected/tracked faces, represented as a list of
 * landmarks. Use multiFaceLandmarks() method to retrieve that list.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FaceMeshResult extends ImageSolutionResult {
   private final ImmutableList multiFaceLandmarks;

   public FaceMeshResult(ImmutableList multiFaceLandmarks, Packet imagePacket, long timestamp) {
      this.multiFaceLandmarks = multiFaceLandmarks;
      // timestamp and imagePacket are superclass fields, assigned directly here.
      this.timestamp = timestamp;
      this.imagePacket = imagePacket;
   }

   public static Builder builder() {
      return new AutoBuilder_FaceMeshResult_Builder();
   }

   /**
    * The list is stored raw, so element types are not checked when it is returned; each entry is
    * expected to hold one face's normalized landmarks.
    */
   public ImmutableList<LandmarkProto.NormalizedLandmarkList> multiFaceLandmarks() {
      return this.multiFaceLandmarks;
   }

   /**
    * builder() returns AutoBuilder_FaceMeshResult_Builder, the concrete subclass of this class.
    */
   @AutoBuilder
   public abstract static class Builder {
      public abstract FaceMeshResult.Builder setMultiFaceLandmarks(List multiFaceLandmarks);

      public abstract FaceMeshResult.Builder setImagePacket(Packet imagePacket);

      public abstract FaceMeshResult.Builder setTimestamp(long timestamp);

      public abstract FaceMeshResult build();
   }
}
