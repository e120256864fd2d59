/*
 * Abstract MutableSet built on SetAdapterBase; its companion ownerOf throws NullPointerException
 * for any set passed.
 */
package ai.dordevik.anurasdk.output.collections

public abstract class MutableSetAdapter<E> : SetAdapterBase<E>(), MutableSet<E> {

    companion object {
        @JvmStatic
        fun ownerOf(set: MutableSetAdapter<*>): SetAdapterOwner {
            throw NullPointerException()
        }
    }
}
