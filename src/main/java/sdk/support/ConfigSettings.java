/*
 * Serializable settings: a flag that is off by default, plus interval lengths in milliseconds. For
 * example, 3600000 ms = 60 × 60 × 1000, one hour.
 */
package sdk.support;

import ai.dordevik.anurasdk.output.E5.a;

import java.io.Serializable;

public class ConfigSettings implements Serializable {

    public boolean enabled = false;

    public long uploadIntervalMs = 28800000; // 8小时

    public long retryIntervalMs = 28800000; // 8小时

    public long cacheIntervalMs = 3600000; // 1小时

    public long expireIntervalMs = 28800000; // 8小时

    public long checkIntervalMs = a.a ? 60000 : 43200000; // 1分钟或12小时

    public long idleIntervalMs = 1800000; // 30分钟
}
