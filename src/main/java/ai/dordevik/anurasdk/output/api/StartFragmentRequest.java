/*
 * Starts an Intent through a LifecycleFragment for a result under a stored request code, like
 * StartActivityRequest. A null intent makes launch do nothing.
 */
package ai.dordevik.anurasdk.output.api;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

public final class StartFragmentRequest extends StartRequest {
    public final Intent intent;
    public final LifecycleFragment fragment;
    private final int requestCode;

    public StartFragmentRequest(Intent intent, LifecycleFragment fragment, int requestCode) {
        this.intent = intent;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void launch() {
        if (this.intent != null) {
            this.fragment.startActivityForResult(this.intent, this.requestCode);
        }
    }
}
