/*
 * Singleton Supplier over the zzpr that lazyConfig yields, where lazyConfig is made by Suppliers.b
 * over a SecondaryConfigSource. Each static helper calls INSTANCE.get(): the three checks return
 * d(), f() and g(), and initialize calls a() and returns true unless a() throws.
 */
package ai.dordevik.anurasdk.output.analytics;

import com.google.android.gms.internal.measurement.zzpr;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class SecondaryConfigSupplier implements Supplier<zzpr> {
    public static final SecondaryConfigSupplier INSTANCE = new SecondaryConfigSupplier();
    public final Supplier lazyConfig = Suppliers.b(new SecondaryConfigSource());

    public static boolean isPrimaryEnabled() {
        return ((zzpr) INSTANCE.get()).d();
    }

    public static boolean isSecondaryEnabled() {
        return ((zzpr) INSTANCE.get()).f();
    }

    public static boolean isTertiaryEnabled() {
        return ((zzpr) INSTANCE.get()).g();
    }

    public static boolean initialize() {
        ((zzpr) INSTANCE.get()).a();
        return true;
    }

    @Override
    public zzpr get() {
        return (zzpr) this.lazyConfig.get();
    }
}
