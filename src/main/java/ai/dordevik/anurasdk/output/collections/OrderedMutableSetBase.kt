/*
 * Abstract MutableSet over SetBase adding no members; its ownerOf throws NullPointerException on
 * every call.
 */
package ai.dordevik.anurasdk.output.collections

public abstract class OrderedMutableSetBase<E> public constructor() : SetBase<E>(), MutableSet<E> {
    companion object {
        @JvmStatic
        fun ownerOf(set: OrderedMutableSetBase<*>): OrderedSetOwner {
            throw NullPointerException()
        }
    }
}
