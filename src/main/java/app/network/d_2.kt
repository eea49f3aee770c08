package app.network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/**
 * Base of a tracker that follows a broadcast. Tracking starts with the first listener: a receiver
 * for [f] hands each broadcast to [g], which stores the new state with [c].
 */
abstract class d_2<T>(context: Context, executor: TaskExecutor) :
    BroadcastReceiverConstraintTracker<T>(context, executor) {
    /** The application context. */
    val b: Context = context.applicationContext

    fun c(state: T) = setState(state)

    /** The state before the first broadcast. */
    abstract fun a(): T

    abstract fun f(): IntentFilter

    abstract fun g(intent: Intent)

    override fun getInitialState(): T = a()

    override fun getIntentFilter(): IntentFilter = f()

    override fun onBroadcastReceive(context: Context, intent: Intent) = g(intent)
}
