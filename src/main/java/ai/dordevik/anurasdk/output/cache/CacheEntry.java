package ai.dordevik.anurasdk.output.cache;

public class CacheEntry {
    public String key;

    public CacheEntry(String key) { this.key = key;}
    public void setRetries (int i) {retries = i;}
    public void setExpiryTime (long i) {expiryTime = i;}
    public void setTag (String i) {tag = i;}
    // True once the expiry time no longer lies in the future.
    public boolean isExpired() { return this.expiryTime <= System.currentTimeMillis(); }
    /**
     * Zero lies in the past, so isExpired returns true after this call.
     */
    public void resetExpiry() { this.expiryTime = 0;}


    public String tag;
    public int retries;
    public long expiryTime;
}
