/*
 * Mutable holder for one face given to Frame.addFace: its box, its pose points by ID and its
 * numeric attributes.
 */
package ai.dordevik.dfx;

import java.util.HashMap;

import org.opencv.core.Rect;

public class Face {
	public boolean detected;
	public Rect faceRect;
	public boolean poseValid;
	public HashMap<String,PosePoint> posePoints;
	public String id;
	public HashMap<String,Double> attributes;
}
