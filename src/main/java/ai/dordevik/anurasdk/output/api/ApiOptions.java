/*
 * Immutable options value holding an optional API name. It is built through Builder and turned
 * into a Bundle by toBundle, and equality and hashing depend only on that name.
 */
package ai.dordevik.anurasdk.output.api;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

public class ApiOptions implements Api.ApiOptions.Optional {
    /**
     * Built with no name set, so toBundle on it returns an empty Bundle.
     */
    public static final ApiOptions defaultOptions = builder().build();
    public final String apiName;

    public ApiOptions(String apiName, OptionsMarker marker) {
        this.apiName = apiName;
    }

    public static Builder  builder() {
        return new Builder(null);
    }

    /**
     * The "api" key is written only when a name is set; a null name produces no entry rather than
     * a null value.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.apiName != null) {
            bundle.putString("api", this.apiName);
        }
        return bundle;
    }

    public static class Builder {
        public String apiName;

        public Builder(BuilderMarker marker) {
        }

        public ApiOptions build() {
            return new ApiOptions(this.apiName, null);
        }

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof ApiOptions)) {
            return false;
        }
        ApiOptions options = (ApiOptions) o;
        // Null-safe comparison, so two instances that both lack a name are equal.
        return ObjectUtils.equal(this.apiName, options.apiName);
    }

    @Override
    public final int hashCode() {
        return ObjectUtils.hash(new Object[]{this.apiName});
    }

}
