/*
 * Declares an abstract type implementing the shaded Guava hash function interface, adding nothing.
 */
package ai.dordevik.anurasdk.output.hashing;

import autovalue.shaded.com.google$.common.hash.$HashFunction;

public abstract class HashAdapter implements $HashFunction {
}
