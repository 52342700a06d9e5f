/*
 * Shows the songs stored as recently played and plays them through MediaPlayerService3, using two
 * panels: listing1 holds the list and listing2 holds a full player with its own copy of the
 * controls. onCreate loads the rows from myDBAdapter and restores the player controls when a
 * recent-song session is already running. It then wires every button and starts two once-a-second
 * loops that move the seek bars and remaining-time labels. Playback state is shared through static
 * fields: the service's mediaPlayer3 and transportControls3, RecentSong_Adapter's pos2, position2
 * and flag2, and this class's audioList, lastsongpath and serviceBound. Row taps and the next and
 * previous buttons all end in playAudio, which stops the other player services and either starts
 * and binds MediaPlayerService3 or, once bound, sends Broadcast_PLAY_NEW_AUDIO after saving the
 * index through StorageUtil3.
 */
package com.cyvoria.musicplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity for the recent-songs screen. Most views and playback fields are static, so each new
 * instance overwrites them in onCreate, and any code holding the class reads whatever the latest
 * instance stored.
 */
public class Recent_Songs extends AppCompatActivity {

    public RecyclerView recentList;
    public myDBAdapter dbAdapter;
    public ImageView previousVideoButton, nextVideoButton;
    public static ImageView playlist, cuter, share, play12, pause12, nextVideo1, previousvideo1, equalizer1;
    /**
     * Handler that both tick loops re-post to. It is assigned twice in onCreate, and each loop
     * reads the field when it re-posts, so after onCreate both loops run on the second Handler.
     */
    public static Handler mHandler1;
    public static SeekBar mSeekBar;
    public static ImageView nextSeekBar, previousSeekBar;
    /**
     * Two duration labels; every track change writes the same duration string to both.
     */
    public static TextView totalaudio1, totalaudio2;
    /**
     * Go by the code, not the names: play is shown while audio plays and tapping it pauses, while
     * pause is shown when playback is paused and tapping it resumes. play12 and pause12 follow the
     * same rule in the full-player panel.
     */
    public static ImageButton pause, play;
    public static LinearLayout bottomLayout, seeklayout, showfull;

    public static TextView nexttitle;
    /**
     * nextaudiotitle is the title of the song last chosen. Because it is static, onCreate can put
     * it back into nexttitle when the screen is rebuilt while a session is running.
     */
    public static String Path, nextaudiotitle, file_title_name, total;
    public static String pathing2;
    public static LinearLayout nextSongTitleLayout;
    /**
     * Playback position in whole seconds, written by both tick loops on each run.
     */
    public int currentSeconds;
    /**
     * Rows loaded from myDBAdapter in onCreate. pos2, position2 and the position passed to
     * onItemClicked all index into this list, and playAudio stores it for the service the first
     * time it starts the service.
     */
    public static List<Lastplayed> audioList = new ArrayList<>();

    public ImageView cutAudioButton;
    public static ImageView dlt;
    /**
     * Service instance taken from the binder in onServiceConnected; it stays null until the first
     * binding completes.
     */
    public static MediaPlayerService3 player3;
    public static TextView empty;

    /**
     * Decides which path playAudio takes: false starts and binds the service, true sends a
     * broadcast instead. It is set by onServiceConnected and by onCreate when a session already
     * exists, and is cleared only in onServiceDisconnected.
     */
    public static boolean serviceBound = false;
    // Set once this screen binds the service, so that onDestroy unbinds only its own binding.
    private boolean boundByThisScreen = false;

    /**
     * lastsongpath holds the path passed to the last playAudio call, or the one picked by next,
     * previous or cut; the delete button removes the database row with this path. Recentsong
     * starts as the literal "recent", which the cut buttons compare against.
     */
    public static String lastsongpath, foldersongpath2, Manager = "file", Recentsong = "recent";

    /**
     * Action of the broadcast that playAudio sends when the service is already bound, in place of
     * starting the service again.
     */
    public static final String Broadcast_PLAY_NEW_AUDIO = "com.example.audioplayer.PlayNewAudio";

    public static TextView nexttitle1;

    public LinearLayout seekContainer,nextSongPreviewContainer,bottomContainer;

    public RelativeLayout addLayout,listLayout,topLayout,topLayoutSecondary,noRecentLayout;

    /**
     * The list panel (listing1) and the full-player panel (listing2). Every click handler that
     * touches them shows one and hides the other.
     */
    public static LinearLayout listing1,listing2;

    public TextView mPlayTimeTextView,mPlayTimeTextView1;
    public SeekBar secondSeekBar;

