package ai.dordevik.anuracream.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen brightness during a measurement: full while the face is lit by the screen, then back to
 * the user's setting.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static void maximizeScreenBrightness(Activity activity) {
        setScreenBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
    }

    public static void resumeScreenBrightness(Activity activity) {
        setScreenBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static void setScreenBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }
}
