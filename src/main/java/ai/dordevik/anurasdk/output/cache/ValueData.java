/*
 * Pairs a string value and an int code with an expiry time set at construction to one day past the
 * current clock, in epoch milliseconds.
 */
package ai.dordevik.anurasdk.output.cache;

public class ValueData {
    public String value;
    public int    code;
    public long  expiresAt;
    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        this.expiresAt = (System.currentTimeMillis() + 24*60*60*1000L);
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiresAt +
                '}';
    }
}
