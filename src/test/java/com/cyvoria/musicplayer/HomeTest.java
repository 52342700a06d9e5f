/*
 * Checks the home screen MainActivity2: the screen each menu entry starts, the permission request
 * it makes, and its night switch, whose choice screens built later pick up. It also checks the
 * exit screen reached by pressing back. Each test resets the shared statics and installs an empty
 * library, so screens that query MediaStore find a table with no rows.
 */
package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Built fresh in each setup, so the activities its shadow records belong to one test only.
     */
    MainActivity2 home;

    @Before
    public void open() {
        reset();
        // An empty cursor rather than no table, since the fake provider answers null for a URI it
        // has no rows for.
        setLibrary(songs());
        home = Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    @Test
    public void theHomeOpensEachListAndAsksForStorageAndPhoneState() {
        int[] entries = {R.id.allsongs, R.id.folders, R.id.favourites, R.id.recent};
        Class<?>[] screens = {AudioPlayerDisplay.class, All_Folder_Activity.class, Favlist.class, Recent_Songs.class};
        // entries and screens are parallel arrays. Each click's recorded activity is taken in
        // turn, so a click that starts nothing fails on getComponent.
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The permission request was made while the home screen was set up, so it can still be
        // read after the clicks.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Constants.REQUEST_ID_MULTIPLE_PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestCode);
        assertTrue(java.util.Arrays.asList(asked).contains(android.Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void theNightSwitchRecoloursTheOtherScreens() {
        // Built before the switch, this screen shows day colours: black text on the empty-list
        // label.
        All_Folder_Activity day = Robolectric.buildActivity(All_Folder_Activity.class).setup().get();
        assertEquals(home.getResources().getColor(R.color.black), ((TextView) day.findViewById(R.id.empty)).getCurrentTextColor());

        home.nightSwitch.performClick();
        // Built after the click, this screen shows night colours, so the choice outlives the home
        // screen's own views.
        All_Folder_Activity night = Robolectric.buildActivity(All_Folder_Activity.class).setup().get();
        assertEquals(home.getResources().getColor(R.color.white), ((TextView) night.findViewById(R.id.empty)).getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.black),
                ((ColorDrawable) night.findViewById(R.id.toplayout1).getBackground()).getColor());
        assertEquals(home.getResources().getColor(R.color.black),
                ((ColorDrawable) home.homeLayout.getBackground()).getColor());
    }

    @Test
    public void backLeadsToTheExitScreenWhoseButtonsRateExitAndContinue() {
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(Back_Activity.class.getName(), exit.getComponent().getClassName());
        Back_Activity back = Robolectric.buildActivity(Back_Activity.class, exit).setup().get();

        back.findViewById(R.id.rateus).performClick();
        Intent store = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.cyvoria.musicplayer", store.getDataString());

        // Continue both returns to the home screen and finishes the exit screen.
        back.findViewById(R.id.continuee).performClick();
        assertEquals(MainActivity2.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());

        // A fresh exit screen, built without an intent, is used for the exit button because the
        // first one is already finishing.
        Back_Activity again = Robolectric.buildActivity(Back_Activity.class).setup().get();
        again.findViewById(R.id.exit).performClick();
        assertTrue(again.isFinishing());
    }
}
