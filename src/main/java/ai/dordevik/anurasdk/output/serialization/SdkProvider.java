/*
 * Exposes one static accessor that returns whatever EmptyModule.get() yields.
 */
package ai.dordevik.anurasdk.output.serialization;

public abstract class SdkProvider {

    public static final SerialModule getInstance() {
        return EmptyModule.get();
    }

}
