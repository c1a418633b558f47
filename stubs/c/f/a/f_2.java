// Stands in for the confetti particle system, a renderer not rebuilt: it only keeps the values.
package c.f.a;

import android.app.Activity;
import android.view.View;

public final class f_2 {
    public float h;
    public float k;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final int parentViewId;
    private float speedMin;
    private float speedMax;
    private long fadeOut;
    private float rotationSpeed;
    private int angleMin;
    private int angleMax;
    private float acceleration;
    private int accelerationAngle;
    private View emitter;
    private int emitCount;
    private int emitX;
    private int emitY;
    private int particlesPerSecond;

    public f_2(Activity activity, int maxParticles, int drawableRes, long timeToLive, int parentViewId) {
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
        this.parentViewId = parentViewId;
    }

    public void m(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
    }

    public void j(long fadeOut) {
        this.fadeOut = fadeOut;
    }

    public void k(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
    }

    /**
     * The real particle system draws this burst at once; here no particle appears.
     */
    public void h(View emitter, int count) {
        this.emitter = emitter;
        this.emitCount = count;
    }

    public void l(float speedMin, float speedMax, int angleMin, int angleMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.angleMin = angleMin;
        this.angleMax = angleMax;
    }

    public void i(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
    }

    public void d(int x, int y, int particlesPerSecond) {
        this.emitX = x;
        this.emitY = y;
        this.particlesPerSecond = particlesPerSecond;
    }
}
