/*
 * Keeps listeners without duplicates as keys of a concurrent map, whose value is always 1, for
 * subclasses to iterate when relaying events.
 */
package ai.dordevik.anurasdk.core.internal.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ListenerModel<T> {
    @NonNull
    protected Map<T, Integer> listenerMap = new ConcurrentHashMap<>();

    public ListenerModel() {
        // The single null element is skipped by addListener, so this constructor leaves the model
        // empty.
        this((T[]) new Object[]{null});
    }

    @SafeVarargs
    public ListenerModel(@Nullable T... listeners) {
        if (null != listeners) {
            for (T listener : listeners) {
                addListener(listener);
            }
        }
    }

    public void addListener(@NonNull T listener) {
        // Null is ignored, and a listener already present, judged by its equals and hashCode, is
        // not added again.
        if (null == listener) return;
        if (!listenerMap.containsKey(listener)) {
            listenerMap.put(listener, 1);
        }
    }

    /**
     * Remove all the listeners
     */
    public void removeAllListeners() {
        listenerMap.clear();
    }

    /**
     * Remove the listener
     *
     * @param listener listener would be removed
     * @return true if listener is removed
     */
    public boolean removeListener(@NonNull T listener) {
        return listenerMap.remove(listener) != null;
    }
}
