/*
 * Looks up string resources by name within the package that owns the Google Play services common
 * strings.
 */
package ai.dordevik.anurasdk.output.api;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.R;
import com.google.android.gms.common.internal.Preconditions;

public class StringResourceReader {
    public final String packageName;
    public final Resources resources;

    public StringResourceReader(Context context) {
        Preconditions.checkNotNull(context);
        this.resources = context.getResources();
        // Takes the package name from a known resource id, so that later getIdentifier lookups
        // search that package.
        this.packageName = this.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public String getStringByName(String resName) {

        int id = this.resources.getIdentifier(resName, "string", this.packageName);
        // getIdentifier returns 0 when no string of that name exists, which becomes a null result
        // rather than an exception.
        if (id == 0) {
            return null;
        }
        return this.resources.getString(id);
    }
}