    /**
     * Shared by all instances because it is static. The cast to MediaPlayerService3.LocalBinder
     * expects the binder of the service that playAudio binds with this connection.
     */
    public static ServiceConnection serviceConnection3 = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MediaPlayerService3.LocalBinder binder = (MediaPlayerService3.LocalBinder) service;
            player3 = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared here; player3 keeps its last reference.
            serviceBound = false;
        }
    };

    public Recent_Songs() {
        String manufacturer = Build.MANUFACTURER;
    }

    /**
     * Static entry point that the first tick loop uses to refresh the list panel's remaining time
     * and seek bar on the given instance.
     */
    public static void refreshPrimaryTime(Recent_Songs  playerScreen){
        playerScreen.displayCurrentTime();

    }
    /**
     * Static entry point that the second tick loop uses to refresh the full player's remaining
     * time and seek bar.
     */
    public static void refreshSecondaryTime(Recent_Songs  playerScreen){
        playerScreen.displayCurrentTime1();

    }

    /**
     * Shows the time left (duration minus position) and sets mSeekBar to the elapsed share as a
     * percentage. It does nothing while there is no player.
     */
    private void displayCurrentTime() {
        if (MediaPlayerService3.mediaPlayer3 == null) {
            return;
        }
        String time = formatTime(MediaPlayerService3.mediaPlayer3.getDuration() - MediaPlayerService3.mediaPlayer3.getCurrentPosition());
        mPlayTimeTextView.setText(time);
        float timeElapsed = MediaPlayerService3.mediaPlayer3.getCurrentPosition();
        float duration = MediaPlayerService3.mediaPlayer3.getDuration();
        // Example: 30000 ms elapsed of 120000 gives 25. With a duration of 0 the float division
        // gives NaN or Infinity rather than throwing; NaN casts to 0.
        float timeProgress = (timeElapsed / duration) * 100;

        mSeekBar.setProgress((int) timeProgress);
    }

    /**
     * Same computation as displayCurrentTime, written to mPlayTimeTextView1 and secondSeekBar in
     * the full-player panel.
     */
    private void displayCurrentTime1() {
        if (MediaPlayerService3.mediaPlayer3 == null) {
            return;
        }
        String time1 = formatTime(MediaPlayerService3.mediaPlayer3.getDuration() - MediaPlayerService3.mediaPlayer3.getCurrentPosition());
        mPlayTimeTextView1.setText(time1);
        float timeElapsed1 = MediaPlayerService3.mediaPlayer3.getCurrentPosition();
        float duration = MediaPlayerService3.mediaPlayer3.getDuration();
        float timeProgress1 = (timeElapsed1 / duration) * 100;

        secondSeekBar.setProgress((int) timeProgress1);

    }

    /**
     * Splits milliseconds into minutes and seconds, adding an hours prefix only when needed.
     * Example: 185000 ms gives 185 s and 3 min, so "03:05"; 3725000 ms gives 3725 s, 62 min and 1
     * h, then 5 s and 2 min remain, so "1:02:05". Integer division truncates, so 999 ms shows as
     * "00:00".
     */
    private String formatTime(int millis) {
        String output = "";
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        seconds = seconds % 60;
        minutes = minutes % 60;

        if (hours == 0) {
            output = String.format(Locale.US, "%02d:%02d", minutes, seconds);
        } else {
            output = "" + hours + ":" + String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }

        return output;
    }


    /**
     * Opens the system audio-effects panel for the current playback session. mediaPlayer3 is read
     * without a null check, so a player must exist before this is called.
     */
    public static void openEqualizer(@NonNull Activity activity) {
        final int sessionId = MediaPlayerService3.mediaPlayer3.getAudioSessionId();
        // A session id equal to AudioEffect.ERROR_BAD_VALUE cannot be tied to an effects panel, so
        // the method returns without opening one.
        if (sessionId == AudioEffect.ERROR_BAD_VALUE) {

            return;
        }

        // If no app handles the effects intent, ActivityNotFoundException is caught and the tap
        // does nothing. onCreate and onItemClicked also hide the equalizer button when no activity
        // resolves this action.
        try {


            final Intent effects = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);

            // Passing the session id ties the panel's settings to this player's output, and the
            // content type marks the audio as music.
            effects.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, sessionId);

            effects.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);

            activity.startActivityForResult(effects, 0);
        } catch (ActivityNotFoundException notFound) {

        }
    }


    /**
     * The first back press leaves the full player for the list. From the list, back opens
     * MainActivity2 and finishes this screen, so this screen is not left on the back stack.
     */
    @SuppressWarnings("MissingPermission")
    @Override
    public void onBackPressed() {
        if(listing2.getVisibility()==View.VISIBLE)
        {
            listing2.setVisibility(View.GONE);
            listing1.setVisibility(View.VISIBLE);
        }
        else
        {
            startActivity(new Intent(Recent_Songs.this, MainActivity2.class));
            finish();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define every id looked up below; findViewById returns null for a missing
        // one, and the later setVisibility and listener calls would then throw.
        setContentView(R.layout.activity_recent__songs);

        recentList = findViewById(R.id.recentlist);
        pause = findViewById(R.id.pause1);
        play = findViewById(R.id.play1);
        nexttitle = findViewById(R.id.nexttitle);
        nextVideoButton = findViewById(R.id.nextVideo);
        previousVideoButton = findViewById(R.id.previousvideo);
        mSeekBar = findViewById(R.id.audio_seekbar1);
        mPlayTimeTextView = findViewById(R.id.audio_time);
        nextSongTitleLayout = findViewById(R.id.nextsongpreview);
        bottomLayout = findViewById(R.id.boottomlayout);
        nextSeekBar = findViewById(R.id.next_seek_bar);
        seeklayout = findViewById(R.id.seekLayout);
        cutAudioButton = findViewById(R.id.cutaudio);
        topLayout = findViewById(R.id.toplayout);
        mPlayTimeTextView1 = findViewById(R.id.audio_time1);
        // bottomContainer, seekContainer and nextSongPreviewContainer refer to the same views as
        // bottomLayout, seeklayout and nextSongTitleLayout, found again under the same ids.
        bottomContainer = findViewById(R.id.boottomlayout);
        seekContainer = findViewById(R.id.seekLayout);
        addLayout = findViewById(R.id.add_layout);
        nextSongPreviewContainer = findViewById(R.id.nextsongpreview);
        listing1 = findViewById(R.id.listing1);
        listing2 = findViewById(R.id.listing2);
        playlist = findViewById(R.id.playlist);
        playlist = findViewById(R.id.playlist);
        play12 = findViewById(R.id.play12);
        pause12 = findViewById(R.id.pause11);
        nextVideo1 = findViewById(R.id.nextVideo1);
        previousvideo1 = findViewById(R.id.previousvideo1);
        secondSeekBar = findViewById(R.id.audio_seekbar11);
        nexttitle1 = findViewById(R.id.nexttitle1);
        equalizer1 = findViewById(R.id.equalizer1);
        cuter = findViewById(R.id.cut);
        share = findViewById(R.id.share);
        listLayout = findViewById(R.id.listlayout);
        topLayoutSecondary = findViewById(R.id.toplayout1);
        totalaudio1 = findViewById(R.id.totalaudio1);
        totalaudio2 = findViewById(R.id.totalaudio2);
        noRecentLayout = findViewById(R.id.norecetlayout1);

        dlt = findViewById(R.id.dlt);
        // The delete button starts hidden, and nothing in this class makes it visible again.
        dlt.setVisibility(View.GONE);


        empty = findViewById(R.id.empty);
        showfull = findViewById(R.id.showfull);


        dbAdapter = new myDBAdapter(Recent_Songs.this);

        // Replaces the shared static list with a fresh database read each time the screen is
        // created, so indexes kept from an older list may point at different rows.
        audioList = dbAdapter.getData();
        Log.d("diksgaa1233", "onCreate: " + audioList.size());

        // A non-empty list gets a vertical RecyclerView with RecentSong_Adapter. An empty one
        // shows the no-recent layout and the empty text, leaving the RecyclerView as the layout
        // sets it.
        if (audioList.size() > 0) {

            recentList.setVisibility(View.VISIBLE);
            recentList.setLayoutManager(new LinearLayoutManager(Recent_Songs.this));
            // The adapter receives the same list object that next, previous, share and cut index
            // into, and this activity as its host.
            RecentSong_Adapter recentSong_adapter = new RecentSong_Adapter(audioList, Recent_Songs.this);
            recentList.setAdapter(recentSong_adapter);

        } else {
            noRecentLayout.setVisibility(View.VISIBLE);
            empty.setVisibility(View.VISIBLE);
        }


        // This intent is only checked with resolveActivity to decide whether the equalizer button
        // is shown; it is never started here.
        Intent intent5 = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);

        if (intent5.resolveActivity(getPackageManager()) != null) {
            Log.d("aaya123", "onItemClicked: aaya");
            equalizer1.setVisibility(View.VISIBLE);
        } else {
            equalizer1.setVisibility(View.GONE);
        }

        // == compares references. It matches when statusstring holds the same interned
        // "recentsong" literal that playAudio and onItemClicked assign.
        if (MainActivity2.statusstring == "recentsong") {


            // An existing mediaSession3 is taken to mean the service is running. The bars are
            // shown and play/pause are set from isPlaying: play is visible while audio plays.
            if (MediaPlayerService3.mediaSession3 != null) {
                Log.d("ineermfg", "onCreate: inside");
                seeklayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                showfull.setVisibility(View.VISIBLE);
                if (MediaPlayerService3.mediaPlayer3 != null) {
                    if (MediaPlayerService3.mediaPlayer3.isPlaying()) {
                        Log.d("ldkflkcg", "onCreate: ddddfdf");
                        play.setVisibility(View.VISIBLE);
                        pause.setVisibility(View.GONE);
                    }
                    else {
                        Log.d("ldkflkcg", "onCreate: xzcxc");
                        play.setVisibility(View.GONE);
                        pause.setVisibility(View.VISIBLE);
                    }
                }
                previousVideoButton.setVisibility(View.VISIBLE);
                nextVideoButton.setVisibility(View.VISIBLE);
                nextSongTitleLayout.setVisibility(View.VISIBLE);
                // Restores the title saved in the static nextaudiotitle by the last track change.
                nexttitle.setText(nextaudiotitle);
                nexttitle.setText(nextaudiotitle);
                // The duration of the song that MediaPlayerService3 plays, while that song is
                // still in the list.
                if (RecentSong_Adapter.pos2 < audioList.size()) {
                    totalaudio1.setText(audioList.get(RecentSong_Adapter.pos2).getDuration());
                    totalaudio2.setText(audioList.get(RecentSong_Adapter.pos2).getDuration());
                }

                // Marks the service as bound so that the next playAudio sends a broadcast instead
                // of starting and binding again. boundByThisScreen stays false, so onDestroy does
                // not unbind a binding this instance never made.
                serviceBound = true;
            }
        }

        // Reads the night-mode switch into MainActivity2's static fields, then picks black
        // backgrounds or the primary colours below.
        MainActivity2.Sprf = getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, MODE_PRIVATE);
        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF,false);


        if (MainActivity2.nightmodeon){

            Log.d("one45666", "onCreate: thisone");

            topLayout.setBackgroundColor(getResources().getColor(R.color.black));
            addLayout.setBackgroundColor(getResources().getColor(R.color.black));
            listLayout.setBackgroundColor(getResources().getColor(R.color.black));
            recentList.setBackgroundColor(getResources().getColor(R.color.black));

            empty.setTextColor(getResources().getColor(R.color.white));
            noRecentLayout.setBackgroundColor(getResources().getColor(R.color.black));

            Window window = getWindow();
            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // required for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));

        }
        else
        {
            topLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            addLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            recentList.setBackgroundColor(getResources().getColor(R.color.white));
            listLayout.setBackgroundColor(getResources().getColor(R.color.white));

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));


            Log.d("one123", "onCreate: thisone");

        }



        // Moves to the next song in audioList and wraps at the end. It updates pos2 and flag2,
        // plays the chosen row, then shows its title and duration.
        nextVideoButton.setOnClickListener(v -> {

            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);


            Log.d("g122222222111", "onCreate: " + MediaPlayerService1.audioIndex);
            // flag2 0 means pos2 has not yet been advanced here, so the start comes from position2
            // or from the service's audioIndex. Example with 5 rows: position2 4 wraps pos2 to 0.
            if (RecentSong_Adapter.flag2 == 0) {
                if (RecentSong_Adapter.position2 == audioList.size() - 1) {
                    RecentSong_Adapter.pos2 = 0;
                    RecentSong_Adapter.flag2 = 1;
                } else {
                    // Example with 5 rows: audioIndex 3 gives (3+1)%5 = 4, and audioIndex 4 gives
                    // 0. When audioIndex is 0 or 1, the row after position2 is used, so position2
                    // 2 gives 3.
                    if (MediaPlayerService3.audioIndex > 1) {
                        RecentSong_Adapter.pos2 = (MediaPlayerService3.audioIndex + 1) % audioList.size();
                        RecentSong_Adapter.flag2 = 1;

                    } else {
                        RecentSong_Adapter.pos2 = RecentSong_Adapter.position2 + 1;
                        RecentSong_Adapter.flag2 = 1;

                        Log.d("first1", "initMediaPlayer: " + AlbumSongsAdapter.pos);
                    }

                }

            } else {


                // Once flag2 is 1, pos2 alone steps forward. Example with 5 rows: pos2 4 wraps to
                // 0 and pos2 2 becomes 3.
                if (RecentSong_Adapter.pos2 == audioList.size() - 1) {
                    RecentSong_Adapter.pos2 = 0;
                    RecentSong_Adapter.flag2 = 1;
                } else {
                    RecentSong_Adapter.pos2 = RecentSong_Adapter.pos2 + 1;

                    Log.d("first2", "initMediaPlayer: " + AlbumSongsAdapter.pos);

                }
            }
            Log.d("firstelse3", "onCreate: " + AlbumSongsAdapter.pos);

            // Records the direction in MainActivity2.Nextaudio3 before playback starts; playAudio
            // does not change this field.
            MainActivity2.Nextaudio3 = "nextsong";

            // The path is read from the row at the new pos2 and saved as lastsongpath before
            // playAudio runs.
            lastsongpath = audioList.get(RecentSong_Adapter.pos2).getPath();
            playAudio(RecentSong_Adapter.pos2, lastsongpath);


            nextaudiotitle = audioList.get(RecentSong_Adapter.pos2).getSongsname();
            nexttitle.setText(nextaudiotitle);
            nexttitle1.setText(nextaudiotitle);

            total = audioList.get(RecentSong_Adapter.pos2).getDuration();
            totalaudio1.setText(total);
            totalaudio2.setText(total);

        });




            // Resumes both the MediaPlayer and the session through transportControls3.
            // transportControls3 is read without a null check, so the service must have set it
            // already.
            pause.setOnClickListener(v -> {
                if (MediaPlayerService3.mediaPlayer3 != null) {
                    if(!MediaPlayerService3.mediaPlayer3.isPlaying())
                    {
                        MediaPlayerService3.mediaPlayer3.start();
                    }
                }
                pause.setVisibility(View.GONE);
                pause12.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                play12.setVisibility(View.VISIBLE);

                MediaPlayerService3.transportControls3.play();
            });

        // The bottom bar, showfull and the next-title strip all open the full-player panel in the
        // same way.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing2.setVisibility(View.VISIBLE);
                listing1.setVisibility(View.GONE);
            }
        });

        showfull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listing2.setVisibility(View.VISIBLE);
                listing1.setVisibility(View.GONE);
            }
        });
        nextSongTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing2.setVisibility(View.VISIBLE);
                listing1.setVisibility(View.GONE);
            }
        });

        // Tapping the top bar does the same as back from the list: it opens MainActivity2 and
        // finishes this screen.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Recent_Songs.this, MainActivity2.class);
                startActivity(intent);
                finish();
            }
        });
        // The secondary top bar in the full player returns to the list panel.
        topLayoutSecondary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing2.setVisibility(View.GONE);
                listing1.setVisibility(View.VISIBLE);
            }
        });

            // Stops the player first if it is playing, removing its notification and clearing the
            // shared mediaPlayer3, and only then deletes the row.
            dlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(MediaPlayerService3.mediaPlayer3!=null)
                    {
                        if(MediaPlayerService3.mediaPlayer3.isPlaying()) {
                            MediaPlayerService3.context3.removeNotification();
                            MediaPlayerService3.mediaPlayer3.stop();
                            MediaPlayerService3.mediaPlayer3 =null;

                            Log.d("fgfgfgg123", "onClick: Corinnasasas");
                        }
                    }

                    // Deletes the row whose path equals lastsongpath, then starts a new
                    // Recent_Songs so the list is reloaded from the database; this instance is not
                    // finished.
                    dbAdapter.delete1(lastsongpath);
                    Toast.makeText(Recent_Songs.this, "Deleted", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Recent_Songs.this, Recent_Songs.class);
                    startActivity(intent);

                }
            });



            // Pauses the player directly and through transportControls3, then shows the resume
            // buttons in both panels. mediaPlayer3 is read without a null check.
            play.setOnClickListener(v -> {
                Log.d("worki123", "onCreate: playworkiny");
                MediaPlayerService3.mediaPlayer3.pause();
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                play12.setVisibility(View.GONE);
                pause12.setVisibility(View.VISIBLE);

                MediaPlayerService3.transportControls3.pause();
            });



        // Moves to the previous song and wraps at the start, using the same flag2 rule as the next
        // button but stepping down.
        previousVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                play12.setVisibility(View.VISIBLE);
                pause12.setVisibility(View.GONE);
                Log.d("first12", "initMediaPlayer: "+AlbumSongsAdapter.pos);

                if (RecentSong_Adapter.flag2 == 0) {

                    // Example with 5 rows: position2 0 wraps pos2 to 4.
                    if (RecentSong_Adapter.position2 == 0) {
                        RecentSong_Adapter.pos2 = audioList.size() - 1;
                        RecentSong_Adapter.flag2 = 1;


                    } else {

                        // Example: audioIndex 3 gives pos2 2. When audioIndex is 0 or 1, the row
                        // before position2 is used, so position2 3 gives 2.
                        if (MediaPlayerService3.audioIndex > 1) {

                            RecentSong_Adapter.pos2 = MediaPlayerService3.audioIndex - 1;

                            RecentSong_Adapter.flag2 = 1;

                        } else {

                            RecentSong_Adapter.pos2 = RecentSong_Adapter.position2 - 1;

                            RecentSong_Adapter.flag2 = 1;
                            Log.d("first122", "initMediaPlayer: "+AlbumSongsAdapter.pos);


                        }


                    }
                } else {

                    // With flag2 at 1, pos2 0 wraps to the last index (4 with 5 rows); otherwise
                    // pos2 drops by one.
                    if (RecentSong_Adapter.pos2 == 0) {

                        RecentSong_Adapter.pos2 = audioList.size() - 1;
                        Log.d("first122", "initMediaPlayer: "+RecentSong_Adapter.pos2);

                    } else {

                        RecentSong_Adapter.pos2 = RecentSong_Adapter.pos2 - 1;

                        Log.d("first123", "initMediaPlayer: "+RecentSong_Adapter.pos2);
                    }
                }

                // Records the backward direction in MainActivity2.Nextaudio3 before playback
                // starts.
                MainActivity2.Nextaudio3 = "backsong";


               // Path, title and duration are all read from the row at the new pos2.
               lastsongpath= audioList.get(RecentSong_Adapter.pos2).getPath();
               playAudio(RecentSong_Adapter.pos2, lastsongpath);

                nextaudiotitle = audioList.get(RecentSong_Adapter.pos2).getSongsname();

                playAudio(RecentSong_Adapter.pos2, lastsongpath);
             nextaudiotitle =    audioList.get(RecentSong_Adapter.pos2).getSongsname();

               nexttitle.setText(nextaudiotitle);

                Log.d("backtitle", "onClick: " + nextaudiotitle);

                String dur=audioList.get(RecentSong_Adapter.pos2).getDuration();
                totalaudio1.setText(dur);
                totalaudio2.setText(dur);


            }
        });

        // Opens the audio editor for the song at pos2, pausing playback first if it is playing.
        cutAudioButton.setOnClickListener(v -> {

            // Recentsong is initialised to the literal "recent", so this branch runs while that
            // field keeps its initial value.
            if ((Recentsong == "recent")) {

                if (MediaPlayerService3.mediaPlayer3.isPlaying()) {
                    MediaPlayerService3.mediaPlayer3.pause();
                    MediaPlayerService3.transportControls3.pause();

                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                    play12.setVisibility(View.GONE);
                    pause12.setVisibility(View.VISIBLE);
                }
                // The editor receives the file path under the extra key "recentsong".
                lastsongpath = audioList.get(RecentSong_Adapter.pos2).getPath();

                Intent intent = new Intent(this, RingdroidEditActivity.class);
                intent.putExtra("recentsong", lastsongpath);
                Log.d("nameee", "onCreate: " + lastsongpath);

                startActivity(intent);

            }

        });

        // Seeks only on user drags, so the progress set by the tick loop does not trigger a seek.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (MediaPlayerService3.mediaPlayer3 != null && fromUser) {
                    Log.d("thaur1233", "onProgressChanged: tamsinhale");
                    // The product is computed in int before the division. Example: duration 200000
                    // ms and progress 40 give 8000000/100 = 80000 ms.
                    float newposition = (MediaPlayerService3.mediaPlayer3.getDuration()*progress)/100;

                    MediaPlayerService3.mediaPlayer3.seekTo((int) newposition);


                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Refreshes the first seek bar and remaining time every second
        mHandler1 = new Handler();
        // Runs once right away and then re-posts itself every 1000 ms on mHandler1, so it keeps
        // ticking until the screen is destroyed.
        Recent_Songs.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar first gets the position in seconds, then refreshPrimaryTime overwrites
                // it with the percentage and updates the remaining-time label.
                if (MediaPlayerService3.mediaPlayer3 != null) {
                    Log.d("ldklld", "run: inner");
                    currentSeconds = MediaPlayerService3.mediaPlayer3.getCurrentPosition() / 1000;
                    mSeekBar.setProgress(currentSeconds);
                    refreshPrimaryTime(Recent_Songs.this);

                } else
                {
                    Log.d("ldklld123", "run: outer");
                    MediaPlayerService3.mediaPlayer3 = new MediaPlayer();
                    int progress = MediaPlayerService3.mediaPlayer3.getCurrentPosition()/1000;
                    mSeekBar.setProgress(progress);
                    refreshPrimaryTime(Recent_Songs.this);
                }


                // Re-posting keeps the loop alive until the screen is destroyed.
                if (!isDestroyed()) mHandler1.postDelayed(this, 1000);


            }
        });

        // Same seek rule as mSeekBar, applied to the full player's bar.
        secondSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (MediaPlayerService3.mediaPlayer3 != null && fromUser) {
                    Log.d("thaur1233", "onProgressChanged: tamsinhale");
                    float newposition = (MediaPlayerService3.mediaPlayer3.getDuration()*progress)/100;

                    MediaPlayerService3.mediaPlayer3.seekTo((int) newposition);


                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Refreshes the second seek bar and remaining time every second
        mHandler1 = new Handler();
        // Second self re-posting loop that drives the full player's bar and label. It runs
        // alongside the first loop, so two callbacks tick each second.
        Recent_Songs.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MediaPlayerService3.mediaPlayer3 != null) {
                    Log.d("ldklld", "run: inner");
                    currentSeconds = MediaPlayerService3.mediaPlayer3.getCurrentPosition() / 1000;
                    secondSeekBar.setProgress(currentSeconds);
                    refreshSecondaryTime(Recent_Songs.this);

                } else
                {
                    Log.d("ldklld123", "run: outer");
                    MediaPlayerService3.mediaPlayer3 = new MediaPlayer();
                    int progress = MediaPlayerService3.mediaPlayer3.getCurrentPosition()/1000;
                    secondSeekBar.setProgress(progress);
                    refreshSecondaryTime(Recent_Songs.this);
                }


                // Once the activity is destroyed, this check stops the re-posting, so at most one
                // callback that is already queued runs after that.
                if (!isDestroyed()) mHandler1.postDelayed(this, 1000);


            }
        });


        // Same pause behaviour as the play button in the list panel.
        play12.setOnClickListener(v -> {

            Log.d("worki123", "onCreate: playworkiny");
            MediaPlayerService3.mediaPlayer3.pause();
            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
            play12.setVisibility(View.GONE);
            pause12.setVisibility(View.VISIBLE);

            MediaPlayerService3.transportControls3.pause();

        });


        // Same resume behaviour as the pause button in the list panel.
        pause12.setOnClickListener(v -> {

            if (MediaPlayerService3.mediaPlayer3 != null) {
                if(!MediaPlayerService3.mediaPlayer3.isPlaying())
                {
                    MediaPlayerService3.mediaPlayer3.start();
                }
            }
            pause.setVisibility(View.GONE);
            pause12.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
            play12.setVisibility(View.VISIBLE);

            MediaPlayerService3.transportControls3.play();

        });


        // The playlist icon in the full player returns to the list panel.
        playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing1.setVisibility(View.VISIBLE);
                listing2.setVisibility(View.GONE);
            }
        });

        // Opens the effects panel for the current session through openEqualizer.
        equalizer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openEqualizer(Recent_Songs.this);
            }
        });



        // Same next-song logic as nextVideoButton, but it also sets play12 and pause12 in the full
        // player.
        nextVideo1.setOnClickListener(v -> {
            play12.setVisibility(View.VISIBLE);
            pause12.setVisibility(View.GONE);

            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);

            Log.d("g122222222111", "onCreate: " + MediaPlayerService3.audioIndex);

            // Example with 5 rows and flag2 0: position2 4 gives pos2 0, audioIndex 3 gives 4, and
            // with audioIndex 1 and position2 2 it gives 3.
            if (RecentSong_Adapter.flag2 == 0) {
                if (RecentSong_Adapter.position2 == audioList.size() - 1) {
                    RecentSong_Adapter.pos2 = 0;
                    RecentSong_Adapter.flag2 = 1;
                } else {

                    if (MediaPlayerService3.audioIndex > 1) {
                        RecentSong_Adapter.pos2 = (MediaPlayerService3.audioIndex + 1) % audioList.size();
                        RecentSong_Adapter.flag2 = 1;

                    } else {
                        RecentSong_Adapter.pos2 = RecentSong_Adapter.position2 + 1;
                        RecentSong_Adapter.flag2 = 1;
                    }

                }

            } else {


                // With flag2 at 1, pos2 steps forward and wraps from the last index to 0.
                if (RecentSong_Adapter.pos2 == audioList.size() - 1) {
                    RecentSong_Adapter.pos2 = 0;
                    RecentSong_Adapter.flag2 = 1;
                } else {
                    RecentSong_Adapter.pos2= RecentSong_Adapter.pos2 + 1;

                    Log.d("first2", "initMediaPlayer: " + AlbumSongsAdapter.pos);

                }
            }
            Log.d("firstelse3", "onCreate: " + AlbumSongsAdapter.pos);


            // Records the forward direction before the chosen row is played.
            MainActivity2.Nextaudio3 = "nextsong";


           lastsongpath = audioList.get(RecentSong_Adapter.pos2).getPath();
            playAudio(RecentSong_Adapter.pos2, lastsongpath);


            nextaudiotitle = audioList.get(RecentSong_Adapter.pos2).getSongsname();
            Log.d("titekejeke", "onCreate: "+nextaudiotitle);
            nexttitle.setText(nextaudiotitle);
            nexttitle1.setText(nextaudiotitle);

            String dur = audioList.get(RecentSong_Adapter.pos2).getDuration();
            totalaudio1.setText(dur);
            totalaudio2.setText(dur);

        });


        // Same previous-song logic as previousVideoButton, but it also updates the full player's
        // buttons and nexttitle1.
        previousvideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                play12.setVisibility(View.VISIBLE);
                pause12.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                Log.d("first12", "initMediaPlayer: "+AlbumSongsAdapter.pos);

                if (RecentSong_Adapter.flag2 == 0) {

                    // Example with 5 rows: position2 0 wraps pos2 to 4; audioIndex 3 gives 2;
                    // otherwise position2 minus one is used.
                    if (RecentSong_Adapter.position2 == 0) {
                        RecentSong_Adapter.pos2 = audioList.size() - 1;
                        RecentSong_Adapter.flag2 = 1;

                    } else {

                        if (MediaPlayerService3.audioIndex > 1) {

                            RecentSong_Adapter.pos2 = MediaPlayerService3.audioIndex - 1;

                            RecentSong_Adapter.flag2 = 1;

                        } else {

                            RecentSong_Adapter.pos2 = RecentSong_Adapter.position2 - 1;

                            RecentSong_Adapter.flag2 = 1;
                        }


                    }
                } else {

                    // With flag2 at 1, pos2 0 wraps to the last index; otherwise pos2 drops by
                    // one.
                    if (RecentSong_Adapter.pos2 == 0) {

                        RecentSong_Adapter.pos2 = audioList.size() - 1;
                        Log.d("first122", "initMediaPlayer: "+AlbumSongsAdapter.pos);

                    } else {

                        RecentSong_Adapter.pos2 = RecentSong_Adapter.pos2- 1;

                        Log.d("first123", "initMediaPlayer: "+AlbumSongsAdapter.pos);
                    }
                }

                MainActivity2.Nextaudio3 = "backsong";


               lastsongpath= audioList.get(RecentSong_Adapter.pos2).getPath();
               playAudio(RecentSong_Adapter.pos2, lastsongpath);
                playAudio(RecentSong_Adapter.pos2, lastsongpath);
                nextaudiotitle = audioList.get(RecentSong_Adapter.pos2).getSongsname();

               nexttitle.setText(nextaudiotitle);
               nexttitle1.setText(nextaudiotitle);

                Log.d("backtitle", "onClick: " + nextaudiotitle);

                String dur=audioList.get(RecentSong_Adapter.pos2).getDuration();
                totalaudio1.setText(dur);
                totalaudio2.setText(dur);


            }
        });

        // Same editor launch as cutAudioButton, from the full player.
        cuter.setOnClickListener(v -> {

            if ((Recentsong == "recent")) {

                if (MediaPlayerService3.mediaPlayer3.isPlaying()) {
                    MediaPlayerService3.mediaPlayer3.pause();
                    MediaPlayerService3.transportControls3.pause();

                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                    play12.setVisibility(View.GONE);
                    pause12.setVisibility(View.VISIBLE);
                }

                lastsongpath = audioList.get(RecentSong_Adapter.pos2).getPath();

                Intent intent = new Intent(this, RingdroidEditActivity.class);
                intent.putExtra("recentsong", lastsongpath);
                Log.d("nameee", "onCreate: " + lastsongpath);

                startActivity(intent);

            }

        });


        // Shares the song at RecentSong_Adapter.pos2, the one playing, through a content URI from
        // FileProvider. The read grant lets the receiving app open it.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              // pos2 must be a valid index into audioList, or get throws
              // IndexOutOfBoundsException.
              String pad  = audioList.get(RecentSong_Adapter.pos2).getPath();


                File lastsong = new File(pad);
                // The authority must match the FileProvider declared by the app, and the file must
                // lie under one of its configured paths; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri rslt = FileProvider.getUriForFile(Recent_Songs.this, "com.cyvoria.musicplayer.fileprovider", lastsong);
                Intent sharesong = new Intent(Intent.ACTION_SEND);
                sharesong.setType("audio/*");
                sharesong.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharesong.putExtra(Intent.EXTRA_STREAM, rslt);

                startActivity(Intent.createChooser(sharesong,"Share Sound File"));


            }
        });


        // The banner view id is set before initialize and show, so the banner is placed in
        // appodealBannerView.
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.initialize(this, Splash_activity.Appodeal_App_ID, Appodeal.BANNER, false);
        Appodeal.show(this, Appodeal.BANNER_VIEW);


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // After onDestroy, isDestroyed() returns true, so both tick loops stop re-posting on their
        // next run.
        if (boundByThisScreen) unbindService(serviceConnection3);
        super.onDestroy();
    }

    /**
     * Plays the tapped row and switches to the full player. It sets the shared status fields,
     * starts playback, then fills the titles, duration and visibility of both panels.
     */
    public void onItemClicked(int position, String songpath) {


        // These markers are what onCreate compares against to restore the controls the next time
        // the screen is built.
        MainActivity2.statusstring = "recentsong";

        Log.d("jhansiii12233", "onItemClicked: " + songpath);


        MainActivity2.Allalbum = "recent";
        // Marks this playback as started from the list; next and previous overwrite this with
        // their own direction.
        MainActivity2.Nextaudio3 = "adapter";
        playAudio(position, songpath);
        Intent intent5 = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        // Re-checks that an effects panel exists, in the same way as onCreate, to show or hide the
        // equalizer button.
        if (intent5.resolveActivity(getPackageManager()) != null) {
            equalizer1.setVisibility(View.VISIBLE);
        } else {
            equalizer1.setVisibility(View.GONE);
        }


        listing1.setVisibility(View.GONE);
        listing2.setVisibility(View.VISIBLE);
        nextSongTitleLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        showfull.setVisibility(View.VISIBLE);
        seeklayout.setVisibility(View.VISIBLE);

        // play visible means audio is playing, matching the convention used by the other handlers.
        play.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);

        // position must be within audioList, which the adapter was built from.
        String durat = audioList.get(position).getDuration();
        totalaudio1.setText(durat);
        totalaudio2.setText(durat);

        nextaudiotitle = audioList.get(position).getSongsname();


        Log.d("nextt33333", "onItemClicked: " + nextaudiotitle);
        // The font is loaded from the app's assets on each tap and applied to the full player's
        // title.
        Typeface myfont1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
        nexttitle1.setTypeface(myfont1);
        nexttitle1.setText(nextaudiotitle);

        nexttitle.setText(nextaudiotitle);
    }

    /**
     * Starts the song at audioindex in MediaPlayerService3. It first stops MediaPlayerService, and
     * on the start path also MediaPlayerService1 and MediaPlayerService2, so only this service
     * keeps playing.
     */
    public void playAudio(int audioindex,String songpath) {

        MainActivity2.statusstring = "recentsong";
        MainActivity2.Allalbum = "recent";

        // Recorded before playback so the delete button works on the song just started.
        Recent_Songs.lastsongpath=songpath;

        Log.d("command1233", "onStartCommand: " + audioindex);
        Log.d("command999999999", "onStartCommand: " + lastsongpath);

        // Stops, releases and clears MediaPlayerService's player before either branch, together
        // with its notification.
        if (MediaPlayerService.mediaPlayer != null) {
            MediaPlayerService.removeNotification();
            MediaPlayerService.mediaPlayer.stop();
            MediaPlayerService.mediaPlayer.release();
            MediaPlayerService.mediaPlayer = null;
        }

        // Not bound yet: store the whole list and the index, then start and bind the service.
        // Bound: store only the index and send the broadcast.
        if (!serviceBound) {
            Log.d("nhretd", "playAudio: IF" + serviceBound);
            StorageUtil3 storage = new StorageUtil3(Recent_Songs.this);

            // The list and index are written before the service is started, because the start
            // intent carries no index or path itself.
            storage.storeAudio(audioList);


            Log.d("tamsinnn", "playAudio: " + audioList);
            storage.storeAudioIndex(audioindex);

            if (MediaPlayerService.mediaPlayer != null) {
                MediaPlayerService.context.removeNotification();
                MediaPlayerService.mediaPlayer.stop();
                MediaPlayerService.mediaPlayer = null;
            }

            // Stops the other player services' players and removes their notifications, so their
            // audio ends before this service starts.
            if (MediaPlayerService1.mediaPlayer1 != null) {
                MediaPlayerService.context.removeNotification();
                MediaPlayerService1.context1.removeNotification();
                MediaPlayerService1.mediaPlayer1.stop();
                MediaPlayerService1.mediaPlayer1 = null;
            }

            if (MediaPlayerService2.mediaPlayer2 != null) {
                MediaPlayerService2.context2.removeNotification();
                MediaPlayerService2.mediaPlayer2.stop();
                MediaPlayerService2.mediaPlayer2 = null;
            }


            Intent playerIntent = new Intent(Recent_Songs.this, MediaPlayerService3.class);

            // Starting the service before binding keeps it running after this screen unbinds;
            // BIND_AUTO_CREATE would also create it if the start had not.
            startService(playerIntent);
            bindService(playerIntent, serviceConnection3, Context.BIND_AUTO_CREATE);
            // Records that this instance owns the binding, so onDestroy unbinds only in this case.
            boundByThisScreen = true;

        } else {

            Log.d("belindaa", "playAudio:ELSE belindaross");


            StorageUtil3 storage = new StorageUtil3(Recent_Songs.this);

            // Only the index changes on this path; the list stored at the first start stays in
            // storage.
            storage.storeAudioIndex(audioindex);


            Log.d("position", "playAudio: " + MediaPlayerService.mediaPlayer);


            Log.d("position", "playAudio: " + MediaPlayerService.mediaPlayer);
            // The other player services are stopped here too before the running service switches
            // tracks.
            if (MediaPlayerService.mediaPlayer != null) {
                MediaPlayerService.mediaPlayer.stop();
                MediaPlayerService.mediaPlayer = null;

            }

            if (MediaPlayerService1.mediaPlayer1 != null) {
                MediaPlayerService1.context1.removeNotification();
                MediaPlayerService1.mediaPlayer1.stop();
                MediaPlayerService1.mediaPlayer1 = null;
            }

            if (MediaPlayerService2.mediaPlayer2 != null) {
                MediaPlayerService2.context2.removeNotification();
                MediaPlayerService2.mediaPlayer2.stop();
                MediaPlayerService2.mediaPlayer2 = null;
            }

            //Service is active
            //Send a broadcast to the service -> PLAY_NEW_AUDIO
            Intent broadcastIntent = new Intent(Broadcast_PLAY_NEW_AUDIO);

            // The broadcast carries no extras, so the index saved just above is the only record of
            // which song to play.
            sendBroadcast(broadcastIntent);
        }


    }


}
