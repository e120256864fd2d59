/*
 * Deprecated, Parcelable, read-only view of one measurement result. It exposes the raw JSON, this
 * result's index and the total number of results, and many parsed metrics: heart rate, SNR values,
 * risk probabilities, body measures, expression scores and blood-pressure figures. It can also
 * carry an optional temporary file path and a measurement id. Instances come from
 * createAnalyzerResult, which hands the JSON string and the count to AnalyzerResultImpl.
 */
package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.core.result.AnalyzerResultImpl;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface representing analyzer result
 *
 * @deprecated Use {@link ai.dordevik.anurasdk.core.result.MeasurementResults} instead
 */
@Deprecated(since = "2.4.0", forRemoval = true)
public interface AnalyzerResult extends Parcelable {

    /**
     * Each of the three shared key strings has a value identical to its constant name.
     */
    String ANALYZER_RESULT_PATH =  "ANALYZER_RESULT_PATH";
    String ANALYZER_RESULT =  "ANALYZER_RESULT";
    String ANALYZER_RESULT_TOTAL_NUM =  "ANALYZER_RESULT_TOTAL_NUM";

    int getResultIndex();
    int getNumberOfResults();

    String getJsonResult();

    int getHeartRate();

    float getSnr();

    float getIRSnr();

    float getRGBSnr();

    float getBrBp();

    float getIhbCount();

    float getMfbgRiskProb();

    float getTgRiskProb();

    float getHba1cRiskProb();

    float getDbtRiskProb();

    float getHptRiskProb();

    float getHdltcRiskProb();

    float getRiskScore();

    float getPhysicalScore();

    float getMentalScore();

    float getPhysioScore();

    float getWHR();

    float getWeight();

    float getHeight();

    float getBmi();

    int getAge();

    float getVage();

    String getVisExprValenceStr();

    float getVisExprValence();

    float getVisExprNeutral();

    float getVisExprAnger();

    float getVisExprDisgust();

    float getVisExprSadness();

    float getVisExprFear();

    float getVisExprHappiness();

    float getVisExprSurprise();

    int getGender();

    float getTgRiskProbAvg();

    float getMSI();

    float getABSI();

    float getHealthScore();

    float getHdltcRiskProbAvg();

    float getHptRiskProbAvg();

    float getDbtRiskProbAvg();

    float getBpMap();

    float getBpCvd();

    float getBpHeartAttack();

    float getBpStroke();

    float getBpRpp();

    float getHrvSdnn();

    int getBpSystolic();

    int getBpDiastolic();

    float getBpPp();

    float getBpTau();

    float getVitalScore();

    float getCovid19Score();

    float getBpConf();

    /**
     * The setter requires a non-null path, but the getter is annotated nullable, so callers must
     * handle a result that has no path.
     */
    void setTempResultFilePath(@NonNull String path);

    @Nullable String getTempResultFilePath();

    boolean isSnrGood();

    @Nullable String getMeasurementID();

    /**
     * This always builds an AnalyzerResultImpl from the raw JSON string and the given number of results.
     */
    static AnalyzerResult createAnalyzerResult( @NonNull String jsonResult, int numberOfResults) {
        return new AnalyzerResultImpl(jsonResult, numberOfResults);
    }
}
