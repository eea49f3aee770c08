/*
 * Closes a dialog when its button is clicked. Kind 0 dismisses it, and any other kind cancels it.
 */
package app.fentevio;

import android.content.DialogInterface;

import sellanex.fentevio.FentevioActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
  public final int kind;

  public DialogButtonListener(int kindVal) {
    kind = kindVal;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {
      case 0:
        {
          int it = FentevioActivity.defaultIndex;
          dialog.dismiss();
          break;
        }
      default:
        {
          int defaultPosition = RecordingTimeAdapter.DEFAULT_POSITION;
          // Unlike dismiss, cancel also notifies any OnCancelListener set on the dialog.
          dialog.cancel();
          break;
        }
    }
  }
}
