/*
 * Abstract read-only Set root; ownerOf throws NullPointerException for any set passed.
 */
package ai.dordevik.anurasdk.output.collections

public abstract class SetBase<E> public constructor() : Set<E> {
    companion object {
        @JvmStatic
        fun ownerOf(set: SetBase<*>): SetOwner {
            throw NullPointerException()
        }
    }
}
