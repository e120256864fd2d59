/*
 * Relays each face tracker callback to every listener held in the inherited listenerMap, passing
 * the same argument objects on unchanged. Only the map's keys are used, and its Integer values are
 * never read. Because the map is a ConcurrentHashMap, listeners may be added or removed while a
 * relay loop runs, and the order of calls is not fixed.
 */
package ai.dordevik.anurasdk.core.internal.listeners;

import ai.dordevik.anurasdk.core.FaceTrackerPipeListener;
import ai.dordevik.anurasdk.error.AnuraError;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public class FaceTrackerPipeListenerModel extends ListenerModel<FaceTrackerPipeListener> implements FaceTrackerPipeListener {
    @Override
    public void onAnuraApp() {
        for (Map.Entry<FaceTrackerPipeListener, Integer> listenerEntry : listenerMap.entrySet()) {
            listenerEntry.getKey().onAnuraApp();
        }
    }

    @Override
    public void onFaceDetected(@NonNull List<String> faces) {
        for (Map.Entry<FaceTrackerPipeListener, Integer> listenerEntry : listenerMap.entrySet()) {
            // Every listener receives the same list instance.
            listenerEntry.getKey().onFaceDetected(faces);
        }
    }

    @Override
    public void onFaceTrackerError(AnuraError error) {
        for (Map.Entry<FaceTrackerPipeListener, Integer> listenerEntry : listenerMap.entrySet()) {
            listenerEntry.getKey().onFaceTrackerError(error);
        }
    }

    @Override
    public void onLiveness(@NonNull Map<String, List<LivenessState>> liveFaces) {
        for (Map.Entry<FaceTrackerPipeListener, Integer> listenerEntry : listenerMap.entrySet()) {
            listenerEntry.getKey().onLiveness(liveFaces);
        }
    }

    @Override
    public void onNoFaceDetected() {
        for (Map.Entry<FaceTrackerPipeListener, Integer> listenerEntry : listenerMap.entrySet()) {
            listenerEntry.getKey().onNoFaceDetected();
        }
    }
}
