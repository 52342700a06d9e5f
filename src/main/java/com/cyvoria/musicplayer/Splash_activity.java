package com.cyvoria.musicplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: a short splash, then the home screen.
 */
public class Splash_activity extends AppCompatActivity {

    /**
     * Ids handed to the ad stand-ins in stubs/; placeholders, not real keys.
     */
    public static String Appodeal_App_ID = "appodeal-app-id";
    public static String Facebook_Banner_ID = "facebook-banner-id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Handler() binds to the main looper here; finishing after the start keeps Back from
        // returning to the splash.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(this, MainActivity2.class));
            finish();
        }, 1500);
    }
}
