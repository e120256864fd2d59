/*
 * Abstract MutableCollection declaring no members; ownerOf throws NullPointerException whatever
 * collection it receives.
 */
package ai.dordevik.anurasdk.output.collections

public abstract class MutableCollectionBase<E> public constructor() : MutableCollection<E> {
    companion object {
        @JvmStatic
        fun ownerOf(collection: MutableCollectionBase<*>): CollectionOwner {
            throw NullPointerException()
        }
    }
}
