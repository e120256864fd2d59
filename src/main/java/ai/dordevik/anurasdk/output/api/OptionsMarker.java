package ai.dordevik.anurasdk.output.api;

/**
 * Marker type for the parameter of the {@link ApiOptions} constructor.
 */
public abstract class OptionsMarker {
    /**
     * Carries nothing; Builder.build() passes null for this parameter.
     */
    public OptionsMarker() {
    }
}
