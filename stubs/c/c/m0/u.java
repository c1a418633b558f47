// Stands in for the social login's result (LoginResult); a is its access token.
package c.c.m0;

import c.c.a_2;

public final class u {
    public final a_2 a;

    public u(a_2 token) {
        this.a = token;
    }
}
