/*
 * Holds the IDs 2132082688 and 2132082689 for two XML resources.
 */
package fun.game4play.health.android;

public final class R$xml {
    private R$xml() {}

    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;
}
