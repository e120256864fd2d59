/*
 * Derives per-channel image statistics from OpenCV histograms, where each histogram is a column of
 * counts and the row index is the intensity bin. The Mat constructor either splits a three-channel
 * histogram or treats its first channel as green. For each channel it computes a count-weighted
 * mean bin, stores 255 minus that as the DC value, gets relative spread and entropy from
 * calculateStdAndEntropy, and takes an over-exposure percentage from the top bins. The other
 * constructors fill the same fields from precomputed numbers and mark the result valid, and the
 * getters expose them through DCResult.
 */
package ai.dordevik.anurasdk.utils.internal;

import ai.dordevik.anurasdk.utils.DCResult;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.Mat;

@SuppressWarnings({"all", "FieldCanBeLocal"})
public class DCResultImpl implements DCResult {
  private static final String TAG = DCResultImpl.class.getSimpleName();
  // This variable is used to calculate exposure value.
  private static final int OVER_EXPOSURE_RANGE = 16;

  private float redDC;
  private float greenDC;
  private float blueDC;
  private float sDeviationR;
  private float sDeviationB;
  private float sDeviationG;
  private float entropyR;
  private float entropyG;
  private float entropyB;
  private float overExpoR;
  private float overExpoG;
  private float overExpoB;
  // Stays false when the source Mat is null, when the split yields nothing, or when the channel
  // row counts differ; the numeric fields are then zero.
  private boolean isValid;

  // The one-channel path fills only the green fields, so the red and blue values stay zero.
  public DCResultImpl(@NonNull Mat cvResult, boolean returnGreenOnly) {
    if (returnGreenOnly) {
      calculateDCResultOneChannel(cvResult);
    } else {
      calculateDCResult(cvResult);
    }
  }

  private void calculateDCResult(@Nullable Mat src) {
    if (src == null) {
      this.isValid = false;
      return;
    }

    float R = 0;
    float G = 0;
    float B = 0;

    ArrayList<Mat> mvResult = new ArrayList<>();
    Core.split(src, mvResult);

    if (mvResult.isEmpty()) {
      return;
    }

    // The code reads channel 0 as blue, channel 1 as green and channel 2 as red.
    Mat mrBlue = mvResult.get(0);
    Mat mrGreen = mvResult.get(1);
    Mat mrRed = mvResult.get(2);
    // All three histograms must have the same bin count, because the loops below index them by the
    // same row numbers.
    if (!(mrBlue.rows() == mrGreen.rows() && mrGreen.rows() == mrRed.rows() && mrBlue.rows() == mrRed.rows())) {
      this.isValid = false;
      return;
    }
    float B_sum = (float) Core.sumElems(mrBlue).val[0];
    float G_sum = (float) Core.sumElems(mrGreen).val[0];
    float R_sum = (float) Core.sumElems(mrRed).val[0];

    // This builds the count-weighted mean bin index. Bins 0..255 enter the weighted sum,
    // matching the totals, which cover every bin.
    for (int i = 0; i < mrBlue.rows() && i < 256; i++) {
      float valueBlue = (float) mrBlue.get(i, 0)[0];
      float valueGreen = (float) mrGreen.get(i, 0)[0];
      float valueRed = (float) mrRed.get(i, 0)[0];

      B = B + i * valueBlue;
      G = G + i * valueGreen;
      R = R + i * valueRed;
    }
    // Dividing by the total count gives the mean bin. For example, 2 counts at bin 10 and 2 at bin
    // 30 give (20 + 60) / 4 = 20. A zero total gives NaN or infinity instead of an exception.
    B = B / B_sum;
    G = G / G_sum;
    R = R / R_sum;


    // calculate std and entropy
    Pair<Float, Float> std_and_entropyR = calculateStdAndEntropy(mrRed, R, R_sum);
    Pair<Float, Float> std_and_entropyG = calculateStdAndEntropy(mrGreen, G, G_sum);
    Pair<Float, Float> std_and_entropyB = calculateStdAndEntropy(mrBlue, B, B_sum);

    // calculate exposure value.
    float sumOfTail = 0;
    // i runs from 1 to 15, so the tail covers the 15 highest bins, rows - 15 through rows - 1;
    // with 256 bins that is 241 to 255. The result is that tail's share of all counts, as a
    // percentage.
    for (int i = 1; i < OVER_EXPOSURE_RANGE; i++) {
      sumOfTail += (float) mrRed.get((mrRed.rows() - i), 0)[0];
    }
    float exposeValue = sumOfTail / R_sum * 100f;

    float sumOfTailGreen = 0;
    for (int i = 1; i < OVER_EXPOSURE_RANGE; i++) {
      sumOfTailGreen += (float) mrGreen.get((mrGreen.rows() - i), 0)[0];
    }
    float exposeValueGreen = sumOfTailGreen / G_sum * 100f;


    float sumOfTailBlue = 0;
    for (int i = 1; i < OVER_EXPOSURE_RANGE; i++) {
      sumOfTailBlue += (float) mrBlue.get((mrBlue.rows() - i), 0)[0];
    }

    // Inverted so that a mean at bin 0 gives 255 and a mean at bin 255 gives 0.
    this.redDC = 255 - R;
    this.greenDC = 255 - G;
    this.blueDC = 255 - B;
    this.sDeviationR = std_and_entropyR.first;
    this.entropyR = std_and_entropyR.second;
    this.overExpoR = exposeValue;
    this.sDeviationG = std_and_entropyG.first;
    this.entropyG = std_and_entropyG.second;
    this.overExpoG = exposeValueGreen;
    this.sDeviationB = std_and_entropyB.first;
    this.entropyB = std_and_entropyB.second;
    this.overExpoB = sumOfTailBlue / B_sum * 100f;
    this.isValid = true;
  }

