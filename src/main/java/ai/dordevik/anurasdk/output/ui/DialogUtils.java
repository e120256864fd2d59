/*
 * Builds and shows modal alert dialogs. showDialog gets a builder with its buttons from
 * createAlertBuilder, adds the title and message, and creates the dialog. It then blocks outside
 * taps and the back key, so the dialog closes only through its buttons. A failure inside show() is
 * logged rather than thrown, and the dialog is returned either way.
 */
package ai.dordevik.anurasdk.output.ui;

import ai.dordevik.anurasdk.output.logging.ErrorLogger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

public abstract class DialogUtils {

    /**
     * The title parameter is not applied here; showDialog sets it on the returned builder.
     */
    public static AlertDialog.Builder createAlertBuilder(
            Context context,
            String title,
            String negativeButtonText,
            DialogInterface.OnClickListener negativeButtonListener,
            String positiveButtonText,
            DialogInterface.OnClickListener positiveButtonListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A button is added only when it has both non-empty text and a non-null listener. If
        // either is missing, the dialog has no such button.
        if (!TextUtils.isEmpty(positiveButtonText) && positiveButtonListener != null) {
            builder.setPositiveButton(positiveButtonText, positiveButtonListener);
        }
        if (!TextUtils.isEmpty(negativeButtonText) && negativeButtonListener != null) {
            builder.setNegativeButton(negativeButtonText, negativeButtonListener);
        }
        return builder;
    }

    public static Dialog showDialog(
            Context context,
            String title,
            String content,
            String negativeButtonText,
            DialogInterface.OnClickListener negativeButtonListener,
            String positiveButtonText,
            DialogInterface.OnClickListener positiveButtonListener) {
        final AlertDialog.Builder builder = createAlertBuilder(
                context,
                title,
                negativeButtonText,
                negativeButtonListener,
                positiveButtonText,
                positiveButtonListener);
        builder.setTitle(title);
        builder.setMessage(content);
        final Dialog dialog = builder.create();
        // Together with the key listener below, this leaves the buttons as the only way to dismiss
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 屏蔽返回键
                    return true;
                }
                // Keys other than back are passed on to the default handling.
                return false;
            }
        });
        // If show() throws, the error is logged and the same dialog is still returned, possibly
        // not shown.
        try {
            dialog.show();
        } catch (Throwable t) {
            ErrorLogger.log("mspl","showDialog ", t);
        }
        return dialog;
    }

}
