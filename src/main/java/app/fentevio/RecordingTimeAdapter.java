/*
 * Spinner adapter listing the preset recording lengths plus one final custom row. Positions below
 * the preset count map to timePresets, and the last position maps to customSeconds. The collapsed
 * view shows the formatted length. The drop-down shows a text row for each preset and a button row
 * for the custom entry, and that button gets a ThresholdDialogListener for its position.
 */
package app.fentevio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import l5.l_2;
import sellanex.fentevio.R;
import sellanex.fentevio.FentevioActivity;

// loads pre defined times for recording length
public final class RecordingTimeAdapter extends BaseAdapter {
    public final LayoutInflater inflater;

    /**
     * Length shown in the last row. It uses the same unit as timePresets, since both go through
     * formatDuration, and CustomTimeConfirmListener overwrites it.
     */
    public float customSeconds;

    public static final int DEFAULT_POSITION = 0;

    public final FentevioActivity activity;

    public RecordingTimeAdapter(FentevioActivity activity) {
        super();
        this.activity = activity;
        // The default of 120 applies when no custom length has been saved yet.
        customSeconds = activity.getPrefs().getFloat("custom_recording_time", 120.0f);
        inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        // There is one row more than the presets: 12 presets give 13 rows, with position 12 as the
        // custom row.
        return RecordingConfig.timePresets.size() + 1;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public Object getItem(int position) {
        Object item = RecordingConfig.timePresets;
        // Presets return their Float from the list, and the custom position autoboxes
        // customSeconds, so every item is a Float. RecordingTimeSelectListener relies on this when
        // it casts the item.
        return (position < ((List) item).size() ?
                ((List) item).get(position) : customSeconds);
    }

    public int getItemViewType(int position) {
        // Type 0 marks a preset row and type 1 marks the custom row, matching the two drop-down
        // layouts.
        return ((position < RecordingConfig.timePresets.size()) ?
                0 : 1);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.spinner_text_view, parent, false);
        l_2.e(view, "mInflater.inflate(R.layo…text_view, parent, false)");
        // getCount() - 1 equals the preset count, so this is the same test as in getItem.
        if (position < (getCount() - 1)) {
            TextView tv = (TextView) view.findViewById(R.id.spinner_text_view);
            tv.setText(formatDuration(RecordingConfig.timePresets.get(position)));
        } else {
            TextView tv = (TextView) view.findViewById(R.id.spinner_text_view);
            tv.setText(formatDuration(customSeconds));
        }
        return view;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The custom row uses a separate layout that holds the confirm button instead of the text
        // view.
        int layoutResource = (position < (getCount() - 1) ?
                R.layout.spinner_dropdown_text_view : R.layout.spinner_btn_custom);
        View rootView = inflater.inflate(layoutResource, parent, false);
        l_2.e(rootView, "mInflater.inflate(\n     …  false\n                )");
        if (position < getCount() - 1) {
            TextView tv = (TextView) rootView.findViewById(R.id.spinner_text_view);
            tv.setText(formatDuration(RecordingConfig.timePresets.get(position)));
        } else {
            ((Button) rootView.findViewById(R.id.btn_custom_input_done)).setOnClickListener(
                    new ThresholdDialogListener(this, activity, position));
        }
        return rootView;
    }

    /**
     * Takes minutes. 0.5 becomes 30 seconds and shows "30 seconds", 1 shows "1 minute", and 2.5
     * becomes 150 seconds, which is 2.5 minutes, truncated to "2 minutes".
     */
    public static String formatDuration(final float minutes) {
        String result;
        float secondsPerMinute = 60.0F;
        float seconds = minutes * secondsPerMinute;
        // Below one minute the seconds are truncated to an int, so 0.99 minutes shows "59
        // seconds".
        if (seconds < 60.0F) {
            result = (int) seconds + " seconds";
        } else {
            float totalMinutes = seconds / secondsPerMinute;

            // Only exactly 1.0 gets the singular, so 1.5 shows "1 minutes".
            result = (int) totalMinutes + " " + ((totalMinutes == 1.0F) ? "minute" : "minutes");
        }
        return result;
    }

}
