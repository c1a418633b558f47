/*
 * Runs the sign-in screen: it signs the player in with Facebook or as a guest through Firebase
 * Auth, builds a FriendInfo profile and returns it to the caller in resultIntent. If onCreate
 * finds a user already set, it skips the buttons and goes straight to profile loading under the
 * progress overlay. Otherwise the button handlers start a login whose callbacks pass through
 * onFacebookTokenResult or onAnonymousSignInResult, then fetchFacebookProfile and/or
 * loadSavedProfile. loadSavedProfile may show a name-and-avatar form whose submission ends in
 * onProfileSetupResult. Each success path ends in finishWithProfile, and each failure finishes
 * with RESULT_CANCELED and a RESULT message; user, myInfo and resultIntent are the state shared
 * along the way.
 */
package com.albevia.twentynine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.card.game.AvatarClickListener;
import app.card.game.FriendInfo;
import app.card.game.GameSettings;
import app.card.game.ProfileLoadCallback;
import app.card.game.RewardAdManager;

import c.c.f_2;
import c.c.l0.d_2;
import c.c.m0.u;
import c.c.r;
import c.e.b.c.l.i;
import c.e.d.j.g_2;
import c.e.d.j.i0;
import c.e.d.j.k0.m0;
import c.e.d.j.s;
import c.e.d.m.j;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

public class SignInActivity extends b.b.k.h{
    /**
     * Shared by the delayed re-hide posts from onSystemUiVisibilityChange; onDestroy clears
     * everything queued on it so no post runs after the activity is gone.
     */
    public Handler handler = new Handler();
    /**
     * Replaced after each successful sign-in; loadSavedProfile, submitGuestName and
     * onProfileSetupResult all dereference it, so it must be non-null before they run.
     */
    public s user;
    /**
     * Created in onCreate, then given either a RESULT message on each cancel path or the USER
     * profile in finishWithProfile.
     */
    public Intent resultIntent;
    /**
     * Set only when the Facebook button is pressed, which is why onActivityResult checks it for
     * null before forwarding.
     */
    public f_2 callbackManager;
    /**
     * Profile filled in step by step across the sign-in callbacks and finally stored in
     * resultIntent.
     */
    public FriendInfo myInfo;

    @SuppressLint("ClickableViewAccessibility")
    public void showProgressAnimation(){
        final ConstraintLayout progressbar = findViewById(R.id.progressbar);
        progressbar.setVisibility(View.VISIBLE);
        progressbar.setOnTouchListener(SignInActivity::consumeTouch);
        long delay = 0;
        // Animates each child except the last two, fading from 0.2 to 1.0 alpha over 500 ms and
        // repeating forever. Start delays step by 100 ms, so five animated children start at 0,
        // 100, 200, 300 and 400 ms, giving a ripple. The cast requires those children to be
        // TextViews.
        for (int index = 0; index < (progressbar.getChildCount()-2) ;index++) {
            ObjectAnimator animation = ObjectAnimator.ofFloat((TextView) progressbar.getChildAt(index), View.ALPHA, 0.2f,1.0f);
            animation.setDuration(500);
            animation.setRepeatMode(ValueAnimator.RESTART);
            animation.setRepeatCount(ValueAnimator.INFINITE);
            animation.setStartDelay(delay);
            delay += 100;
            animation.start();
        }
    }

    public static boolean consumeTouch(View v, MotionEvent event){
        // Returning true marks the touch as handled, so it never reaches the views under the
        // overlay.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Increments the static counter once for each creation of this screen.
        ++RewardAdManager.adCounter;
        final View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars in immersive fullscreen layout; the listener below
        // reapplies this when the bars come back.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(this::onSystemUiVisibilityChange);
        resultIntent = new Intent();
        myInfo = new FriendInfo();

        user = FirebaseAuth.getInstance().f;

        // A non-null user here means a sign-in already exists, so the screen goes straight to
        // loading the profile.
        if(user != null){
            showProgressAnimation();
            // The path depends on u0(): false fetches the Facebook profile first, which then calls
            // loadSavedProfile itself; true goes directly to loadSavedProfile.
            if(!user.u0()){
                fetchFacebookProfile();
            }else{
                loadSavedProfile();
            }
        }
    }

