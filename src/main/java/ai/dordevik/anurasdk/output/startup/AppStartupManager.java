/*
 * Discovers and runs androidx.startup Initializer classes and caches each result by its class.
 * initializeAll reads the meta-data of the app's InitializationProvider entry and passes it to
 * discoverInitializers. That method registers every key whose value matches the androidx_startup
 * string and names an Initializer, then runs each one through initializeWithDependencies. That
 * method builds an initializer from its no-argument constructor, first initializes any
 * dependencies not yet cached, then caches what create returns. get and getOrCreate reuse this
 * cache under the shared lock, and getInstance hands out one shared manager.
 */
package ai.dordevik.anurasdk.output.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.startup.InitializationProvider;
import androidx.startup.Initializer;
import androidx.startup.R;
import androidx.startup.StartupException;

import androidx.tracing.Trace;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppStartupManager {

    /**
     * Volatile so the double-checked read in getInstance sees a fully built manager.
     */
    public static volatile AppStartupManager instance;
    /**
     * Guards singleton creation and the cache lookup in getOrCreate.
     */
    public static final Object lock = new Object();

    public final Context appContext;

    /**
     * Filled only from meta-data by discoverInitializers; isDiscovered reads this set.
     */
    public final Set<Class<? extends Initializer<?>>> discoveredInitializers;
    /**
     * Cache of create results keyed by initializer class; a key present with a null value still
     * counts as initialized.
     */
    public final Map<Class<?>, Object> initializedComponents;

    public AppStartupManager(@NonNull Context context){
        // Keeps the application context rather than the caller's, which may be an activity or
        // service.
        this.appContext = context.getApplicationContext();

        discoveredInitializers = new HashSet<>();
        initializedComponents = new HashMap<>();
    }

    /**
     * The context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    @NonNull
    public static AppStartupManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppStartupManager(context);
                }
            }
        }
        return instance;
    }

    public void initializeAll() {
        //Beginning of system trace section
        try {
            Trace.beginSection("Startup");
            ComponentName provider = new ComponentName(appContext.getPackageName(), InitializationProvider.class.getName());
            ProviderInfo providerInfo = appContext.getPackageManager().getProviderInfo(provider, PackageManager.GET_META_DATA);
            discoverInitializers(providerInfo.metaData); //first step - read pgm meta data to get all initializers
        } catch (PackageManager.NameNotFoundException exception) {
            // A missing provider entry is rethrown as the unchecked StartupException.
            throw new StartupException(exception);
        } finally { //end of system trace section
            Trace.endSection();
        }
    }

    public void discoverInitializers(Bundle metadata){
        String startup = appContext.getString(R.string.androidx_startup);
        // Null meta-data means nothing is discovered or initialized.
        if (metadata != null) {
            try {
                Set<Class<? extends Initializer<?>>> initializers = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    // Only entries whose value equals the androidx_startup string name an
                    // initializer; the key is the class name.
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        // A matching key whose class does not implement Initializer is dropped
                        // without error.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            Class<? extends Initializer<?>> component = (Class<? extends Initializer<?>>) clazz;
                            discoveredInitializers.add(component);
                        }
                    }
                }
                // One in-progress set is shared across this loop. Each component leaves it after a
                // successful create, so a later root may depend on an earlier one.
                for (Class<? extends Initializer<?>> component :discoveredInitializers) {
                    initializeWithDependencies(component, initializers);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }


    public Object getOrCreate(@NonNull Class<? extends Initializer<?>> component) {
        synchronized (lock) { //first check if object exists by class
            Object instance = initializedComponents.get(component); //then try to create by dependencies
            // A component cached with a null result also reaches this call, but
            // initializeWithDependencies then returns the cached null without calling create
            // again.
            if (instance == null) {
                instance =initializeWithDependencies(component, new HashSet<>());
            }
            return instance;
        }
    }

    /**
     * initializing holds the components still being created up the current call chain, which is
     * how cycles are detected.
     */
    public final Object initializeWithDependencies(@NonNull Class<? extends Initializer<?>> component, @NonNull Set<Class<? extends Initializer<?>>> initializing) {
        boolean traceEnabled = Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Example: A depends on B and B depends on A. Creating A adds A, recursing into B adds
            // B, and B's request for A finds A here and throws. Each enclosing catch wraps that
            // error, so the caller gets a StartupException around a StartupException around this
            // IllegalStateException.
            if (initializing.contains(component)) { // component is already being initialized: dependency cycle
                String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            if (!initializedComponents.containsKey(component)) { // try to create a new instance and add to cache
                initializing.add(component);
                try {
                    Class<?> clazz = component; //get no args constructor
                    // Needs a declared no-argument constructor. Its absence, or any failure in
                    // construction, dependencies or create, surfaces as a StartupException.
                    Constructor<?> ctor = clazz.getDeclaredConstructor();
                    Initializer<?> initializer = (Initializer<?>) ctor.newInstance();
                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> dependency : dependencies) {
                            // Dependencies are created before this initializer's create, so their
                            // results are already cached; ones already cached are skipped.
                            if (!initializedComponents.containsKey(dependency)) {
                                initializeWithDependencies(dependency, initializing);
                            }
                        }
                    } //build dependencies of this initializer
                    result = initializer.create(appContext);
                    // Leaves the in-progress set only after create returns.
                    initializing.remove(component);
                    initializedComponents.put(component, result);
                    //put created object to components map by component class
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                } //on error - wrap it in a StartupException
            } else {
                // Cache hit: create is not run again for this class.
                result = initializedComponents.get(component);
            } //else return existing instance
            return result;
        } finally {
            Trace.endSection();
        }
    }

    @NonNull
    public Object get(@NonNull Class<? extends Initializer<?>> component) {
        return getOrCreate(component);
    }

    /**
     * True only for classes found through meta-data, not for ones created only through get or as
     * dependencies.
     */
    @NonNull
    public boolean isDiscovered(@NonNull Class<? extends Initializer<?>> component) {
        return discoveredInitializers.contains(component);
    }

}