  private void calculateDCResultOneChannel(@Nullable Mat histgramOfGreen) {
    if (histgramOfGreen == null) {
      this.isValid = false;
      return;
    }

    float G = 0;

    ArrayList<Mat> mvResult = new ArrayList<>();
    Core.split(histgramOfGreen, mvResult);

    Mat mrGreen = mvResult.get(0);
    float G_sum = (float) Core.sumElems(mrGreen).val[0];

    for (int i = 0; i < mrGreen.rows(); i++) {
      float valueGreen = (float) mrGreen.get(i, 0)[0];
      // Normalizing each count inside the loop gives the same weighted mean as dividing once at
      // the end.
      G = G + (valueGreen / G_sum) * i;
    }

    // calculate std and entropy
    Pair<Float, Float> std_and_entropyG = calculateStdAndEntropy(mrGreen, G, G_sum);

    // for exposure value calculation
    //assign the exposure rate with last bin only
    float exposeValueGreen = (float) mrGreen.get(mrGreen.rows() - 1, 0)[0] / G_sum * 100f;

    this.greenDC = 255 - G;
    this.sDeviationG = std_and_entropyG.first;
    this.entropyG = std_and_entropyG.second;
    // Unlike the three-channel path, only the last bin counts toward over-exposure here.
    this.overExpoG = exposeValueGreen;
    this.isValid = true;
  }

  // calculate std and entropy
  private Pair<Float, Float> calculateStdAndEntropy(Mat singleChannel, float avg, float sum) {
    float std = 0;
    float entropy = 0;
    float dif = 0;
    float p = 0;

    // p is the bin's probability. std accumulates the variance about avg, and entropy accumulates
    // Shannon entropy in natural log, skipping empty bins where 0 times ln 0 would be NaN.
    for (int i = 0; i < singleChannel.rows(); i++) {
      float c = (float) singleChannel.get(i, 0)[0];
      p = c / sum;
      std += Math.pow((i - avg), 2) * p;

      if (p != 0) {
        entropy -= Math.log(p) * p;
      }

    }
    // Standard deviation divided by the mean, a relative spread; for example, a variance of 400
    // with mean 50 gives 20 / 50 = 0.4.
    std = (float) (Math.sqrt(std) / avg);

    // Shifts the entropy by ln(128 / avg): a mean of 64 adds ln 2 ≈ 0.693, and a mean above 128
    // subtracts.
    dif = (float) Math.log(128 / avg);
    entropy += dif;

    return new Pair<>(std, entropy);
  }

