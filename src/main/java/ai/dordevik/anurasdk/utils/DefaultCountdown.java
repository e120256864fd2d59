/*
 * Counts down once per second on a java.util.Timer thread. On each tick it reports the remaining
 * seconds to a listener, and it calls onCountdownEnd after the tick that reports 0. start first
 * tears down any previous timer and resets the count; stop cancels the timer without notifying
 * anyone; cancel stops and then reports onCountdownCancel. The volatile stopped flag lets a tick
 * already running on the timer thread skip its work once stop has run on another thread.
 */
package ai.dordevik.anurasdk.utils;

import java.util.Timer;
import java.util.TimerTask;

public class DefaultCountdown implements Countdown {
    private Timer timer;
    private int countdown;
    private int durationSecs;
    private Listener listener;

    volatile boolean stopped;

    public DefaultCountdown(final int durationSecs, final Listener listener){
        this.countdown = this.durationSecs = durationSecs;
        this.listener = listener;
        this.stopped = true;
    }

    @Override
    public void start(){
        stop();

        // With durationSecs 3 the ticks report 3, 2, 1 and 0; the count then reaches -1 and the
        // end callback fires, so there are durationSecs + 1 ticks in total.
        countdown = durationSecs;
        stopped = false;
        timer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if(!stopped) {
                    synchronized (this) {
                        if(DefaultCountdown.this.listener != null) {
                            DefaultCountdown.this.listener.onCountdownTick(countdown);
                        }
                    }
                    countdown--;
                    if (countdown < 0) {
                        // The task stops its own timer here; Timer.cancel called from inside that
                        // timer's task returns normally and lets the current run finish.
                        stop();
                        synchronized (this) {
                            if (DefaultCountdown.this.listener != null) {
                                DefaultCountdown.this.listener.onCountdownEnd();
                            }
                        }
                    }
                }
            }
        };
        // The first tick runs immediately, and later ticks follow every 1000 ms.
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    @Override
    public void stop() {
        stopped = true;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void cancel() {
        stop();
        if (this.listener != null) {
            this.listener.onCountdownCancel();
        }
    }
}
