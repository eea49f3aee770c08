/*
 * Saves the spinner's selected recording-length position. If the custom row is selected, which is
 * the position equal to the preset count, it also puts that row's Float under
 * custom_recording_time. That put has no commit of its own; the commit comes with the position
 * write that follows.
 */
package app.fentevio;

import android.view.View;
import android.widget.AdapterView;

import sellanex.fentevio.FentevioActivity;

public final class RecordingTimeSelectListener implements AdapterView.OnItemSelectedListener {

    public final FentevioActivity activity;
    public final RecordingTimeAdapter adapter;

    public RecordingTimeSelectListener(FentevioActivity activity, RecordingTimeAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (position == RecordingConfig.timePresets.size()) {
            activity.getPrefsEdit()
                    .putFloat("custom_recording_time", (Float) adapter.getItem(position));
        }
        activity.getPrefsEdit().putInt("recording_time_option_position", position).commit();
    }

    public void onNothingSelected(AdapterView parent) {}
}
