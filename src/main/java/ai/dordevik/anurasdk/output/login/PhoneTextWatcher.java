/*
 * Enables the submit button of the verify-input binding only while the field holds non-blank text,
 * checking again after every edit; the other two watcher methods do nothing.
 */
package ai.dordevik.anurasdk.output.login;

import android.text.Editable;
import android.text.TextWatcher;

import app.login.PlFragInputVerifyLayoutBinding;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class PhoneTextWatcher implements TextWatcher {

    public final PlFragInputVerifyLayoutBinding target;

    public PhoneTextWatcher(PlFragInputVerifyLayoutBinding target) {
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 不需要操作
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable or whitespace-only text such as "   " disables the button, while "123"
        // enables it.
        String edttext = s == null ? null : s.toString();
        if (edttext == null) {
            target.getBtnGetSubmit().setEnabled(false);
        } else {
            target.getBtnGetSubmit().setEnabled(!StringsKt.isBlank(edttext));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 不需要操作
    }
}
