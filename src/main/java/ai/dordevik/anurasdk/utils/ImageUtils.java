/*
 * Geometry helpers for fitting a camera image and a face guide onto a screen. getImageViewPort
 * scales the image to cover the screen while keeping its aspect ratio, crops the overflowing axis
 * evenly on both sides, and derives a guide radius from the screen side along that axis.
 * getFaceTargetBox expresses the radius as percentages of that viewport. getTargetRect turns such
 * percentages back into a pixel rectangle, which rectIntersect clips to the view.
 */
package ai.dordevik.anurasdk.utils;

import android.graphics.RectF;

import org.opencv.core.Rect;

public class ImageUtils {

    public static class Circle {
        public float centerX;
        public float centerY;
        public float radius;

        @Override
        public String toString() {
            return "Circle{" +
                    "centerX=" + centerX +
                    ", centerY=" + centerY +
                    ", radius=" + radius +
                    '}';
        }
    }

    public static class FaceTargetBox {
        /**
         * The defaults describe a box spanning the full width and height, centred horizontally and
         * three quarters of the way down.
         */
        public double boxWidth_pct  = 100.0;
        public double boxHeight_pct = 100.0;
        public double boxCenterX_pct= 50.0;
        public double boxCenterY_pct= 75.0;

        @Override
        public String toString() {
            return "FaceTargetBox{" +
                    "boxWidth_pct=" + boxWidth_pct +
                    ", boxHeight_pct=" + boxHeight_pct +
                    ", boxCenterX_pct=" + boxCenterX_pct +
                    ", boxCenterY_pct=" + boxCenterY_pct +
                    '}';
        }
    }

    public static class ViewPort {
        public int viewportX;
        public int viewportY;
        public int viewportWidth;
        public int viewportHeight;
        public double radius;
    }

    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * The radius is the shorter side times ratio, truncated to a whole number, and the centre sits
     * 18% of the longer side plus the radius from the top; e.g. 1080x1920 with ratio 0.4 gives
     * radius 432, centreX 540 and centreY 345 + 432 = 777.
     */
    public static Circle getCircle(int width, int height, float ratio) {
        Circle circle = new Circle();
        circle.radius = (int)((width > height ? height : width) * ratio);
        circle.centerX = width/2.f;
        circle.centerY = (width > height ? width * .18f : (int)(height * .18f))
                + circle.radius;

        AnuLogUtil.d(TAG, "getCircle: " + circle);
        return circle;
    }

    public static FaceTargetBox getFaceTargetBox(int screenWidth, int screenHeight, int imgWidth, int imgHeight, boolean centered) {
        //Find max extent of box in which the face fits
        FaceTargetBox ftb = new FaceTargetBox();

        ViewPort vp = ImageUtils.getImageViewPort(screenWidth, screenHeight, imgWidth, imgHeight, centered);

        // The diameter is taken as a percentage of each viewport side, e.g. a 1080x1920 screen
        // with a 1080x2400 image gives radius 1152, about 213% of the width and 96% of the height.
        ftb.boxWidth_pct = 2.f * vp.radius / (double)vp.viewportWidth * 100.0;
        ftb.boxHeight_pct = 2.f * vp.radius / (double)vp.viewportHeight * 100.0;
        ftb.boxCenterX_pct = 50.0;
        // The offset mixes units: 15% of the screen height plus the radius, divided by the
        // viewport height.
        ftb.boxCenterY_pct = (screenHeight * .15 + vp.radius) / (double)vp.viewportHeight * 100.0;

        return ftb;
    }

    public static ViewPort getImageViewPort(int screenWidth, int screenHeight, int imgWidth, int imgHeight, boolean centered) {
        ViewPort vp = new ViewPort();
        final float screenAspect = screenWidth/(float)screenHeight;
        final float imgAspect = imgWidth/(float)imgHeight;
        AnuLogUtil.d(TAG, "Screen width: " + screenWidth + " height: " + screenHeight + " aspect: " + screenAspect);
        AnuLogUtil.d(TAG, "Image width: " + imgWidth + " height: " + imgHeight + " aspect: " + imgAspect);

        // An image wider than the screen fills the screen height and overflows horizontally, so
        // viewportX goes negative to centre the crop; e.g. a 1920x1080 image on a 1080x1920 screen
        // gives viewport width 3413 and x -1166.
        if (imgAspect > screenAspect) {
            vp.viewportWidth = (int) (imgAspect * screenHeight);
            vp.viewportHeight = screenHeight;
            vp.viewportX = -(vp.viewportWidth - screenWidth) / 2;
            // centered shifts only the axis that is not cropped, by 18% of that screen side.
            vp.viewportY = centered ? (int) (screenHeight * .18f) : 0;
            vp.radius = screenWidth * .6;
        }
        else {
            vp.viewportWidth = screenWidth;
            vp.viewportHeight = (int) (screenWidth / imgAspect);
            vp.viewportX = centered ? (int) (screenWidth * .18f) : 0;
            vp.viewportY = -(vp.viewportHeight - screenHeight) / 2;
            vp.radius = screenHeight * .6;
        }
        AnuLogUtil.d(TAG, "View port x: " + vp.viewportX + " y: " + vp.viewportY + " view width: " + vp.viewportWidth + " height: " + vp.viewportHeight);
        return vp;
    }

    public static RectF getOvalRectBasedOnCircle(final Circle circle, final int screenHeight, final float ratio) {
        // The horizontal extent is the circle's diameter, while the vertical extent is
        // screenHeight * ratio centred on the circle's centre, so the oval's height does not
        // depend on the radius.
        return new RectF(circle.centerX - circle.radius,
                circle.centerY - (screenHeight * ratio)/2.f,
                circle.centerX + circle.radius,
                circle.centerY + (screenHeight * ratio)/2.f);
    }

    /**
     * Creates the target box rectangular region given the width/height and a FIT
     * parameterization in boxWidth_pct, boxHeight_pct, boxCenterX_pct and boxCenterY_pct
     */
    public static Rect getTargetRect(int ivWidth, int ivHeight, ImageUtils.FaceTargetBox ftb) {
        // The percentages are truncated to whole pixels, and the box is then positioned by its
        // centre.
        int boxWidth = (int) (ivWidth * ftb.boxWidth_pct / 100.0);
        int boxHeight = (int) (ivHeight * ftb.boxHeight_pct / 100.0);
        int boxCenterX = (int) (ivWidth * ftb.boxCenterX_pct / 100.0);
        int boxCenterY = (int) (ivHeight * ftb.boxCenterY_pct / 100.0);
        return rectIntersect(new Rect(boxCenterX - boxWidth/2, boxCenterY - boxHeight/2, boxWidth, boxHeight),
                new Rect(0, 0, ivWidth, ivHeight));   //Clip rect to image view
    }

    /**
     * OpenCV Rect is x, y, width, height; e.g. (0,0,10,10) and (5,5,10,10) give (5,5,5,5), while
     * rectangles that only touch or don't overlap give the zero Rect.
     */
    public static Rect rectIntersect(Rect r1, Rect r2) {
        int left = Math.max(r1.x, r2.x);
        int top = Math.max(r1.y, r2.y);
        int width = Math.min(r1.x + r1.width, r2.x  + r2.width) - left;
        int height = Math.min(r1.y + r1.height, r2.y + r2.height) - top;
        if (width <= 0 || height <= 0)
            return new Rect();
        return new Rect(left, top, width, height);
    }

}
