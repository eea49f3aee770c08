package jobs

import java.util.concurrent.Future

/** Cancels [future] when the coroutine waiting for it is cancelled. */
class FutureCanceller(val future: Future<*>, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        future.cancel(false)
    }
}