    /**
     * Fills in the player's name and photo from the additionaldata preferences and finishes. In
     * the u0()-true case with no saved profile, it instead shows the guest setup form and waits
     * for input. Requires a non-null user.
     */
    public final void loadSavedProfile(){
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences(getString(R.string.additionaldata), 0);

        if(!user.u0()){
            // Only profiles whose saved name and photo are both non-null are reused, so these
            // saved values replace any name and photo just fetched from Facebook. Otherwise the
            // current myInfo values are saved, so the next start takes the branch above.
            if(sharedPreferences.contains("MyName") && sharedPreferences.contains("MyPhoto")
                    && sharedPreferences.getString("MyName", null) != null && sharedPreferences.getString("MyPhoto", null)!= null){
                myInfo.name = sharedPreferences.getString("MyName", "User0");
                myInfo.photoUrl = sharedPreferences.getString("MyPhoto", null);
            }else {
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putString("MyName", myInfo.name);
                editor.putString("MyPhoto", myInfo.photoUrl);

                editor.apply();
            }
            finishWithProfile();
        }else{
            // Here only the presence of both keys is required, and the id is taken from the user
            // object rather than from preferences.
            if(sharedPreferences.contains("MyName") && sharedPreferences.contains("MyPhoto")){
                myInfo.name = sharedPreferences.getString("MyName", "User0");
                myInfo.photoUrl = sharedPreferences.getString("MyPhoto", null);
                myInfo.id = ((m0) user).d.c;

                finishWithProfile();
            }
            else{
                // Guest without a saved profile: let the player pick a name and an avatar
                final ConstraintLayout sname = findViewById(R.id.sname);
                sname.setVisibility(View.VISIBLE);

                GameSettings gameSettings = new GameSettings(this);

                // Must run before the unlock flags are read into avatarUnlocked below.
                gameSettings.loadSettings();

                // A one-element array, so every AvatarClickListener and the OK handler share one
                // mutable, 1-based selection; it starts at avatar 1, matching the tick shown on
                // tick[0].
                final int[] selectedAvatarRevNo = {1};

                final String baseURL = "https://www.cardstudio.example/";
                final String[] avatarFolderName = {"avatar1/", "avatar2/", "avatar3/", "avatar4/", "avatar5/", "avatar6/", "avatar7/", "avatar8/", "avatar9/", "avatar10/"};
                final TextView[] tick = {findViewById(R.id.textView48), findViewById(R.id.textView91), findViewById(R.id.textView92), findViewById(R.id.textView93), findViewById(R.id.textView94), findViewById(R.id.textView95), findViewById(R.id.textView96), findViewById(R.id.textView97), findViewById(R.id.textView98), findViewById(R.id.textView99)};
                // The first four avatars are always selectable; avatars 5 to 10 follow the saved
                // unlock flags.
                final boolean[] avatarUnlocked = {true, true, true, true, gameSettings.avatar5Unlocked, gameSettings.avatar6Unlocked, gameSettings.avatar7Unlocked, gameSettings.avatar8Unlocked, gameSettings.avatar9Unlocked, gameSettings.avatar10Unlocked};

                // Unlocked avatars get the tick drawable but start hidden; locked ones keep the
                // background set in the layout.
                for (int i = 0;i<10;i++) {
                    if (avatarUnlocked[i]) {
                        tick[i].setBackground(getDrawable(R.drawable.tick));
                        tick[i].setVisibility(View.INVISIBLE);
                    }
                }

                tick[0].setVisibility(View.VISIBLE);

                final ImageView[] myAvatarImageView = {findViewById(R.id.imageView26), findViewById(R.id.imageView27), findViewById(R.id.imageView61), findViewById(R.id.imageView62), findViewById(R.id.imageView63), findViewById(R.id.imageView64), findViewById(R.id.imageView65), findViewById(R.id.imageView66), findViewById(R.id.imageView67), findViewById(R.id.imageView68)};
                int index = 0;
                while (index < 10) {
                    // Each listener gets its own 0-based index, together with the shared unlock
                    // flags, tick views and selection holder.
                    myAvatarImageView[index].setOnClickListener(new AvatarClickListener(this, avatarUnlocked, index, tick, selectedAvatarRevNo));
                    ++index;
                }

                final TextView okButton = (TextView)sname.findViewById(R.id.ok);
                final EditText edit = (EditText)sname.findViewById(R.id.editText2);

                edit.setOnEditorActionListener((textView, actionId, event) -> onEditorDone(sname, textView, actionId, event));

                // The selection holder is read when OK is tapped, so the latest avatar choice is
                // the one saved.
                okButton.setOnClickListener(v -> submitGuestName(edit, baseURL, avatarFolderName, selectedAvatarRevNo, sname, v));
            }
        }
    }

