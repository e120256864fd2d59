/*
 * Shared contract for pipeline parts that have a name, video format and configuration and must be
 * closed.
 */
package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.config.Configuration;

import androidx.annotation.NonNull;

public interface Module extends AutoCloseable {
    @NonNull String getName();
    @NonNull VideoFormat getFormat();
    @NonNull Configuration getConfiguration();
}
