/*
 * Adapts an AnalyzerResult2Impl to the older AnalyzerResult interface. Index, count, JSON, temp
 * file path, measurement id and parcelling pass straight through to the wrapped object. Each
 * metric getter looks up one signal by a fixed id and narrows it. Heart rate, age, gender,
 * systolic and diastolic pressure take the signal's long form cast to int; the other numeric
 * getters take its double form cast to float. isSnrGood combines two reads of the SNR signal.
 */
package ai.dordevik.anurasdk.core.result;

import ai.dordevik.anurasdk.core.AnalyzerResult;
import ai.dordevik.anurasdk.core.Signal;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The deprecated typed view of a chunk result: each getter reads the signal of the same name from
 * the JSON as AnalyzerResult2Impl parses it (the mean of its Data over the multiplier; NaN when the
 * result lacks it).
 */
@Deprecated(forRemoval = true, since = "2.4.0")
public class AnalyzerResultImpl implements AnalyzerResult {
    /**
     * All state lives in this wrapped result; this class adds no fields of its own.
     */
    @NonNull
    private final AnalyzerResult2Impl result;

    /**
     * Builds the wrapped result from the JSON text and the result count; every later call reads
     * from that one object.
     */
    public AnalyzerResultImpl(@NonNull String jsonString, int numberOfResults) {
        result = new AnalyzerResult2Impl(jsonString, numberOfResults);
    }

    /**
     * The single lookup point for the metric getters below. It returns whatever the wrapped result
     * gives for the id.
     */
    private Signal getSignal(String id) {
        return result.getSignal(id);
    }

    @Override
    public int getResultIndex() {
        return result.getResultIndex();
    }

    @Override
    public int getNumberOfResults() {
        return result.getNumberOfResults();
    }

    @Override
    public String getJsonResult() {
        return result.getJsonResult();
    }

    /**
     * The path is stored on the wrapped result, so it reads back the same through
     * getTempResultFilePath here or on that object.
     */
    @Override
    public void setTempResultFilePath(@NonNull String path) {
        result.setTempResultFilePath(path);
    }

    @Nullable
    @Override
    public String getTempResultFilePath() {
        return result.getTempResultFilePath();
    }

    @Nullable
    @Override
    public String getMeasurementID() {
        return result.getMeasurementID();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly what the wrapped result writes, so the parcel layout is that class's layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        result.writeToParcel(dest, flags);
    }

    /**
     * Uses the long form, not the double, and the int cast keeps the low 32 bits. A value such as
     * 72 passes unchanged.
     */
    @Override
    public int getHeartRate() {
        return (int) getSignal("HR_BPM").getLongValue();
    }

    /**
     * The double-to-float cast can lose precision, but NaN stays NaN; the same holds for every
     * float getter here.
     */
    @Override
    public float getSnr() {
        return (float) getSignal("SNR").getValue();
    }

    @Override
    public float getIRSnr() {
        return (float) getSignal("IR_SNR").getValue();
    }

    @Override
    public float getRGBSnr() {
        return (float) getSignal("RGB_SNR").getValue();
    }

    @Override
    public float getBrBp() {
        return (float) getSignal("BR_BPM").getValue();
    }

    @Override
    public float getIhbCount() {
        return (float) getSignal("IHB_COUNT").getValue();
    }

    @Override
    public float getMfbgRiskProb() {
        return (float) getSignal("MFBG_RISK_PROB").getValue();
    }

    @Override
    public float getTgRiskProb() {
        return (float) getSignal("TG_RISK_PROB").getValue();
    }

    @Override
    public float getHba1cRiskProb() {
        return (float) getSignal("HBA1C_RISK_PROB").getValue();
    }

    @Override
    public float getDbtRiskProb() {
        return (float) getSignal("DBT_RISK_PROB").getValue();
    }

    @Override
    public float getHptRiskProb() {
        return (float) getSignal("HPT_RISK_PROB").getValue();
    }

    @Override
    public float getHdltcRiskProb() {
        return (float) getSignal("HDLTC_RISK_PROB").getValue();
    }

    @Override
    public float getRiskScore() {
        return (float) getSignal("RISKS_SCORE").getValue();
    }

    @Override
    public float getPhysicalScore() {
        return (float) getSignal("PHYSICAL_SCORE").getValue();
    }

    @Override
    public float getMentalScore() {
        return (float) getSignal("MENTAL_SCORE").getValue();
    }

    @Override
    public float getPhysioScore() {
        return (float) getSignal("PHYSIO_SCORE").getValue();
    }

    @Override
    public float getWHR() {
        return (float) getSignal("WAIST_TO_HEIGHT").getValue();
    }

    @Override
    public float getWeight() {
        return (float) getSignal("WEIGHT").getValue();
    }

