/*
 * Closes the dialog and launches the system directory picker with read, write, persistable and
 * prefix URI grants. Kind 1213 is the change-directory case: it seeds the picker with the saved
 * directory when possible and sends the result to changeDirectoryLauncher. Other kinds use
 * directoryLauncher.
 */
package app.fentevio;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import l5.l_2;
import sellanex.fentevio.FentevioActivity;

public final class OpenDirectoryClickListener implements DialogInterface.OnClickListener {
  public final int kind;

  public final FentevioActivity activity;

  public OpenDirectoryClickListener(int kindVal, FentevioActivity activityVal) {
    kind = kindVal;

    activity = activityVal;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    FentevioActivity this_ = activity;
    l_2.f(this_, "this$0");
    dialog.dismiss();
    Intent directoryIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
    directoryIntent.setFlags(
        Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
    // EXTRA_INITIAL_URI exists only from Android O (API 26), so on older devices the picker opens
    // at its default location.
    if (kind == 1213
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String path = this_.getPrefs().getString("saved_directory_path", null);
      // If no path has been saved, the picker opens at its default location.
      if (path != null) {
        String dir = path;
        directoryIntent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(dir));
      }
    }
    (kind == 1213
            ? this_.changeDirectoryLauncher
            : this_.directoryLauncher)
        .launch(directoryIntent);
  }
}
