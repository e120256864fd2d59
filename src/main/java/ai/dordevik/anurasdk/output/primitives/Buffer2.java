/*
 * Declares an empty abstract class.
 */
package ai.dordevik.anurasdk.output.primitives;

public abstract class Buffer2 {
}
