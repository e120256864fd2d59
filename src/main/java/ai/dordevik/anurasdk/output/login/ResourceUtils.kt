package ai.dordevik.anurasdk.output.login

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * The module's resources, read from the application it was started with.
 */
object ResourceUtils {
    fun getString(resId: Int): String = PhoneLoginHelper.application.getString(resId)

    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(PhoneLoginHelper.application, resId)
}
