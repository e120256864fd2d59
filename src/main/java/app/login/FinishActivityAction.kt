/*
 * Closes the given login activity without its slide, then asks for no enter or exit animation.
 */
package app.login

import com.callaren.phonelogin.page.PlNoteLoginActivity

class FinishActivityAction(private val activity: PlNoteLoginActivity) : () -> Unit by ({
    activity.finishWithoutSlide()
    activity.overridePendingTransition(0, 0)
})
