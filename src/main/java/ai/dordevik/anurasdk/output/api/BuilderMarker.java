package ai.dordevik.anurasdk.output.api;

/**
 * Marker type for the parameter of the {@link ApiOptions.Builder} constructor.
 */
public abstract class BuilderMarker {
    /**
     * Carries nothing; ApiOptions.builder() passes null for this parameter.
     */
    public BuilderMarker() {
    }
}
