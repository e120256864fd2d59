/*
 * Holds a single resource identifier as a public static int; no instances.
 */
package androidx.navigation;

public final class R$id {
    private R$id() {
    }

    public static int nav_controller_view_tag = 2131296815;
}
