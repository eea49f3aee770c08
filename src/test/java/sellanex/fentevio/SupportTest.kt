package sellanex.fentevio

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Lifecycle
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.compat.CompatUtils
import app.context.CombinedContext
import app.fentevio.RecordingConfig
import app.fentevio.WorkerContinuation
import app.network.NetworkStateTracker
import app.threading.HandlerFactory
import app.ui.LifecycleActivity
import app.ui.Record
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

class Screen : LifecycleActivity()

/** A collection whose size is only a hint: it says [size] and yields [items]. */
class Hinted(override val size: Int, val items: List<String>) : AbstractMutableCollection<String>() {
    override fun iterator() = items.toMutableList().iterator()
    override fun add(element: String) = false
}

/** Jobs 15-21: the support classes. */
class SupportTest : HostTest() {
    @Test
    fun compatUtilsStoresSurroundingTextAsACopy() {
        val info = EditorInfo()
        val text = SpannableStringBuilder("hello")
        CompatUtils.putSurroundingText(info, text, 1, 3)
        text.append(" world")
        assertEquals("hello", info.extras.getCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT").toString())
        assertEquals(3, info.extras.getInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END"))
    }

    @Test
    fun compatUtilsArraysFollowTheIteratorNotTheSize() {
        assertArrayEquals(arrayOf("a", "b", "c", "d", "e"), CompatUtils.toObjectArray(Hinted(2, listOf("a", "b", "c", "d", "e"))))
        assertArrayEquals(arrayOf("a", "b"), CompatUtils.toObjectArray(Hinted(5, listOf("a", "b"))))
        assertSame(CompatUtils.EMPTY_OBJECTS, CompatUtils.toObjectArray(Hinted(3, listOf())))
        val room = arrayOf<Any?>("x", "x", "x", "x")
        assertSame(room, CompatUtils.toTypedArray(Hinted(2, listOf("a", "b")), room))
        assertArrayEquals(arrayOf("a", "b", null, "x"), room)
        val grown = CompatUtils.toTypedArray(Hinted(3, listOf("a", "b", "c")), arrayOfNulls<String>(1) as Array<Any?>)
        assertArrayEquals(arrayOf("a", "b", "c"), grown)
        assertEquals(String::class.java, grown.javaClass.componentType)
    }

    @Test
    fun handlerFactoryMakesAnAsyncHandler() {
        val handler = HandlerFactory.createAsyncHandler(Looper.getMainLooper())
        val message = Message.obtain()
        handler.sendMessage(message)
        assertSame(Looper.getMainLooper(), handler.looper)
        assertTrue(message.isAsynchronous)
    }

    @Test
    fun combinedContextLooksUpFoldsAndRemoves() {
        val job = Job()
        val name = CoroutineName("n")
        val context = CombinedContext(name, CombinedContext(job, Dispatchers.Unconfined))
        assertSame(job, context[Job])
        assertSame(Dispatchers.Unconfined, context[ContinuationInterceptor])
        assertEquals("[Dispatchers.Unconfined, $job, CoroutineName(n)]", context.toString())
        assertSame(context, context.minusKey(CoroutineExceptionHandler))
        assertEquals(CombinedContext(name, Dispatchers.Unconfined), context.minusKey(Job))
        assertSame(name, CombinedContext(name, job).minusKey(Job))
        assertEquals(context, CombinedContext(job, CombinedContext(name, Dispatchers.Unconfined)))
        assertNotEquals(context, CombinedContext(name, job))
    }

    @Test
    fun networkStateFollowsTheConnectivityBroadcastOnly() {
        val direct = Executor { it.run() }
        val tracker = NetworkStateTracker(app, WorkManagerTaskExecutor(direct))
        val states = mutableListOf<NetworkState>()
        tracker.addListener { states.add(it as NetworkState) }
        assertTrue(states.single().isConnected)
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        tracker.onBroadcastReceive(app, Intent("android.intent.action.BATTERY_LOW"))
        assertEquals(1, states.size)
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        idle(10)
        assertFalse(states.last().isConnected)
    }

    @Test
    fun lifecycleActivityReportsItsStateAndDispatchesKeys() {
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val screen = controller.get()
        assertEquals(Lifecycle.State.RESUMED, screen.lifecycle.currentState)
        assertFalse(screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
        controller.pause().stop()
        assertEquals(Lifecycle.State.CREATED, screen.lifecycle.currentState)
        controller.destroy()
        assertEquals(Lifecycle.State.DESTROYED, screen.lifecycle.currentState)
    }

    @Test
    fun recordConcatKeepsNullSidesAndCopyListCopies() {
        val first = arrayListOf<Any?>("a", "b")
        val second = arrayListOf<Any?>("b", "c")
        assertSame(second, Record.concat(null, second))
        assertSame(first, Record.concat(first, null))
        assertNull(Record.concat(null, null))
        assertEquals(setOf("a", "b", "c"), Record.concat(first, second).toSet())
        assertNull(Record.copyList(null))
        val empty = arrayListOf<Any?>()
        assertTrue(Record.copyList(empty).isEmpty())
        val copy = Record.copyList(first)
        assertEquals(first, copy)
        assertNotSame(first, copy)
    }

    @Test
    fun workerContinuationResumesDoWork() {
        val direct = Executor { it.run() }
        val foreground = SettableFuture.create<Void>()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf(), WorkerParameters.RuntimeExtras(), 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> foreground },
            ForegroundUpdater { _, _, _ -> foreground })
        val worker = MyWorker(app, params)
        val completion = object : Continuation<Any?> {
            override val context = EmptyCoroutineContext
            override fun resumeWith(result: Result<Any?>) {}
        }
        WorkerContinuation(worker, completion).resumeWith(Result.success(Unit))
        assertTrue(MyWorker.isRunning)
        assertTrue(RecordingConfig.recording)
        assertTrue(app.getSharedPreferences("Fentevio", Context.MODE_PRIVATE).getBoolean("is_running", false))
        foreground.set(null)
        assertSame(worker, MyApplication.adState.foregroundOwner)
    }
}