  @Override
  public float getBlueDC() {
    return blueDC;
  }

  @Override
  public float getBrightness() {
    return blueDC;
  }

  @Override
  public float getDeviationB() {
    return sDeviationB;
  }

  @Override
  public float getDeviationG() {
    return sDeviationG;
  }

  @Override
  public float getDeviationR() {
    return sDeviationR;
  }

  @Override
  public float getEntropyB() {
    return entropyB;
  }

  @Override
  public float getEntropyG() {
    return entropyG;
  }

  @Override
  public float getEntropyR() {
    return entropyR;
  }

  @Override
  public float getGreenDC() {
    return greenDC;
  }

  @Override
  public float getOverExpoB() {
    return overExpoB;
  }

  @Override
  public float getOverExpoG() {
    return overExpoG;
  }

  @Override
  public float getOverExpoR() {
    return overExpoR;
  }

  @Override
  public float getRedDC() {
    return redDC;
  }

  @Override
  public boolean isValid() {
    return isValid;
  }

  @Override
  public String toString() {
    // isValid is not part of this text.
    return "DCResult{" +
        "redDC=" + redDC +
        ", greenDC=" + greenDC +
        ", blueDC=" + blueDC +
        ", sDeviationR=" + sDeviationR +
        ", sDeviationB=" + sDeviationB +
        ", sDeviationG=" + sDeviationG +
        ", entropyR=" + entropyR +
        ", entropyG=" + entropyG +
        ", entropyB=" + entropyB +
        ", overExpoR=" + overExpoR +
        ", overExpoG=" + overExpoG +
        ", overExpoB=" + overExpoB +
        '}';
  }

  // Needs a list with at least 18 entries, of which indices 0 to 5 are unused. Indices 6–8 hold
  // deviation, 9–11 entropy, 12–14 DC and 15–17 over-exposure, each triple in blue, green, red
  // order.
  public DCResultImpl(@NonNull List<Float> otherValues) {
    this.isValid = true;
    this.redDC = otherValues.get(14);
    this.greenDC = otherValues.get(13);
    this.blueDC = otherValues.get(12);
    this.sDeviationR = otherValues.get(8);
    this.entropyR = otherValues.get(11);
    this.overExpoR = otherValues.get(17);

    this.sDeviationG = otherValues.get(7);
    this.entropyG = otherValues.get(10);
    this.overExpoG = otherValues.get(16);

    this.sDeviationB = otherValues.get(6);
    this.entropyB = otherValues.get(9);
    this.overExpoB = otherValues.get(15);
  }

  // Stores the twelve values as given, with no range checks, and marks the result valid.
  public DCResultImpl(float redDC, float greenDC, float blueDC, float sDeviationR, float entropyR, float overExpoR, float sDeviationG, float entropyG, float overExpoG, float sDeviationB, float entropyB, float overExpoB) {
    this.redDC = redDC;
    this.greenDC = greenDC;
    this.blueDC = blueDC;
    this.sDeviationR = sDeviationR;
    this.entropyR = entropyR;
    this.overExpoR = overExpoR;
    this.sDeviationG = sDeviationG;
    this.entropyG = entropyG;
    this.overExpoG = overExpoG;
    this.sDeviationB = sDeviationB;
    this.entropyB = entropyB;
    this.overExpoB = overExpoB;
    this.isValid = true;
  }
}
