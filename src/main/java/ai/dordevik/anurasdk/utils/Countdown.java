/*
 * Contract for a countdown with start, stop and cancel controls, plus listener callbacks for
 * ticks, the end and cancellation.
 */
package ai.dordevik.anurasdk.utils;

public interface Countdown {

    void start();
    void stop();
    void cancel();

    interface Listener {
        void onCountdownTick(int secondsLeft);
        void onCountdownEnd();
        void onCountdownCancel();
    }
}
