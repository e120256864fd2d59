/*
 * Drops any insertion that is entirely whitespace by replacing it with an empty string; null keeps
 * every other insertion as typed, so a space inside other characters still gets through.
 */
package ai.dordevik.anurasdk.output.login;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class NoBlankSpaceFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null && StringsKt.isBlank(source)) {
            return "";
        }
        return null;
    }
}
