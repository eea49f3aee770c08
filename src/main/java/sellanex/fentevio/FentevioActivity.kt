/*
 * Drives the main screen: it restores settings from the "Fentevio" shared preferences, wires the
 * controls and toolbar menu, and plots incoming readings (an intensity plus x, y and z values) on
 * a line chart. Readings arrive through handleIntent, which vibrates when the intensity reaches
 * RecordingConfig.sensitivity and slides four fixed-length series one step left before appending
 * the newest values. Starting a recording needs a storage directory chosen through an activity
 * result. Its tree URI is persisted, a timestamped text file is created inside a Fentevio
 * subfolder, its writer is published in RecordingConfig, and a MyWorker job is enqueued.
 * RecordingConfig is shared state: the activity registers itself there in onCreate and clears it
 * in onDestroy.
 */
package sellanex.fentevio

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.DocumentsContract
import android.view.Menu
import android.view.MenuItem
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import b2.e_2
import b2.f_2
import b2.g_2

import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics

import app.fentevio.DialogButtonListener
import app.fentevio.IntentCallback
import app.fentevio.OpenDirectoryClickListener
import app.fentevio.RecordingConfig
import app.fentevio.RecordingTimeAdapter
import app.fentevio.RecordingTimeSelectListener
import app.fentevio.SensitivityIntervalSeekListener
import app.fentevio.SettingChange
import app.fentevio.CountSeekListener
import app.fentevio.MainActivityListener

import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.runBlocking

class FentevioActivity : AppCompatActivity(), IntentCallback
{
    companion object {
        /**
         * Spinner position used when no recording time option has been saved yet.
         */
        const val defaultIndex = 0
    }

    // Assigned in onCreate. Every setting is read from and written to this Fentevio preferences
    // file, and the writes here use commit, which writes synchronously.
    lateinit var prefs : SharedPreferences
    // One editor is created in onCreate and reused for every write for the rest of the activity's
    // lifetime.
    lateinit var prefsEdit : SharedPreferences.Editor
    
    // Number of points in each plotted series. It is loaded from the counts preference and used in
    // onCreate to size the four entry lists.
    @JvmField
    var showValuesCount = 50
    // Set equal to showValuesCount in onCreate.
    @JvmField
    var savedValuesCount = 50

    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    // Starts from RecordingConfig.recording. It is disabled in onCreate when an earlier run still
    // seems active.
    lateinit var btnRecording : AppCompatToggleButton

    lateinit var mChart : LineChart
    // Four parallel series. xEntries, yEntries and zEntries hold the axis values and
    // pressureEntries holds the intensity. handleIntent indexes all four by pressureEntries'
    // indices, so they must keep the same length.
    @JvmField
    val xEntries = arrayListOf<e_2>()
    @JvmField
    val yEntries = arrayListOf<e_2>()
    @JvmField
    val zEntries = arrayListOf<e_2>()
    @JvmField
    val pressureEntries = arrayListOf<e_2>()

    // Set around the plotting work in handleIntent. A call that arrives while it is true is
    // dropped, not queued.
    var isPlotting = false

