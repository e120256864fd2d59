/*
 * Rejects inserted text made only of whitespace by returning an empty replacement; returning null
 * accepts other input unchanged, so text mixing spaces and other characters passes.
 */
package ai.dordevik.anurasdk.output.login;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class NoBlankInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null && StringsKt.isBlank(source)) {
            return "";
        }
        return null;
    }
}
