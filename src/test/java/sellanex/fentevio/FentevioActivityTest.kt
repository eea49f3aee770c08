/*
 * Robolectric tests of FentevioActivity's screen. They cover restoring saved preferences and
 * feeding accelerometer samples into the four chart series. They also cover the seek bars, the
 * keep-screen-on switch, the recording-length spinner with its custom-entry dialog, and the menu
 * actions. Private helpers read seek bars and labels, drive a seek bar's listener as a user drag
 * would, and flatten the chart into lists of entry values.
 */
package sellanex.fentevio

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import android.provider.DocumentsContract
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.fentevio.RecordingConfig
import app.fentevio.RecordingTimeAdapter
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Jobs 1-8 and 10-12: the screen and its controls. */
class FentevioActivityTest : HostTest() {
    private fun FentevioActivity.bar(id: Int) = findViewById<SeekBar>(id)
    private fun FentevioActivity.label(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Calls the listener the shadow captured, with fromUser true, so the path a real drag takes
     * runs without touch events.
     */
    private fun FentevioActivity.drag(id: Int, progress: Int) =
        bar(id).let { shadowOf(it).onSeekBarChangeListener.onProgressChanged(it, progress, true) }
    /**
     * One list per data set, in chart order; the tests read indexes 0 to 2 as X, Y and Z and index
     * 3 as the intensity.
     */
    private fun FentevioActivity.series() = mChart.data!!.dataSets.map { set -> set.entries.map { it.l } }

    @Test
    fun startRestoresTheSavedSettings() {
        // commit() writes synchronously, so the values are in place before launch reads them.
        prefs.edit().putFloat("sensitivity", 2.5f).putInt("interval", 800).putInt("counts", 30)
            .putBoolean("is_keep_screen_on_flag_enable", true).putInt("recording_time_option_position", 3).commit()
        val activity = launch()
        // A short idle lets work the activity posted during start-up run before the checks.
        idle(10)
        assertEquals("Fentevio", activity.supportActionBar!!.title)
        assertNotNull(activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.my_toolbar).menu.findItem(R.id.action_change_folder))
        // Saved sensitivity 2.5 shows as progress 250, that is 100 steps per unit; interval 800 ms
        // shows as progress 700.
        assertEquals(250, activity.bar(R.id.seekbar).progress)
        assertEquals("Sensitivity: 2.50", activity.label(R.id.sensitivity))
        assertEquals(700, activity.bar(R.id.seekbar1).progress)
        assertEquals("Interval: 800ms", activity.label(R.id.interval))
        assertEquals("Show Values count: 30", activity.label(R.id.show_values))
        assertTrue(activity.findViewById<SwitchMaterial>(R.id.switch_enable_keep_screen_on).isChecked)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals(3, activity.findViewById<CustomSpinner>(R.id.time_select_spinner).selectedItemPosition)
        // With counts 30, each of the four series starts as 30 zeros.
        assertEquals(List(4) { List(30) { 0f } }, activity.series())
        assertTrue(activity.btnRecording.isEnabled)
        assertSame(activity, MyApplication.adState.sessionOwner)
    }

    @Test
    fun samplesReachTheChartEveryInterval() {
        val activity = launch()
        feed(3f, 4f, 0f)
        idle(500)
        // After one interval, the last points of X, Y and Z are the fed sample, and the fourth
        // series ends at the listener's current decibel.
        assertEquals(listOf(3f, 4f, 0f), activity.series().take(3).map { it.last() })
        assertEquals(MyApplication.adState.decibel, activity.series()[3].last(), 0f)
        feed(1f, 2f, 2f)
        idle(500)
        val x = activity.series()[0]
        // Each interval appends one point while the size stays at 50, so the oldest point drops
        // and the last two X values are 3 and then 1.
        assertEquals(listOf(3f, 1f), x.takeLast(2))
        assertEquals(50, x.size)
        // Legend labels carry the latest value with four decimals.
        assertEquals(listOf("X 1.0000", "Y 2.0000", "Z 2.0000"), activity.mChart.data!!.dataSets.take(3).map { it.label })
    }

    @Test
    fun intensityIsTheMagnitudeLessTheFiveSampleMean() {
        launch()
        val listener = MyApplication.adState
        feed(0f, 0f, 9.8f)
        // The first sample gives exactly 0.
        assertEquals(0f, listener.decibel, 0f)
        feed(3f, 4f, 0f)
        assertEquals(8.3373f, listener.decibel, 1e-3f)
        repeat(3) { feed(3f, 4f, 0f) }
        assertTrue(listener.decibel > 0f)
        // The fifth identical (3, 4, 0) sample brings the value back to exactly 0, after staying
        // above 0 in between.
        feed(3f, 4f, 0f)
        assertEquals(0f, listener.decibel, 0f)
    }

