/*
 * Public static int fields holding resource identifiers for navigation attributes; the private
 * constructor prevents instances.
 */
package androidx.navigation;

public final class R$attr {
    private R$attr() {
    }

    public static int action = 2130968589;
    public static int data = 2130968965;
    public static int dataPattern = 2130968966;
    public static int graph = 2130969139;
    public static int navGraph = 2130969500;
    public static int targetPackage = 2130969886;
}
