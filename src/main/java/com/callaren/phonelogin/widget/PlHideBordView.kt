/*
 * Hides the soft keyboard when a touch-down lands outside every EditText that is a direct child of
 * the R.id.llInputArea group. onFinishInflate finds that group. dispatchTouchEvent acts only when
 * the context is an Activity and the group was found, and only hides the keyboard if it is
 * currently open. The event then always goes on to normal dispatch, so child views still receive
 * it.
 */
package com.callaren.phonelogin.widget

import ai.dordevik.anurasdk.output.login.LoginLogger
import ai.dordevik.anurasdk.output.login.KeyboardUtils
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import com.callaren.phonelogin.R

/**
 * 点击非 EditText 区域隐藏软键盘
 */
internal class PlHideBordView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {
    /**
     * Stays null if the inflated layout has no llInputArea, and in that case the keyboard is never
     * hidden.
     */
    private var inputArea: ViewGroup? = null
    private val tag = "PlHideBordView"

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val hostContext = context
        LoginLogger.info(tag, "context is activity?:${hostContext is Activity}")
        LoginLogger.info(tag, "mChild : $inputArea")
        if (hostContext is Activity &&
            inputArea != null &&
            ev != null && ev.action == MotionEvent.ACTION_DOWN
        ) {
            val hideBoard = isTouchOutsideEditTexts(ev)
            LoginLogger.info(tag, "isHideBoard:$hideBoard")
            if (hideBoard) {
                // A positive invisible window height is taken to mean the keyboard is showing.
                if (KeyboardUtils.getInvisibleHeight(hostContext.window) > 0) {
                    KeyboardUtils.hideKeyboard(hostContext)
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inputArea = findViewById(R.id.llInputArea)
    }

    /**
     * Only direct EditText children are checked, and the bounds are strict: with x=100 and width
     * 200, rawX 150 is inside, while 100 or 300 count as outside.
     */
    private fun isTouchOutsideEditTexts(ev: MotionEvent): Boolean {
        var outside = true
        for (i in 0 until inputArea!!.childCount) {
            val child = inputArea!!.getChildAt(i)
            if (child is EditText) {
                val location = intArrayOf(0, 0)
                child.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                LoginLogger.debug(tag, "location:${location}")
                val right = x + child.width
                val bottom = y + child.height
                if (ev.rawX > x && ev.rawX < right && ev.rawY > y && ev.rawY < bottom) {
                    outside = false
                }
            }
        }
        return outside
    }


}
