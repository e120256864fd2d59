package ai.dordevik.anurasdk.utils.internal;

import ai.dordevik.anurasdk.utils.AnuLogUtil;
import ai.dordevik.anurasdk.utils.DCResult;

import androidx.annotation.NonNull;

import org.opencv.core.Mat;

public class ColorHistogramUtils {
  public static final int NUM_BINS = 32;
  /**
   * Cached arrays reused between calls
   */
  private static float[] bins;
  private static float[] normalizedBins;
  private static final String TAG = ColorHistogramUtils.class.getSimpleName();

  public static float calculateStarRating(@NonNull DCResult dcResult, int brightnessPercentage, float otherQAS) {
    // calculate exposure score
    float scoreExposure = 0;
    float weightExposure = 0.0F;
    // Exposure counts only for a positive percentage, so the weights total 0.9 with it and 0.8
    // without. Dividing by that total keeps the result in 0..5.
    if (brightnessPercentage > 0) {
      weightExposure = 0.1F;
      scoreExposure = calculateQAS(-350.0F, -100.0F, -1.0F, brightnessPercentage) * weightExposure;
    }

    // calculate saturation score
    float weightSaturation = 0.3F;
    float greenDC = 255.0F - dcResult.getGreenDC();
    float saturationDeviation = Math.abs(greenDC - 135.0F);
    float scoreSaturation = calculateQAS(-25.0F, -5.0F, -1.0F, saturationDeviation) * weightSaturation;

    // calculate deviation score
    float greenValue = dcResult.getDeviationG();
    float weightDeviation = 0.2F;
    float deviation = Math.abs(greenValue - 0.165F);
    float scoreDeviation = calculateQAS(-0.12F, -0.04F, -1.0F, deviation) * weightDeviation;

    // calculate entropy score
    float greenEntropy = dcResult.getEntropyG();
    float weightEntropy = 0.2F;
    float entropy = Math.abs(greenEntropy - 4.275F);
    float scoreEntropy = calculateQAS(-0.375F, -0.2F, -1.0F, entropy) * weightEntropy;

    // calculate overExpo score
    float weightOverExpo = 0.1F;
    float greenOverExpo = dcResult.getOverExpoG();
    float b2 = greenOverExpo / 100.0F;
    // An over-exposure of exactly 0% scores 5, 2.5% scores 2.5, and 5% or more scores 0.
    float scoreOverExpo = calculateQAS(-0.05F, 0.0F, -1.0F, b2) * weightOverExpo;

    float scores = scoreExposure + scoreSaturation + scoreDeviation + scoreEntropy + scoreOverExpo;
    float weights = weightExposure + weightSaturation + weightDeviation + weightEntropy + weightOverExpo;

    float qas = scores / weights;
    AnuLogUtil.d(TAG, "Final QAS is: " + qas);

    return qas;
  }

  /**
   * Maps value linearly onto 0..5, clamped at both ends. A multiplier of -1 makes smaller inputs
   * score higher. With (-25, -5, -1, 15): (-15 + 25) * 5 / 20 = 2.5. A deviation of 5 or less
   * scores 5, and 25 or more scores 0.
   */
  public static float calculateQAS(float minVal, float maxVal, float plusOrMinusOne, float value) {
    float newValue;
    if (plusOrMinusOne * value <= minVal) {
      newValue = 0;
      return newValue;
    } else if (plusOrMinusOne * value >= maxVal) {
      newValue = 5.0F;
      return newValue;
    } else {
      newValue = ((plusOrMinusOne * value - minVal) * 5.0F / (maxVal - minVal));
    }
    return newValue;
  }

  /**
   * copy the given channel of the histogram to a float array, size equivalent to mat.rows()
   *
   * @param mat     the histogram to read.
   * @param channel the channel of the histogram to read.
   * @return the float array just calculated, can't be {@code null}.
   */
  public static float[] nonNormalizeBin(@NonNull Mat mat, int channel) {
    float[] nonNormalizeBins = new float[mat.rows()];
    for (int i = 0; i < nonNormalizeBins.length; i++) {
      nonNormalizeBins[i] = (float) mat.get(i, 0)[channel];
    }
    return nonNormalizeBins;
  }

  /**
   * convert the 0th channel of histogram to float array, size equivalent to {@link #NUM_BINS}.
   *
   * @param mat the histogram to normalize.
   * @return the float array just calculated, can't be {@code null}.
   */
  public static float[] normalizeBin(@NonNull Mat mat) {
    try {
      // Each output bin averages binSize consecutive rows; 256 rows give 8 per bin. Rows past
      // NUM_BINS * binSize are ignored.
      int binSize = mat.rows() / NUM_BINS;
      float maxCountVal = 0.0F;

      // The same static arrays are returned on every call, so a caller that keeps the result must
      // copy it before the next call, including calls from another thread.
      if (bins == null) {
        bins = new float[NUM_BINS];
      }
      if (normalizedBins == null) {
        normalizedBins = new float[NUM_BINS];
      }

      for (int i = 0; i < NUM_BINS; i++) {
        float countVal = 0.0F;
        for (int j = 0; j < binSize; j++) {
          countVal = (float) (countVal + mat.get(i * binSize + j, 0)[0]);
        }
        countVal = countVal / binSize;
        if (countVal > maxCountVal) {
          maxCountVal = countVal;
        }
        bins[i] = countVal;
      }

      for (int i = 0; i < NUM_BINS; i++) {
        // The fullest bin becomes 1.0, and an all-zero histogram yields all zeros instead of
        // dividing by zero.
        normalizedBins[i] = maxCountVal > 0.0F ? bins[i] / maxCountVal : 0.0F;
      }
      return normalizedBins;
    } catch (NullPointerException npe) {
      AnuLogUtil.e(TAG, "Histogram shouldn't be null" + npe.getMessage());
      return new float[0];
    }
  }
}
