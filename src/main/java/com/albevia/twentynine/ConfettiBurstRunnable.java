/*
 * Fires four confetti emitters, each anchored on a different view of the root layout, using the
 * color held by the ConfettiDelayRunnable. It then reposts itself, so the bursts go on until it is
 * removed from the handler.
 */
package com.albevia.twentynine;

import c.f.a.f_2;

public class ConfettiBurstRunnable implements Runnable {
    private final ConfettiDelayRunnable delay;

    public ConfettiBurstRunnable(ConfettiDelayRunnable delay) {
        this.delay = delay;
    }

    @Override
    public void run() {
        // All four emitters share the confetti8 drawable, the 3000L argument and the same settings
        // calls.
        f_2 confetti = new f_2(delay.gameActivity, 2000, R.drawable.confetti8, 3000L, delay.confettiColor);
        confetti.m(0.01f, 0.1f);
        confetti.j(500L);
        confetti.k(100.0f);
        confetti.h(delay.rootView.findViewById(R.id.imageView25), 800);

        // This emitter is built with 1000 where the other three use 2000.
        f_2 confetti2 = new f_2(delay.gameActivity, 1000, R.drawable.confetti8, 3000L, delay.confettiColor);
        confetti2.m(0.01f, 0.1f);
        confetti2.j(500L);
        confetti2.k(100.0f);
        confetti2.h(delay.rootView.findViewById(R.id.imageView23), 800);

        f_2 confetti3 = new f_2(delay.gameActivity, 2000, R.drawable.confetti8, 3000L, delay.confettiColor);
        confetti3.m(0.01f, 0.1f);
        confetti3.j(500L);
        confetti3.k(100.0f);
        confetti3.h(delay.rootView.findViewById(R.id.imageView28), 800);

        f_2 confetti4 = new f_2(delay.gameActivity, 2000, R.drawable.confetti8, 3000L, delay.confettiColor);
        confetti4.m(0.01f, 0.1f);
        confetti4.j(500L);
        confetti4.k(100.0f);
        confetti4.h(delay.rootView.findViewById(R.id.imageView30), 800);

        // repeat the burst every two seconds
        delay.gameActivity.handler.postDelayed(this, 2000);
    }
}
