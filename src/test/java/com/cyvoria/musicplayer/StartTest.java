/*
 * Builds the launcher activity and advances the main looper so its delayed start fires. It then
 * checks that the launcher started MainActivity2 and is finishing. It builds the home activity
 * from that same intent and prints every visible text control in its window.
 */
package com.cyvoria.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: the launcher hands over to the home screen. The README's start command runs this
 * test and reads what it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherHandsOverToHome() {
        Splash_activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();
        // The hand-over must be due within 1500 ms of setup; otherwise getNextStartedActivity
        // returns null and the next line fails.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Passing the captured intent gives the home screen the same extras the launcher sent.
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        StringBuilder shown = new StringBuilder("Showing " + home.getClass().getSimpleName() + ":");
        // Starting at the decor view includes every view in the window, not only the content
        // layout.
        describe(home.getWindow().getDecorView(), shown);
        System.out.println(shown);
    }

    /**
     * Appends each visible control's kind and text.
     */
    public static void describe(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, so a hidden group skips
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Button and other TextView subclasses match here too, so a line reads e.g. "Button
        // \"Play\"". Views that are neither text nor groups, such as images, add nothing.
        if (view instanceof TextView) {
            out.append("\n  ").append(view.getClass().getSimpleName()).append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
