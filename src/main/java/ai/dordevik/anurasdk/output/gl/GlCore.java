/*
 * Holds the geometry a GL renderer draws and converts pixel positions into OpenGL normalized
 * coordinates, where x runs from -1 at the left to 1 at the right and y from 1 at the top to -1 at
 * the bottom. Callers push in the latest frame, the region center points and per-region colour
 * histograms. updateHistograms turns each histogram into 32 bar segments placed in a 2x2 grid, a
 * line to its region center and a small ring around that center. updateViewport recomputes the
 * viewport whenever the frame size changes.
 */
package ai.dordevik.anurasdk.output.gl;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.utils.AnuLogUtil;
import ai.dordevik.anurasdk.utils.ImageUtils;
import ai.dordevik.anurasdk.utils.internal.ColorHistogramUtils;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.opencv.core.Mat;
import org.opencv.core.Point;

public final class GlCore implements AutoCloseable {
  public static final String TAG = "d";
  /**
   * The display size is the surface size multiplied by scale and is used for the histogram layout.
   */
  public final int displayHeight;
  /**
   * Region centers in image pixels, keyed by the same Pair keys as the histogram map.
   */
  public final HashMap<Pair, Point> centerPoints;
  public final int displayWidth;
  public final double scale;
  /**
   * Copy-on-write lists, so an iteration sees a fixed snapshot even while updates clear or add
   * entries.
   */
  public final CopyOnWriteArrayList<float[]> regionVertices;
  public final CopyOnWriteArrayList<float[]> histogramOutlines;
  public final CopyOnWriteArrayList<float[]> histogramVertices;
  /**
   * Four floats per region (start x,y, end x,y), allocated once from the size of the first
   * histogram map.
   */
  public float[] lineVertices;
  public AnuraVideoFrame videoFrame;
  public byte[] pixelData;
  public int imageWidth;
  public int imageHeight;
  public float originX;
  public float originY;
  public float regionSize;
  public float binWidth;
  /**
   * The spacing between neighbouring histogram bars, in viewport pixels.
   */
  public int gap = 2;
  public int viewportWidth;
  public int viewportHeight;
  public int viewportX;
  public int viewportY;

  /**
   * The viewport starts as the whole surface, and the image size stays -1 until updateViewport
   * sees a frame.
   */
  public GlCore(int widthPx, int heightPx, double scale) {
    this.displayWidth = (int) (widthPx * scale);
    this.displayHeight = (int) (heightPx * scale);
    this.viewportWidth = widthPx;
    this.viewportHeight = heightPx;
    this.scale = scale;
    this.imageWidth = -1;
    this.imageHeight = -1;
    this.centerPoints = new HashMap<>();
    this.regionVertices = new CopyOnWriteArrayList<>();
    this.histogramVertices = new CopyOnWriteArrayList<>();
    this.histogramOutlines = new CopyOnWriteArrayList<>();
  }

  /**
   * With height 480, y=0 maps to 1, y=240 to 0 and y=480 to -1.
   */
  public static float toGlY(double imgY, double height) {
    return (float) (1.0 - imgY * 2.0 / height);
  }

  @Override
  public final void close() {
    AnuLogUtil.d(TAG, "Closing opengl resources...");
    // Only the cached pixel bytes are released; the vertex lists are kept.
    pixelData = null;
  }

