/*
 * Marks the agree toggle as selected when the binding exists, then always calls doPhoneLogin, even
 * when the binding is null.
 */
package app.login

import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

class SelectAgreementLambda(
    private val self: PlPhoneInputFrag
) : Function0<Unit> {
    override fun invoke() {
        self.binding?.multipleIvAgree?.isSelected = true
        self.doPhoneLogin()
    }
}
