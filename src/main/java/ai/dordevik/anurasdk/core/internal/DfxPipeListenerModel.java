/*
 * Fans pipe events out to many listeners: it is itself a DfxPipeListenerInternal, and each
 * callback passes the same arguments to every listener in the listenerMap inherited from
 * ListenerModel. Only the map keys are used; the Integer values are ignored during dispatch.
 * Delivery order follows the map's iteration order, and each listener is called in turn on the
 * caller's thread, so a slow or throwing listener holds up or stops the ones after it.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.core.internal.listeners.ListenerModel;
import ai.dordevik.anurasdk.utils.DCResult;
import ai.dordevik.dfx.ChunkPayload;
import ai.dordevik.dfx.Collector;
import ai.dordevik.dfx.ConstraintResult;
import ai.dordevik.dfx.Frame;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import org.opencv.core.Point;

public class DfxPipeListenerModel extends ListenerModel<DfxPipeListenerInternal>
        implements DfxPipeListenerInternal {

    @Override
    public void onChunkPayloadReceived(@NonNull ChunkPayload chunkPayload,
                                       @NonNull Collector collector) {
        for (Map.Entry<DfxPipeListenerInternal, Integer> item : listenerMap.entrySet()) {
            item.getKey().onChunkPayloadReceived(chunkPayload, collector);
        }
    }

    @Override
    public void onConstraintReceived(ConstraintResult.ConstraintStatus overallStatus,
                                     Map<String, ConstraintResult.ConstraintStatus> constraintStatuses) {
        for (Map.Entry<DfxPipeListenerInternal, Integer> item : listenerMap.entrySet()) {
            item.getKey().onConstraintReceived(overallStatus, constraintStatuses);
        }
    }

    @Override
    public void onDCValuesReceived(@Nullable DCResult result) {
        for (Map.Entry<DfxPipeListenerInternal, Integer> item : listenerMap.entrySet()) {
            item.getKey().onDCValuesReceived(result);
        }
    }

    /**
     * Passes the internal per-frame callback on as well; listeners that do not override it fall
     * back to the interface's empty default.
     */
    @Override
    public void onDfxFrame(@NonNull Frame dfxFrame, @NonNull Collector collector) {
        for (Map.Entry<DfxPipeListenerInternal, Integer> item : listenerMap.entrySet()) {
            item.getKey().onDfxFrame(dfxFrame, collector);
        }
    }

    @Override
    public void onHistogramReceived(List<Point> facePoints, float[] histoData) {
        for (Map.Entry<DfxPipeListenerInternal, Integer> item : listenerMap.entrySet()) {
            item.getKey().onHistogramReceived(facePoints, histoData);
        }
    }

    /**
     * The metrics list and DC result are passed by reference, so every listener sees the same
     * objects.
     */
    @Override
    public void onQualityMetrics(int qualityRating, @NonNull List<Float> qualityMetrics, @NonNull DCResult dcResult) {
        for (Map.Entry<DfxPipeListenerInternal, Integer> item : listenerMap.entrySet()) {
            item.getKey().onQualityMetrics(qualityRating, qualityMetrics, dcResult);
        }
    }

    @Override
    public void onRegionsToDraw(@NonNull List<List<Point>> regionsToDraw) {
        for (Map.Entry<DfxPipeListenerInternal, Integer> item : listenerMap.entrySet()) {
            item.getKey().onRegionsToDraw(regionsToDraw);
        }
    }
}
