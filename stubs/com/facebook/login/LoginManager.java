// Stands in for the social login manager, not rebuilt: logs in the local account kept in the
// app's "social_login" preferences (keys "id", "name", "picture").
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;

import c.c.a_2;
import c.c.f_2;
import c.c.h;
import c.c.j;
import c.c.m0.u;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private h callback;

    public static LoginManager a() {
        return INSTANCE;
    }

    public void f(f_2 callbackManager, h callback) {
        this.callback = callback;
    }

    /**
     * No login screen opens and the user cannot cancel; the real manager shows the social
     * network's login dialog.
     */
    public void d(Activity activity, Collection<String> permissions) {
        SharedPreferences account = activity.getSharedPreferences("social_login", Context.MODE_PRIVATE);
        String id = account.getString("id", null);
        String name = account.getString("name", null);
        String picture = account.getString("picture", null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (id == null) {
                callback.c(new j("No local account is set"));
                return;
            }
            a_2 token = new a_2("local-" + id, id, name, picture);
            a_2.setCurrent(token);
            callback.a(new u(token));
        });
    }
}
