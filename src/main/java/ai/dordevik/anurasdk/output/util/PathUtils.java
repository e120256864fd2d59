package ai.dordevik.anurasdk.output.util;

/**
 * Builds a path: the parts appended in order to the builder's text.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static String join(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