    @Override
    public float getHeight() {
        return (float) getSignal("HEIGHT").getValue();
    }

    @Override
    public float getBmi() {
        return (float) getSignal("BMI_CALC").getValue();
    }

    @Override
    public int getAge() {
        return (int) getSignal("AGE").getLongValue();
    }

    @Override
    public float getVage() {
        return (float) getSignal("VAGE").getValue();
    }

    /**
     * Reads the same signal as getVisExprValence but keeps full double precision as text. For
     * example, 0.25 gives "0.25" and NaN gives "NaN".
     */
    @Override
    public String getVisExprValenceStr() {
        return String.valueOf(getSignal("VIS_EXPR_VALENCE").getValue());
    }

    @Override
    public float getVisExprValence() {
        return (float) getSignal("VIS_EXPR_VALENCE").getValue();
    }

    @Override
    public float getVisExprNeutral() {
        return (float) getSignal("VIS_EXPR_NEUTRAL").getValue();
    }

    @Override
    public float getVisExprAnger() {
        return (float) getSignal("VIS_EXPR_ANGER").getValue();
    }

    @Override
    public float getVisExprDisgust() {
        return (float) getSignal("VIS_EXPR_DISGUST").getValue();
    }

    @Override
    public float getVisExprSadness() {
        return (float) getSignal("VIS_EXPR_SADNESS").getValue();
    }

    @Override
    public float getVisExprFear() {
        return (float) getSignal("VIS_EXPR_FEAR").getValue();
    }

    @Override
    public float getVisExprHappiness() {
        return (float) getSignal("VIS_EXPR_HAPPINESS").getValue();
    }

    @Override
    public float getVisExprSurprise() {
        return (float) getSignal("VIS_EXPR_SURPRISE").getValue();
    }

    @Override
    public int getGender() {
        return (int) getSignal("GENDER").getLongValue();
    }

    /**
     * The _AVG getters read their own signal ids, separate from the getters without the suffix. No
     * averaging happens in this class.
     */
    @Override
    public float getTgRiskProbAvg() {
        return (float) getSignal("TG_RISK_PROB_AVG").getValue();
    }

    @Override
    public float getMSI() {
        return (float) getSignal("MSI").getValue();
    }

    @Override
    public float getABSI() {
        return (float) getSignal("ABSI").getValue();
    }

    @Override
    public float getHealthScore() {
        return (float) getSignal("HEALTH_SCORE").getValue();
    }

    @Override
    public float getHdltcRiskProbAvg() {
        return (float) getSignal("HDLTC_RISK_PROB_AVG").getValue();
    }

    @Override
    public float getHptRiskProbAvg() {
        return (float) getSignal("HPT_RISK_PROB_AVG").getValue();
    }

    @Override
    public float getDbtRiskProbAvg() {
        return (float) getSignal("DBT_RISK_PROB_AVG").getValue();
    }

    @Override
    public float getBpMap() {
        return (float) getSignal("BP_MAP").getValue();
    }

    @Override
    public float getBpCvd() {
        return (float) getSignal("BP_CVD").getValue();
    }

    @Override
    public float getBpHeartAttack() {
        return (float) getSignal("BP_HEART_ATTACK").getValue();
    }

    @Override
    public float getBpStroke() {
        return (float) getSignal("BP_STROKE").getValue();
    }

    @Override
    public float getBpRpp() {
        return (float) getSignal("BP_RPP").getValue();
    }

    @Override
    public float getHrvSdnn() {
        return (float) getSignal("HRV_SDNN").getValue();
    }

    @Override
    public int getBpSystolic() {
        return (int) getSignal("BP_SYSTOLIC").getLongValue();
    }

    @Override
    public int getBpDiastolic() {
        return (int) getSignal("BP_DIASTOLIC").getLongValue();
    }

    @Override
    public float getBpPp() {
        return (float) getSignal("BP_PP").getValue();
    }

    @Override
    public float getBpTau() {
        return (float) getSignal("BP_TAU").getValue();
    }

    @Override
    public float getVitalScore() {
        return (float) getSignal("VITAL_SCORE").getValue();
    }

    @Override
    public float getCovid19Score() {
        return (float) getSignal("COVID19_SCORE").getValue();
    }

    @Override
    public float getBpConf() {
        return (float) getSignal("BP_CONF").getValue();
    }

    /**
     * Needs both reads to pass. The float form must not be NaN, and the long form must avoid the
     * three codes. For example, a long form of -90 gives false, a NaN value gives false, and a
     * finite value with long form 5 gives true.
     */
    @Override
    public boolean isSnrGood() {
        // -100, -90 and -91 mark an unusable measurement, as in MeasurementResults.
        long snr = getSignal("SNR").getLongValue();
        return !Double.isNaN(getSnr()) && snr != -100 && snr != -90 && snr != -91;
    }
}
