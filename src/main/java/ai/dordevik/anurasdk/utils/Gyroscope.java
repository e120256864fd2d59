/*
 * Registers a gyroscope listener with the system SensorManager as soon as it is constructed, at
 * the game sampling rate. It forwards each event's x, y and z angular velocities to the current
 * Listener until unregister is called. setListener can swap or clear the listener at any time.
 * Both setListener and the event callback synchronize on the Gyroscope instance, so the null check
 * and the call in the callback always use the same listener.
 */
package ai.dordevik.anurasdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads phone gyroscope data
 */
public class Gyroscope {
    private Listener listener;
    private final SensorManager sensorManager;
    private final SensorEventListener sensorListener;

    public Gyroscope(Context context){
        final SensorManager mgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device has no gyroscope.
        final Sensor ss = mgr.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        final int rate = SensorManager.SENSOR_DELAY_GAME;
        sensorManager = mgr;
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                synchronized (Gyroscope.this) {
                    if(listener != null) {
                        // Android reports gyroscope values in radians per second about the
                        // device's x, y and z axes.
                        float xVelocity = event.values[0];
                        float yVelocity = event.values[1];
                        float zVelocity = event.values[2];
                        listener.onRotation(xVelocity, yVelocity, zVelocity);
                    }
                }
            }
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };
        mgr.registerListener(sensorListener, ss, rate);
    }

    /**
     * Unregisters the sensor callback; no further events are delivered after this call.
     */
    public void unregister(){
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Passing null stops forwarding without unregistering from the sensor service.
     */
    public synchronized void setListener(final Listener listener){
        this.listener = listener;
    }

    public interface Listener {
        void onRotation(final float xVelocity, final float yVelocity, final float zVelocity);
    }
}
