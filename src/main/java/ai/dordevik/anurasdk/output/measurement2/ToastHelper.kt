package ai.dordevik.anurasdk.output.measurement2

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.StringRes
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.databinding.ToastViewBinding

/** The app's toasts, in the toast_view layout, shown on the main thread from any caller. */
object ToastHelper {

    fun showToast(message: String) = make(message, Toast.LENGTH_SHORT)

    fun showLongToast(message: String) = make(message, Toast.LENGTH_LONG)

    fun showToastResource(@StringRes resId: Int) = showToast(App.instance.getString(resId))

    private fun make(message: String, duration: Int) {
        val show = Runnable {
            val binding = ToastViewBinding.inflate(LayoutInflater.from(App.instance))
            binding.message.text = message
            Toast(App.instance).apply {
                @Suppress("DEPRECATION")
                view = binding.root
                this.duration = duration
                setGravity(Gravity.CENTER, 0, 0)
            }.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }
}
