/*
 * Abstract MutableSet leaving all members to subclasses; ownerOf always throws
 * NullPointerException.
 */
package ai.dordevik.anurasdk.output.collections

public abstract class MutableSetHolder<E> public constructor() : MutableSet<E> {
    companion object {
        @JvmStatic
        fun ownerOf(set: MutableSetHolder<*>): CollectionOwner {
            throw NullPointerException()
        }
    }
}
