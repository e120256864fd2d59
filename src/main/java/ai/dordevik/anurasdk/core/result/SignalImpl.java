/*
 * Holds one named signal's averaged value and channel text, with no setters after construction.
 */
package ai.dordevik.anurasdk.core.result;

import ai.dordevik.anurasdk.core.Signal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Deprecated(forRemoval = true, since = "2.4.0")
public class SignalImpl implements Signal {

    @NonNull
    private String name;
    @Nullable
    private String channelInfo;
    private double value;

    public SignalImpl(@NonNull String name, double value, @NonNull String channelInfo) {
        this.name = name;
        this.value = value;
        this.channelInfo = channelInfo;
    }

    @Override
    public String getChannel() {
        return channelInfo;
    }

    @Override
    public long getLongValue() {
        // Rounds half up to the nearest long, so 72.5 gives 73. A NaN value, as returned for
        // missing signals, gives 0.
        return Math.round(value);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getValue() {
        return value;
    }
}
