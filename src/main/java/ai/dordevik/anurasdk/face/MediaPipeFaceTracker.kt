/*
 * Runs MediaPipe face mesh on video frames and turns each result into one Face with a bounding
 * rectangle and named pose points. open builds the mesh and registers handleResult as its result
 * callback, so open must run before track, which returns ERROR while the mesh is null. track
 * copies each frame's pixels into a reused ARGB bitmap on a one-thread coroutine scope and sends
 * it with an uptime timestamp. handleResult scales the normalized landmarks by the last recorded
 * video format and reports to the listener, reusing one Face instance for every result.
 */
package ai.dordevik.anurasdk.face

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.core.VideoFormat
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.face.mediapipe.solutions.FaceMesh
import ai.dordevik.anurasdk.face.mediapipe.solutions.FaceMeshResult
import ai.dordevik.anurasdk.utils.AnuLogUtil
import ai.dordevik.dfx.Face
import ai.dordevik.dfx.PosePoint

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Size

import com.google.mediapipe.formats.proto.LandmarkProto
import com.google.mediapipe.solutions.facemesh.FaceMeshOptions

import java.nio.Buffer

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.opencv.core.Point3
import org.opencv.core.Rect

class MediaPipeFaceTracker(private val context: Context) : FaceTrackerAdapter {

    /**
     * Null until open succeeds.
     */
    private var faceMesh: FaceMesh? = null
    private var listener: FaceTrackerAdapterListener? = null
    /**
     * Written by track for each submitted frame and read by handleResult, so landmarks are scaled
     * by the format of the last frame passed to track.
     */
    private var videoFormat: VideoFormat? = null
    private val inferenceTimeList: ArrayList<Long> by lazy { ArrayList<Long>() }
    /**
     * One instance is mutated on every result, so listeners receive the same object each time.
     */
    private var face = Face().also { it.poseValid = false }
    /**
     * Reused across frames and replaced only when the frame size changes.
     */
    private var cachedBitmap: Bitmap? = null

    // Single-threaded scope so frames are handed to FaceMesh one at a time
    private val scope = CoroutineScope(Dispatchers.Default.limitedParallelism(1) + Job())

    private fun setupFaceMesh() {
        // Initialize FaceMesh with desired options
        faceMesh = FaceMesh(
            context,
            FaceMeshOptions.builder()
                .setRunOnGpu(true)
                .setMaxNumFaces(1)
                .setRefineLandmarks(false)
                .setMinTrackingConfidence(0.1f)
                .setStaticImageMode(false)
                .build()
        )
        // Detections arrive through handleResult, not as a return value of send.
        faceMesh?.setResultListener(::handleResult)

    }


    override fun close() {
        // Frames already queued run first on the single worker, then the mesh and bitmap are released.
        val bitmap = cachedBitmap
        val mesh = faceMesh
        cachedBitmap = null
        scope.launch {
            bitmap?.recycle()
            mesh?.close()
        }
        // handleResult reaches the listener only through safe calls, so later results are no
        // longer reported.
        listener = null
    }

    /**
     * The listener is stored even when mesh setup throws and FACE_TRACKER_ERROR is returned.
     */
    override fun open(listener: FaceTrackerAdapterListener): AnuraError {
        AnuLogUtil.d(TAG, "face tracker open")
        this.listener = listener
        try {
            setupFaceMesh()
        } catch (e: Exception) {
            AnuLogUtil.e(TAG, "Error setting up FaceMesh", e)
            return AnuraError.Core.FACE_TRACKER_ERROR
        }

        return AnuraError.Core.OK
    }

    override fun stopTrack() {
    }

    override fun track(frame: AnuraVideoFrame, attributes: Array<out String>): AnuraError {
        frame.cvImage ?: run {
            AnuLogUtil.e(TAG, "Frame doesn't have image, face is not recognized.")
            return AnuraError.Core.ERROR
        }

        if (frame.pixelData.isEmpty()) {
            AnuLogUtil.e(TAG, "Frame doesn't have image, face is not recognized.")
            return AnuraError.Core.ERROR
        }

        if (faceMesh == null) {
            return AnuraError.Core.ERROR
        }

        // Checked non-null at the start of this method.
        val cvImage = frame.cvImage!!

        // For example, a 640x480 cached bitmap and a 1280x720 frame lead to a new 1280x720 bitmap,
        // while a same-size frame reuses the old one.
        cachedBitmap?.let { cached ->
            if (cached.width != cvImage.width() || cached.height != cvImage.height()) {
                cachedBitmap = Bitmap.createBitmap(cvImage.width(), cvImage.height(), Bitmap.Config.ARGB_8888)
            }
        } ?: run {
            cachedBitmap = Bitmap.createBitmap(cvImage.width(), cvImage.height(), Bitmap.Config.ARGB_8888)
        }

        // Paired with the release inside the coroutine, which runs right after the pixel copy.
        frame.retain()
        videoFormat = frame.videoFormat
        // Captured so the queued work uses this bitmap even if a later call replaces cachedBitmap.
        val bitmap = cachedBitmap!!
        scope.launch {
            (frame.pixelBuffer as Buffer).rewind()
            bitmap.copyPixelsFromBuffer(frame.pixelBuffer)
            frame.release()
            val timeStamp = SystemClock.uptimeMillis()
            try {
                // Failures are only logged; track has already returned OK by this point.
                faceMesh!!.send(bitmap, timeStamp)
            } catch (e: Exception) {
                AnuLogUtil.e(TAG, "Error when sending image to faceMesh", e)
            }
        }

        // OK means the frame was queued, not that a face was found.
        return AnuraError.Core.OK
    }

