/*
 * Links a ListenableFuture to a suspended coroutine: added as the future's listener, it runs once
 * the future completes and passes the outcome on to the continuation.
 */
package jobs

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** Resumes [cont] with the result of [future] once it is done. */
class FutureResumer<T>(
    val cont: CancellableContinuation<T>,
    val future: ListenableFuture<T>,
    val kind: Int
) : Runnable {
    override fun run() {
        try {
            // get() does not block, because listeners run only after the future is done.
            cont.resume(future.get())
        } catch (e: CancellationException) {
            // A cancelled future cancels the coroutine, and a failed one resumes it with the
            // unwrapped cause.
            cont.cancel(e)
        } catch (e: ExecutionException) {
            cont.resumeWithException(e.cause ?: e)
        }
    }
}
