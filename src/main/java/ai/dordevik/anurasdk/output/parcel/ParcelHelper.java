/*
 * Declares an empty abstract class; it has no members or behavior.
 */
package ai.dordevik.anurasdk.output.parcel;

public abstract class ParcelHelper {}
