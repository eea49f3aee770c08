/*
 * Tests recording through WorkManager. The run starts from the record button, and the worker
 * writes a JSON file into the picked folder. The run ends by button, by the time limit, by
 * cancellation, or after the screen is reopened mid-run, and the controls lock while tagged work
 * exists. Because the worker runs off the main thread, helpers poll until it becomes the
 * foreground owner and until is_running turns false.
 */
package sellanex.fentevio

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.fentevio.RecordingConfig
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Succeeds at once; it is enqueued under MyWorker's tag to control what the tagged lookup sees.
 */
class DoneWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork() = Result.success()
}

/** Jobs 9 and 13: recording through MyWorker, and the controls that a run elsewhere locks. */
class RecordTest : HostTest() {
    /**
     * single() expects exactly one file in the Fentevio subfolder.
     */
    private fun recorded() = folder.resolve("Fentevio").listFiles()!!.single()

    private fun waitForWorker() = assertTrue(waitFor { MyApplication.adState.foregroundOwner is MyWorker })

    private fun waitForStop() = assertTrue(waitFor { !prefs.getBoolean("is_running", true) })

    @Test
    fun recordAsksForAFolderAndWritesEachSampleUntilStopped() {
        val activity = launch()
        // With no saved folder, the first click only asks: the button stays unchecked until the
        // dialog is confirmed and a folder picked.
        activity.btnRecording.performClick()
        assertFalse(activity.btnRecording.isChecked)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(10)
        pickFolder(activity)
        assertTrue(activity.btnRecording.isChecked)
        waitForWorker()
        feed(3f, 4f, 0f)
        idle(500)
        feed(1f, 2f, 2f)
        idle(500)
        // Notification 1 carries the latest intensity.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("Current intensity is ${MyApplication.adState.decibel}", notification.extras.getString(Notification.EXTRA_TEXT))
        activity.btnRecording.performClick()
        idle(500)
        waitForStop()
        assertTrue(recorded().name.startsWith("fentevio data "))
        val json = JSONObject(recorded().readText())
        assertEquals(500, json.getInt("interval"))
        assertEquals(5.0, json.getDouble("sensitivity"), 0.0)
        val data = json.getJSONArray("data")
        // The last two records have X values 3 and 1, the two samples fed, and the last record's Z
        // is 2.
        assertEquals(listOf(3.0, 1.0), (data.length() - 2 until data.length()).map { data.getJSONObject(it).getDouble("X") })
        assertEquals(2.0, data.getJSONObject(data.length() - 1).getDouble("Z"), 0.0)
    }

    @Test
    fun recordStopsWhenTheChosenLengthHasPassed() {
        // Preset 0 with a 31 s idle ends the run; the 59 to 61 records expected fit about 30
        // seconds at 500 ms per record.
        prefs.edit().putString("saved_directory_path", treeUri.toString()).putInt("recording_time_option_position", 0).commit()
        val activity = launch()
        activity.btnRecording.performClick()
        waitForWorker()
        idle(31_000)
        waitForStop()
        assertFalse(RecordingConfig.recording)
        assertTrue(JSONObject(recorded().readText()).getJSONArray("data").length() in 59..61)
    }

    @Test
    fun cancelledWorkClosesTheFileAndReleasesTheSensor() {
        prefs.edit().putString("saved_directory_path", treeUri.toString()).putInt("recording_time_option_position", 11).commit()
        launch().btnRecording.performClick()
        waitForWorker()
        idle(1_000)
        // Cancelling all work must still leave the file with the samples written so far, and must
        // clear the foreground owner.
        WorkManager.getInstance(app).cancelAllWork()
        waitForStop()
        assertNull(MyApplication.adState.foregroundOwner)
        assertTrue(JSONObject(recorded().readText()).getJSONArray("data").length() > 0)
    }

    @Test
    fun reopeningDuringARecordingShowsItAndStopsIt() {
        prefs.edit().putString("saved_directory_path", treeUri.toString()).commit()
        val first = Robolectric.buildActivity(FentevioActivity::class.java).setup()
        first.get().btnRecording.performClick()
        waitForWorker()
        idle(1_000)
        // The first activity is destroyed mid-run, and the new one must show the run as a checked
        // Stop button.
        first.pause().stop().destroy()
        val activity = launch()
        assertTrue(activity.btnRecording.isChecked)
        assertEquals("Stop", activity.btnRecording.text.toString())
        activity.btnRecording.performClick()
        idle(500)
        waitForStop()
        assertTrue(JSONObject(recorded().readText()).getJSONArray("data").length() > 0)
    }

    @Test
    fun controlsLockWhileARunIsRecordedElsewhere() {
        // The button stays enabled while the only tagged work is waiting an hour, even with
        // is_running set. It must be disabled, along with the spinner, once tagged work has
        // succeeded.
        prefs.edit().putBoolean("is_running", true).commit()
        val workManager = WorkManager.getInstance(app)
        val tag = MyWorker::class.java.name
        workManager.enqueue(OneTimeWorkRequest.Builder(DoneWorker::class.java).addTag(tag).setInitialDelay(1, TimeUnit.HOURS).build())
        assertTrue(launch().btnRecording.isEnabled)
        val done = OneTimeWorkRequest.Builder(DoneWorker::class.java).addTag(tag).build()
        workManager.enqueue(done)
        // Polls the real work state, because the worker runs on WorkManager's threads.
        assertTrue(waitFor { workManager.getWorkInfoById(done.id).get().state == WorkInfo.State.SUCCEEDED })
        val activity = launch()
        assertFalse(activity.btnRecording.isEnabled)
        assertFalse(activity.findViewById<CustomSpinner>(R.id.time_select_spinner).isEnabled)
    }
}
