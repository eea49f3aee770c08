/*
 * Feeds a WorkManager constraint tracker with connectivity state. The base tracker registers for
 * the filter from getIntentFilter and seeds its state from getInitialState. Each matching
 * broadcast then recomputes the state from connectivityManager through j_2.a and publishes it with
 * setState.
 */
package app.network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker
import app.network.j_2
import androidx.work.Logger
import androidx.work.impl.utils.taskexecutor.TaskExecutor

// Tracks the network state through the connectivity change broadcast.
class NetworkStateTracker(context: Context, executor: TaskExecutor) : BroadcastReceiverConstraintTracker<Any>(context, executor) {
    val connectivityManager: ConnectivityManager =
        mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun onBroadcastReceive(context: Context, intent: Intent) {
        if (intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
            Logger.get().debug(j_2.a, "Network broadcast received")
            setState(j_2.a(connectivityManager))
        }
    }

    /**
     * Uses the same computation as the broadcast path, so the first value and later updates agree.
     */
    override fun getInitialState(): Any = j_2.a(connectivityManager)

    override fun getIntentFilter(): IntentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
}
