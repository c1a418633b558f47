/*
 * Compares the installed app's version code with the number in the snapshot, then ends the sign-in
 * screen with a result. A higher stored number brings a toast, the store and RESULT_CANCELED.
 * Anything else gives RESULT_OK, and a failed read gives RESULT_CANCELED with a message.
 */
package app.card.game;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import c.e.d.m.c_2;
import c.e.d.m.d_2;
import c.e.d.m.v;

import com.albevia.twentynine.R;
import com.albevia.twentynine.SignInActivity;

/**
 * Reads the latest version code of the game (Version_Codes/APP0) once the profile is in the
 * result. An app older than that is sent to the store; otherwise the sign-in screen returns the
 * profile with RESULT_OK.
 */
public class ProfileLoadCallback implements v {
    public final SignInActivity activity;

    public ProfileLoadCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void b(c_2 snapshot) {
        long appVersion;
        try {
            // versionCode is the deprecated field, hence the suppression. A failed package lookup
            // takes the same path as a read error.
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            a(new d_2(e.toString()));
            return;
        }
        Object latest = snapshot.c();
        // Only a stored Number above the installed code blocks play. With 12 stored and 11
        // installed, the store opens; a missing or non-numeric value lets the player through.
        if (latest instanceof Number && ((Number) latest).longValue() > appVersion) {
            Toast.makeText(activity.getApplicationContext(), "A new version of the game is out. Update it to play online.", Toast.LENGTH_LONG).show();
            SignInActivity.openPlayStore(activity);
            finish(Activity.RESULT_CANCELED, "UPDATE THE GAME TO PLAY ONLINE");
        } else {
            finish(Activity.RESULT_OK, null);
        }
    }

    @Override
    public void a(d_2 error) {
        finish(Activity.RESULT_CANCELED, "ERROR LOADING PLAYER PROFILE");
    }

    /**
     * Puts the RESULT extra only when there is a message, and sets the result before finishing.
     * The closing animation is replaced with a fade.
     */
    private void finish(int resultCode, String message) {
        if (message != null)
            activity.resultIntent.putExtra("RESULT", message);
        activity.setResult(resultCode, activity.resultIntent);
        activity.finish();
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
