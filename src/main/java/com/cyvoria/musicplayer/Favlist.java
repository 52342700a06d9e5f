/*
 * Shows the favourite songs stored by myDBAdapter and drives their playback through
 * MediaPlayerService2, whose static mediaPlayer2, transportControls2 and audioIndex this screen
 * reads and changes directly. onCreate loads the list and wires every button. It also restores the
 * player panels when MainActivity2.statusstring marks favourites as the active source. Two
 * repeating main-thread ticks copy the player position into the two seek bars and time labels each
 * second. Each song change made here goes through playAudio, which either starts and binds the
 * service or, once serviceBound is set, stores the new index and broadcasts. The current index
 * lives in Favourite_Adapter's static pos1, flag1 and position, so the next and previous handlers
 * and the adapter share one cursor.
 */
package com.cyvoria.musicplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.cyvoria.musicplayer.AlbumSongsAdapter.pos;
import static com.cyvoria.musicplayer.Favourite_Adapter.flag1;
import static com.cyvoria.musicplayer.Favourite_Adapter.pos1;
import static com.cyvoria.musicplayer.Favourite_Adapter.position;
import static com.cyvoria.musicplayer.MediaPlayerService.mediaPlayer;
import static com.cyvoria.musicplayer.MediaPlayerService1.mediaPlayer1;
import static com.cyvoria.musicplayer.MediaPlayerService2.mediaPlayer2;
import static com.cyvoria.musicplayer.MediaPlayerService2.transportControls2;
import static com.cyvoria.musicplayer.MediaPlayerService3.mediaPlayer3;

public class Favlist extends AppCompatActivity   {
    /**
     * Filled from the favourites table in onCreate; pos1 and position are read as indices into
     * this static list, and the delete handler removes entries from it in place.
     */
    public static List<countmodel> audioList = new ArrayList<>();
    public static final String Broadcast_PLAY_NEW_AUDIO = "com.example.audioplayer.PlayNewAudio";
    /**
     * The two cut handlers act only while Recent holds this value.
     */
    public static String Recent = "favourite";
    public static MediaPlayerService2 player2;
    /**
     * Static and shared by every instance: set true by serviceConnection2 on connect and by
     * onCreate when a media session already exists, and set false on disconnect. playAudio uses it
     * to choose between starting the service and broadcasting.
     */
    public static boolean serviceBound = false;
    // Set once this screen binds the service, so that onDestroy unbinds only its own binding.
    private boolean boundByThisScreen = false;
    /**
     * favsongpath holds the path most recently passed to playAudio; the next and previous handlers
     * also set it just before their call.
     */
    public static String pathing2, favsongpath, foldersongpath2;


    public RecyclerView favlistView;
    /**
     * pause is the button left visible while playback is stopped and play the one visible while it
     * runs; their handlers below start and pause mediaPlayer2 respectively.
     */
    public static ImageButton play, pause;
    public myDBAdapter dbAdapter;
    public ImageView nextVideo, previousVideo;


    public static String Path;
    public int currentSecond;
    public static SeekBar mSeekBar;
    public SeekBar audioSeekBar2;
    public TextView mPlayTimeTextView, mPlayTimeTextView1;
    /**
     * Reassigned twice in onCreate; each tick posts its next run through whatever handler the
     * field holds at that moment.
     */
    public static Handler mHandler1;
    public static TextView totalaudio1, totalaudio2;

    public ImageView cutAudio;
    public LinearLayout seekLayoutView, nextSongPreview, bottomLayoutView;
    public static LinearLayout nextSongTitleLayout, seeklayout, bottomLayout;
    public static ImageView nextSeekBar, previousSeekBar;
    /**
     * Duration string last shown in totalaudio1 and totalaudio2, kept across instances so onCreate
     * can show it again when pos1 does not fit the reloaded list.
     */
    public static String total;

    public static String Manager = "file";
    public static String file_title_name;

    public RelativeLayout topLayout, addLayout, listLayout, noRecentLayout, topLayout1;
    public static LinearLayout listing1, listing2;
    public static ImageView playlist, share, dlt, equalizer1, cuter;
    public static ImageView play12, nextVideo1, previousvideo1, pause12;
    public static TextView nexttitle1, empty, nexttitle5;
    /**
     * Last title shown; onCreate writes it back into both title labels when the favourites panels
     * are restored.
     */
    public static String nextaudiotitle;
    public static LinearLayout showfull;


