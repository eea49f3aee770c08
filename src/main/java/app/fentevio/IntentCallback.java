/*
 * Declares a callback with one method that takes an Intent to handle.
 */
package app.fentevio;

import android.content.Intent;

public interface IntentCallback {
  public abstract void handleIntent(Intent intent);
}
