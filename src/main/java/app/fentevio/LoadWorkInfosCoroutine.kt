package app.fentevio

import jobs.WorkRecord
import kotlinx.coroutines.coroutineScope
import sellanex.fentevio.FentevioActivity

/**
 * Keeps records with state 1 or 2; errors from the work query propagate.
 */
suspend fun getWorkInfos(activity: FentevioActivity): List<WorkRecord> {
    val result = coroutineScope {
        startRecording(activity)
    } as MutableIterable<WorkRecord>

    return result.filter { workInfo ->
        val state = workInfo.state
        state == 1 || state == 2
    }
}
