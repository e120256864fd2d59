/*
 * Bare abstract MutableIterator; every iterator method is left to subclasses.
 */
package ai.dordevik.anurasdk.output.collections

public abstract class MutableIteratorBase<E> : MutableIterator<E>
