/*
 * Mutable value object that pairs an event key with its timestamp, an expiry time and a map of
 * extras; the constructor stores the arguments as given.
 */
package ai.dordevik.anurasdk.output.report2;

import java.util.Map;

public class EventRecord {
    public long timestamp;
    public String eventKey;
    public long expireTime;
    public Map extras;

    public EventRecord(long timestamp, String eventKey, long expireTime, Map extras) {
        this.timestamp = timestamp;
        this.eventKey = eventKey;
        this.expireTime = expireTime;
        this.extras = extras;
    }

}
