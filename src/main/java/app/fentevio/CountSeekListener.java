/*
 * Handles user drags of the seek bar that sets how many values are shown. It saves the count to
 * preferences, logs it, updates the label, then grows or trims the activity's four entry lists by
 * the difference between the new count and savedValuesCount. savedValuesCount holds the count from
 * the last change, so each later change resizes from that count.
 */
package app.fentevio;

import android.widget.SeekBar;
import android.widget.TextView;

import l5.l_2;
import sellanex.fentevio.FentevioActivity;

public final class CountSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FentevioActivity activity;
    public final TextView label;

    public CountSeekListener(FentevioActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;

    }

    public synchronized void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        l_2.f(seekBar, "seekBar");
        // Only user drags act here, so calls to setProgress leave the preferences and lists
        // unchanged.
        if (fromUser) {
            FentevioActivity activity = this.activity;
            // Progress is offset by 10, so a bar at 0 shows 10 values and a bar at 40 shows 50.
            activity.showValuesCount = 10 + progress;
            activity.getPrefsEdit().putInt("counts", activity.showValuesCount).commit();
            activity.logSelectContent(SettingChange.COUNT_CHANGE, String.valueOf(activity.showValuesCount));
            label.setText("Show Values count: " + activity.showValuesCount);
            int limit;
            // When growing, zero entries are inserted at the front with x set to the insert index.
            // For example, saved 20 and new 25 inserts 5 entries at indices 0 to 4.
            if (activity.savedValuesCount < activity.showValuesCount) {
                limit = activity.showValuesCount - activity.savedValuesCount;
                for (int i = 0; i < limit; i++) {
                    activity.pressureEntries.add(i, new b2.e_2((float) i, 0.0F));
                    activity.xEntries.add(i, new b2.e_2((float) i, 0.0F));
                    activity.yEntries.add(i, new b2.e_2((float) i, 0.0F));
                    activity.zEntries.add(i, new b2.e_2((float) i, 0.0F));
                }
            }
            // When shrinking, entries are removed from the front, so the entries at the end of
            // each list are kept. Saved 25 and new 20 drops the first 5.
            if (activity.savedValuesCount > activity.showValuesCount) {
                limit = activity.savedValuesCount - activity.showValuesCount;
                for (int i = 0; i < limit; i++) {
                    activity.pressureEntries.remove(0);
                    activity.xEntries.remove(0);
                    activity.yEntries.remove(0);
                    activity.zEntries.remove(0);
                }
            }
            // This must run after both resize loops, because each loop reads the old saved count.
            activity.savedValuesCount = activity.showValuesCount;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        l_2.f(seekBar, "seekBar");
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        l_2.f(seekBar, "seekBar");
    }
}
