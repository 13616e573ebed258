/*
 * Checks two banner animators in Robolectric by playing each on a plain View and advancing the
 * paused main looper's clock by hand, so an animation either runs to its end or is read partway
 * through. One test drives the rotate enter animation. The other drives the zoom enter with a
 * start delay and a listener that records when the animation ends.
 */
package com.flyco.banner.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.flyco.banner.a.BaseAnimator;
import com.nineoldandroids.animation.Animator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectAnimationsTest {
    /**
     * JUnit builds a new instance for each test, so each test starts with a fresh view.
     */
    private final View view = new View(RuntimeEnvironment.getApplication());

    private void idle(long ms) {
        // idleFor moves the main looper's clock forward and runs the animation frames due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void rotateTurnsTheViewHalfWay() {
        // After the animation the scale reads 1 rather than the 2 set here, so RotateEnter resets
        // the view's scale while it plays.
        view.setScaleX(2f);
        new RotateEnter().playOn(view);
        idle(400);
        assertEquals(180f, view.getRotation(), 0.01f);
        assertEquals(1f, view.getScaleX(), 0.01f);
    }

    @Test
    public void zoomWaitsForItsDelayThenGrowsTheViewAndReportsTheEnd() {
        final boolean[] ended = {false};
        view.setRotation(90f);
        new ZoomInEnter().setDelay(300).setAnimatorListener(new BaseAnimator.AnimatorListener() {
            public void onAnimationStart(Animator animation) { }
            public void onAnimationEnd(Animator animation) { ended[0] = true; }
            public void onAnimationCancel(Animator animation) { }
            public void onAnimationRepeat(Animator animation) { }
        }).playOn(view);
        // At 250 ms the 300 ms delay has not yet passed, yet rotation is already 0 and scale is 1:
        // the view is reset at playOn, and the zoom has not begun.
        idle(250);
        assertEquals(0f, view.getRotation(), 0.01f);
        assertEquals(1f, view.getScaleX(), 0.01f);
        // At 650 ms in total, the delay and the zoom are over: the scale is 1.5 on both axes and
        // the listener has seen the end.
        idle(400);
        assertEquals(1.5f, view.getScaleX(), 0.01f);
        assertEquals(1.5f, view.getScaleY(), 0.01f);
        assertTrue(ended[0]);
    }
}
