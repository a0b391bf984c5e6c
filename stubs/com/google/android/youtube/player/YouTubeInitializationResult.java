// Stand-in for the YouTube Android Player API's YouTubeInitializationResult:
// why a player could not be set up, and a dialog to show the user.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

// The app names no values; one recoverable and one fatal so both branches can be reached.
public enum YouTubeInitializationResult {
    SERVICE_MISSING,
    INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The video player is not available (" + name() + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
