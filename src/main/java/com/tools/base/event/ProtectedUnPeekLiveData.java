/*
 * LiveData that delivers each value at most once per key instead of replaying it to late
 * observers. setValue marks every key as pending, and the base class then notifies each wrapped
 * observer. dispatchIfPending lets through only the first notification for a key that is still
 * pending.
 */
package com.tools.base.event;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public abstract class ProtectedUnPeekLiveData<T> extends LiveData<T> {
    public boolean allowNull;
    /**
     * Delivery state per key: false means a value is waiting, and true means it was delivered or
     * no value has been set since.
     */
    public final HashMap<Integer, Boolean> mStateByOwner = new HashMap<>();

    public final void dispatchIfPending(Integer key, Observer<? super T> observer, T t) {

        Boolean delivered = mStateByOwner.get(key);
        // This relies on observeWithKey having created the entry. Observers that share a key share
        // this flag, so only the first of them receives each value.
        if (delivered) {
            // no pending event
            return;
        }
        mStateByOwner.put(key, true);
        // A null value without allowNull is not passed on, but it still counts as delivered.
        if (t != null || allowNull) {
            observer.onChanged(t);
        }
    }

    public final void observeWithKey(final Integer keyByVmClassHash, LifecycleOwner owner, final Observer<? super T> observer) {
        Boolean initialState = mStateByOwner.get(keyByVmClassHash);
        // A new key starts as delivered, so the value the base class replays on registration is
        // swallowed.
        if (initialState == null) {
            // observe 之前没有 setValue
            mStateByOwner.put(keyByVmClassHash, true);
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                dispatchIfPending(keyByVmClassHash, observer, t);
            }
        });
    }

    public void observe(AppCompatActivity owner, Observer<? super T> observer) {
        // The key is the identity hash of the activity's ViewModelStore.
        observeWithKey(System.identityHashCode(owner.getViewModelStore()), owner, observer);
    }

    @Override
    public void setValue(T t) {

        if (t != null || allowNull) {
            for (Map.Entry<Integer, Boolean> entry : mStateByOwner.entrySet()) {
                entry.setValue(false);
            }

            super.setValue(t);
        }
    }

}
