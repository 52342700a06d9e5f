/*
 * Builds the home screen. Each of the four list rows opens its own screen, and two switches
 * restore their saved state from SharedPreferences and write every change back. The night switch
 * also recolours the home at once through applyNightMode, which needs the views and the entries
 * array bound first. Storage and phone permissions that are still missing are asked for last, at
 * the end of onCreate. The statics hold state that other screens and services read.
 */
package com.cyvoria.musicplayer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * Home screen: opens the four lists and holds the night-mode and lock-screen switches. Its statics
 * carry the playback state that the player screens and services share.
 */
public class MainActivity2 extends AppCompatActivity {

    public static String statusstring, songstatus, Nextaudio, Nextaudio2, Nextaudio3, Allalbum;
    public static File selectedFile;
    /**
     * Sprf is the night-mode store and sharedPreferences is the lock-screen store. Both are
     * assigned in onCreate and stay null until the first home screen is created.
     */
    public static SharedPreferences Sprf, sharedPreferences;
    public static boolean nightmodeon, lockon;
    public static final String NIGHTSWITCH_PREFS = "NIGHTSWITCH_PREFS";
    public static final String NIGHTSALARY_PREF = "NIGHTSALARY_PREF";

    public LinearLayout homeLayout;
    public TextView titleView;
    public TextView[] entries;
    public Switch nightSwitch, lockSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        homeLayout = findViewById(R.id.homelayout);
        titleView = findViewById(R.id.hometitle);
        nightSwitch = findViewById(R.id.nightswitch);
        lockSwitch = findViewById(R.id.lockswitch);
        // The two switches are included so that applyNightMode recolours their labels along with
        // the four list rows. The click listeners below use only the first four slots.
        entries = new TextView[]{findViewById(R.id.allsongs), findViewById(R.id.folders),
                findViewById(R.id.favourites), findViewById(R.id.recent), nightSwitch, lockSwitch};

        entries[0].setOnClickListener(view -> startActivity(new Intent(this, AudioPlayerDisplay.class)));
        entries[1].setOnClickListener(view -> startActivity(new Intent(this, All_Folder_Activity.class)));
        entries[2].setOnClickListener(view -> startActivity(new Intent(this, Favlist.class)));
        entries[3].setOnClickListener(view -> startActivity(new Intent(this, Recent_Songs.class)));

        Sprf = getSharedPreferences(NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
        nightmodeon = Sprf.getBoolean(NIGHTSALARY_PREF, false);
        // The checked state is set before the listener is attached, so restoring it writes nothing
        // back. applyNightMode is called directly for the restored value.
        nightSwitch.setChecked(nightmodeon);
        applyNightMode();
        nightSwitch.setOnCheckedChangeListener((button, checked) -> {
            nightmodeon = checked;
            Sprf.edit().putBoolean(NIGHTSALARY_PREF, checked).apply();
            applyNightMode();
        });

        // The services read this preference for the notification's lock-screen visibility.
        sharedPreferences = getSharedPreferences("lockinfo", Context.MODE_PRIVATE);
        // Off when the key has never been written.
        lockon = sharedPreferences.getBoolean("screeninfo", false);
        lockSwitch.setChecked(lockon);
        lockSwitch.setOnCheckedChangeListener((button, checked) -> {
            lockon = checked;
            sharedPreferences.edit().putBoolean("screeninfo", checked).apply();
        });

        requestPermissions();
    }

    /**
     * Colours the home as the other screens colour themselves from the night-mode preference.
     */
    public void applyNightMode() {
        int background = getResources().getColor(nightmodeon ? R.color.black : R.color.white);
        int text = getResources().getColor(nightmodeon ? R.color.white : R.color.black);
        homeLayout.setBackgroundColor(background);
        titleView.setBackgroundColor(getResources().getColor(nightmodeon ? R.color.black : R.color.colorPrimary));
        for (TextView entry : entries) {
            entry.setTextColor(text);
        }
        Window window = getWindow();
        // The translucent flag must be cleared and bar backgrounds enabled, or setStatusBarColor
        // has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(nightmodeon ? R.color.black : R.color.colorPrimaryDark));
    }

    /**
     * Asks for storage, which the lists read, and phone state, which the services' call listener
     * needs, when they are not granted.
     */
    public void requestPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        // Only permissions not yet granted are collected, and they are requested together in one
        // dialog. When all three are already granted, no dialog appears.
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), Constants.REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens Back_Activity instead of finishing this screen.
        startActivity(new Intent(this, Back_Activity.class));
    }
}
