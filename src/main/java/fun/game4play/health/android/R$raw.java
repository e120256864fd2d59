/*
 * Holds integer IDs for two raw resources: 2131820547 and 2131820548.
 */
package fun.game4play.health.android;

public final class R$raw {
    private R$raw() {}

    public static int knowledge_base = 2131820547;

    public static int sub_video = 2131820548;
}
