/*
 * Carries the result of a constraint check: an overall status plus each enabled constraint's own
 * status, keyed by constraint name. It also maps textual reason names to ConstraintReason codes.
 */
package ai.dordevik.dfx;

import java.util.HashMap;

public class ConstraintResult {
    /**
     * ConstraintStatus represents the Good, Warn, and Error constraint states.
     */
    public static enum ConstraintStatus {
        Good,
        Warn,
        Error
    }

    /**
     * ConstraintReason represents the reason for warnings and errors.
     */
    public static enum ConstraintReason {
        /**
         * Each reason carries an explicit integer code that getValue returns; the codes here
         * follow declaration order, 0 through 13.
         */
        UNKNOWN(0),
        FACE_FAR(1),
        FACE_DIRECTION(2),
        FACE_MOVEMENT(3),
        FACE_NONE(4),
        FACE_OFFTARGET(5),
        IMAGE_BRIGHT(6),
        IMAGE_DARK(7),
        IMAGE_QUALITY(8),
        IMAGE_EMPTY(9),
        IMAGE_BACKLIT(10),
        LOW_FPS(11),
        CAMERA_MOVEMENT(12),
        FACE_NEAR(13),
        ;

        private final int value;

        private ConstraintReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public final ConstraintStatus status;
    public final HashMap<String,ConstraintStatus> constraints;

    /**
     * The map is kept as passed in, so later changes by the caller show through this object.
     */
    public ConstraintResult(ConstraintStatus status, HashMap<String,ConstraintStatus> constraints) {
        this.status = status;
        this.constraints = constraints;
    }

    /**
     * Matching ignores case, so "facefar" and "FACEFAR" both give FACE_FAR. Any unmatched text,
     * including "Unknown", falls through to UNKNOWN. A null reason throws NullPointerException,
     * because equalsIgnoreCase is called on it.
     */
    public static ConstraintReason getConstraintReasonFromString(String reason) {
        if (reason.equalsIgnoreCase("FaceFar")) {
            return ConstraintReason.FACE_FAR;
        } else if (reason.equalsIgnoreCase("FaceDirection")) {
            return ConstraintReason.FACE_DIRECTION;
        } else if (reason.equalsIgnoreCase("FaceMovement")) {
            return ConstraintReason.FACE_MOVEMENT;
        } else if (reason.equalsIgnoreCase("FaceNone")) {
            return ConstraintReason.FACE_NONE;
        } else if (reason.equalsIgnoreCase("FaceOffTarget")) {
            return ConstraintReason.FACE_OFFTARGET;
        } else if (reason.equalsIgnoreCase("ImageBright")) {
            return ConstraintReason.IMAGE_BRIGHT;
        } else if (reason.equalsIgnoreCase("ImageDark")) {
            return ConstraintReason.IMAGE_DARK;
        } else if (reason.equalsIgnoreCase("ImageQuality")) {
            return ConstraintReason.IMAGE_QUALITY;
        } else if (reason.equalsIgnoreCase("ImageEmpty")) {
            return ConstraintReason.IMAGE_EMPTY;
        } else if (reason.equalsIgnoreCase("ImageBackLit")) {
            return ConstraintReason.IMAGE_BACKLIT;
        } else if (reason.equalsIgnoreCase("LowFps")) {
            return ConstraintReason.LOW_FPS;
        } else if (reason.equalsIgnoreCase("CameraMovement")) {
            return ConstraintReason.CAMERA_MOVEMENT;
        } else if (reason.equalsIgnoreCase("FaceNear")) {
            return ConstraintReason.FACE_NEAR;
        }
        return ConstraintReason.UNKNOWN;
    }

    public String toString() {
        // The per-constraint part uses HashMap's own formatting, so the order of the entries is
        // not fixed.
        return "ConstraintResult: " + status + " " + constraints;
    }
}
