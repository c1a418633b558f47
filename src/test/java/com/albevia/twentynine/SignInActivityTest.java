/*
 * Drives SignInActivity under Robolectric through its guest, social-login, update and failure
 * paths, and checks what each path saves, shows and returns. Each test builds the activity with
 * start(), taps views with Touch, and then lets the main looper run so that posted work settles.
 * finishedOk and cancelled check that the activity is finishing and read the result it set. reset
 * runs before every test so that singleton and preference state does not carry over from one test
 * to the next.
 */
package com.albevia.twentynine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.card.game.FriendInfo;
import app.card.game.ProfileLoadCallback;
import c.e.d.m.d_2;
import c.e.d.m.j;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Before
    public void reset() {
        FirebaseAuth.getInstance().f = null;
        c.c.a_2.setCurrent(null);
        j.b().c("Version_Codes/APP0").l();
        // Seeds 120 skill points and level 3. guestPicksUnlockedAvatarAndName expects them back as
        // the user's trophy and xp.
        prefs("statistics_data").edit().putInt("SkillPoints", 120).putInt("Level", 3).commit();
    }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static SignInActivity start() {
        // setup() runs create, start, resume and makes the activity visible before the looper is
        // idled.
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // Runs delayed runnables due within 700 ms. Touch.tap already idles 400 ms, so each
        // click() advances about 1.1 s in all.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
    }

    private static SignInActivity click(SignInActivity a, int id) {
        Touch.tap(a, a.findViewById(id));
        idle();
        return a;
    }

    private static int shown(SignInActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static FriendInfo finishedOk(SignInActivity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // A missing USER extra gives null here, so a later field read fails rather than this cast.
        return (FriendInfo) shadowOf(a).getResultIntent().getSerializableExtra("USER");
    }

    private static String cancelled(SignInActivity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getStringExtra("RESULT");
    }

    private static void savedGuest() {
        FirebaseAuth.getInstance().c();
        // Saves a guest name and photo so that start() finds a saved profile. Callers add a
        // version value to choose the path.
        prefs("additional_data").edit().putString("MyName", "Bo").putString("MyPhoto", "https://x/avatar2/").commit();
    }

    @Test
    public void guestPicksUnlockedAvatarAndName() {
        // Unlocks avatar 6, so tapping imageView64 is accepted and tapping imageView65 is refused
        // with a toast.
        prefs("settings_data").edit().putBoolean("Initialized", true).putBoolean("Avatar6Unlocked", true).commit();
        SignInActivity a = click(start(), R.id.guestSignIn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, shown(a, R.id.sname));
        assertEquals(View.VISIBLE, shown(a, R.id.textView48));
        click(a, R.id.imageView64);
        click(a, R.id.imageView65);
        assertEquals("Unlock this avatar in settings first", ShadowToast.getTextOfLatestToast());
        // After the refused tap, textView48 is hidden and textView95 is shown.
        assertEquals(View.INVISIBLE, shown(a, R.id.textView48));
        assertEquals(View.VISIBLE, shown(a, R.id.textView95));
        // An empty name is refused with a toast, and the activity stays open until a name is
        // typed.
        click(a, R.id.ok);
        assertEquals("Write your name in the box!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.editText2)).setText("Ann");
        click(a, R.id.ok);
        SharedPreferences saved = prefs("additional_data");
        assertEquals("Ann", saved.getString("MyName", null));
        assertEquals(6, saved.getInt("MyAvatar", 0));
        // The stored photo URL is built from the chosen avatar number, which is 6 here.
        assertEquals("https://www.cardstudio.example/avatar6/", saved.getString("MyPhoto", null));
        FriendInfo user = finishedOk(a);
        assertEquals("Ann", user.name);
        assertEquals(120, user.trophy);
        assertEquals(3, user.xp);
    }

    @Test
    public void signedInGuestWithSavedProfileSkipsPanel() {
        savedGuest();
        // With version 1 stored and a saved guest, start() finishes at once with the saved name
        // and never shows the name panel.
        j.b().c("Version_Codes/APP0").n(1);
        SignInActivity a = start();
        assertEquals(View.GONE, shown(a, R.id.sname));
        assertEquals("Bo", finishedOk(a).name);
    }

    @Test
    public void facebookSignInReadsLocalAccount() {
        // These social_login entries are the local account that the Facebook path reads. Its
        // picture is also copied to FbPhoto.
        prefs("social_login").edit().putString("id", "42").putString("name", "Cy").putString("picture", "https://pic/cy").commit();
        FriendInfo user = finishedOk(click(start(), R.id.fbSignIn));
        assertEquals("42", user.id);
        assertEquals("Cy", user.name);
        assertEquals("https://pic/cy", user.photoUrl);
        assertEquals("https://pic/cy", prefs("additional_data").getString("FbPhoto", null));
    }

    @Test
    public void newerVersionOpensStore() {
        savedGuest();
        // With version 2 instead of 1, start() opens the market URI, shows a toast and cancels.
        j.b().c("Version_Codes/APP0").n(2);
        SignInActivity a = start();
        assertEquals("market://details?id=com.albevia.twentynine", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("new version"));
        assertEquals("UPDATE THE GAME TO PLAY ONLINE", cancelled(a));

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.albevia.twentynine"));
        // With checkActivities on, only intents that have a registered ResolveInfo can start. Only
        // the web URL is registered, and it is the one openPlayStore is expected to start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        SignInActivity.openPlayStore(a);
        assertEquals(web.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void failuresCancelWithMessage() {
        // With no social_login account saved, the Facebook button cancels with a "No local
        // account" message.
        assertTrue(cancelled(click(start(), R.id.fbSignIn)).contains("No local account"));
        SignInActivity a = start();
        a.onBackPressed();
        assertEquals("SIGN IN CANCELLED", cancelled(a));
        a = start();
        // Calls ProfileLoadCallback.a directly with a d_2 built from "denied", and expects a
        // profile-load cancel.
        new ProfileLoadCallback(a).a(new d_2("denied"));
        assertEquals("ERROR LOADING PLAYER PROFILE", cancelled(a));
    }

    @Test
    public void privacyLinkOpensPage() {
        SignInActivity a = click(start(), R.id.privacyPolicy);
        assertEquals("https://www.cardstudio.example/privacy-policy", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
