/*
 * Dialog base that passes one framework dismiss callback on to many registered listeners and
 * cancels every job handed out by scope. show does nothing while the host activity is finishing or
 * destroyed, or while the dialog is already showing. Both show and dismiss swallow exceptions.
 * setContentView styles the window's animation and navigation bar, and applyBottomPadding adds the
 * lifecycle owner's bottom inset to a view.
 */
package com.tools.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.tools.base.ext.bottomInset
import com.tools.base.ext.findLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob

/**
 * 对话框基类，提供统一的显示/关闭逻辑和生命周期适配。
 * 支持自定义主题，并可为视图底部补充 padding。
 */
abstract class BaseDialog(context: Context, themeId: Int = R.style.Dialog) :
    Dialog(context, themeId) {

    /**
     * 80% of the screen width; for example, a 1080 px screen gives 864.
     */
    protected val dialogWidth: Int = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()
    private val dismissListeners = mutableSetOf<DialogInterface.OnDismissListener>()
    private val activeJobs = mutableSetOf<Job>()

    init {
        // Calls the super setter because the override below only collects listeners; this single
        // dispatcher fills the framework's one listener slot.
        super.setOnDismissListener { dialog ->
            dismissListeners.forEach { it.onDismiss(dialog) }
            activeJobs.forEach { it.cancel() }
            activeJobs.clear()
        }
    }

    /**
     * Falls back to a new MainScope on each access when the context has no lifecycle owner.
     * Each access returns a child scope whose job is tracked and cancelled on dismiss.
     */
    protected val scope: CoroutineScope
        get() {
            val parent = context.findLifecycleOwner()?.lifecycleScope ?: MainScope()
            // The SupervisorJob is a child of the parent's Job, so ending the lifecycle scope
            // cancels it, and one failed coroutine does not cancel the others.
            val job = SupervisorJob(parent.coroutineContext[Job])
            activeJobs += job
            return CoroutineScope(parent.coroutineContext + job)
        }

    override fun show() {
        val activity = context as? Activity
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
        if (isShowing) return
        runCatching { super.show() }
    }

    override fun dismiss() {
        runCatching { super.dismiss() }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.apply {
            setWindowAnimations(R.style.CommonDialogAnimation)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            navigationBarColor = Color.WHITE
        }
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // Null is ignored, listeners cannot be removed, and adding the same instance twice keeps a
        // single entry.
        if (listener != null) dismissListeners += listener
    }

    /** 给视图底部追加额外的 padding */
    protected fun applyBottomPadding(view: View) {
        val lifecycleOwner = context.findLifecycleOwner()
        // Extra padding is 0 without a lifecycle owner. It is added to the view's current bottom
        // padding, so each call adds it again.
        val extraBottom = if (lifecycleOwner != null) lifecycleOwner.bottomInset() else 0
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        view.setPadding(left, top, right, bottom + extraBottom)
    }
}