    @Test
    fun vibratesWhenTheIntensityReachesTheSensitivity() {
        val activity = launch()
        // Progress 100 sets sensitivity 1.0, since 250 gives 2.5 elsewhere. The jump of about 8.34
        // after the second sample then reaches it.
        activity.drag(R.id.seekbar, 100)
        feed(0f, 0f, 9.8f)
        feed(3f, 4f, 0f)
        idle(500)
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        assertTrue(vibrator.isVibrating)
        // The 500 ms vibration equals the intervalMs set in host().
        assertEquals(500L, vibrator.milliseconds)
    }

    @Test
    fun handleIntentShiftsAllSeriesAndCapsTheVibration() {
        val activity = launch()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        activity.handleIntent(Intent().putExtra("intensity", 4.9f).putExtra("x", 1f).putExtra("y", 2f).putExtra("z", 3f))
        // Intensity 4.9 is below the sensitivity of 5 set in host(), so nothing vibrates.
        assertFalse(vibrator.isVibrating)
        RecordingConfig.intervalMs = 3000
        // Intensity 5 reaches the threshold; with a 3000 ms interval, the duration is capped at
        // 2000 ms.
        activity.handleIntent(Intent().putExtra("intensity", 5f))
        assertEquals(2000L, vibrator.milliseconds)
        for (series in activity.series()) assertEquals(50, series.size)
        // The second intent has no x, y or z extras, so those series get 0 while intensity gets 5.
        assertEquals(listOf(listOf(1f, 0f), listOf(2f, 0f), listOf(3f, 0f), listOf(4.9f, 5f)), activity.series().map { it.takeLast(2) })
    }

    @Test
    fun sensitivitySeekBarSetsSavesAndLabels() {
        val activity = launch()
        // A change with fromUser false leaves sensitivity at the 5 set in host(); only user drags
        // are applied.
        shadowOf(activity.bar(R.id.seekbar)).onSeekBarChangeListener.onProgressChanged(activity.bar(R.id.seekbar), 10, false)
        assertEquals(5f, RecordingConfig.sensitivity, 0f)
        activity.drag(R.id.seekbar, 250)
        assertEquals(2.5f, RecordingConfig.sensitivity, 0f)
        assertEquals(2.5f, prefs.getFloat("sensitivity", 0f), 0f)
        assertEquals("Sensitivity: 2.50", activity.label(R.id.sensitivity))
    }

    @Test
    fun intervalSeekBarSetsSavesAndLabels() {
        val activity = launch()
        // Progress 700 gives 800 ms, so the interval is the progress plus 100.
        activity.drag(R.id.seekbar1, 700)
        assertEquals(800, RecordingConfig.intervalMs)
        assertEquals(800, prefs.getInt("interval", 0))
        assertEquals("Interval: 800ms", activity.label(R.id.interval))
    }

    @Test
    fun valuesSeekBarShrinksAndGrowsTheWindows() {
        val activity = launch()
        // One sample with x 7 is added first, so the test can check that the newest value survives
        // both resizes.
        activity.handleIntent(Intent().putExtra("intensity", 1f).putExtra("x", 7f))
        // Progress 20 gives 30 values and progress 50 gives 60, so the count is the progress plus
        // 10.
        activity.drag(R.id.seekbar2, 20)
        assertEquals(30, prefs.getInt("counts", 0))
        assertEquals("Show Values count: 30", activity.label(R.id.show_values))
        // All four lists are trimmed to 30, and the newest x entry stays last.
        for (list in listOf(activity.pressureEntries, activity.xEntries, activity.yEntries, activity.zEntries)) assertEquals(30, list.size)
        assertEquals(7f, activity.xEntries.last().l)
        activity.drag(R.id.seekbar2, 50)
        for (list in listOf(activity.pressureEntries, activity.xEntries, activity.yEntries, activity.zEntries)) assertEquals(60, list.size)
        assertEquals(7f, activity.xEntries.last().l)
        assertEquals(60, activity.savedValuesCount)
    }

