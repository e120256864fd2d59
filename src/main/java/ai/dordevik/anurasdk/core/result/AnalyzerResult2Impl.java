/*
 * Wraps a JSON measurement result that parse reads at construction into a result index, a
 * measurement ID, a default multiplier and a channels object. Each getSignal call looks its key up
 * in channels and reduces the Data array to its average divided by a multiplier. A parcel carries
 * only the JSON text, the total count and the temp file path, and the other fields are rebuilt by
 * parse when read back.
 */
package ai.dordevik.anurasdk.core.result;

import ai.dordevik.anurasdk.core.AnalyzerResult2;
import ai.dordevik.anurasdk.core.Signal;
import ai.dordevik.anurasdk.error.AnuraRuntimeError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated(forRemoval = true, since = "2.4.0")
public class AnalyzerResult2Impl implements AnalyzerResult2 {
    private static final String TAG = AnalyzerResult2Impl.class.getSimpleName();

    private static final String DATA = "Data";
    private static final String MULTIPLIER = "Multiplier";
    private static final String MEASUREMENT_DATA_ID = "MeasurementDataID";
    private static final String MEASUREMENT_ID = "MeasurementID";
    private static final String CHANNEL = "Channel";
    private static final String CHANNELS = "Channels";
    public static final Parcelable.Creator<AnalyzerResult2Impl> CREATOR = new Creator<AnalyzerResult2Impl>() {
        @Override
        public AnalyzerResult2Impl createFromParcel(Parcel source) {
            return new AnalyzerResult2Impl(source);
        }

        @Override
        public AnalyzerResult2Impl[] newArray(int size) {
            return new AnalyzerResult2Impl[size];
        }
    };

    @NonNull
    private final String jsonResult;

    /**
     * Stays -1 when the JSON has no MeasurementDataID.
     */
    private int resultNum = -1;
    private int resultTotalNum;
    /**
     * The result-wide default for signals without their own Multiplier, or 1 when the JSON has
     * none.
     */
    private double multiplier;
    @Nullable
    private String measurementID = null;
    @Nullable
    private JSONObject channels;

    private String tempFilePath;

    public AnalyzerResult2Impl(@NonNull String jsonString, int numberOfResults) {
        AnuLogUtil.d(TAG, "jsonResult: " + jsonString);
        this.jsonResult = jsonString;
        this.resultTotalNum = numberOfResults;

        parse();
    }

    private AnalyzerResult2Impl(Parcel parcel) {
        this.jsonResult = parcel.readString();
        this.resultTotalNum = parcel.readInt();
        this.tempFilePath = parcel.readString();
        parse();
    }

    /**
     * For example, Data [60, 62, 64] with multiplier 2 gives 186 / 3 / 2 = 31. An empty array or a
     * multiplier of 0 or less gives 0, and a non-numeric element gives NaN.
     */
    private double getAverageValue(@NonNull JSONArray jsonArray, double multiplier) {
        if (jsonArray.length() <= 0 || multiplier <= 0) return 0;

        double total = 0d;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                total += jsonArray.getDouble(i);
            }
        } catch (Exception e) {
            AnuLogUtil.e(TAG, e);
            return Double.NaN;
        }
        return total / jsonArray.length() / multiplier;
    }

    private Signal getSignalFromJsonObject(@NonNull JSONObject jsonObj, @NonNull String signalKey){
        // A null object, meaning no Channels, or an absent key falls through to a NaN signal with
        // empty channel text.
        if (jsonObj != null && jsonObj.has(signalKey)) {
            try {
                JSONObject signalObj = jsonObj.getJSONObject(signalKey);
                JSONArray dataArr = signalObj.getJSONArray(DATA);
                // A signal's own Multiplier overrides the result-wide one.
                double mlp = signalObj.has(MULTIPLIER) ? signalObj.getDouble(MULTIPLIER) : multiplier;
                String channelInfo = signalObj.has(CHANNEL) ? signalObj.getString(CHANNEL) : "";
                return new SignalImpl(signalKey, getAverageValue(dataArr, mlp), channelInfo);
            } catch (JSONException e) {
                // A signal missing Data or holding wrongly typed fields is logged and reported as
                // NaN rather than thrown.
                AnuLogUtil.e(TAG, e);
            }
        }
        return new SignalImpl(signalKey, Double.NaN, "");
    }

    private void parse() {
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            String measurementResultNum = jsonObject.has(MEASUREMENT_DATA_ID) ? jsonObject.getString(MEASUREMENT_DATA_ID) : "";
            // Parses the text after the first colon, so "abc:7" gives 7. Without a colon, indexOf
            // returns -1 and the whole string is parsed.
            resultNum = measurementResultNum.isEmpty() ? -1 : Integer.parseInt(measurementResultNum.substring(measurementResultNum.indexOf(":") + 1));
            measurementID = jsonObject.has(MEASUREMENT_ID) ? jsonObject.getString(MEASUREMENT_ID) : null;
            multiplier = jsonObject.has(MULTIPLIER) ? jsonObject.getDouble(MULTIPLIER) : 1d;
            channels = jsonObject.has(CHANNELS) ? jsonObject.getJSONObject(CHANNELS) : null;
        } catch (JSONException e) {
            // Malformed JSON makes construction fail with an unchecked error instead of leaving a
            // half-filled result.
            throw new AnuraRuntimeError("Can not parse json result.", e);
        }
    }

    @Override
    public String getJsonResult() {
        return jsonResult;
    }

    @Nullable
    @Override
    public String getMeasurementID() {
        return measurementID;
    }

    @Override
    public int getNumberOfResults() {
        return resultTotalNum;
    }

    @Override
    public int getResultIndex() {
        return resultNum;
    }

    @NonNull
    @Override
    public Signal getSignal(String signalKey) {
        // Each call parses the signal again and returns a new SignalImpl.
        return getSignalFromJsonObject(channels, signalKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    @Override
    public String getTempResultFilePath() {
        return tempFilePath;
    }

    @Override
    public void setTempResultFilePath(@NonNull String tempResultFilePath) {
        tempFilePath = tempResultFilePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: string first, then int, then temp file path.
        dest.writeString(jsonResult);
        dest.writeInt(resultTotalNum);
        dest.writeString(tempFilePath);
    }
}
