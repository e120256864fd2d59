/*
 * Builds a new android PathInterpolator on each call, from either the two control points of a
 * cubic Bezier curve or a whole Path; the outer methods only forward to PathInterpolators.
 */
package ai.dordevik.anurasdk.output.interpolation;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public abstract class InterpolatorFactory {
    public static Interpolator cubicInterpolator(float x1, float y1, float x2, float y2) {
        return PathInterpolators.cubicInterpolator(x1, y1, x2, y2);
    }

    public static Interpolator pathInterpolator(Path controlPath) {
        return PathInterpolators.pathInterpolator(controlPath);
    }

    public abstract static class PathInterpolators {
        public static Interpolator cubicInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }

        public static Interpolator pathInterpolator(Path controlPath) {
            // The Path must run from (0,0) to (1,1) without doubling back in x, or
            // PathInterpolator throws IllegalArgumentException.
            return new PathInterpolator(controlPath);
        }
    }
}
