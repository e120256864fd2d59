/*
 * Empty marker; implementing classes take on no methods from it.
 */
package sdk.support;

public interface ScheduleHook {
}