    /**
     * Stores the bound MediaPlayerService2 in player2 when binding completes. Being static, it is
     * the same object on every instance of this screen, which is the connection unbindService in
     * onDestroy receives.
     */
    public static ServiceConnection serviceConnection2 = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast needs the binder to be MediaPlayerService2's LocalBinder; binding another
            // service with this connection would throw ClassCastException here.
            MediaPlayerService2.LocalBinder binder2 = (MediaPlayerService2.LocalBinder) service;
            player2 = binder2.getService();
            serviceBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    @Override
    @SuppressLint({"WrongViewCast", "CutPasteId", "NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favlist);

        favlistView = findViewById(R.id.favlist);
        pause = findViewById(R.id.pause1);
        play = findViewById(R.id.play1);

        nextVideo = findViewById(R.id.nextVideo);
        previousVideo = findViewById(R.id.previousvideo);

        mSeekBar = findViewById(R.id.audio_seekbar1);
        mPlayTimeTextView = findViewById(R.id.audio_time);
        totalaudio1 = findViewById(R.id.totalaudio1);

        totalaudio2 = findViewById(R.id.totalaudio2);


        mPlayTimeTextView1 = findViewById(R.id.audio_time1);


        nextSongTitleLayout = findViewById(R.id.nextsongpreview);
        bottomLayout = findViewById(R.id.boottomlayout);

        nextSeekBar = findViewById(R.id.next_seek_bar);

        seeklayout = findViewById(R.id.seekLayout);
        cutAudio = findViewById(R.id.cutaudio);

        topLayout = findViewById(R.id.toplayout);
        bottomLayoutView = findViewById(R.id.boottomlayout);
        seekLayoutView = findViewById(R.id.seekLayout);
        addLayout = findViewById(R.id.add_layout);

        nextSongPreview = findViewById(R.id.nextsongpreview);

        listing1 = findViewById(R.id.listing1);
        listing2 = findViewById(R.id.listing2);
        playlist = findViewById(R.id.playlist);

        playlist = findViewById(R.id.playlist);
        play12 = findViewById(R.id.play12);
        pause12 = findViewById(R.id.pause11);


        nextVideo1 = findViewById(R.id.nextVideo1);

        previousvideo1 = findViewById(R.id.previousvideo1);
        audioSeekBar2 = findViewById(R.id.audio_seekbar112);
        nexttitle1 = findViewById(R.id.nexttitle1);

        equalizer1 = findViewById(R.id.equalizer1);
        cuter = findViewById(R.id.cut);
        share = findViewById(R.id.share);

        dlt = findViewById(R.id.dlt);


        empty = findViewById(R.id.empty);

        topLayout1 = findViewById(R.id.toplayout1);
        nexttitle5 = findViewById(R.id.nexttitle5);
        showfull = findViewById(R.id.showfull);

        listLayout = findViewById(R.id.listlayout);
        noRecentLayout = findViewById(R.id.norecetlayout1);
        dlt.setVisibility(View.GONE);
        dbAdapter = new myDBAdapter(this);
        // getData1's result replaces the static list outright; the adapter below is built on it,
        // and static indices such as pos1 from earlier use are then checked against its new size.
        audioList = dbAdapter.getData1();
        Log.d("diksgaa1233", "onCreate: " + audioList.size());
        // An empty table leaves the RecyclerView without an adapter and shows the no-favourites
        // layout instead.
        if (audioList.size() > 0) {
            favlistView.setVisibility(View.VISIBLE);
            favlistView.setLayoutManager(new LinearLayoutManager(this));
            Favourite_Adapter adapter = new Favourite_Adapter(audioList, this);
            favlistView.setAdapter(adapter);

        } else {
            noRecentLayout.setVisibility(View.VISIBLE);
        }
        // The equalizer button is offered only if some activity resolves the audio-effect control
        // panel intent, the same action openEqualizer launches.
        final Intent effectIntent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        final boolean supported = effectIntent.resolveActivity(getPackageManager()) != null;
        if (supported) {
            Log.d("aaya123", "onItemClicked: aaya");
            equalizer1.setVisibility(View.VISIBLE);
        } else {
            equalizer1.setVisibility(View.GONE);
        }
        // Restores the playback panels only when favourites were the last source started;
        // playAudio and onItemClicked set this marker.
        if (MainActivity2.statusstring == "favouritesong") {

            // Panels are restored only if the service's media session already exists; without it
            // this block leaves them at their layout defaults.
            if (MediaPlayerService2.mediaSession2 != null) {
                Log.d("ineermfg", "onCreate: inside");


                seeklayout.setVisibility(View.VISIBLE);


                bottomLayout.setVisibility(View.VISIBLE);
                showfull.setVisibility(View.VISIBLE);
                // Matches the buttons to the real player state: while playing, play and play12
                // show and pause and pause12 hide, and the reverse while stopped.
                if (mediaPlayer2 != null) {
                    if (mediaPlayer2.isPlaying()) {
                        Log.d("ldkflkcg", "onCreate: ddddfdf");
                        pause.setVisibility(View.GONE);
                        play.setVisibility(View.VISIBLE);
                        pause12.setVisibility(View.GONE);
                        play12.setVisibility(View.VISIBLE);

                    } else {
                        Log.d("ldkflkcg", "onCreate: xzcxc");
                        pause.setVisibility(View.VISIBLE);
                        play.setVisibility(View.GONE);
                        pause12.setVisibility(View.VISIBLE);
                        play12.setVisibility(View.GONE);
                    }
                }


                previousVideo.setVisibility(View.VISIBLE);
                nextVideo.setVisibility(View.VISIBLE);
                nextSongTitleLayout.setVisibility(View.VISIBLE);
                nexttitle5.setText(nextaudiotitle);
                nexttitle5.setText(nextaudiotitle);
                nexttitle1.setText(nextaudiotitle);
                Log.d("gfgff", "onCreate: " + nextaudiotitle);
                // pos1 is a static index that may have been set against a different list instance.
                // If favourites were deleted since then, it can lie past the end of the freshly
                // loaded list, and the duration is then not read from it.
                if (Favourite_Adapter.pos1 < audioList.size()) {
                    total = audioList.get(Favourite_Adapter.pos1).getDuration();
                }


                totalaudio1.setText(total);
                totalaudio2.setText(total);

                // Marks the service as bound without binding it, so the next playAudio call
                // broadcasts rather than starting the service; boundByThisScreen stays false, so
                // onDestroy will not unbind.
                serviceBound = true;


            }
        } else {
            nextSongTitleLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            seekLayoutView.setVisibility(View.GONE);
            showfull.setVisibility(View.GONE);

        }
        // Reads the night-mode switch into MainActivity2's static fields, then colours the header,
        // list and empty-state views and the status bar to match. Setting the status-bar colour
        // needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag cleared, which both
        // branches do.
        MainActivity2.Sprf = getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);
        if (MainActivity2.nightmodeon == true) {
            Log.d("one45666", "onCreate: thisone");

            topLayout.setBackgroundColor(getResources().getColor(R.color.black));
            addLayout.setBackgroundColor(getResources().getColor(R.color.black));
            listLayout.setBackgroundColor(getResources().getColor(R.color.black));
            favlistView.setBackgroundColor(getResources().getColor(R.color.black));
            empty.setTextColor(getResources().getColor(R.color.white));
            noRecentLayout.setBackgroundColor(getResources().getColor(R.color.black));

            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.black));

        } else {
            topLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            addLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            favlistView.setBackgroundColor(getResources().getColor(R.color.white));
            listLayout.setBackgroundColor(getResources().getColor(R.color.white));
            noRecentLayout.setBackgroundColor(getResources().getColor(R.color.white));
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

            Log.d("one123", "onCreate: thisone");
        }


        // The top-row next button uses the private onClick method at the end of this class;
        // nextVideo1 repeats the same steps in a lambda.
        nextVideo.setOnClickListener(this::onClick);
        // Resumes playback: starts mediaPlayer2 directly if it is idle, then also sends play
        // through transportControls2, and leaves play and play12 as the visible buttons while
        // audio runs.
        pause.setOnClickListener(v -> {

            if (mediaPlayer2 != null) {
                if (!mediaPlayer2.isPlaying()) {
                    mediaPlayer2.start();

                }
            }
            pause.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
            pause12.setVisibility(View.GONE);
            play12.setVisibility(View.VISIBLE);
            transportControls2.play();

        });
        // Tapping the bottom bar, the showfull view or the next-title strip switches from listing1
        // to listing2; topLayout1, playlist and the back key switch back.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listing2.setVisibility(View.VISIBLE);
                listing1.setVisibility(View.GONE);
            }
        });
        showfull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listing2.setVisibility(View.VISIBLE);
                listing1.setVisibility(View.GONE);
            }
        });
        nextSongTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listing2.setVisibility(View.VISIBLE);
                listing1.setVisibility(View.GONE);
            }
        });

        // Leaves to MainActivity2 and finishes this screen so it does not stay on the back stack.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent1 = new Intent(Favlist.this, MainActivity2.class);
                startActivity(intent1);

                finish();
            }
        });

        topLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listing2.setVisibility(View.GONE);
                listing1.setVisibility(View.VISIBLE);
            }
        });

        // Pauses mediaPlayer2 both directly and through transportControls2, then shows pause and
        // pause12.
        play.setOnClickListener(v -> {
            Log.d("worki123", "onCreate: playworkiny");
            mediaPlayer2.pause();
            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
            play12.setVisibility(View.GONE);
            pause12.setVisibility(View.VISIBLE);

            transportControls2.pause();
        });

        // Steps back one favourite, wrapping from index 0 to the last index. The buttons are set
        // to the playing state first because playAudio starts the chosen song.
        previousVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                play12.setVisibility(View.VISIBLE);
                pause12.setVisibility(View.GONE);
                Log.d("first12", "initMediaPlayer: " + pos);
                // While flag1 is 0, the step is computed from position, or from the service's
                // audioIndex when that exceeds 1, and every branch then sets flag1 to 1 so later
                // steps move pos1 itself. Example with five favourites: position 0 gives pos1 4,
                // audioIndex 3 gives pos1 2, and position 2 with audioIndex 1 gives pos1 1.
                if (flag1 == 0) {

                    if (position == 0) {

                        pos1 = audioList.size() - 1;

                        flag1 = 1;

                    } else if (MediaPlayerService2.audioIndex > 1) {
                        // The favourites service's index, as in the matching next-song branch.
                        pos1 = MediaPlayerService2.audioIndex - 1;
                        flag1 = 1;

                    } else {
                        pos1 = position - 1;
                        flag1 = 1;
                        Log.d("first122", "initMediaPlayer: " + pos);
                    }

                } else {
                    // After the first step pos1 is its own cursor: 0 wraps to size minus 1, so
                    // with five songs 0 becomes 4; otherwise it drops by one.
                    if (pos1 == 0) {

                        pos1 = audioList.size() - 1;

                        Log.d("first122", "initMediaPlayer: " + pos);
                    } else {
                        pos1 = pos1 - 1;

                        Log.d("first123", "initMediaPlayer: " + pos);
                    }
                }
                // Records the direction of the change in MainActivity2.Nextaudio2: backsong here,
                // nextsong for the next buttons and adapter for a list tap.
                MainActivity2.Nextaudio2 = "backsong";


                favsongpath = audioList.get(pos1).getPath();

                // playAudio is called twice, both times with pos1, so the index stored last is the
                // song shown.
                playAudio(pos1, favsongpath);
                nextaudiotitle = audioList.get(pos1).toString();

                playAudio(pos1, favsongpath);
                // The song name overwrites the toString value set just above, so the labels show
                // getSongsname.
                nextaudiotitle = audioList.get(pos1).getSongsname();
                nexttitle5.setText(nextaudiotitle);

                nexttitle1.setText(nextaudiotitle);
                // The stored duration string, not the player's, fills both total labels, and total
                // keeps it for onCreate to show again.
                total = audioList.get(pos1).getDuration();

                totalaudio1.setText(total);
                totalaudio2.setText( total);

                Log.d("backtitle", "onClick: " + nextaudiotitle);
            }
        });

        // Opens RingdroidEditActivity for the favourite at pos1, passing its path as favpath and
        // the favextra marker. A playing song is paused first, leaving only pause12 visible.
        cutAudio.setOnClickListener(v -> {
            if (Recent == "favourite") {


                if (mediaPlayer2.isPlaying()) {
                    mediaPlayer2.pause();

                    transportControls2.pause();
                    play12.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.GONE);
                    pause12.setVisibility(View.VISIBLE);
                }
                // pos1 picks the song, so it must lie inside audioList or get throws before the
                // editor opens.
                final String pathing = audioList.get(pos1).getPath();
                Log.d("favpath11", "onCreate: " + pathing);
                Intent intent = new Intent(this, RingdroidEditActivity.class);
                intent.putExtra("favpath", pathing);
                intent.putExtra("favextra", "favextra1");
                startActivity(intent);


            }

        });


        // Only user drags seek; progress set by the ticks below arrives with fromUser false and is
        // ignored here.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer2 != null) {
                    if (fromUser) {
                        Log.d("thaur1233", "onProgressChanged: jordanlee");
                        int duration = mediaPlayer2.getDuration();
                        // Treats progress as a percentage of the track. The product and division
                        // are int arithmetic done before the float conversion, so 37 on a 1000 ms
                        // track gives 37000 / 100 = 370 ms.
                        float seekProgress = progress * duration / 100;
                        mediaPlayer2.seekTo((int) seekProgress);

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mHandler1 = new Handler();
        // Refreshes the seek bar and remaining time once a second, until the screen is destroyed
        runOnUiThread(new Runnable() {
            public void run() {
                // mediaPlayer2 is the service's static player, read here even before any service
                // is bound.
                if (mediaPlayer2 != null) {
                    Log.d("ldklld", "run: inner");

                    currentSecond = mediaPlayer2.getCurrentPosition() / 1000;


                    // This seconds value is replaced at once: displayCurrentTime sets the same bar
                    // to a percentage.
                    mSeekBar.setProgress(currentSecond);
                    displayCurrentTime();

                } else {
                    Log.d("ldklld123", "run: outer");
                    // With no player yet, a new idle MediaPlayer is stored in the service's static
                    // field, so later ticks take the non-null branch.
                    mediaPlayer2 = new MediaPlayer();
                    int startSecond = mediaPlayer2.getCurrentPosition() / 1000;
                    mSeekBar.setProgress(startSecond);
                    displayCurrentTime();


                }
                // Reposts itself every second until the activity is destroyed. mHandler1 is
                // reassigned below before the second run, but both handlers are created on the
                // main thread, so the loop keeps running there.
                if (!isDestroyed()) mHandler1.postDelayed(this, 1000);
            }
        });

        playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listing1.setVisibility(View.VISIBLE);
                listing2.setVisibility(View.GONE);
            }
        });
        // Same percentage seek as mSeekBar, for the second seek bar.
        audioSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer2 != null) {
                    if (fromUser) {
                        Log.d("thahh11", "onProgressChanged: diksdusuusdsd");

                        Log.d("thaur123388888", "onProgressChanged: jordanlee");
                        int duration = mediaPlayer2.getDuration();
                        float seekProgress = progress * duration / 100;
                        mediaPlayer2.seekTo((int) seekProgress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mHandler1 = new Handler();
        // Second once-a-second tick, driving audioSeekBar2 and mPlayTimeTextView1 through
        // displayCurrentTime1 the same way the first drives mSeekBar.
        runOnUiThread(new Runnable() {
            public void run() {
                if (mediaPlayer2 != null) {
                    Log.d("ldklld", "run: inner");

                    currentSecond = mediaPlayer2.getCurrentPosition() / 1000;
                    audioSeekBar2.setProgress(currentSecond);
                    displayCurrentTime1();

                } else {
                    Log.d("ldklld123", "run: outer");
                    mediaPlayer2 = new MediaPlayer();
                    int startSecond = mediaPlayer2.getCurrentPosition() / 1000;
                    audioSeekBar2.setProgress(startSecond);
                    displayCurrentTime1();

                }
                if (!isDestroyed()) mHandler1.postDelayed(this, 1000);
            }
        });


        // Mirrors play's handler for the other control set; both handlers change all four buttons
        // so the two sets show the same state.
        play12.setOnClickListener(v -> {

            Log.d("worki123", "onCreate: playworkiny");
            mediaPlayer2.pause();
            play12.setVisibility(View.GONE);
            pause12.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
            transportControls2.pause();


        });
        pause12.setOnClickListener(v -> {

            // Like the matching pause button, this resumes the favourites player.
            if (mediaPlayer2 != null) {
                if (!mediaPlayer2.isPlaying()) {
                    mediaPlayer2.start();

                }
            }
            pause12.setVisibility(View.GONE);
            play12.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
            transportControls2.play();

        });
        // Shares the file at pos1 through FileProvider. The authority string has to match the
        // provider the app declares, and a path outside that provider's configured roots makes
        // getUriForFile throw IllegalArgumentException. The read-permission flag lets the
        // receiving app open the content URI.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = audioList.get(pos1).getPath();
                Uri fileUri1 = FileProvider.getUriForFile(
                                       Favlist.this,
                                       "com.cyvoria.musicplayer.fileprovider",
                                       new File(path)
                               );
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri1);
                startActivity(Intent.createChooser(shareIntent, "Share Sound File"));

            }
        });


        // Pauses playback, removes the favourite at pos1 from the database by path and from
        // audioList, then returns to listing1. The toast is shown before the deletion itself.
        dlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer2.isPlaying()) {
                    mediaPlayer2.pause();

                    transportControls2.pause();
                    play12.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.GONE);
                    pause12.setVisibility(View.VISIBLE);

                }
                final String pathing = audioList.get(pos1).getPath();
                Toast.makeText(Favlist.this, "Deleted", Toast.LENGTH_SHORT).show();
                Log.d("pathsgdhsgds", "onClick: " + pathing);
                dbAdapter.deletefav(audioList.get(pos1).getPath());
                // remove(int) shifts later entries down by one, so an index held in pos1, position
                // or the service may then name a different song.
                audioList.remove(pos1);
                listing1.setVisibility(View.VISIBLE);
                listing2.setVisibility(View.GONE);
            }

        });
        // openEqualizer reads mediaPlayer2's session id, so the player must be non-null when this
        // is tapped.
        equalizer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEqualizer(Favlist.this);

            }

        });


        // Same next-song steps as the private onClick below, for the second control set.
        nextVideo1.setOnClickListener(v -> {
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            play12.setVisibility(View.VISIBLE);
            pause12.setVisibility(View.GONE);
            Log.d("g122222222111", "onCreate: " + MediaPlayerService1.audioIndex);
            if (flag1 == 0) {


                // Example with five favourites: position 4 wraps to 0; audioIndex 3 gives (3 + 1)
                // % 5 = 4 and audioIndex 4 gives 0; position 1 with audioIndex 1 gives 2.
                if (position == audioList.size() - 1) {
                    pos1 = 0;
                    flag1 = 1;

                } else if (MediaPlayerService2.audioIndex > 1) {

                    // Advances from the service's own current index instead of from position,
                    // wrapping from the last index to 0.
                    pos1 = (MediaPlayerService2.audioIndex + 1) % audioList.size();
                    flag1 = 1;

                } else {

                    pos1 = position + 1;
                    flag1 = 1;
                    Log.d("first1", "initMediaPlayer: " + pos);
                }

            } else {
                // Once flag1 is 1 the step moves pos1 alone, wrapping 4 to 0 in a five-song list.
                if (pos1 == audioList.size() - 1) {
                    pos1 = 0;
                    flag1 = 1;
                } else {
                    pos1 = pos1 + 1;

                    Log.d("first2", "initMediaPlayer: " + pos);
                }
            }

            Log.d("firstelse3", "onCreate: " + pos);
            MainActivity2.Nextaudio2 = "nextsong";
            favsongpath = audioList.get(pos1).getPath();
            playAudio(pos1, favsongpath);
            nextaudiotitle = audioList.get(pos1).getSongsname();
            nexttitle5.setText(nextaudiotitle);

            nexttitle1.setText(nextaudiotitle);
            total = audioList.get(pos1).getDuration();

            totalaudio1.setText(total);
            totalaudio2.setText(total);

        });
        // Same previous-song steps as the handler above, for the second control set, including its
        // two playAudio calls.
        previousvideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                play12.setVisibility(View.VISIBLE);
                pause12.setVisibility(View.GONE);



                Log.d("first12", "initMediaPlayer: " + pos);
                if (flag1 == 0) {

                    if (position == 0) {

                        pos1 = audioList.size() - 1;

                        flag1 = 1;

                    } else if (MediaPlayerService2.audioIndex > 1) {
                        pos1 = MediaPlayerService2.audioIndex - 1;
                        flag1 = 1;

                    } else {
                        pos1 = position - 1;
                        flag1 = 1;
                        Log.d("first122", "initMediaPlayer: " + pos);
                    }

                } else {
                    if (pos1 == 0) {

                        pos1 = audioList.size() - 1;

                        Log.d("first122", "initMediaPlayer: " + pos);
                    } else {
                        pos1 = pos1 - 1;

                        Log.d("first123", "initMediaPlayer: " + pos);
                    }
                }
                MainActivity2.Nextaudio2 = "backsong";

                favsongpath = audioList.get(pos1).getPath();

                playAudio(pos1, favsongpath);
                nextaudiotitle = audioList.get(pos1).toString();

                playAudio(pos1, favsongpath);
                nextaudiotitle = audioList.get(pos1).getSongsname();
                nexttitle5.setText(nextaudiotitle);

                nexttitle1.setText(nextaudiotitle);
                total = audioList.get(pos1).getDuration();

                totalaudio1.setText(total);
                totalaudio2.setText(total);

            }
        });


        // Same cut action as cutAudio, from the second control set.
        cuter.setOnClickListener(v -> {
            if (Recent == "favourite") {

                if (mediaPlayer2.isPlaying()) {
                    mediaPlayer2.pause();

                    transportControls2.pause();
                    play12.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.GONE);
                    pause12.setVisibility(View.VISIBLE);
                }
                final String pathing = audioList.get(pos1).getPath();
                Log.d("favpath11", "onCreate: " + pathing);
                Intent intent = new Intent(this, RingdroidEditActivity.class);
                intent.putExtra("favpath", pathing);
                intent.putExtra("favextra", "favextra1");
                startActivity(intent);
            }
        });
    }




    /**
     * Shows the remaining time, not the elapsed time, in mPlayTimeTextView and sets mSeekBar to
     * the played percentage. Example: duration 245000 ms and position 65000 ms leave 180000 ms,
     * formatted 03:00, and 65000 / 245000 * 100 = 26.5, stored as 26.
     */
    private void displayCurrentTime() {

        if (MediaPlayerService2.mediaPlayer2 == null) return;

        String formattedTime = formatTime(MediaPlayerService2.mediaPlayer2.getDuration()
                - MediaPlayerService2.mediaPlayer2.getCurrentPosition());
        mPlayTimeTextView.setText(formattedTime);



        // The float cast comes before the division; with ints the quotient would be 0 for any
        // position short of the end. A zero duration at position 0 yields NaN, which casts to 0.
        float progress = (float) mediaPlayer2.getCurrentPosition()
                / mediaPlayer2.getDuration() * 100;

        mSeekBar.setProgress((int) progress);
    }
    /**
     * Same calculation as displayCurrentTime, for the second time label and seek bar.
     */
    private void displayCurrentTime1() {

        if (MediaPlayerService2.mediaPlayer2 == null) return;

        String formattedTime = formatTime(MediaPlayerService2.mediaPlayer2.getDuration()
                - MediaPlayerService2.mediaPlayer2.getCurrentPosition());
        mPlayTimeTextView1.setText(formattedTime);


        float progress = (float) mediaPlayer2.getCurrentPosition()
                / mediaPlayer2.getDuration() * 100;

        audioSeekBar2.setProgress((int) progress);
    }

    /**
     * Turns milliseconds into text with two-digit minutes and seconds; hours appear only when
     * non-zero and are not padded. Example: 3725000 ms is 3725 s, 62 min and 1 h, giving 1:02:05;
     * 59999 ms truncates to 00:59.
     */
    private String formatTime(int millis) {
        String output = "";
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;
        seconds %= 60;
        minutes %= 60;
        if (hours != 0) output += hours + ":";
        // Locale.US keeps the digits ASCII whatever the device locale.
        output += String.format(Locale.US, "%02d:%02d", minutes, seconds);
        return output;
    }

    /**
     * Launches the system audio-effect panel for mediaPlayer2's session, tagged as music content.
     * It does nothing when the session id is ERROR_BAD_VALUE or no activity handles the intent.
     * mediaPlayer2 must be non-null.
     */
    public static void openEqualizer(@NonNull Activity activity) {

        final int sessionId = MediaPlayerService2.mediaPlayer2.getAudioSessionId();
        if (sessionId == AudioEffect.ERROR_BAD_VALUE) {
        } else {
            try {
                final Intent effectIntent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                effectIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, sessionId);
                effectIntent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
                activity.startActivityForResult(effectIntent, 0);
            } catch (ActivityNotFoundException notFound) {


            }
        }
    }



    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        if (boundByThisScreen) unbindService(serviceConnection2);
        super.onDestroy();
    }

    /**
     * Back first closes listing2 and returns to listing1; only from the list does it go to
     * MainActivity2, finishing this screen.
     */
    @Override
    public void onBackPressed() {
        if (listing2.getVisibility() == View.VISIBLE) {
            listing2.setVisibility(View.GONE);
            listing1.setVisibility(View.VISIBLE);
        } else {
            Intent i = new Intent(this, MainActivity2.class);
            startActivity(i);
            finish();
        }
    }




    /**
     * Plays the favourite at the given index and switches to listing2 with every player panel
     * shown. The parameter position shadows the statically imported Favourite_Adapter.position, so
     * this method reads only its argument. Duration and title come from audioList at that index,
     * which must be in range.
     */
    public void onItemClicked(int position, String path) {

        Log.d("jhansiii12233", "onItemClicked: " + path);
        MainActivity2.statusstring = "favouritesong";
        // Stops the main MediaPlayerService player if it is playing; playAudio then stops it again
        // and clears the field.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                Log.d("fgfgfggfgfg", "onClick: mayaellis");
            }
        }
        MainActivity2.Nextaudio2 = "adapter";
        playAudio(position, path);
        final Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        final boolean supported = intent.resolveActivity(getPackageManager()) != null;
        if (supported) {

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

        // Shows the playing state straight away, before the service has necessarily begun
        // playback.
        play.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
        play12.setVisibility(View.VISIBLE);
        pause12.setVisibility(View.GONE);

        String duration = audioList.get(position).getDuration();

        totalaudio1.setText(duration);
        totalaudio2.setText(duration);



        nextaudiotitle = audioList.get(position).getSongsname();
        Log.d("nextt33333", "onItemClicked: " + audioList.get(position).getSongsname());
        nexttitle1.setText(nextaudiotitle);
        nexttitle5.setText(nextaudiotitle);


    }


    /**
     * Makes the favourites service play audioList at index audio. Unbound: saves the whole list
     * and the index through StorageUtil2, stops the other three services' players and removes
     * their notifications, then starts and binds MediaPlayerService2. Bound: stores only the
     * index, stops the other players without touching their notifications, and sends
     * Broadcast_PLAY_NEW_AUDIO. path2 is kept only in favsongpath.
     */
    public void playAudio(int audio, String path2) {
        MainActivity2.statusstring = "favouritesong";
        favsongpath = path2;
        Log.d("command1233", "onStartCommand: " + audio);
        Log.d("command999999999", "onStartCommand: " + favsongpath);
        // serviceBound is static, so a true value left by onCreate or by an earlier binding sends
        // this call down the broadcast path even if this instance never bound.
        if (!serviceBound) {
            Log.d("nhretd", "playAudio: IF" + serviceBound);

            // Only this branch writes the list; the broadcast branch writes only the index, so the
            // list stored here stays in use until the next unbound call.
            StorageUtil2 storage = new StorageUtil2(Favlist.this);
            storage.storeAudio(audioList);
            Log.d("rajputtt", "playAudio: " + audioList);
            storage.storeAudioIndex(audio);
            // mediaPlayer1 is stopped but left non-null, whereas mediaPlayer3 and mediaPlayer are
            // also set to null.
            if (mediaPlayer1 != null) {
                MediaPlayerService1.context1.removeNotification();
                mediaPlayer1.stop();
                Log.d("fgfgfggfgfg", "onClick: mayaellis");

            }
            if (mediaPlayer3 != null) {
                MediaPlayerService3.context3.removeNotification();
                mediaPlayer3.stop();
                mediaPlayer3 = null;
            }
            if (mediaPlayer != null) {
                MediaPlayerService.context.removeNotification();
                mediaPlayer.stop();
                mediaPlayer = null;
                Log.d("fgfgfggfgfg", "onClick: mayaellis");
            }

            // startService keeps the service running apart from this binding. bindService with
            // BIND_AUTO_CREATE then delivers the binder to serviceConnection2, which sets
            // serviceBound asynchronously, so a second call made before that arrives takes this
            // branch again.
            Intent playerIntent = new Intent(Favlist.this, MediaPlayerService2.class);
            startService(playerIntent);
            bindService(playerIntent, serviceConnection2, Context.BIND_AUTO_CREATE);
            boundByThisScreen = true;
        } else {
            Log.d("nhretd12333", "playAudio:ELSE foofoffofofofo");

            StorageUtil2 storage = new StorageUtil2(Favlist.this);
            storage.storeAudioIndex(audio);
            Log.d("position", "playAudio: " + audio);
            if (mediaPlayer1 != null) {

                mediaPlayer1.stop();
                Log.d("fgfgfggfgfg", "onClick: mayaellis");

            }
            if (mediaPlayer3 != null) {

                mediaPlayer3.stop();
                mediaPlayer3 = null;
            }
            if (mediaPlayer != null) {

                mediaPlayer.stop();
                mediaPlayer = null;
                Log.d("fgfgfggfgfg", "onClick: mayaellis");
            }

            // The broadcast carries no extras; the only record of the chosen index is the
            // StorageUtil2 write above.
            Intent broadcastIntent = new Intent(Broadcast_PLAY_NEW_AUDIO);

            sendBroadcast(broadcastIntent);

        }

    }


    /**
     * Next-song step for nextVideo: sets the playing state on all four buttons, chooses pos1, then
     * plays and labels that song.
     */
    private void onClick(View view) {
        play.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
        play12.setVisibility(View.VISIBLE);
        pause12.setVisibility(View.GONE);
        Log.d("g122222222111", "onCreate: " + MediaPlayerService1.audioIndex);

        // While flag1 is 0 the step derives from position, or from the service's audioIndex when
        // that exceeds 1, and sets flag1 to 1; after that pos1 advances on its own. With five
        // favourites and flag1 0, position 4 gives 0, audioIndex 2 gives 3, and position 2 with
        // audioIndex 0 gives 3.
        if (flag1 == 0) {
            if (position == audioList.size() - 1) {
                pos1 = 0;
                flag1 = 1;

            } else if (MediaPlayerService2.audioIndex > 1) {

                pos1 = (MediaPlayerService2.audioIndex + 1) % audioList.size();
                flag1 = 1;

            } else {

                pos1 = position + 1;
                flag1 = 1;
                Log.d("first1", "initMediaPlayer: " + pos);
            }

        } else {
            if (pos1 == audioList.size() - 1) {
                pos1 = 0;
                flag1 = 1;
            } else {
                pos1 = pos1 + 1;

                Log.d("first2", "initMediaPlayer: " + pos);
            }
        }

        Log.d("firstelse3", "onCreate: " + pos);
        MainActivity2.Nextaudio2 = "nextsong";

        // audioList.get throws on an empty list, or on a pos1 left out of range after deletions,
        // before playAudio is reached.
        favsongpath = audioList.get(pos1).getPath();
        playAudio(pos1, favsongpath);
        nextaudiotitle = audioList.get(pos1).getSongsname();
        nexttitle5.setText(nextaudiotitle);

        nexttitle1.setText(nextaudiotitle);
        total = audioList.get(pos1).getDuration();

        totalaudio1.setText(total);
        totalaudio2.setText(total);
    }

}
