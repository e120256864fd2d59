/*
 * Builds a lookup table indexed by HttpLoggingInterceptor.Level ordinal, giving BODY the case
 * number 1 and every other level 0.
 */
package ai.dordevik.anurasdk.output.login;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * HttpLoggingInterceptor.Level 的 switch 映射表
 */
public abstract class LogLevelMapping {
    public static final int[] $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level;

    static {
        int[] levels = new int[HttpLoggingInterceptor.Level.values().length];
        try {
            levels[HttpLoggingInterceptor.Level.BODY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level = levels;
    }
}
