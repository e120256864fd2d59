package ai.dordevik.anurasdk.output.login

import android.graphics.drawable.Drawable

/**
 * The one-key page's look: colours as "#RRGGBB", icons and backgrounds as drawable names, except
 * the SMS icon and the second dialog's cancel background.
 */
class OneKeyLoginStyle(
    var phoneNumberColor: String,
    var phoneAuthColor: String,
    var protocolSelectedIcon: String,
    var protocolUnselectIcon: String,
    var userProtocolName: String,
    var privacyProtocolName: String,
    var protocolContentColor: String,
    var protocolColor: String,
    var loginBtnBackground: String,
    var loginBtnText: String,
    var loginBtnTextColor: String,
    var smsLoginText: String,
    var smsLoginTextColor: String,
    var smsIcon: Drawable?,
    var secondDialogTitleText: String,
    var secondDialogTitleColor: String,
    var secondDialogContentColor: String,
    var secondDialogBtnDoneText: String,
    var secondDialogBtnDoneTextColor: String,
    var secondDialogBtnDoneBackground: String,
    var secondDialogBtnCancelBackground: Drawable?,
    var secondDialogBtnCancelText: String,
    var secondDialogBtnCancelTextColor: String
)
