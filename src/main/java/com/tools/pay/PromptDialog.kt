/*
 * Builds a dialog from pay_sdk_prompt with both buttons hidden; each setter reveals its button,
 * sets its text and click action, and returns the dialog so calls chain.
 */
package com.tools.pay

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

/**
 * A message with one or two buttons; each button closes the dialog after its action.
 */
class PromptDialog(context: Context) : Dialog(context, R.style.Dialog) {
    init {
        setContentView(R.layout.pay_sdk_prompt)
        // A button only appears once its setter is called, so setting just one shows one button.
        findViewById<View>(R.id.prompt_negative).visibility = View.GONE
        findViewById<View>(R.id.prompt_positive).visibility = View.GONE
    }

    fun setMessage(message: CharSequence): PromptDialog {
        findViewById<TextView>(R.id.prompt_message).text = message
        return this
    }

    fun setPositiveButton(text: CharSequence, onClick: (() -> Unit)?): PromptDialog =
        setButton(R.id.prompt_positive, text, onClick)

    fun setNegativeButton(text: CharSequence, onClick: (() -> Unit)?): PromptDialog =
        setButton(R.id.prompt_negative, text, onClick)

    private fun setButton(id: Int, text: CharSequence, onClick: (() -> Unit)?): PromptDialog {
        findViewById<TextView>(id).apply {
            visibility = View.VISIBLE
            this.text = text
            setOnClickListener {
                // Dismissing first closes the dialog before the action runs; a null action only
                // closes it.
                dismiss()
                onClick?.invoke()
            }
        }
        return this
    }
}
