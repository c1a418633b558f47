// Stands in for the sign-in service (FirebaseAuth), not rebuilt: signs in locally and keeps the
// user while the process lives.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import c.e.b.c.l.i;
import c.e.d.j.g_2;
import c.e.d.j.k0.m0;
import c.e.d.j.s;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public s f;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public i c() {
        f = new m0(UUID.randomUUID().toString(), true);
        return new i(true);
    }

    public i d(g_2 credential) {
        String uid = UUID.nameUUIDFromBytes(credential.a.getBytes(StandardCharsets.UTF_8)).toString();
        f = new m0(uid, false);
        return new i(true);
    }
}
