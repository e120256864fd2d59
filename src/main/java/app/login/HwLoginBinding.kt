package app.login

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of frag_hw_login, the Huawei login page.
 */
class HwLoginBinding(
    val root: ConstraintLayout,
    val llHwLogin: LinearLayout,
    val backIcon: AppCompatImageView,
    val appLaunchIcon: AppCompatImageView,
    val loginIcon: AppCompatImageView,
    val btnName: AppCompatTextView,
    val bottomInfo: AppCompatTextView,
    val pageName: AppCompatTextView
)
