/*
 * Checks the custom recording length typed into a dialog. If it passes, the value is stored as the
 * adapter's custom value, the adapter is set again on the time spinner, the given position is
 * selected and the dialog closes. If it fails, an error is shown on the field and the dialog stays
 * open.
 */
package app.fentevio;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import kotlin.text.StringsKt;

import l5.l_2;
import sellanex.fentevio.CustomSpinner;
import sellanex.fentevio.R;
import sellanex.fentevio.FentevioActivity;

public final class CustomTimeConfirmListener implements View.OnClickListener {
  public final EditText userInput;

  public final int position;

  public final RecordingTimeAdapter adapter;

  public final FentevioActivity activity;

  public final AlertDialog alertDialog;

  public CustomTimeConfirmListener(
      EditText userInputVal,
      RecordingTimeAdapter adapterVal,
      FentevioActivity activityVal,
      int positionVal,
      AlertDialog alertDialogVal) {
    userInput = userInputVal;

    adapter = adapterVal;

    activity = activityVal;

    position = positionVal;

    alertDialog = alertDialogVal;
  }

  @Override
  public final void onClick(View view) {
    EditText userInput = this.userInput;
    l_2.f(userInput, "$userInput");
    RecordingTimeAdapter this_ = adapter;
    l_2.f(this_, "this$0");
    FentevioActivity activity = this.activity;
    l_2.f(activity, "this$1");
    AlertDialog alertDialog = this.alertDialog;
    l_2.f(alertDialog, "$alertDialog");
    Editable text = userInput.getText();
    boolean blank = true;
    // Null text or text made only of whitespace counts as blank and is rejected without parsing.
    if (text != null && !StringsKt.isBlank(text)) {
      blank = false;
    }
    // The text must parse as a whole number above 1. "0" or "1" gets the error, "3" passes, and
    // text that is not an integer makes Long.parseLong throw NumberFormatException.
    if (blank || Long.parseLong(userInput.getText().toString()) <= 1L) {
      userInput.setError("Please enter valid minutes");
    } else {
      // The same text is parsed again as a float, so the stored custom value equals the integer
      // entered.
      this_.customSeconds = Float.parseFloat(userInput.getText().toString());
      CustomSpinner spinner = (CustomSpinner) activity.findViewById(R.id.time_select_spinner);
      // Setting the adapter again makes the spinner rebuild its rows, so the custom row shows the
      // new value before the position is selected.
      spinner.setAdapter(this_);
      spinner.setSelection(this.position);
      alertDialog.dismiss();
      spinner.onDetachedFromWindow();
    }
  }
}
