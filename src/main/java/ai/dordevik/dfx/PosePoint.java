package ai.dordevik.dfx;

import org.opencv.core.Point3;

/**
 * One 3D landmark with validity and estimation flags and a quality score.
 */
public class PosePoint {
    public boolean valid;
    public boolean estimated;
    public float quality;
    public Point3 point;
}
