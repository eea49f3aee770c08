/*
 * Acts as both an activity-result callback and a toolbar menu handler for the main activity. For a
 * result code of -1, it saves the returned directory URI. Kind 0 then also toggles the recording
 * button and creates the data file, while other kinds only save the URI. Clicking the rate item
 * starts an in-app review request, and every menu click is then passed to the activity's normal
 * options handling.
 */
package app.fentevio;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import l5.l_2;
import sellanex.fentevio.R;
import sellanex.fentevio.FentevioActivity;

public final class MainActivityListener implements ActivityResultCallback<ActivityResult>, Toolbar.OnMenuItemClickListener {
  public final int kind;

  public final FentevioActivity activity;

  public MainActivityListener(int kindVal, FentevioActivity activityVal) {
    kind = kindVal;

    activity = activityVal;
  }

  @Override
  public final void onActivityResult(ActivityResult resultVal) {
    switch (kind) {
      case 0:
        {
          final FentevioActivity activity = this.activity;
          ActivityResult result = (ActivityResult) resultVal;
          l_2.f(activity, "this$0");
          l_2.f(result, "result");
          Intent data = result.getData();
          // -1 is Activity.RESULT_OK. A cancelled picker returns 0 and leaves the saved directory
          // and recording state unchanged.
          if (result.getResultCode() == -1) {
            l_2.c(data);
            activity.saveDirectoryUri(data);
            CompoundButton button = activity.btnRecording;
            if (button != null) {
              // The toggle and file creation run only after the chosen directory URI has been
              // saved.
              button.toggle();
              activity.createDataFile();
            } else {
              l_2.r("btnRecording");
              throw null;
            }
          }
          break;
        }
      default:
        {
          FentevioActivity activity = this.activity;
          ActivityResult result = (ActivityResult) resultVal;
          l_2.f(activity, "this$0");
          l_2.f(result, "result");
          final Intent data = result.getData();
          if (result.getResultCode() == -1) {
            l_2.c(data);
            activity.saveDirectoryUri(data);
          }
          break;
        }
    }
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    FentevioActivity activity = this.activity;
    l_2.f(activity, "this$0");
    if (item.getItemId() == R.id.rate_the_app) {
      activity.requestInAppReview();
    }
    // The return value comes from the activity's own handler, so requesting a review does not by
    // itself consume the rate item click.
    return activity.onOptionsItemSelected(item);
  }
}
