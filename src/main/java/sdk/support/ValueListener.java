package sdk.support;

/**
 * Generic and empty, so its T constrains nothing in implementers.
 */
public interface ValueListener<T> {
}
