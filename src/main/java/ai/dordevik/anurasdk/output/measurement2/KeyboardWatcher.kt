/*
 * Detects the soft keyboard showing and hiding by measuring, on every global layout pass, how much
 * of the decor view lies below the visible window frame. The listener is attached at construction
 * and removed by removeListener, or by the owner's onDestroy when an owner is given. The callback
 * fires only when the open state flips, with the height on opening and 0 on closing.
 */
package ai.dordevik.anurasdk.output.measurement2

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 键盘显隐监听器 - 通过 ViewTreeObserver 检测可见矩形高度变化，回调 (isVisible, keyboardHeight)。
 */
class KeyboardWatcher(
    private val activity: Activity,
    owner: LifecycleOwner?,
    private val onVisibilityChanged: (Boolean, Int) -> Unit
) {
    private val decorView: View = activity.window.decorView
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var isKeyboardVisible: Boolean = false

    init {
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                removeListener()
                owner.lifecycle.removeObserver(this)
            }
        })
        addListener()
    }

    private fun checkVisibility() {
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = decorView.height
        val keyboardHeight = screenHeight - rect.bottom

        // Open means the hidden strip exceeds 15% of the decor height: at 2000 px, a bottom of
        // 1300 leaves 700 > 300, so it is open, while a bottom of 1900 leaves 100, so it is
        // closed.
        val keyboardOpen = keyboardHeight > screenHeight * 0.15

        if (keyboardOpen != isKeyboardVisible) {
            isKeyboardVisible = keyboardOpen
            onVisibilityChanged(keyboardOpen, if (keyboardOpen) keyboardHeight else 0)
        }
    }

    fun removeListener() {
        layoutListener?.let { decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = null
    }

    fun addListener() {
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            checkVisibility()
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener!!)
    }
}
