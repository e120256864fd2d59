/*
 * Converts dp to pixels with the application's display metrics, and reads an activity's display
 * height and width in pixels. Both size methods take the activity's own display on API 30 (R) and
 * later, and the window manager's default display before that; they return 0 when no window
 * manager is found and -1 when no display is found.
 */
package ai.dordevik.anurasdk.output.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.callaren.phonelogin.PhoneLoginHelper;

public abstract class DisplayUtils {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. Example: 10 dp at density 2.75
     * gives 27.5 + 0.5, so 28.
     */
    public static int dpToPx(float dp) {
        // PhoneLoginHelper.application must be set before the first call, as its resources supply
        // the density.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, PhoneLoginHelper.application.getResources().getDisplayMetrics())
                + 0.5F);
    }

    public static int getScreenHeight(final Activity activity) {
        Display display;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = activity.getDisplay();
        } else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) return 0;
            display = windowManager.getDefaultDisplay();
        }
        if (display == null) return -1;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills displayMetrics in place; its sizes can leave out areas taken by system
        // decorations.
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Same lookup and sentinel values as getScreenHeight, reading widthPixels instead.
     */
    public static int getScreenWidth(final Activity activity) {
        Display display;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = activity.getDisplay();
        } else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) return 0;
            display = windowManager.getDefaultDisplay();
        }
        if (display == null) return -1;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


}
