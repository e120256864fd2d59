/*
 * Video pipe stage that runs a face tracker on each frame while the session is active, and
 * attaches the latest cached faces to the frame before passing it downstream. The tracker reports
 * back through the adapter listener callbacks. onFacePointsTracked replaces the cached face map
 * and forwards liveness and detected-id events. onFaceDetected with a zero count clears the cache
 * and reports that no face was found. The cache is shared between those callbacks and the frame
 * path under one ReentrantLock: frames block on it, while callbacks use tryLock and skip their
 * update if it is busy. sessionStarted must open the tracker before frames are tracked, and
 * sessionStopped clears the cache and stops tracking.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.config.Configuration;
import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.FaceTrackerPipeListener;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.internal.listeners.FaceTrackerPipeListenerModel;
import ai.dordevik.anurasdk.core.internal.states.VideoSessionState;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.error.AnuraRuntimeError;
import ai.dordevik.anurasdk.face.FaceTrackerAdapter;
import ai.dordevik.anurasdk.face.FaceTrackerAdapterListener;
import ai.dordevik.anurasdk.utils.AnuLogUtil;
import ai.dordevik.dfx.Face;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class FaceTrackerPipeImpl extends VideoPipeImpl implements FaceTrackerAdapterListener {
    private static final String TAG = FaceTrackerPipeImpl.class.getSimpleName();
    @NonNull
    private FaceTrackerAdapter faceTracker;
    /**
     * Latest tracked faces keyed by face id. Each non-empty tracking callback replaces the whole
     * map, and onFrameReceived copies it onto every active-session frame.
     */
    @NonNull
    private Map<String, Face> cachedFaces;
    /**
     * Guards cachedFaces between the frame path, which waits for it, and the tracker callbacks,
     * which only try it once.
     */
    @NonNull
    private final ReentrantLock lock;
    /**
     * Fans tracker events out to every listener registered in the constructor.
     */
    @NonNull
    private FaceTrackerPipeListenerModel listenerModel;

    public FaceTrackerPipeImpl(@NonNull String name,
                               @NonNull Core core,
                               @NonNull VideoFormat videoFormat,
                               @NonNull FaceTrackerAdapter faceTracker,
                               @NonNull FaceTrackerPipeListener... listeners) {
        super(name, core, videoFormat);
        this.faceTracker = faceTracker;
        cachedFaces = new HashMap<>();
        lock = new ReentrantLock();
        listenerModel = new FaceTrackerPipeListenerModel();

        // Null entries in the varargs are skipped, so passing (a, null, b) registers two
        // listeners.
        for (FaceTrackerPipeListener faceTrackerListener : listeners) {
            if (faceTrackerListener != null) {
                listenerModel.addListener(faceTrackerListener);
            }
        }
    }

    private void resetInternal() {
        faceTracker.reset();
    }

    @Override
    public void close() throws IOException {
        super.close();
        cachedFaces.clear();
    }

    @Override
    public void onAnuraApp() {
        listenerModel.onAnuraApp();
    }

    @Override
    public void onFaceDetected(int count) {
        // Only a zero count acts here; non-zero counts are ignored because the faces themselves
        // arrive through onFacePointsTracked.
        if (count == 0) {
            // If a frame holds the lock, the clear is skipped and the next frame may still carry
            // the old faces; the no-face event is sent either way.
            if (lock.tryLock()) {
                cachedFaces.clear();
                lock.unlock();
            }
            listenerModel.onNoFaceDetected();
        }
    }

    @Override
    public void onFacePointsTracked(Map<String, Face> faces) {
        if (faces.size() > 0) {
            // Snapshot of the face ids, handed to listeners after liveness handling.
            List<String> faceIds = new ArrayList<String>() {{
                addAll(faces.keySet());
            }};
            // Collect liveness states reported in the face attributes
            Map<String, List<FaceTrackerPipeListener.LivenessState>> livenessState = new HashMap<>();
            for (Map.Entry<String, Face> face : faces.entrySet()) {
                // A face with no attribute map gets no liveness entry.
                if (face.getValue().attributes == null) continue;
                List<FaceTrackerPipeListener.LivenessState> faceLiveness = new ArrayList<>();

                Double blink = face.getValue().attributes.get("liveness:blink");
                // An attribute value of exactly 0 marks the cue as verified; for example blink 0.0
                // adds BLINK, while 1.0 or a missing key adds nothing. The same rule applies to
                // smile and brow.
                if (blink != null && blink == 0) {
                    AnuLogUtil.d(TAG, "Liveness is verified by blink");
                    faceLiveness.add(FaceTrackerPipeListener.LivenessState.BLINK);
                }

                Double smile = face.getValue().attributes.get("liveness:smile");
                if (smile != null && smile == 0) {
                    faceLiveness.add(FaceTrackerPipeListener.LivenessState.SMILE);
                    AnuLogUtil.d(TAG, "Liveness is verified by smile");
                }

                Double brow = face.getValue().attributes.get("liveness:brow");
                if (brow != null && brow == 0) {
                    faceLiveness.add(FaceTrackerPipeListener.LivenessState.BROW);
                    AnuLogUtil.d(TAG, "Liveness is verified by brow");
                }

                // Only faces with at least one verified cue appear in the map sent to listeners.
                if (!faceLiveness.isEmpty())
                    livenessState.put(face.getKey(), faceLiveness);
            }

            // Any verified cue resets the tracker before listeners receive the per-face liveness
            // map.
            if (!livenessState.isEmpty()){
                resetState();
                listenerModel.onLiveness(livenessState);
            }

            // Sent on every non-empty callback, after any liveness event.
            listenerModel.onFaceDetected(faceIds);

            // The cache becomes exactly this callback's faces. If a frame holds the lock, the
            // update is dropped and the previous set stays.
            if (lock.tryLock()) {
                cachedFaces.clear();
                cachedFaces.putAll(faces);
                lock.unlock();
            }
        }
    }

    @Override
    public void onFrameReceived(@NonNull AnuraVideoFrame inputFrame) {
        // Frames arriving outside an active session are neither tracked nor forwarded.
        if (state == VideoSessionState.SESSION_ACTIVE) {
            // Asks for translation and rotation; any results come back through the listener
            // callbacks rather than as a return value.
            faceTracker.track(inputFrame, new String[]{"translation", "rotation"});

            // If a callback holds the lock, this frame waits until the callback releases it.
            lock.lock();
            try {
                // Infrared frames receive faces through addIrFace and all other color formats
                // through addFace. Forwarding downstream inside the lock keeps the cache from
                // being replaced until the rest of the pipeline returns.
                if (inputFrame.getVideoFormat().getColorFormat() == VideoFormat.ColorFormat.INFRARED) {
                    for (Map.Entry<String, Face> faceEntry : cachedFaces.entrySet()) {
                        inputFrame.addIrFace(faceEntry.getKey(), faceEntry.getValue());
                    }
                } else {
                    for (Map.Entry<String, Face> faceEntry : cachedFaces.entrySet()) {
                        inputFrame.addFace(faceEntry.getKey(), faceEntry.getValue());
                    }
                }

                super.onFrameReceived(inputFrame);
            } finally {
                // Released in finally so that an exception thrown downstream cannot leave the
                // callbacks locked out.
                lock.unlock();
            }
        }
    }

    @Override
    public void resetState() {
        // Resets only the tracker; the cached faces are left as they are.
        resetInternal();
    }

    @Override
    public void sessionStarted(@NonNull String senderName) {
        // The base class is started first, then the tracker is opened with this pipe as its
        // listener. On failure, listeners get FACE_TRACKER_ERROR and a runtime error is thrown to
        // the caller.
        super.sessionStarted(senderName);
        AnuraError opened = faceTracker.open(this);
        if (opened != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Face tracker adapter can NOT be opened!");
            listenerModel.onFaceTrackerError(AnuraError.Core.FACE_TRACKER_ERROR);
            throw new AnuraRuntimeError(AnuraError.Core.FACE_TRACKER_ERROR.name());
        }

    }

    @Override
    public void sessionStopped(@NonNull String senderName, boolean success) {
        // The cache is cleared and tracking stopped before the base class ends the session.
        cachedFaces.clear();
        faceTracker.stopTrack();
        super.sessionStopped(senderName, success);
    }

    @Override
    public @NonNull Configuration getConfiguration() {
        return null;
    }
}
