/*
 * Singleton Supplier whose get() returns what lazyConfig, made by Suppliers.b over a ConfigSource,
 * yields, cast to zzpo. Each static helper goes through INSTANCE.get(): the two checks return d()
 * and f(), and initialize calls a() and returns true unless a() throws.
 */
package ai.dordevik.anurasdk.output.analytics;

import com.google.android.gms.internal.measurement.zzpo;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class ConfigSupplier implements Supplier<zzpo> {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();

    public final Supplier lazyConfig = Suppliers.b(new ConfigSource());

    public static boolean isPrimaryEnabled() {
        return ((zzpo)INSTANCE.get()).d();
    }

    public static boolean isSecondaryEnabled() {
        return ((zzpo)INSTANCE.get()).f();
    }

    public static boolean initialize() {
        ((zzpo)INSTANCE.get()).a();
        return true;
    }

    @Override
    public zzpo get() {
        return (zzpo)lazyConfig.get();
    }
}
