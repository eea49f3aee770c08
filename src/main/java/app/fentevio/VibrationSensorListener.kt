/*
 * Turns accelerometer readings into an intensity value and passes it, with the latest axes, to up
 * to two IntentCallback owners on the main thread. onSensorChanged updates decibel and lastX/Y/Z,
 * and pollTask reads them every RecordingConfig.intervalMs and reposts itself. Callers run
 * updateRegistration after setting or clearing an owner, which starts the sensor and polling when
 * the first owner appears and stops both when none remain.
 */
package app.fentevio

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sqrt
import sellanex.fentevio.MyApplication

class VibrationSensorListener : SensorEventListener {
    var foregroundOwner: IntentCallback? = null
    var sessionOwner: IntentCallback? = null
    var isRegistered: Boolean = false
    var decibel = 0f

    var lastX = 0f
    var lastY = 0f
    var lastZ = 0f

    val sensorManager: SensorManager = MyApplication.instance!!.getSystemService(
        Context.SENSOR_SERVICE) as SensorManager
    val handler = Handler(Looper.getMainLooper())
    /**
     * Seeded at 9.8 so the first averages are not pulled toward zero.
     */
    val history: FloatArray = FloatArray(5) {
        9.8f
    }

    /** Every interval, hands the latest intensity and axes to both owners. */
    val pollTask: Runnable = object : Runnable {
        override fun run() {
            val intent = Intent()
                .putExtra("intensity", decibel)
                .putExtra("x", lastX)
                .putExtra("y", lastY)
                .putExtra("z", lastZ)
            sessionOwner?.handleIntent(intent)
            foregroundOwner?.handleIntent(intent)
            // Removing before reposting leaves only one pending copy, even if updateRegistration
            // also posted the task.
            handler.removeCallbacks(this)
            handler.postDelayed(this, RecordingConfig.intervalMs.toLong())
        }
    }

    @Synchronized
    override fun onSensorChanged(event: SensorEvent) {
        // Readings at LOW accuracy or below, including unreliable and no-contact, are dropped.
        if (event.accuracy <= SensorManager.SENSOR_STATUS_ACCURACY_LOW) return
        val motionVal = event.values.copyOf()

        val acceleration = sqrt(
            motionVal[0].toDouble().pow(2.0) +
                    motionVal[1].toDouble().pow(2.0) +
                    motionVal[2].toDouble().pow(2.0)
        )

        // shift the last five magnitudes and sum the four kept ones
        var totalVal = 0f
        for (i in 0..3) {
            history[i] = history[i + 1]
            totalVal += history[i]
        }

        totalVal += acceleration.toFloat()
        history[4] = acceleration.toFloat()

        // Example: four kept 9.8 values plus a new magnitude of 10.8 give a total of 50, a mean of
        // 10 and a diff of 0.8. That diff to the 4th power is 0.4096, which is divided by
        // Tolerances.epsilon, passed through log10 and clamped at 0.
        val diff = acceleration - totalVal / 5f
        val dbResult = log10(diff.pow(4.0) / Tolerances.epsilon.toDouble())
        decibel =
            if (dbResult < 0) 0f else dbResult.toFloat()

        lastX = motionVal[0]
        lastY = motionVal[1]
        lastZ = motionVal[2]
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // no-op
    }

    fun updateRegistration() {
        val session = sessionOwner
        val uiHandler = handler
        val manager = sensorManager
        // With no owner left, the listener and every pending message on handler, pollTask
        // included, are removed.
        if (session == null && foregroundOwner == null) {
            manager.unregisterListener(this)
            uiHandler.removeCallbacksAndMessages(null)
            isRegistered = false
        } else if (!isRegistered) {
            // Without an accelerometer nothing is registered, but polling still starts and
            // isRegistered is still set.
            manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                ?.let {
                    manager.registerListener(this, it, SensorManager.SENSOR_DELAY_FASTEST)
                }

            uiHandler.post(pollTask)
            isRegistered = true
        }
    }
}