  /**
   * A null map clears the bars and outlines; otherwise each region's entry is rewritten at its
   * position in the map's key iteration order.
   */
  public final void updateHistograms(Map map) {
    if (map == null) {
      histogramVertices.clear();
      histogramOutlines.clear();
      return;
    }
    // Buffers are allocated only when the list is empty, so their count is fixed by the first map
    // after a clear. 128 floats hold 32 bars of two x,y points each.
    if (histogramVertices.size() == 0) {
      for (int i = 0; i < map.size(); i++) {
        histogramVertices.add(new float[128]);
      }
    }
    if (histogramOutlines.size() == 0) {
      for (int i = 0; i < map.size(); i++) {
        histogramOutlines.add(new float[60]);
      }
    }
    if (this.lineVertices == null) {
      this.lineVertices = new float[(map.size() * 4)];
    }
    int index = 0;
    for (Pair region : (Set<Pair>) map.keySet()) {
      Mat mat = (Mat) map.get(region);
      float[] normalizeBin = ColorHistogramUtils.normalizeBin(mat);
      float x = this.originX;
      float y = this.originY;
      // Histograms are laid out in a 2x2 grid around the origin.
      if (index % 4 == 0) {
        x -= this.regionSize / 2.0f;
        y -= this.regionSize;
      }
      if (index % 4 == 1) {
        x += this.regionSize / 4.0f;
        y -= this.regionSize;
      }
      if (index % 4 == 2) {
        x -= this.regionSize / 2.0f;
        y = y + this.regionSize + (this.binWidth / 2.0f);
      }
      if (index % 4 == 3) {
        x += this.regionSize / 4.0f;
        y = y + this.regionSize + (this.binWidth / 2.0f);
      }
      float[] vertices = this.histogramVertices.get(index);
      // Bars are computed only once a viewport width is known, because the bar step divides by it.
      if (this.viewportWidth > 0) {
        // For example, displayHeight 1000 gives a tallest bar of 100 pixels.
        float maxBarHeight = ((float) this.displayHeight) / 10.0f;
        // Converts the pixel gap to GL units: gap 2 with viewportWidth 1000 gives 0.004 per bar.
        float step = ((((float) this.gap) * 1.0f) / ((float) this.viewportWidth)) * 2.0f;
        float glX = toGLX(x);
        int bin = 0;
        while (bin < 32) {
          float value = normalizeBin[bin];
          // Bins are clamped to at least 0.01, so every bar has nonzero length.
          if (value <= 0.01f) {
            value = 0.01f;
          }
          int offset = bin * 4;
          vertices[offset] = glX;
          vertices[offset + 1] = toGlY(y, displayHeight);
          vertices[offset + 2] = glX;
          // Top = base + value*maxBarHeight*2/displayHeight; value 0.5 with maxBarHeight 100 and
          // displayHeight 1000 sits 0.1 above the base.
          vertices[offset + 3] = ((value * maxBarHeight / ((float) this.displayHeight)) * 2.0f) + toGlY(y, displayHeight);
          bin++;
          glX += step;
        }
      }
      float lineStartX = x + (this.binWidth / 2.0f);
      // A line and a ring are built only for regions with a known center; other regions get an
      // all-zero line that collapses to a point.
      if (this.centerPoints.containsKey(region)) {
        Point point = this.centerPoints.get(region);
        float[] lines = this.lineVertices;
        int offset = index * 4;
        lines[offset] = toGLX(lineStartX);
        this.lineVertices[offset + 1] = toGlY(y, (double) displayHeight);
        // The line's end uses image dimensions, not display ones, because the center is in image
        // pixels.
        this.lineVertices[offset + 2] = (float) (point.x * 2.0 / imageWidth - 1.0);
        this.lineVertices[offset + 3] = toGlY(point.y, (double) imageHeight);
        float[] outline = this.histogramOutlines.get(index);
        float centerX = (float) (((float) point.x) * 2.0 / ((float) imageWidth) - 1.0);
        float centerY = toGlY((float) point.y, (float) imageHeight);
        outline[0] = centerX;
        outline[1] = centerY;
        // Small circle of 29 points around the region center.
        int position = 2;
        for (int segment = 0; segment < 29; segment++) {
          double radius = 0.01f;
          double angle = (float) ((float) segment / 28 * 2.0f * Math.PI);
          outline[position] = (float) (Math.cos(angle) * radius + centerX);
          outline[position + 1] = (float) (Math.sin(angle) * radius + centerY);
          position += 2;
        }
      } else {
        float[] lines = this.lineVertices;
        int offset = index * 4;
        lines[offset] = 0.0f;
        lines[offset + 1] = 0.0f;
        lines[offset + 2] = 0.0f;
        lines[offset + 3] = 0.0f;
      }
      index ++;
    }
  }

  private float toGLX(float value) {
    // With displayWidth 1000, a value of 250 maps to -0.5.
    return (float) ((((double) value) * 2.0d / displayWidth) - 1.0);
  }

  /**
   * Returns true only when a frame exists and its size differs from the last one recorded, so the
   * viewport is recomputed once per size change.
   */
  public final boolean updateViewport() {
    if (videoFrame == null) {
      return false;
    }
    int width = videoFrame.getVideoFormat().getWidth();
    int height = videoFrame.getVideoFormat().getHeight();
    if (imageWidth == width && imageHeight == height) {
      return false;
    }
    imageWidth = width;
    imageHeight = height;
    boolean scaled = false;
    // Any scale other than 1.0 is passed on as a scaled layout.
    if (scale != 1.0) {
      scaled = true;
    }
    AnuLogUtil.d(TAG,
        "GL display width: " + displayWidth + " display height: " + displayHeight + " image width: "
            + width + " image height: " + height);
    ImageUtils.ViewPort imageViewPort = ImageUtils.getImageViewPort(
        displayWidth,
        displayHeight,
        width,
        height,
        scaled);
    viewportWidth = imageViewPort.viewportWidth;
    viewportHeight = imageViewPort.viewportHeight;
    viewportX = imageViewPort.viewportX;
    viewportY = imageViewPort.viewportY;
    return true;
  }
}
