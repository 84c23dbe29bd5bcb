/*
 * Turns accelerometer readings into shake events. Each reading's overall magnitude is compared
 * with gravity, and a large enough difference outside the cool-down window calls the registered
 * callback. The owner must call resume() to register with the sensor service and pause() to
 * unregister. When no callback is set, a shake is dropped and does not start the cool-down.
 */
package com.dradarex.a2048.seismic;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/** Calls OnShakeListener.onShake() when the device is shaken hard; listens only between resume() and pause(). */
public class ShakeListener implements SensorEventListener {
    public interface OnShakeListener {
        void onShake();
    }

    private static final float THRESHOLD = 1.4f * SensorManager.GRAVITY_EARTH; // acceleration beyond gravity, m/s^2
    private static final long COOL_DOWN_MS = 1000; // one shake gives one call

    private final SensorManager mSensorManager;
    private OnShakeListener mListener;
    /**
     * Half of Long.MIN_VALUE, so now - mLastShake cannot overflow and still passes the cool-down
     * on the first shake.
     */
    private long mLastShake = Long.MIN_VALUE / 2;

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    public void resume() {
        // Without a sensor service or an accelerometer nothing registers and no shake is ever
        // reported.
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void pause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Example: a device at rest reads about 9.81 in total and gives nearly 0. A reading of 25
        // gives about 15.2, which is above the threshold of about 13.7. Free fall, near 0, gives
        // about 9.8, which stays below it.
        double beyondGravity = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        long now = SystemClock.elapsedRealtime();
        if (beyondGravity > THRESHOLD && now - mLastShake > COOL_DOWN_MS && mListener != null) {
            mLastShake = now;
            mListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
