package app.login

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of activity_pl_web_client, the agreement web page.
 */
class PhoneLoginWebClientBinding(
    val root: ConstraintLayout,
    val back: AppCompatImageView,
    val progress: ProgressBar,
    val toolbar: ConstraintLayout,
    val title: AppCompatTextView,
    val webContent: FrameLayout
)
