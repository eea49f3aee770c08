/*
 * Handles user drags on two settings seek bars, chosen by kind. Kind 0 sets
 * RecordingConfig.sensitivity, and any other kind sets RecordingConfig.intervalMs. Either way the
 * new value is committed to preferences, logged through the activity as a setting change, and
 * shown in the label. Changes not made by the user do nothing beyond the seekBar check, and
 * neither do touch start and stop.
 */
package app.fentevio;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import l5.l_2;
import sellanex.fentevio.FentevioActivity;

public final class SensitivityIntervalSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final int kind;

  public final FentevioActivity activity;

  public final TextView label;

  public SensitivityIntervalSeekListener(
      FentevioActivity activityVal, TextView labelVal, int kindVal) {
    kind = kindVal;

    activity = activityVal;

    label = labelVal;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    switch (kind) {
      case 0:
        {
          l_2.f(seekBar, "seekBar");
          if (fromUser) {
            // Progress is divided by 100, so progress 250 gives a sensitivity of 2.5.
            RecordingConfig.sensitivity = ((float) progress) / ((float) 100);
            activity
                .getPrefsEdit()
                .putFloat("sensitivity", RecordingConfig.sensitivity)
                .commit();
            Object[] temp = new Object[1];
            temp[0] = Float.valueOf(RecordingConfig.sensitivity);
            // Formats to two decimals in the default locale, so 2.5 becomes "2.50". The same
            // string is logged and shown.
            String formatted = String.format("%.2f", Arrays.copyOf(temp, 1));
            l_2.e(formatted, "format(format, *args)");
            activity.logSelectContent(SettingChange.SENSITIVITY_CHANGE, formatted);
            label.setText("Sensitivity: " + formatted);
          }
          break;
        }
      default:
        {
          l_2.f(seekBar, "seekBar");
          if (fromUser) {
            // There is a 100 ms floor: progress 0 gives 100 ms and progress 400 gives 500 ms.
            RecordingConfig.intervalMs = progress + 100;
            activity
                .getPrefsEdit()
                .putInt("interval", RecordingConfig.intervalMs)
                .commit();
            activity.logSelectContent(
                SettingChange.INTERVAL_CHANGE, String.valueOf(RecordingConfig.intervalMs));
            label.setText("Interval: " + RecordingConfig.intervalMs + "ms");
          }
          break;
        }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    switch (kind) {
      case 0:
        {
          l_2.f(seekBar, "seekBar");
          break;
        }
      default:
        {
          l_2.f(seekBar, "seekBar");
          break;
        }
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    switch (kind) {
      case 0:
        {
          l_2.f(seekBar, "seekBar");
          break;
        }
      default:
        {
          l_2.f(seekBar, "seekBar");
          break;
        }
    }
  }
}
