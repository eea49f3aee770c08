/*
 * Runs a recording session as a foreground WorkManager job. doWork marks the session as running,
 * posts the notification, then suspends until stopRecording resumes its stored continuation.
 * Meanwhile handleIntent receives sensor samples: the first one arms a stop timer and writes a
 * JSON header, and each sample is appended as an entry to RecordingConfig.writer. Once
 * RecordingConfig.recording is false, the next sample cancels the timer and stops the session.
 * stopRecording closes the JSON text and the outputs, so it must not run before doWork has stored
 * the continuation.
 */
package sellanex.fentevio

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.fentevio.IntentCallback
import app.fentevio.RecordingConfig
import app.fentevio.VibrationSensorListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

class MyWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters), IntentCallback {

    companion object{
        /**
         * Set in doWork and shared by every instance through the companion; the is_running
         * preference keeps the same flag in storage.
         */
        var isRunning=false
    }
    private val preferences =
        applicationContext.getSharedPreferences("Fentevio", Context.MODE_PRIVATE)
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Marks that the header is written and the timer is armed; stopRecording clears it, so the
     * next session writes a fresh header.
     */
    private var timerStarted = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Captured inside suspendCancellableCoroutine and resumed by stopRecording; reading it before
     * doWork sets it throws UninitializedPropertyAccessException.
     */
    private lateinit var suspendCoroutineWorker: Continuation<Result>
    override suspend fun doWork(): Result {
        isRunning=true
        // commit writes synchronously, so the flag is stored before the worker suspends.
        preferences.edit().putBoolean("is_running",true).commit()
        RecordingConfig.recording=true
        MyApplication.adState.isRegistered = false
        val progress = 0.0f
        // Made foreground before suspending, so the long wait runs under notification id 1.
        setForeground(buildForegroundInfo(progress))
        try {
            // Suspends until stopRecording() resumes the worker or the work is cancelled.
            suspendCancellableCoroutine<Result> {
                    suspendCoroutineWorker = it
                    // Cancelled work stops as the Record button does: the next sample closes the file.
                    it.invokeOnCancellation { RecordingConfig.recording = false }
                    // Registers this worker as foregroundOwner; stopRecording clears it with the
                    // same updateRegistration call.
                    MyApplication.adState?.run {
                        foregroundOwner = this@MyWorker
                        updateRegistration()

                    }
                }
            Log.i("result","true2")
            return Result.success()
        } catch (ex: Throwable) {
            Log.i("result","false")
            return Result.failure() // handle failure
        }
    }
    override fun handleIntent(intent: Intent) {
        if (RecordingConfig.recording) {
            val data: JSONObject?
            if (!timerStarted) {
                // start timer.
                mainHandler.postDelayed(
                    {
                        stopRecording()
                    },
                    (getRecordingTimeInMinutesFromPresetPosition(preferences) * 60 * 1000).toLong()
                )
                timerStarted = true
                data = JSONObject()

                data.put("sensitivity", RecordingConfig.sensitivity)
                data.put("interval", RecordingConfig.intervalMs)
                data.put("timeInMillis", System.currentTimeMillis())
                data.put("data", JSONArray())

                // Leaves the data array open: a header ending ,"data":[]} becomes ,"data":[
                // followed by a newline, and stopRecording later writes the closing brackets.
                var content = data.toString().replace("}", "")
                content = content.replace("]", "\n")

                RecordingConfig.writer?.write(content)
                MyApplication.adState.isRegistered = false

            } else {
                data = null
            }

            // The first entry follows the header directly, and later ones are prefixed with a
            // comma and newline, giving a valid comma-separated array.
            val entry = ((if (data == null) ",\n" else "") + createEntry(intent));
            RecordingConfig.writer?.write(entry)
        } else {
            if (timerStarted) {
                // Cancels the pending timed stop before stopping early, so stopRecording does not
                // run a second time when the delay expires.
                mainHandler.removeCallbacksAndMessages(null)
                stopRecording()
            }
        }
    }

    private fun createEntry(intent: Intent): JSONObject {
        // Missing extras default to 0.
        val intensity = intent.getFloatExtra("intensity", 0f)
        // Called for its notify side effect, which refreshes the notification text with this
        // sample's intensity.
        buildForegroundInfo(intensity)

        val x = intent.getFloatExtra("x", 0f)
        val y = intent.getFloatExtra("y", 0f)
        val z = intent.getFloatExtra("z", 0f)
        val data = JSONObject()
        data.put("P", intensity)
        data.put("X", x)
        data.put("Y", y)
        data.put("Z", z)
        data.put("timeInMillis", System.currentTimeMillis())
        return data
    }

    private fun stopRecording() {
        RecordingConfig.recording = false
        timerStarted = false
        // Closes the array and object opened by the header, for example [\n{...},\n{...} ] }.
        RecordingConfig.writer?.write(" ] }")
        try {
            RecordingConfig.writer?.close()
            RecordingConfig.outputDescriptor?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // adState.isRegistered is set back to true only when RecordingConfig.activity is present.
        if (RecordingConfig.activity != null) {
            MyApplication.adState.isRegistered = true
        }
        MyApplication.adState?.run {
            foregroundOwner = null
            updateRegistration()

        }
        // Resuming lets doWork return success; a continuation can be resumed only once, so this
        // must run once per doWork.
        suspendCoroutineWorker.resume(Result.success())
        preferences.edit().putBoolean("is_running",false).commit()
        Log.i("result","true")
    }

    fun buildForegroundInfo(intensity: Float): ForegroundInfo {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannelFentevio(notificationManager)
        }

        val recordingStatus = if (RecordingConfig.recording) {
            "Recording is in progress"
        } else {
            "No recording"
        }


        val intent = Intent(applicationContext, FentevioActivity::class.java)
        // FLAG_UPDATE_CURRENT with request code 0 means every call refreshes the same
        // PendingIntent rather than creating a new one.
        val immutability = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, immutability)

        val builder = NotificationCompat.Builder(applicationContext, "Fentevio")
            .setAutoCancel(false)
            .setDefaults(Notification.DEFAULT_ALL)
        builder.setContentTitle(applicationContext.getResources().getString(R.string.app_name) + " | " + recordingStatus)
            .setContentText("Current intensity is $intensity")
            .setContentIntent(pendingIntent)
            .setLargeIcon(null)
            .setWhen(System.currentTimeMillis())
            .setDefaults(0)
            .setSound(null)
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setOnlyAlertOnce(true)
        var notification = builder.build()
        // The fixed id 1 matches the ForegroundInfo id, so each update replaces the foreground
        // notification instead of adding another.
        notificationManager.notify(1, notification);
        return ForegroundInfo(1, notification)
    }

}