    /**
     * Saves the typed name and chosen avatar locally, then sends them to the user's profile. An
     * empty name only shows a toast and leaves the form open for another try.
     */
    public void submitGuestName(EditText edit, String baseURL, String[] avatarFolderName, int[] selectedAvatarRevNo, ConstraintLayout sname, View v){
        if(edit.getText().toString().length() > 0)
        {
            // The selection is 1-based: choosing avatar 3 gives baseURL plus avatarFolderName[2],
            // the avatar3/ folder. A value outside 1 to 10 would throw
            // ArrayIndexOutOfBoundsException.
            final String photoURLString = baseURL + avatarFolderName[selectedAvatarRevNo[0]-1];

            sname.setVisibility(View.GONE);

            String playerName = edit.getText().toString();

            SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences(getString(R.string.additionaldata), 0).edit();
            editor.putInt("MyAvatar", selectedAvatarRevNo[0]);
            editor.putString("MyPhoto", photoURLString);
            editor.putString("MyName", playerName);
            // The name and photo are stored before the remote update, so a later loadSavedProfile
            // finds both keys and skips this form even if that update fails.
            editor.apply();

            Uri photoUri = Uri.parse(photoURLString);
            // Uri.parse does not return null for a non-null string, so here the photo is passed as
            // the URL text and both boolean arguments are false.
            i0 profileUpdates = new i0(playerName, photoUri != null ? photoUri.toString() : null, playerName == null, photoUri == null);

            user.H0(profileUpdates).b(this::onProfileSetupResult);
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Write your name in the box!",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success, copies the name, id and photo from the user object into myInfo and continues to
     * finishWithProfile. On failure, ends the activity with RESULT_CANCELED.
     */
    public void onProfileSetupResult(i task){
        if(task.m()){
            myInfo.name = ((m0) user).d.e;
            myInfo.id = ((m0) user).d.c;
            // String.valueOf turns a null from c0() into the text "null" instead of leaving the
            // field null.
            myInfo.photoUrl = String.valueOf(user.c0());

            finishWithProfile();
        }else{
            resultIntent.putExtra("RESULT", "ERROR SETTING UP PLAYER PROFILE");
            setResult(RESULT_CANCELED, resultIntent);
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }

    /**
     * Requests id, name and a picture for the "me" path. The callback parses the response, keeps
     * the picture URL and then continues to loadSavedProfile, which needs user to be set already.
     */
    public final void fetchFacebookProfile(){
        c.c.a_2 token = c.c.a_2.f();
        c.c.s.e_2 callback = (object, response) -> {
            // A null response object or any missing field lands in the catch, which ends the
            // activity with RESULT_CANCELED.
            try {
                myInfo.id = object.getString("id");
                myInfo.name = object.getString("name");
                myInfo.photoUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");

                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(getString(R.string.additionaldata), 0).edit();
                // The Facebook photo is kept under its own key, so it survives even when
                // loadSavedProfile then replaces myInfo.photoUrl with an earlier saved MyPhoto.
                editor.putString("FbPhoto", myInfo.photoUrl);
                editor.apply();

                loadSavedProfile();

            } catch (Exception e) {
                resultIntent.putExtra("RESULT", "ERROR FETCHING FB PROFILE");
                setResult(RESULT_CANCELED, resultIntent);
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        };
        c.c.s request = new c.c.s(token, "me", null, null, new r(callback));
        Bundle bundle = new Bundle();
        // Asks for a 1000-pixel-wide picture; the callback reads its address from
        // picture.data.url.
        bundle.putString("fields", "id,name,picture.width(1000)");
        request.f = bundle;
        request.e();
    }

    public void onClickfbSignIn(View v){
        // MediaPlayer.create returns null when the sound cannot be loaded; the empty catch lets
        // the click continue silently, and the player is released only after playback completes.
        MediaPlayer click = MediaPlayer.create(this, R.raw.click);
        try {
            click.start();
            click.setOnCompletionListener(mp -> click.release());
        }
        catch (NullPointerException | IllegalStateException e){
        }

        // A new manager for each press, set before login starts so onActivityResult can forward
        // the returned result to it.
        callbackManager = new d_2();
        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                showProgressAnimation();

                // Restores the scale and clears this listener; otherwise the end of the restore
                // animation would run this login code a second time.
                v.animate().scaleX(1.0f).scaleY(1.0f).setListener(null);
                // Success passes the login result's token on to the Firebase sign-in; cancel and
                // error both finish with RESULT_CANCELED and a RESULT message.
                LoginManager.a().f(callbackManager, new c.c.h() {
                    @Override
                    public void a(Object result) {
                        u loginResult = (u) result;
                        handleFacebookAccessToken(SignInActivity.this, loginResult.a);
                    }

                    @Override
                    public void b() {
                        resultIntent.putExtra("RESULT", "FB LOGIN CANCELLED");
                        setResult(RESULT_CANCELED, resultIntent);
                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }

                    @Override
                    public void c(c.c.j error) {
                        resultIntent.putExtra("RESULT", error.toString());
                        setResult(RESULT_CANCELED, resultIntent);
                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }
                });
                LoginManager.a().d(SignInActivity.this, null);
            }
        });
    }

    public void onClickAnonymousSignIn(View v){
        MediaPlayer click = MediaPlayer.create(this, R.raw.click);
        try {
            click.start();
            click.setOnCompletionListener(mp -> click.release());
        }
        catch (NullPointerException | IllegalStateException e){
        }

        // Same click sound and press effect as the Facebook button, followed by a confirmation
        // dialog instead of an immediate sign-in.
        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.animate().scaleX(1.0f).scaleY(1.0f).setListener(null);

                b.b.k.g_2.a_2 alertBox = new b.b.k.g_2.a_2(SignInActivity.this);
                AlertController.b_2 params = alertBox.a;
                params.f = "Confirm";
                params.h = "Guest players won't be able to see other players gaming profile and won't be able to add other players as friends.";
                params.i = "Continue";
                // This handler shows the overlay and starts the sign-in, whose result goes to
                // onAnonymousSignInResult; the handler set below is empty, so that choice leaves
                // the buttons usable.
                params.j = (dialog, which) -> {
                            showProgressAnimation();

                            FirebaseAuth.getInstance().c().b(SignInActivity.this::onAnonymousSignInResult);
                        };
                params.m = "Cancel";
                params.n = (dialog, which) -> { };
                params.o = true;

                Dialog dialog = alertBox.a();
                // Set before show so the dialog window does not take input focus from the
                // activity.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
            }
        });
    }

    /**
     * Static, so the activity is passed in explicitly to receive the result in
     * onFacebookTokenResult once the credential built from the token has been used to sign in.
     */
    public static void handleFacebookAccessToken(SignInActivity activity, c.c.a_2 token) {
        g_2 credential = new g_2(token.g);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.d(credential).b(task -> activity.onFacebookTokenResult(task));
    }

    public void onFacebookTokenResult(i task){
        if (task.m()) {
            // Reread after the sign-in succeeds, because fetchFacebookProfile and loadSavedProfile
            // use this field.
            user = FirebaseAuth.getInstance().f;

            fetchFacebookProfile();
        } else {
            resultIntent.putExtra("RESULT", "ERROR PROCESSING ACCESS TOKEN");
            setResult(RESULT_CANCELED, resultIntent);
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }

    public void onAnonymousSignInResult(i task){
        if(task.m()){
            // Reread for the same reason before loadSavedProfile runs.
            user = FirebaseAuth.getInstance().f;

            loadSavedProfile();
        }
        else{
            resultIntent.putExtra("RESULT", "SIGN IN FAILED");
            setResult(RESULT_CANCELED, resultIntent);
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Skipped when no Facebook login was started on this screen.
        if(callbackManager != null)
            ((d_2) callbackManager).a(requestCode, resultCode, data);
    }

    public void onClickPrivacyPolicy(View v){
        Uri webpage = Uri.parse("https://www.cardstudio.example/privacy-policy");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancelled sign-in; super is not called, so finishing and the fade
        // transition happen here.
        resultIntent.putExtra("RESULT", "SIGN IN CANCELLED");
        setResult(RESULT_CANCELED, resultIntent);

        g.a();

        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    public static void openPlayStore(SignInActivity activity){
        Uri marketUri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        // These flags open the listing in a new task each time and keep it out of the history
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app installed: fall back to the web page
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
        }
    }

    /**
     * Adds the saved stats to myInfo, marks it ONLINE and stores it in resultIntent as USER. The
     * activity is not finished here; that is left to the ProfileLoadCallback registered on the
     * last line.
     */
    public final void finishWithProfile(){
        SharedPreferences statsPreferences = this.getApplicationContext().getSharedPreferences(getString(R.string.statisticsdata), 0);

        // Missing stats default to 0; the saved Level value fills myInfo.xp.
        final int myTrophy = statsPreferences.getInt("SkillPoints", 0);
        final int myLevel = statsPreferences.getInt("Level", 0);

        myInfo.trophy = myTrophy;
        myInfo.xp = myLevel;
        myInfo.status = "ONLINE";

        resultIntent.putExtra("USER", myInfo);

        j.b().d();

        j.b().c("Version_Codes/APP0").c(new ProfileLoadCallback(this));
    }

    /**
     * Reapplies the same flags as onCreate and registers the listener again, so the bars hide each
     * time they reappear.
     */
    public final void hideSystemUi(){
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(this::onSystemUiVisibilityChange);
    }

    public void onSystemUiVisibilityChange(int visibility) {
        // When the fullscreen flag is cleared, for example after a swipe shows the bars, schedules
        // hideSystemUi two seconds later on the shared handler.
        if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            handler.postDelayed(this::hideSystemUi, 2000);
        }
    }

    public static boolean onEditorDone(ConstraintLayout sname, TextView textView, int actionId, KeyEvent event){
        // On the keyboard's Done action, slides the name form back to zero translation over 1.5 s.
        // Returning false in every case leaves the default handling, such as closing the keyboard,
        // to the system.
        if(actionId == EditorInfo.IME_ACTION_DONE){
            sname.animate().translationY(0).setDuration(1500);

            return false;
        }
        return false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Drops any pending re-hide posts so none reach the window after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
