/*
 * Fetches the WorkInfos tagged with MyWorker's class name and keeps ordinals 1 and 2, RUNNING and
 * SUCCEEDED in WorkInfo.State order.
 */
package app.fentevio

import androidx.work.WorkInfo
import kotlinx.coroutines.coroutineScope
import sellanex.fentevio.FentevioActivity

suspend fun getWorkInfos(activity: FentevioActivity): List<WorkInfo> {
    val result = coroutineScope {
        getRecordingWorkInfos(activity)
    } as MutableIterable<WorkInfo>

    return result.filter { workInfo ->
        val state = workInfo.state.ordinal
        state == 1 || state == 2
    }
}
