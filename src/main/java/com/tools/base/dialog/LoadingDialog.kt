/*
 * Shows a loading dialog that the user cannot cancel, with an indicator that spins while it is
 * visible and a self-dismiss after 30 seconds. The constructor builds the view and a repeating
 * rotation. onStart starts the spin and arms the timeout, and onStop cancels both, so each showing
 * gets a fresh 30 seconds.
 */
package com.tools.base.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import com.tools.base.BaseDialog
import com.tools.base.databinding.DialogLoadingBinding

class LoadingDialog(context: Context) : BaseDialog(context) {

    private val handler = Handler(Looper.getMainLooper())
    private lateinit var binding: DialogLoadingBinding
    private var loadingAnimator: ObjectAnimator? = null
    private val dismissRunnable = Runnable {
        dismiss()
    }

    init {
        binding = DialogLoadingBinding.inflate(layoutInflater)
        val contentView = binding.root
        setContentView(contentView)

        // One full turn every 2000 ms at constant speed, repeating until cancelled.
        loadingAnimator = ObjectAnimator.ofFloat(binding.loading, View.ROTATION, 0f, 360f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

        window?.apply {

            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // An empty ColorDrawable makes the window background transparent, so only the layout
            // shows.
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(0)

        }

        setCancelable(false)

        setCanceledOnTouchOutside(false)

    }

    fun setLoadingText(text: String?) {

        // A null text leaves the current label unchanged.
        text?.let { binding.loadingText.text = it }

    }

    override fun onStart() {

        super.onStart()

        loadingAnimator?.start()

        // Clearing a pending timeout first keeps an earlier one from closing this showing early.
        handler.removeCallbacks(dismissRunnable)

        handler.postDelayed(dismissRunnable, 30_000)

    }

    override fun onStop() {

        super.onStop()

        loadingAnimator?.cancel()

        handler.removeCallbacks(dismissRunnable)

    }

}
