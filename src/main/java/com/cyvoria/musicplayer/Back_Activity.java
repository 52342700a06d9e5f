/*
 * Screen that offers rate, exit and continue actions with a medium-rectangle ad, and closes the
 * app only after back is pressed twice within two seconds.
 */
package com.cyvoria.musicplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

public class Back_Activity extends AppCompatActivity {

    public TextView rateUsView;
    public TextView exitView;
    public TextView continueView;
    public boolean backPressedOnce = false;
    @Override
    public void onBackPressed()
    {
        // A second press while the flag is still set finishes this activity and every activity
        // below it in the task.
        if (backPressedOnce) {
            finishAffinity();
            return;
        }
        backPressedOnce= true;
        Toast.makeText(this, "Please click BACK again to exit",Toast.LENGTH_SHORT).show();
        // The handler clears the flag after 2000 ms, so presses more than two seconds apart only
        // show the toast again.
        new Handler().postDelayed(() -> backPressedOnce = false,2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_);

        rateUsView=findViewById(R.id.rateus);
        rateUsView.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        });

        exitView=findViewById(R.id.exit);
        exitView.setOnClickListener(view -> {finishAffinity();

        });

        continueView=findViewById(R.id.continuee);
        continueView.setOnClickListener(view->{
            startActivity(new Intent(this,MainActivity2.class));
            // Finishing here means pressing back on the main screen does not return to this one.
            finish();
        });
        // The ad view id is set before initialization and show, so the medium-rectangle ad has a
        // target view in this layout; the app id comes from the splash screen class.
        Appodeal.setMrecViewId(R.id.appodealMrecView);
        Appodeal.initialize(this, Splash_activity.Appodeal_App_ID,Appodeal.MREC, false);
        Appodeal.show(this, Appodeal.MREC);

    }
}
