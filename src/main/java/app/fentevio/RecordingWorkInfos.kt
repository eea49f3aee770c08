/*
 * Suspends until WorkManager's future of WorkInfos for the MyWorker tag completes and returns its
 * value untyped.
 */
package app.fentevio

import jobs.FutureCanceller
import jobs.FutureResumer
import jobs.InlineExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutionException
import androidx.work.WorkManager
import sellanex.fentevio.FentevioActivity
import sellanex.fentevio.MyWorker

internal suspend fun getRecordingWorkInfos(activity: FentevioActivity): Any? =
    WorkManager.getInstance(activity)
        .getWorkInfosByTag(MyWorker::class.java.name)
        .let { future ->
            if (future.isDone) {
                // An already finished future is read at once, and an ExecutionException is
                // unwrapped so the caller sees the underlying failure.
                try {
                    future.get()
                } catch (e: ExecutionException) {
                    throw e.cause ?: e
                }
            } else suspendCancellableCoroutine { cont ->
                future.addListener(FutureResumer(cont, future, 1), InlineExecutor.INSTANCE)
                // FutureResumer runs inline when the future completes, and coroutine cancellation
                // is handed to FutureCanceller with the future.
                cont.invokeOnCancellation(FutureCanceller(future, 1))
            }
        }
