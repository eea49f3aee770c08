/*
 * Base class for the app's Robolectric tests. Before each test it resets RecordingConfig and
 * MyWorker's running flag, starts WorkManager through the androidx-startup provider, builds a
 * documents provider rooted in a fresh temp folder and registers an accelerometer. After each test
 * it clears the WorkManager and AppInitializer singletons, so the next test builds new ones.
 * Helpers launch the activity, feed sensor readings, advance the main looper and answer the folder
 * picker.
 */
package sellanex.fentevio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.DocumentsProvider
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import app.fentevio.RecordingConfig
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import storage.FolderDocumentsProvider

/** Hands Robolectric's 5-argument query on to DocumentsProvider's Bundle query, as Android does. */
@Implements(DocumentsProvider::class)
class ShadowDocumentsProvider {
    /**
     * Robolectric injects the provider instance being shadowed.
     */
    @RealObject
    lateinit var real: DocumentsProvider

    /**
     * The projection is passed on, while the Bundle and the cancellation signal go as null.
     */
    @Implementation
    fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? =
        real.query(uri, projection, null as Bundle?, null)
}

/**
 * The host's part, as Android would do it: WorkManager's start-up provider, the documents provider
 * behind the directory picker, an accelerometer, the main looper kept moving.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDocumentsProvider::class])
abstract class HostTest {
    val app get() = RuntimeEnvironment.getApplication() as MyApplication
    val sensorManager get() = app.getSystemService(SensorManager::class.java)
    val prefs get() = app.getSharedPreferences("Fentevio", Context.MODE_PRIVATE)
    lateinit var folder: File

    @Before
    fun host() {
        // Static state survives from one test to the next in the same process. It is reset to the
        // values the tests assume: not recording, sensitivity 5 and a 500 ms interval.
        RecordingConfig.recording = false
        RecordingConfig.sensitivity = 5f
        RecordingConfig.intervalMs = 500
        MyWorker.isRunning = false
        // Running the start-up provider with the authority the manifest would use initialises
        // WorkManager as on a device.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "sellanex.fentevio.androidx-startup")
        folder = Files.createTempDirectory("documents").toFile()
        // Set before the provider is created, so its root is this test's empty folder.
        FolderDocumentsProvider.rootDir = folder
        val info = ProviderInfo().apply {
            authority = FolderDocumentsProvider.AUTHORITY
            exported = true
            grantUriPermissions = true
            readPermission = "android.permission.MANAGE_DOCUMENTS"
            writePermission = "android.permission.MANAGE_DOCUMENTS"
        }
        Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(info)
        // Adds the accelerometer, so getDefaultSensor finds one both in feed and in the app.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
    }

    @After
    fun release() {
        // The static singletons are nulled by reflection. Otherwise the next test would reuse a
        // WorkManager built for the previous Application.
        for ((type, name) in listOf(WorkManagerImpl::class.java to "sDelegatedInstance",
                WorkManagerImpl::class.java to "sDefaultInstance", AppInitializer::class.java to "sInstance")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    /** The tree URI of the picked folder, as the directory picker hands it back. */
    val treeUri: Uri get() = FolderDocumentsProvider.treeUri(FolderDocumentsProvider.ROOT_DOCUMENT_ID)

    /**
     * setup() drives the activity through create, start, resume and becoming visible.
     */
    fun launch(): FentevioActivity = Robolectric.buildActivity(FentevioActivity::class.java).setup().get()

    /** Sends one accelerometer reading. */
    fun feed(x: Float, y: Float, z: Float) {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(x, y, z))
            .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build())
    }

    /** Lets [ms] of main-looper time pass. */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Keeps the main looper moving, in steps of [stepMs], until [done] holds or [seconds] pass. */
    fun waitFor(seconds: Long = 10, stepMs: Long = 50, done: () -> Boolean): Boolean {
        // Uses a wall-clock deadline because WorkManager runs work on background threads. Each
        // pass advances the looper and sleeps 10 ms so those threads get time to run.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            idle(stepMs)
            Thread.sleep(10)
        }
        return true
    }

    /** Answers the directory picker that [activity] started, as the system would. */
    fun pickFolder(activity: Activity, resultCode: Int = Activity.RESULT_OK) {
        // Takes the next activity started for a result, so the picker must already have been
        // started.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, resultCode, Intent().setData(treeUri))
    }
}
