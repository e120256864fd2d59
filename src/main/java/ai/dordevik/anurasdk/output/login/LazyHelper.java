/*
 * Shares one kotlin Lazy; SYNCHRONIZED mode runs FactoryLambda.INSTANCE once, on first access,
 * under a lock.
 */
package ai.dordevik.anurasdk.output.login;

import app.login.FactoryLambda;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyHelper extends LazyHelperBase {
    public static final Lazy lazyValue = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, FactoryLambda.INSTANCE);
}
