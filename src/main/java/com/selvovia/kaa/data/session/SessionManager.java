/*
 * Ends the signed-in state and returns the user to the login screen. It resets the REST client,
 * disconnects the real-time service, clears the local database and deletes tile files, in that
 * order. Then, unless the caller is already the login activity, it starts LoginActivity in a fresh
 * task and finishes the caller.
 */
package com.selvovia.kaa.data.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvovia.kaa.data.KAADatabase;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.maps.TileService;
import com.selvovia.kaa.data.realtime.RealTimeService;
import com.selvovia.kaa.ui.startup.LoginActivity;

public class SessionManager {

  public static void logout(Context context, Activity activity) {
    RestClient.reset();
    RealTimeService.disconnect();
    KAADatabase.clearData();
    TileService.clearFiles(context);

    // Skips navigation when already on the login screen, so it is not launched again over itself.
    if (!(activity instanceof LoginActivity)) {
      Intent intent = new Intent(activity, LoginActivity.class);
      // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to screens of the
      // ended session.
      intent.setFlags(intent.getFlags()
          | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
          | Intent.FLAG_ACTIVITY_NEW_TASK);

      activity.startActivity(intent);
      activity.finish();
    }
  }
}
