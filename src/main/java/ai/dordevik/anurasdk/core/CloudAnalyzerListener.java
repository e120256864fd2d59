package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.core.result.MeasurementResults;
import ai.dordevik.anurasdk.error.AnuraError;

import androidx.annotation.NonNull;

/**
 * The CloudAnalyzerListener is used as a Callback for {@link CloudAnalyzer} and can be used to get the
 * analysis results.<br>
 */
public interface CloudAnalyzerListener {

    /**
     * Used to get status of creating measurement.
     * @param measurementId The created measurementId.
     */
    default void onMeasurementCreated(String measurementId) {}

    /**
     * Used to get notified when the Cloud Analyzer starts getting the data. Can be used to display a loading dialog.
     */
    default void onStartAnalyzing() {}

    /**
     * Used to get the error for the {@link CloudAnalyzer} calls
     */
   default void onError(AnuraError anuraError) {}

    /**
     * Used to get notified when the Cloud Analyzer finishes the request to obtain the data, whether
     * the request was successful or not. Can be used to dismiss the loading dialog.
     */
    default void onFinishAnalyzing() {}

    /**
     * Used to get analysis results as {@link MeasurementResults}
     * @param results {@link MeasurementResults}
     * @param numberOfResults total number of results.
     */
    default void onResult(@NonNull MeasurementResults results, int numberOfResults) {}

    /**
     * Used to get analysis results as a {@link AnalyzerResult}
     * @param analyzerResult {@link AnalyzerResult}
     * @deprecated Use {@link MeasurementResults} instead
     */
    @Deprecated(since = "2.4.0", forRemoval = true)
    default void onResult(@NonNull AnalyzerResult analyzerResult) {}

    /**
     * Used to get analysis results as a {@link AnalyzerResult2}
     * @param analyzerResult {@link AnalyzerResult2}
     * @deprecated Use {@link MeasurementResults} instead
     */
    @Deprecated(since = "2.4.0", forRemoval = true)
    default void onResult(@NonNull AnalyzerResult2 analyzerResult) {}


}
