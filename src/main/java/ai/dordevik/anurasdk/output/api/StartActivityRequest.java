/*
 * Starts an Intent from an Activity for a result under a stored request code. launch does nothing
 * when the intent is null.
 */
package ai.dordevik.anurasdk.output.api;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityRequest extends StartRequest {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public StartActivityRequest(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void launch() {
        if (this.intent != null) {
            // The result comes back to this activity's onActivityResult, carrying requestCode.
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }
    }
}
