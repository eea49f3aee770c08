package sellanex.fentevio

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.RequiresApi
import app.fentevio.RecordingConfig

/** Creates the "Fentevio" channel that MyWorker's notification is posted on. */
@RequiresApi(Build.VERSION_CODES.O)
fun createChannelFentevio(notificationManager: NotificationManager) {
    notificationManager.createNotificationChannel(
        NotificationChannel("Fentevio", "Fentevio", NotificationManager.IMPORTANCE_LOW)
    )
}

/** The chosen recording length in minutes: a preset, or the custom row's saved value. */
fun getRecordingTimeInMinutesFromPresetPosition(preferences: SharedPreferences): Float {
    val position = preferences.getInt("recording_time_option_position", 0)
    return if (position < RecordingConfig.timePresets.size) RecordingConfig.timePresets[position]
    else preferences.getFloat("custom_recording_time", 120f)
}
