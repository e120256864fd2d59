package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.utils.DCResult;
import ai.dordevik.dfx.ChunkPayload;
import ai.dordevik.dfx.Collector;
import ai.dordevik.dfx.ConstraintResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import org.opencv.core.Point;

/**
 * Used to give updates of the current DfxSDK processing steps, such as when a Histogram is received for drawing or when a Region has been processed to be drawn.
 */
public interface DfxPipeListener {

    /**
     * Triggered when new DCValues have been received.
     * @param dcResult {@link DCResult} DCResult object.
     */
    default void onDCValuesReceived(@Nullable DCResult dcResult){}

    /**
     * Triggered when a DfxSDK has processed Histogram Data.
     * @param xs Histogram x coordinate.
     * @param ys Histogram y coordinate.
     */
    default void onHistogramReceived(List<Point> xs, float[] ys) {}

    /**
     * Triggered when a new chunk payload is submitted to DfxSDK for processing.
     * @param chunkPayload {@link ChunkPayload} The current chunk payload.
     * @param collector {@link Collector} The current Collector.
     */
    default void onChunkPayloadReceived(@NonNull ChunkPayload chunkPayload, @NonNull Collector collector) {}

    /**
     * Triggered when Collector QualityMetrics has updated with the current quality of processed frames.
     */
    default void onQualityMetrics(int qualityRating, @NonNull List<Float> qualityMetrics,
                                  @NonNull DCResult dpcQualityMetrics){};

    /**
     * Triggered when a DfxSDK has processed a Region.
     * @param constraintPoints The Convex Hull (of a Region) which is a good algorithm to know the shape of the Region.
     */
    @Deprecated
    default void onRegionsToDraw(@NonNull List<List<Point>> constraintPoints) {}

    /**
     * Triggered when a DfxSDK receives an Constraint.
     * @param constraintStatus The current constraint status.
     * @param constraintChecks The constraints received from the DfxSDK.
     */
    default void onConstraintReceived(ConstraintResult.ConstraintStatus constraintStatus, Map<String, ConstraintResult.ConstraintStatus> constraintChecks) {};
}
