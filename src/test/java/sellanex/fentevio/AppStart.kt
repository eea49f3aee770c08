package sellanex.fentevio

import android.widget.TextView
import app.fentevio.RecordingConfig
import org.junit.Test

/**
 * The start example (`mvn test -Dtest=AppStart`): the app in its host. MyApplication starts from the
 * manifest, then FentevioActivity; about ten accelerometer samples go in over a few intervals, and
 * what the screen then holds is printed.
 */
class AppStart : HostTest() {
    @Test
    fun start() {
        val activity = launch()
        for (i in 0 until 10) {
            feed(0.5f * i, 9.8f - 0.3f * i, 0.2f * (i % 3))
            idle(RecordingConfig.intervalMs / 2L)
        }
        val label = { id: Int -> activity.findViewById<TextView>(id).text }
        println("Toolbar: " + activity.supportActionBar?.title)
        println(label(R.id.sensitivity))
        println(label(R.id.interval))
        println(label(R.id.show_values))
        val spinner = activity.findViewById<CustomSpinner>(R.id.time_select_spinner)
        println("Recording length: " + spinner.selectedView?.findViewById<TextView>(R.id.spinner_text_view)?.text)
        for (set in activity.mChart.data!!.dataSets) {
            println("Chart ${set.label}: last value ${set.entries.last().l}")
        }
    }
}
