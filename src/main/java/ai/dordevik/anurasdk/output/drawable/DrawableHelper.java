package ai.dordevik.anurasdk.output.drawable;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

/**
 * Shows a drawable resource, resolved with the host view's resources and the given theme, in an
 * image view.
 */
public final class DrawableHelper {
    private DrawableHelper() {
    }

    public static void setDrawable(View host, @DrawableRes int id, @Nullable Resources.Theme theme, ImageView target) {
        target.setImageDrawable(ResourcesCompat.getDrawable(host.getResources(), id, theme));
    }
}
