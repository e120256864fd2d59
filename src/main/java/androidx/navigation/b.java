/*
 * Declares an empty abstract class with no members in this package.
 */
package androidx.navigation;

public abstract class b
{
}
