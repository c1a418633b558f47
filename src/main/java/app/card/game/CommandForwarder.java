/*
 * Relays each callback a(result, list) from the m interface unchanged to the held AdSdkHost's
 * handleUpdate, adding no logic of its own.
 */
package app.card.game;

import c.a.a.a.g_2;
import c.a.a.a.m;

import java.util.List;

//Forwards the listener callback to the host
public final class CommandForwarder implements m {
    public final AdSdkHost handler;

    public CommandForwarder(AdSdkHost adSdkHandler) {
        this.handler=adSdkHandler;
    }

    @Override
    public final void a(g_2 result, List list) {
        this.handler.handleUpdate(result,list);

    }
}