    @Test
    fun keepScreenOnSwitchSetsTheFlagAndSaves() {
        val activity = launch()
        val switch = activity.findViewById<SwitchMaterial>(R.id.switch_enable_keep_screen_on)
        // Each click toggles both the window flag and the saved boolean.
        switch.performClick()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertTrue(prefs.getBoolean("is_keep_screen_on_flag_enable", false))
        switch.performClick()
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        assertFalse(prefs.getBoolean("is_keep_screen_on_flag_enable", true))
    }

    @Test
    fun recordingLengthTakesPresetsAndACheckedCustomValue() {
        val activity = launch()
        val spinner = activity.findViewById<CustomSpinner>(R.id.time_select_spinner)
        val adapter = spinner.adapter as RecordingTimeAdapter
        // The adapter has 13 rows, and index 12 is the custom row, so positions 0 to 11 are
        // presets.
        assertEquals(13, adapter.count)
        spinner.setSelection(3)
        idle(10)
        assertEquals(3, prefs.getInt("recording_time_option_position", -1))
        // The custom row's done button opens the entry dialog, prefilled with the default custom
        // value of 120.
        adapter.getDropDownView(12, null, spinner).findViewById<Button>(R.id.btn_custom_input_done).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<EditText>(R.id.spinner_edit_text)!!
        assertEquals("120", input.text.toString())
        // A blank entry and 1 are both rejected: the positive button sets an error and the dialog
        // stays open.
        for (rejected in listOf(" ", "1")) {
            input.setText(rejected)
            // The error is cleared before each click, so each pass proves that the click set it
            // again.
            input.error = null
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertNotNull(input.error)
            assertTrue(dialog.isShowing)
        }
        // 7 is accepted: the dialog closes, the custom row is selected, both the value and the
        // position are saved, and the helper returns 7.
        input.setText("7")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(10)
        assertFalse(dialog.isShowing)
        assertEquals(12, spinner.selectedItemPosition)
        assertEquals(7f, prefs.getFloat("custom_recording_time", 0f), 0f)
        assertEquals(12, prefs.getInt("recording_time_option_position", -1))
        assertEquals(7f, getRecordingTimeInMinutesFromPresetPosition(prefs), 0f)
    }

    @Test
    fun recordingLengthsAndTheirLabels() {
        prefs.edit().putInt("recording_time_option_position", 12).commit()
        // Position 12 is past the presets, so the helper falls back to the custom default of 120.
        assertEquals(120f, getRecordingTimeInMinutesFromPresetPosition(prefs), 0f)
        prefs.edit().putInt("recording_time_option_position", 3).commit()
        assertEquals(5f, getRecordingTimeInMinutesFromPresetPosition(prefs), 0f)
        // Values under a minute are shown in seconds, fractions of minutes are truncated so 2.5
        // reads as 2 minutes, and 1 takes the singular.
        assertEquals("30 seconds", RecordingTimeAdapter.formatDuration(0.5f))
        assertEquals("1 minute", RecordingTimeAdapter.formatDuration(1f))
        assertEquals("2 minutes", RecordingTimeAdapter.formatDuration(2.5f))
    }

    @Test
    fun changeFolderStartsAtTheSavedFolderAndSavesThePick() {
        val activity = launch()
        // The folder is saved after launch, so the menu handler must read it when the item is
        // chosen.
        prefs.edit().putString("saved_directory_path", "content://old").commit()
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(R.id.action_change_folder)))
        // Confirming the dialog starts the directory picker.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(10)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        // The picker opens at the saved folder, passed as EXTRA_INITIAL_URI.
        assertEquals(Uri.parse("content://old"), request.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri::class.java))
        // A cancelled result keeps the old folder; an OK result saves the tree URI and creates a
        // Fentevio subfolder inside it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, Intent().setData(treeUri))
        assertEquals("content://old", prefs.getString("saved_directory_path", null))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(treeUri))
        assertEquals(treeUri.toString(), prefs.getString("saved_directory_path", null))
        assertTrue(folder.resolve("Fentevio").isDirectory)
    }

    @Test
    fun rateTheAppAsksForAReviewAndShowsNothing() {
        val activity = launch()
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(R.id.rate_the_app)))
        idle(100)
        // No activity is started and nothing is shown for the review request.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun otherAppsOpensTheStorePage() {
        val activity = launch()
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(R.id.action_other_apps)))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store page opens through the store app's package, with a play.google.com link.
        assertEquals("com.android.vending", intent.`package`)
        assertEquals("play.google.com", intent.data!!.host)
    }
}