    // The launchers are registered as fields, before the activity starts, as the activity result
    // API requires. The two differ only in the code passed to MainActivityListener: 1 here and 0
    // below.
    @JvmField
    val changeDirectoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityListener(1, this))

    @JvmField
    val directoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityListener(0, this))

    // saveDirectoryUri must run first, because createDataFile reads the URI back from preferences.
    // A result with no data does nothing.
    val fileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.let { data ->
            saveDirectoryUri(data)
            createDataFile()
        }
    }

    // Multiplier from intensity to vibration amplitude. Intensity 5 gives 130.1, truncated to 130.
    // Intensity 10 gives 260, which is clamped to 255.
    val vibrationScale = 26.020407f

    // Called with each new reading. Missing extras read as 0, so an intent without values plots
    // zeros.
    override fun handleIntent(intent: Intent) {
        val intensity = intent.getFloatExtra("intensity", 0f)


        val x = intent.getFloatExtra("x", 0f)
        val y = intent.getFloatExtra("y", 0f)
        val z = intent.getFloatExtra("z", 0f)

        // Runs the body only when no earlier plot is still in progress.
        if(!isPlotting) {
            isPlotting = true;

            mChart.n0 = 0;
            mChart.o0 = 0;

            val sensitivity = RecordingConfig.sensitivity
            // Vibrates only when the intensity reaches the threshold; the chart is updated either
            // way.
            if(intensity >= sensitivity) {
                val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                // From API 26 the amplitude can be set. The duration is the recording interval
                // capped at 2,000 ms, so an interval of 500 gives a 500 ms pulse and 3,000 gives
                // 2,000 ms.
                if(Build.VERSION.SDK_INT >= 26) {
                    // Calculate vibration strength based on intensity
                    val vibrationStrength = (intensity * vibrationScale).toInt().coerceIn(1, 255)
                    val desiredDuration  = RecordingConfig.intervalMs
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            if(desiredDuration < 2_000) desiredDuration.toLong() else 2_000,
                            vibrationStrength,
                        )
                    )
                } else {
                    // Older devices get one pattern with no repeat (-1): no delay, then a pulse of
                    // 60 ms plus the whole part of the intensity, then 309 ms off. An intensity of
                    // 7.8 gives a 67 ms pulse.
                    val repeat = intensity.toInt()
                    vibrator.vibrate(
                        longArrayOf(0, 60 + repeat.toLong(), 309),
                        -1
                    )
                }
            }

            val lineDataSets = ArrayList<g_2>()
            // Slides each series one step left: index i takes the value at i+1 and is re-keyed to
            // x = i. With 50 entries, indices 0 to 48 are refilled and the oldest value, at index
            // 0, is lost.
            for(i in 0 until pressureEntries.size - 1) {
                pressureEntries[i] =
                    e_2(
                        i.toFloat(),
                        pressureEntries[i+1].l
                    )
                xEntries[i] =
                    e_2(
                        i.toFloat(),
                        xEntries[i+1].l
                    )
                yEntries[i] =
                    e_2(
                        i.toFloat(),
                        yEntries[i+1].l
                    )
                zEntries[i] =
                    e_2(
                        i.toFloat(),
                        zEntries[i+1].l
                    )
            }

            // Add new value
            pressureEntries[pressureEntries.size - 1] = e_2(pressureEntries.size.toFloat(), intensity)
            // The X, Y and Z series reuse pressureEntries' last index, which relies on all four
            // lists having the same length.
            xEntries[pressureEntries.size - 1] = e_2(pressureEntries.size.toFloat(), x)
            yEntries[pressureEntries.size - 1] = e_2(pressureEntries.size.toFloat(), y)
            zEntries[pressureEntries.size - 1] = e_2(pressureEntries.size.toFloat(), z)

            // Sizes come from dimension resources, so line width and text scale with the screen.
            val lineWidth = resources.getDimension(R.dimen._1sdp)
            val axisAndValueTextSize = resources.getDimension(R.dimen._5sdp)

            // Each legend label carries the latest value to four decimals, so an x of 0.123456
            // shows as X 0.1235.
            val xLineDataSet = g_2("X ${"%.4f".format(x)}", xEntries).apply {
                k(lineWidth)
                j()
                C = 3
                h(axisAndValueTextSize, resources.getDimension(R.dimen._2sdp), 0f)
                f(Color.parseColor("#0000ff"))
                i(Color.parseColor("#0000ff"))
                g(Color.parseColor("#00FFc300"))
                m = i2.g_2.c(resources.getDimension(R.dimen._3sdp))
            }
            lineDataSets.add(xLineDataSet)

            val yLineDataSet = g_2("Y ${"%.4f".format(y)}", yEntries).apply {
                k(lineWidth)
                j()
                C = 3
                h(axisAndValueTextSize, resources.getDimension(R.dimen._2sdp), 0f)
                f(Color.parseColor("#00FF00"))
                i(Color.parseColor("#00FF00"))
                m = i2.g_2.c(resources.getDimension(R.dimen._3sdp))
                g(Color.parseColor("#00FFc300"))
            }
            lineDataSets.add(yLineDataSet)

            val zLineDataSet = g_2("Z ${"%.4f".format(z)}", zEntries).apply {
                k(lineWidth)
                j()
                C = 3
                h(axisAndValueTextSize, resources.getDimension(R.dimen._2sdp), 2f)
                f(Color.parseColor("#FF0000"))
                g(Color.parseColor("#00FFc300"))
                i(Color.parseColor("#FF0000"))
                m = i2.g_2.c(resources.getDimension(R.dimen._3sdp))
            }
            lineDataSets.add(zLineDataSet)

            // The intensity series is built last and added after X, Y and Z, with its own color
            // and a gradient drawable from app_gradient.
            val pressureLineDataSet = g_2("P ${"%.4f".format(intensity)}", pressureEntries).apply {
                k(lineWidth)
                j()
                f(Color.parseColor("#FFc300"))
                m = i2.g_2.c(resources.getDimension(R.dimen._4sdp))
                i(Color.parseColor("#FFc300"))
                g(Color.parseColor("#FFc300"))
                C = 3
                B = true
                this.y = ContextCompat.getDrawable(this@FentevioActivity, R.drawable.app_gradient)
            }
            lineDataSets.add(pressureLineDataSet)

            if (lineDataSets.size > 0) {
                // The chart's data is replaced with freshly built data sets on every reading, and
                // invalidate then requests a redraw.
                val lineData = f_2(lineDataSets)

                mChart.setData(lineData)
                mChart.invalidate()
            }

            // Reset so that the next reading is plotted.
            isPlotting = false;
        }
    }

    // Preferences are loaded into RecordingConfig before the controls get their starting
    // positions. The entry lists are filled here, before handleIntent shifts them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this instance as the shared activity; onDestroy clears it.
        RecordingConfig.activity = this

        prefs = getSharedPreferences("Fentevio", MODE_PRIVATE)
        prefsEdit = prefs.edit()
        RecordingConfig.sensitivity = prefs.getFloat("sensitivity", RecordingConfig.sensitivity)
        RecordingConfig.intervalMs = prefs.getInt("interval", RecordingConfig.intervalMs)
        showValuesCount = prefs.getInt("counts", showValuesCount)
        savedValuesCount = showValuesCount

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        setContentView(R.layout.activity_fentevio)
        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)

        // Install the toolbar as the support action bar
        setSupportActionBar(toolbar)

        // Sends toolbar menu clicks to the same handler as the options menu.
        toolbar.setOnMenuItemClickListener {
            onOptionsItemSelected(it)
        }

        val spinner = findViewById<CustomSpinner>(R.id.time_select_spinner)
        val adapter = RecordingTimeAdapter(this)
        spinner.adapter = adapter
        val defaultSelectedIndex = prefs.getInt("recording_time_option_position", defaultIndex)
        // The saved selection is applied through post, so it runs after this setup code has
        // returned.
        spinner.post { spinner.setSelection(defaultSelectedIndex) }
        spinner.onItemSelectedListener = RecordingTimeSelectListener(this, adapter)

        btnRecording = findViewById(R.id.btn_start_recording);

        btnRecording.isChecked = RecordingConfig.recording

        val workInfos = getWorkInfos()
        // Disables recording and the time spinner when preferences mark a run as active and work
        // is still listed, but no MyWorker is running in this process.
        if(prefs.getBoolean("is_running", false) && workInfos.isNotEmpty() && !MyWorker.isRunning) {
            btnRecording.isEnabled = false
            spinner.isEnabled = false
        } else {
            btnRecording.isEnabled = true
            spinner.isEnabled = true
        }

        // A click has already flipped the checked state. Without a saved directory, the flip is
        // undone and the dialog asks for one. With a directory, a data file is opened and work is
        // enqueued. While recording, the click only clears the shared flag.
        btnRecording.setOnClickListener {
            if(!RecordingConfig.recording) {
                if (prefs.getString("saved_directory_path", null) == null) {
                    btnRecording.toggle()
                    showDirectoryDialog(this, 0)
                } else createDataFile()
            }
            else RecordingConfig.recording = false
        }

        val switchKeepScreenOn = findViewById<SwitchMaterial>(R.id.switch_enable_keep_screen_on)
        // Keep-screen-on is applied from the saved flag at start, then reapplied and saved on
        // every change.
        switchKeepScreenOn.isChecked = prefs.getBoolean("is_keep_screen_on_flag_enable", false)
        val layoutParams = window
        if (switchKeepScreenOn.isChecked) layoutParams.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else layoutParams.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        switchKeepScreenOn.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked) layoutParams.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else layoutParams.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            prefsEdit.putBoolean("is_keep_screen_on_flag_enable", isChecked).commit()
        }

        val seekBar = findViewById<SeekBar>(R.id.seekbar)
        val tv = findViewById<TextView>(R.id.sensitivity)
        // Each slider's progress holds a shifted form of its value. A sensitivity of 0.35 becomes
        // 35, a 500 ms interval becomes 400, and a count of 50 becomes 40.
        seekBar.progress = (100*RecordingConfig.sensitivity).toInt()
        tv.text = "Sensitivity: ${"%.2f".format(RecordingConfig.sensitivity)}"
        seekBar.setOnSeekBarChangeListener(SensitivityIntervalSeekListener(this@FentevioActivity, tv, 0))
        val seekBar1 = findViewById<SeekBar>(R.id.seekbar1)
        val tv1 = findViewById<TextView>(R.id.interval)
        seekBar1.progress = RecordingConfig.intervalMs - 100
        tv1.text = "Interval: ${RecordingConfig.intervalMs}ms"
        seekBar1.setOnSeekBarChangeListener(SensitivityIntervalSeekListener(this@FentevioActivity, tv1, 1))
        val seekBar2 = findViewById<SeekBar>(R.id.seekbar2)
        val tv2 = findViewById<TextView>(R.id.show_values)
        seekBar2.progress = showValuesCount - 10
        tv2.text = "Show Values count: $showValuesCount"
        seekBar2.setOnSeekBarChangeListener(CountSeekListener(this@FentevioActivity, tv2))

        // Fills each series with showValuesCount zero points at x = 0, 1, 2 and so on, giving
        // handleIntent fixed-length lists to shift.
        for(i in 0 until showValuesCount) {
            pressureEntries.add(e_2(i.toFloat(), 0f))
            xEntries.add(e_2(i.toFloat(), 0f))
            yEntries.add(e_2(i.toFloat(), 0f))
            zEntries.add(e_2(i.toFloat(), 0f))
        }

        mChart = findViewById(R.id.chart)
        mChart.setDrawGridBackground(true)
        mChart.description.a = false
        mChart.setDrawBorders(true)
        mChart.axisLeft.a = true
        mChart.axisRight.p = true
        mChart.axisRight.o = true
        mChart.xAxis.p = true
        mChart.xAxis.o = true

        mChart.setTouchEnabled(false)
        mChart.setDragEnabled(true)
        mChart.setScaleEnabled(true)
        mChart.setPinchZoom(true)

        val lineData = mChart.legend
        lineData.h = 1
        lineData.g = 2
        lineData.i = 1
        lineData.j = false


        // Makes this activity the session owner of the shared adState and refreshes its
        // registration; onDestroy reverses both.
        val adState = MyApplication.adState
        if (adState != null) {
            adState.sessionOwner = this
            adState.updateRegistration()
        }
    }

    // Clears the references this activity left in shared objects, so they do not keep pointing at
    // a destroyed instance.
    override fun onDestroy() {
        super.onDestroy()
        val adState = MyApplication.adState
        if (adState != null) {
            adState.sessionOwner = null
            adState.updateRegistration()
        }
        RecordingConfig.activity = null
    }

    // The caller in onCreate only checks whether the list is empty.
    fun getWorkInfos(): List<*> {
        // Runs the loading coroutine on this thread's event loop and blocks until it completes
        return runBlocking { app.fentevio.getWorkInfos(this@FentevioActivity) }
    }

    // Logs a Firebase select_content event with category ACTION, the setting's item name, and the
    // new value as a string.
    fun logSelectContent(setting: SettingChange, value: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ACTION")
            putString(FirebaseAnalytics.Param.ITEM_NAME, setting.itemName())
            putString("value", value)
        }
        mFirebaseAnalytics.logEvent("select_content", bundle)
    }

    // Requests a review flow from the review manager and launches it only if the request succeeds;
    // a failed request does nothing.
    fun requestInAppReview() {
        val applicationContext = applicationContext ?: this
        val reviewManager = ReviewManagerFactory.create(applicationContext)
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) reviewManager.launchReviewFlow(this, task.result)
        }
    }

    // Requires intent.data, which is asserted non-null. It takes a persistable read/write grant on
    // the chosen tree so the URI keeps working after a restart, then makes sure a Fentevio
    // subfolder exists.
    fun saveDirectoryUri(intent: Intent) {
        val uri = intent.data
        contentResolver.takePersistableUriPermission(
            uri!!,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )

        val directory = DocumentFile.fromTreeUri(this@FentevioActivity, uri)!!
        // Creates the Fentevio subfolder if it is missing. A creation failure is ignored.
        if (directory.findFile("Fentevio") == null) {
            val context = this as Context
            val treeUri = directory.uri as Uri
            try {
                DocumentsContract.createDocument(context.contentResolver, treeUri, "vnd.android.document/directory", "Fentevio")
            } catch (e: Exception) {
                // the folder stays missing if it cannot be created
            }
        }

        // commit writes synchronously, so createDataFile, which reads this key right afterwards,
        // sees the new value.
        prefsEdit.putString("saved_directory_path", uri.toString()).commit()
    }

    // Opens a new output file and starts recording. The saved tree URI is read back, the Fentevio
    // subfolder is created if missing, and a file named "fentevio data" followed by year, month,
    // day, hour, minute and second, separated by spaces, is found or created there.
    fun createDataFile() {
        val previousDescriptor = RecordingConfig.outputDescriptor

        // If parsing or looking up the saved URI throws, the result here is null.
        val dirUri = getSharedPreferences("Fentevio", MODE_PRIVATE)
            .getString("saved_directory_path", null)
            ?.let {
                try {
                    val dirUri = Uri.parse(it)
                    val directory = DocumentFile.fromTreeUri(this, dirUri)!!
                    if (directory.findFile("Fentevio") == null) {
                        val context = this as Context
                        val treeUri = directory.uri as Uri
                        try {
                            DocumentsContract.createDocument(context.contentResolver, treeUri, "vnd.android.document/directory", "Fentevio")
                        } catch (e: Exception) {
                            // the folder stays missing if it cannot be created
                        }
                    }
                    return@let it
                } catch(e : Exception) {
                    return@let null
                }
            }

        DocumentFile.fromTreeUri(this, Uri.parse(dirUri!!))!!
            .findFile("Fentevio")!!
            .let {
                val datestring: String =
                    SimpleDateFormat("yyyy MM dd HH mm ss").format(Date())
                val fileName = "fentevio data $datestring.txt"

                // The name only resolves to the second, so a second call within the same second
                // finds and reuses the existing file instead of creating another.
                it.findFile(fileName).let { documentFile ->
                    documentFile ?: run {
                        val context = this as Context
                        val treeUri = it.uri as Uri
                        var fileUri: Uri? = null
                        try {
                            fileUri = DocumentsContract.createDocument(context.contentResolver, treeUri, "text/plain", fileName)
                        } catch (e: Exception) {
                            // handled below as a missing file
                        }
                        if (fileUri != null) DocumentFile.fromSingleUri(this, fileUri) else null
                    }
                }!!
            }.let {
                // Opens the file in "w" mode and publishes the chain of descriptor, stream,
                // OutputStreamWriter and BufferedWriter in RecordingConfig.
                RecordingConfig.outputDescriptor = contentResolver.openFileDescriptor(it.uri as Uri, "w")
                val stream = FileOutputStream(RecordingConfig.outputDescriptor?.fileDescriptor)
                RecordingConfig.streamWriter = OutputStreamWriter(stream)
                RecordingConfig.writer = BufferedWriter(RecordingConfig.streamWriter)
            }

        // The recording flag is set before the work is enqueued, so it is already on when MyWorker
        // is scheduled.
        RecordingConfig.recording = true
        val oneTimeWorkRequest = OneTimeWorkRequest.Builder(MyWorker::class.java)
            .build()
        WorkManager.getInstance(this@FentevioActivity).enqueue(
            Collections.singletonList(oneTimeWorkRequest)
        )
    }

    // The dialog cannot be cancelled, so the user must choose Proceed, which passes launchCode to
    // OpenDirectoryClickListener, or Go Back. The record button passes 0 and the change-folder
    // menu passes 1213.
    fun showDirectoryDialog(activity: Activity, launchCode: Int) {
        val builder = AlertDialog.Builder(activity)
            builder.setMessage("A file explorer will open. You have to select a directory from existing or create new. This will give the APP full read write access in that directory.")
                .setTitle("Open directory selector")
                .setCancelable(false)
                .setPositiveButton("Proceed", OpenDirectoryClickListener(launchCode, this))
                .setNegativeButton("Go Back", DialogButtonListener(0))
            val alert = builder.create()
            alert.setTitle("Open directory selector")
            alert.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu, menu)
        return super.onCreateOptionsMenu(menu);
    }

    // Calls super first and discards its result, then handles three menu items; any other id is
    // passed to super again.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        return when(item.itemId) {
            R.id.rate_the_app -> {
                requestInAppReview()
                true
            }
            R.id.action_other_apps -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"))
                // Limits the intent to the Play Store app package.
                intent.setPackage("com.android.vending")
                startActivity(intent)
                true
            }
            R.id.action_change_folder -> {
                showDirectoryDialog(this, 1213)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
