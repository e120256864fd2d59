/*
 * Declares an empty interface with no members.
 */
package com.norronia.report.sdk;

public interface Listener {
}