    override fun setTrackingRegion(x: Int, y: Int, width: Int, height: Int) {
    }


    private fun handleResult(result: FaceMeshResult) {
        val timeStamp = result.timestamp()
        // With no face, only onFaceDetected(0) is sent and no points are reported.
        if (result.multiFaceLandmarks().isEmpty()) {
            face.poseValid = false
            listener?.onFaceDetected(0)
        } else {
            val landmarks =
                result.multiFaceLandmarks()[0].landmarkList

            val videoSize = Size(videoFormat!!.width,videoFormat!!.height)

            face.id = "1"
            face.poseValid = true

            val faceRect = Rect()

            if (landmarks.isNotEmpty()){

                // Minimums start from the first landmark and maximums from zero; with x from 0.2
                // to 0.6 on a 640-wide frame, x becomes 128 and the width 256.
                var left = landmarks[0].x
                var top = landmarks[0].y
                var right = 0f
                var bottom = 0f

                landmarks.forEach {
                    left = min(it.x, left)
                    top = min(it.y, top)
                    right = max(it.x, right)
                    bottom = max(it.y, bottom)
                }

                faceRect.x = (left * videoSize.width).toInt()
                faceRect.y = (top * videoSize.height).toInt()
                faceRect.width = ((right - left) * videoSize.width).toInt()
                faceRect.height = ((bottom - top) * videoSize.height).toInt()

                // The origin is clamped at zero and each size is capped at the frame size.
                faceRect.x = max(0, faceRect.x)
                faceRect.y = max(0, faceRect.y)
                faceRect.width = min(videoSize.width, faceRect.width)
                faceRect.height = min(videoSize.height, faceRect.height)

            }

            face.faceRect = faceRect

            // Keys are MPEG-4 point numbers as strings, then drawn landmark ids; the second loop
            // runs later, so a drawn id equal to an MPEG-4 key replaces that entry.
            val posePoints = hashMapOf<String, PosePoint>()

            MediaPipeFacePoints.MPEG4_POINT_TO_MEDIA_PIPE_POINT_MAP.forEach { (index, ids) ->
                posePoints[index.toString()] = buildPosePoint(
                    ids = ids,
                    landmarks = landmarks,
                    videoSize = videoSize
                )
            }

            MediaPipeFacePoints.getFacialLandmarksToBeDrawn().forEach { idString ->
                posePoints[idString] = buildPosePoint(
                    ids = arrayOf(idString.toInt()),
                    landmarks = landmarks,
                    videoSize = videoSize
                )
            }

            face.posePoints = posePoints

            // Results are always reported under the single id "1", matching setMaxNumFaces(1).
            val map = hashMapOf("1" to face)

            listener?.onFaceDetected(map.size)
            listener?.onFacePointsTracked(map)
        }
    }

    // Averages the given landmarks into a single pixel-space pose point
    private fun buildPosePoint(
        ids: Array<Int>,
        landmarks: MutableList<LandmarkProto.NormalizedLandmark>,
        videoSize: Size
    ): PosePoint {
        val posePoint = PosePoint()
        posePoint.quality = 1f
        posePoint.valid = true
        val point = Point3()
        // Each landmark is scaled to pixels before averaging; ids 1 and 4 with x 0.5 and 0.7 at
        // width 640 sum to 768, giving x = 384. z stays zero, and an empty ids array divides by
        // zero.
        for (id in ids) {
            point.x += landmarks[id].x.toDouble() * videoSize.width
            point.y += landmarks[id].y.toDouble() * videoSize.height
        }
        point.x /= ids.size.toDouble()
        point.y /= ids.size.toDouble()

        posePoint.point = point

        return posePoint
    }

    companion object {
        private const val TAG = "MediaPipeFaceTrackerAdapter"
    }

}
