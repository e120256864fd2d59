/*
 * Maps numeric health results to colour values from AnuraColor, one static method per measure,
 * each a chain of half-open ranges tested in order. Each method returns the value field of the
 * chosen constant. The last branch catches everything above the last bound and also NaN, since
 * every comparison with NaN is false. getAgeColor and getIrregularHeartRateColor ignore their
 * input.
 */
package ai.dordevik.anuracream.utils;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AnuraColorUtils {

  /**
   * (0, 7.4) is DARK_GREEN and [7.4, 8.6) YELLOW; the first test needs a positive value, so zero
   * or negative results fall through to DARK_RED, as does 8.6 or more.
   */
  public static int getAbsiColor(double result) {
    return (result > 0 && result < 7.4 )?AnuraColor.DARK_GREEN.value:(
            (result >=7.4 && result < 8.6f)? AnuraColor.YELLOW.value:AnuraColor.DARK_RED.value);
  }

  public static int getAgeColor(long result) {
    return AnuraColor.DARK_BLACK.value;
  }

  /**
   * Under 18.5 is YELLOW, 18.5 to under 25 DARK_GREEN, 25 to under 30 YELLOW, 30 or more DARK_RED;
   * 27 gives YELLOW.
   */
  public static int getBMIColor(double result) {
    return (result < 18.5)?AnuraColor.YELLOW.value:(
            (result >= 18.5 && result < 25)? AnuraColor.DARK_GREEN.value:
                    ((result >= 25 && result < 30)?AnuraColor.YELLOW.value:AnuraColor.DARK_RED.value));
  }

  /**
   * Same four bands as getBMIColor with bounds 24 and 28, so 24.5 is YELLOW here but DARK_GREEN
   * there.
   */
  public static int getChineseBMIColor(double result) {
    // chinese BMI
    return (result < 18.5)?AnuraColor.YELLOW.value:(
            (result >= 18.5 && result < 24)? AnuraColor.DARK_GREEN.value:
                    ((result >= 24 && result < 28)?AnuraColor.YELLOW.value:AnuraColor.DARK_RED.value));
  }

  /**
   * Splits at 25, 45, 57.5 and 77.5, stepping from DARK_GREEN through LIGHT_GREEN, YELLOW and
   * LIGHT_RED to DARK_RED; 50 gives YELLOW.
   */
  public static int getBloodBiomarkersAndMetabolicColor(double result) {
    return (result < 25)?AnuraColor.DARK_GREEN.value:(
            (result >= 25 && result < 45)? AnuraColor.LIGHT_GREEN.value:(
                    (result >= 45 && result < 57.5)? AnuraColor.YELLOW.value:
                            ((result >= 57.5 && result < 77.5)? AnuraColor.LIGHT_RED.value:
                                    AnuraColor.DARK_RED.value)));
  }

  /**
   * Two adjacent branches both return DARK_GREEN, so 90 to 129 is green, below 90 or 130 to 139
   * YELLOW, and 140 or more DARK_RED.
   */
  public static int getBpSystolicColor(long result) {
    return (result < 90)?AnuraColor.YELLOW.value:(
            (result >= 90 && result < 120) ? AnuraColor.DARK_GREEN.value :
                    ((result >= 120 && result < 130) ? AnuraColor.DARK_GREEN.value:
                            ((result >= 130 && result < 140)?AnuraColor.YELLOW.value:AnuraColor.DARK_RED.value)));
  }

  /**
   * 60 to 79 is DARK_GREEN, below 60 or 80 to 89 YELLOW, 90 or more DARK_RED.
   */
  public static int getBpDiastolicColor(long result) {
    return (result < 60)?AnuraColor.YELLOW.value:(
            (result >= 60 && result < 70) ? AnuraColor.DARK_GREEN.value :
                    ((result >= 70 && result < 80) ? AnuraColor.DARK_GREEN.value:
                            ((result >= 80 && result < 90)?AnuraColor.YELLOW.value:AnuraColor.DARK_RED.value)));
  }

  public static int getBpCvdColor(double result) {
    return (result < 7.5)?AnuraColor.DARK_GREEN.value:(
            (result >= 7.5 && result < 10) ? AnuraColor.YELLOW.value :
                    AnuraColor.DARK_RED.value);
  }

  /**
   * 12 to 25 inclusive is DARK_GREEN and anything else YELLOW; this measure never returns
   * DARK_RED.
   */
  public static int getBreathingColor(long result) {
    return ((result >= 12 && result <=25) ? AnuraColor.DARK_GREEN.value :  AnuraColor.YELLOW.value);
  }

  public static int getCardiacWorkloadColor(double result) {
    return (result < 3.9)?AnuraColor.DARK_GREEN.value:(
            (result >= 3.9 && result < 4.08) ? AnuraColor.YELLOW.value :
                    AnuraColor.DARK_RED.value);
  }

  /**
   * Reversed scale: below 40 is DARK_RED, 40 to 59 YELLOW, 60 or more DARK_GREEN.
   */
  public static int getGeneralWellnessScoreColor(long result) {
    return (result < 40)?AnuraColor.DARK_RED.value:(
            (result >= 40 && result < 60) ? AnuraColor.YELLOW.value :
                    AnuraColor.DARK_GREEN.value);
  }

  /**
   * The first two bands both give DARK_GREEN, so anything under 2.48 is green; then YELLOW to
   * under 3.3, LIGHT_RED to under 6.6, DARK_RED beyond.
   */
  public static int getHeartAttackRiskColor(double result) {
    return (result < 1.5)?AnuraColor.DARK_GREEN.value:(
            (result >= 1.5 && result < 2.48) ? AnuraColor.DARK_GREEN.value:
                    ((result >= 2.48 && result < 3.3) ? AnuraColor.YELLOW.value:
                            (result >= 3.3 && result < 6.6) ? AnuraColor.LIGHT_RED.value:
                                    AnuraColor.DARK_RED.value));
  }


  public static int getHeartRateColor(long result) {
    return ((result >= 60 && result <=100) ? AnuraColor.DARK_GREEN.value :  AnuraColor.YELLOW.value);
  }

  public static int getHrvColor(double result) {
    return (result < 16.4)?AnuraColor.DARK_RED.value:(
            (result >= 16.4 && result < 35.5) ? AnuraColor.YELLOW.value :
                    AnuraColor.DARK_GREEN.value);
  }

  public static int getIrregularHeartRateColor(long result) {
    return AnuraColor.DARK_BLACK.value;
  }

  public static int getStressIndexColor(double result) {
    return (result < 3)?AnuraColor.DARK_GREEN.value:(
            (result >= 3 && result < 4) ? AnuraColor.YELLOW.value :
                    AnuraColor.DARK_RED.value);
  }

  /**
   * Green under 4.95, YELLOW to under 6.6, LIGHT_RED to under 13.2, then DARK_RED; 10 gives
   * LIGHT_RED.
   */
  public static int getStrokeRiskColor(double result) {
    return (result < 3.3)?AnuraColor.DARK_GREEN.value:(
            (result >= 3.3 && result < 4.95) ? AnuraColor.DARK_GREEN.value:
                    ((result >= 4.95 && result < 6.6) ? AnuraColor.YELLOW.value:
                            (result >= 6.6 && result < 13.2) ? AnuraColor.LIGHT_RED.value:
                                    AnuraColor.DARK_RED.value));
  }

  public static int getGeneralRiskColor(double result) {
      return (result < 20)?AnuraColor.DARK_GREEN.value:(
              (result >= 20 && result < 40) ? AnuraColor.DARK_GREEN.value:(
                      (result >= 40 && result < 60) ? AnuraColor.YELLOW.value:(
                              (result >= 60 && result < 80)?AnuraColor.LIGHT_RED.value:AnuraColor.DARK_RED.value)));
  }

  public static int getWaistHeightRatioColor(double result) {
    return (result < 42)? AnuraColor.YELLOW.value:(
            (result >= 42 && result < 49)? AnuraColor.DARK_GREEN.value:(
                    ((result >= 49 && result < 54)?AnuraColor.YELLOW.value:AnuraColor.DARK_RED.value)));
  }

}
