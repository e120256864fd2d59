/*
 * Getter-only contract exposing a validity flag, a brightness value, and red, green and blue
 * figures for DC, deviation, overexposure and entropy.
 */
package ai.dordevik.anurasdk.utils;

public interface DCResult {
    boolean isValid();
    float getGreenDC();
    float getRedDC();
    float getBlueDC();
    float getBrightness();
    float getDeviationR();
    float getDeviationG();
    float getDeviationB();
    float getOverExpoR();
    float getOverExpoG();
    float getOverExpoB();
    float getEntropyR();
    float getEntropyG();
    float getEntropyB();
}
