package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.core.result.AnalyzerResult2Impl;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Interface representing analyzer result.
 *
 * @deprecated Use {@link ai.dordevik.anurasdk.core.result.MeasurementResults} instead
 */
@Deprecated(since = "2.4.0", forRemoval = true)
public interface AnalyzerResult2 extends Parcelable {

    /**
     * These are the same key strings as in AnalyzerResult.
     */
    String ANALYZER_RESULT_PATH =  "ANALYZER_RESULT_PATH";
    String ANALYZER_RESULT =  "ANALYZER_RESULT";
    String ANALYZER_RESULT_TOTAL_NUM =  "ANALYZER_RESULT_TOTAL_NUM";

    int getResultIndex();
    int getNumberOfResults();
    String getJsonResult();
    /**
     * The return is non-null, so an implementation must return a Signal even for an id it does not
     * recognise.
     */
    @NonNull Signal getSignal(String id);

    void setTempResultFilePath(@NonNull String path);
    @Nullable String getTempResultFilePath();
    @Nullable String getMeasurementID();

    /**
     * This always returns an AnalyzerResult2Impl built from the JSON string and number of results.
     */
    static AnalyzerResult2 createAnalyzerResult( @NonNull String jsonResult, int numberOfResults) {
        return new AnalyzerResult2Impl(jsonResult, numberOfResults);
    }
}
