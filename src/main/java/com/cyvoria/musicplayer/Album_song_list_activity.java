/*
 * Lists the songs of one storage folder, passed in through the intent, and plays them using two
 * panels, listing1 and listing2 (the full player), with handlers showing one panel at a time.
 * Playback runs in MediaPlayerService1 and is reached through its static mediaPlayer1 and
 * transportControls1. A row tap (onItemClicked) or a next or previous control picks an index into
 * imageslist and joins the external storage root, pathing and that entry into a file path. Both go
 * to playAudio, which starts and binds the service on first use; later calls store the new index
 * and send a broadcast. The current index and mode live in static fields shared with
 * AlbumSongsAdapter, MainActivity2 and the services, and two self-reposting runnables refresh the
 * seek bars and remaining time every second.
 */
package com.cyvoria.musicplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Most views and playback values are static fields that each onCreate reassigns, so they refer to
 * the views of the most recently created instance.
 */
public class Album_song_list_activity extends AppCompatActivity {
    public RecyclerView albumRecyclerView;
    public ImageView nextButton, previousButton,cutButton;
    public static LinearLayout bottomLayout,nextSongTitleLayout,seeklayout,showfull;
    public static TextView mPlayTimeTextView,mPlayTimeTextView1;
    public static SeekBar mSeekBar;
    public String albumPath;
    /**
     * Action of the broadcast playAudio sends, with no extras, when serviceBound is already true.
     */
    public static final String Broadcast_PLAY_NEW_AUDIO = "com.cyvoria.musicplayer.PlayNewAudio";
    /**
     * Song entries of the folder. Each entry's toString() is appended to the folder path to form a
     * file path, and positions in this list are the indices shared with AlbumSongsAdapter and the
     * list stored for the service.
     */
    public static ArrayList imageslist = new ArrayList();
    public static ImageView play12,playlist, pause12, nextVideo1, previousvideo1,equalizer1,cuter,share;
    /**
     * play and play12 are shown while audio plays, and a tap on them pauses; pause and pause12 are
     * shown while paused, and a tap on them resumes.
     */
    public static ImageButton pause, play;

    public RelativeLayout topLayout,topLayout1,addLayout,scrollLayout;
    /**
     * listing1 holds the song list and listing2 the full player; the handlers show one and hide
     * the other.
     */
    public static LinearLayout listing1,listing2;
    /**
     * pathing is the folder under external storage, foldersongpath1 is the full path last given to
     * playAudio, and nextaudiotitle is that song's list entry. Because they are static they
     * survive into a new instance, which lets onCreate restore the title.
     */
    public static String nextaudiotitle,pathing,foldersongpath1;
    public static TextView nexttitle,totalaudio2,totalaudio1,nexttitle1;
    /**
     * True once serviceConnection1 reports a connection, or when onCreate finds a live media
     * session; while it is true, playAudio broadcasts instead of binding.
     */
    public static boolean serviceBound = false;
    // Set once this screen binds the service, so that onDestroy unbinds only its own binding.
    private boolean boundByThisScreen = false;
    /**
     * Playback position in whole seconds, written by the refresh loops.
     */
    public int currentSeconds;

    public SeekBar secondSeekBar;
    public MediaSessionManager mediaSessionManager;

    /**
     * mHandler1 carries the once-a-second refresh loops started in onCreate.
     */
    public static Handler mHandler1,mHandler2;

    /**
     * Static entry point that refreshes mPlayTimeTextView1 and secondSeekBar of the given
     * instance.
     */
    public static void refreshCurrentTime1(Album_song_list_activity context) {
        context.displayCurrentTime1();

    }

    /**
     * Static entry point that refreshes mPlayTimeTextView and mSeekBar of the given instance.
     */
    public static void refreshCurrentTime(Album_song_list_activity context) {
        context.displayCurrentTime();

    }
    /**
     * Updates mPlayTimeTextView and mSeekBar from mediaPlayer1 and does nothing while that player
     * is null. The bar is treated as a 0 to 100 percentage scale, which matches the seek math in
     * the mSeekBar listener.
     */
    private void displayCurrentTime() {
        if (MediaPlayerService1.mediaPlayer1 == null) {
            return;
        }
        // Shows remaining time, not elapsed time. For a 200000 ms track at 50000 ms this is
        // formatTime(150000), shown as 02:30, and the bar below is set to 25.
        String currtime = formatTime(MediaPlayerService1.mediaPlayer1.getDuration() - MediaPlayerService1.mediaPlayer1.getCurrentPosition());
        mPlayTimeTextView.setText(currtime);
        // The ratio is computed in float, so a zero duration at position 0 gives NaN, and the int
        // cast turns that into 0.
        float progressify = ((float) MediaPlayerService1.mediaPlayer1.getCurrentPosition() / MediaPlayerService1.mediaPlayer1.getDuration()) * 100;
        mSeekBar.setProgress((int) progressify);
    }

    /**
     * Same as displayCurrentTime but for mPlayTimeTextView1 and secondSeekBar. The percentage set
     * here replaces the whole-second value the refresh loop writes just before calling it.
     */
    private void displayCurrentTime1() {
        if (MediaPlayerService1.mediaPlayer1 == null) {
            return;
        }
        String currtime = formatTime(MediaPlayerService1.mediaPlayer1.getDuration() - MediaPlayerService1.mediaPlayer1.getCurrentPosition());
        mPlayTimeTextView1.setText(currtime);
        float progressify = ((float) MediaPlayerService1.mediaPlayer1.getCurrentPosition() / MediaPlayerService1.mediaPlayer1.getDuration()) * 100;
        secondSeekBar.setProgress((int) progressify);
    }

    /**
     * Converts milliseconds to text and truncates partial seconds. Hours appear only from 60
     * minutes up, and minutes are then shown modulo 60. Example: 3725000 ms is 3725 s, 62 min and
     * 1 h, giving 1:02:05; 59000 ms gives 00:59. Locale.US keeps the digits ASCII whatever the
     * device locale.
     */
    private String formatTime(int duration) {
        int seconds = duration / 1000;
        final int minutes = seconds / 60;
        final int hours = minutes / 60;

        return ((hours == 0) ? "" : hours + ":") + String.format(Locale.US, "%02d:%02d", minutes % 60, seconds % 60);
    }
    /**
     * Builds an AlbumSongsAdapter over imageslist, this activity and pathing, then attaches it
     * with a vertical LinearLayoutManager and a divider between rows. It runs once, from onCreate,
     * after the intent extras are read.
     */
    private void initRecyclerView() {
        Log.d("sizer222", "initRecyclerView: "+imageslist);
        // This test passes for every list, empty ones included. imageslist must be non-null, so
        // this step relies on the "gotoooo" extra being present.
        if (imageslist.size()>= 0) {
            Log.d("sizer222788", "initRecyclerView: "+imageslist.size());
            AlbumSongsAdapter adapter = new AlbumSongsAdapter(imageslist,this,pathing);
            albumRecyclerView.setAdapter(adapter);
            albumRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            albumRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }

    }

    /**
     * Opens the system audio-effects panel for mediaPlayer1's audio session, tagged as music, so
     * an equalizer app can attach to that session. mediaPlayer1 must be non-null. If no app takes
     * the intent, ActivityNotFoundException is caught and nothing happens; onCreate and
     * onItemClicked hide equalizer1 in that case.
     */
    public static void openEqualizer(@NonNull Activity activity) {
        int audioSessionId = MediaPlayerService1.mediaPlayer1.getAudioSessionId();
        // A session id equal to AudioEffect.ERROR_BAD_VALUE means there is no usable session, so
        // the panel is not opened.
        if (audioSessionId != AudioEffect.ERROR_BAD_VALUE) {
            Intent eqIntent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
            eqIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId);
            eqIntent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
            try {
                activity.startActivityForResult(eqIntent, 0);
            } catch (ActivityNotFoundException ex) {

            }
        }
    }
    /**
     * The full player collapses back to the list. Otherwise the parent handling runs, the folder
     * screen is started again and this one finishes.
     */
    @Override
    public void onBackPressed() {
      if (listing2.getVisibility()==View.VISIBLE)
      {
          listing2.setVisibility(View.GONE);
          listing1.setVisibility(View.VISIBLE);
      }
      else {
          super.onBackPressed();
          startActivity(new Intent(Album_song_list_activity.this, All_Folder_Activity.class));
          finish();
      }
    }

    /**
     * Order matters here. imageslist and pathing are read from the intent first, because
     * initRecyclerView, the restore block and every path-building handler index into them. Then
     * views are found, colours follow the night-mode preference, the player bars are restored if a
     * folder song is loaded, each control is wired, and the two refresh loops start.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_song_list_activity);
        // The "gotoooo" extra must be a serializable ArrayList of song entries. It replaces the
        // static list, so from here on AlbumSongsAdapter.pos and MediaPlayerService1.audioIndex
        // are read against this new list. pathing, from the "coming" extra, is the folder used in
        // every file path below.
        imageslist = (ArrayList) getIntent().getSerializableExtra("gotoooo");
        pathing=getIntent().getStringExtra("coming");
        Log.d("tobiah", "onCreate: "+imageslist);
        albumRecyclerView = findViewById(R.id.albumrecycler);
        pause = findViewById(R.id.pause1);
        play = findViewById(R.id.play1);
        nexttitle=findViewById(R.id.nexttitle);
        nextButton = findViewById(R.id.nextVideo);
        previousButton = findViewById(R.id.previousvideo);
        mSeekBar = findViewById(R.id.audio_seekbar1);
        mPlayTimeTextView = findViewById(R.id.audio_time);
        mPlayTimeTextView1 = findViewById(R.id.audio_time1);
        totalaudio1=findViewById(R.id.totalaudio1);
        totalaudio2=findViewById(R.id.totalaudio2);
        nextSongTitleLayout=findViewById(R.id.nextsongpreview);
        bottomLayout=findViewById(R.id.boottomlayout);
        listing2=findViewById(R.id.listing2);
        seeklayout = findViewById(R.id.seekLayout);
        cutButton=findViewById(R.id.cutaudio);
        topLayout=findViewById(R.id.toplayout);
        addLayout=findViewById(R.id.add_layout);
        topLayout1=findViewById(R.id.toplayout1);
        playlist=findViewById(R.id.playlist);
        share=findViewById(R.id.share);
        listing1 = findViewById(R.id.listing1);
        play12=findViewById(R.id.play12);
        pause12=findViewById(R.id.pause11);
        nextVideo1=findViewById(R.id.nextVideo1);
        previousvideo1=findViewById(R.id.previousvideo1);
        secondSeekBar=findViewById(R.id.audio_seekbar111);
        nexttitle1=findViewById(R.id.nexttitle1);
        equalizer1=findViewById(R.id.equalizer1);
        cuter=findViewById(R.id.cut);
        share=findViewById(R.id.share);
        listing2 = findViewById(R.id.listing2);
        topLayout1=findViewById(R.id.toplayout1);
        scrollLayout = findViewById(R.id.scroll);
        showfull = findViewById(R.id.showfull);
        // A TextView marquee scrolls only while the view is selected, so this lets a long title
        // move if the layout asks for marquee ellipsizing.
        nexttitle.setSelected(true);

        // play12 is visible while audio plays, so a tap pauses, both directly on mediaPlayer1 and
        // through the service's transport controls. It then flips both icon pairs to the paused
        // state. mediaPlayer1 and transportControls1 must exist.
        play12.setOnClickListener( view -> {

                Log.d("worki123", "onCreate: playworkiny");
                MediaPlayerService1.mediaPlayer1.pause();
                play12.setVisibility(View.GONE);
                pause12.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                MediaPlayerService1.transportControls1.pause();

        });
        // pause12 is visible while paused, so a tap resumes. start() is skipped when the player is
        // already running, and transportControls1.play() follows in every case.
        pause12.setOnClickListener( view -> {

            if (MediaPlayerService1.mediaPlayer1 != null) {

                if (!MediaPlayerService1.mediaPlayer1.isPlaying()) {
                    MediaPlayerService1.mediaPlayer1.start();
                }
            }
            pause12.setVisibility(View.GONE);
            play12.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);

            MediaPlayerService1.transportControls1.play();

        });
        equalizer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEqualizer(Album_song_list_activity.this);
            }
        });
        // Shares the song last passed to playAudio, whose path is in foldersongpath1, as a content
        // URI from the app's FileProvider; FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read
        // it. foldersongpath1 must already be set, and FileProvider throws
        // IllegalArgumentException for a file outside the paths its configuration names.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uri = foldersongpath1;
                Log.d("ss122", "onClick: "+uri);
                Uri imageUri = FileProvider.getUriForFile(Album_song_list_activity.this, "com.cyvoria.musicplayer.fileprovider", new File(uri));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Share Sound File"));


            }
        });
        // Next-song control of the full panel. It switches both icon pairs to the playing state
        // before the new song is requested.
        nextVideo1.setOnClickListener( view -> {
          play12.setVisibility(View.VISIBLE);
          pause12.setVisibility(View.GONE);
            pause.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);

                Log.d("g122222222111", "onCreate: "+MediaPlayerService1.audioIndex);

                // While AlbumSongsAdapter.flag is 0, the step starts from songPosition, or from
                // audioIndex when that is above 1, and sets flag to 1; after that, pos itself
                // advances. Example with 5 songs: songPosition 4 gives pos 0, audioIndex 3 gives
                // (3+1) % 5 = 4, and songPosition 1 with audioIndex 1 gives 2.
                if (AlbumSongsAdapter.flag==0)
                {
                    if (AlbumSongsAdapter.songPosition==imageslist.size()-1)
                    {
                        AlbumSongsAdapter.pos=0;
                        AlbumSongsAdapter.flag=1;
                    }
                    else  if (MediaPlayerService1.audioIndex>1){
                        AlbumSongsAdapter.pos=(MediaPlayerService1.audioIndex+1)%imageslist.size();
                        AlbumSongsAdapter.flag=1;

                    }

                    else {
                        AlbumSongsAdapter.pos=AlbumSongsAdapter.songPosition+1;
                        AlbumSongsAdapter.flag=1;
                        Log.d("first1", "initMediaPlayer: "+AlbumSongsAdapter.pos);

                    }
                }
                else if(AlbumSongsAdapter.pos==imageslist.size()-1)
                {
                    // Wraps from the last entry back to the start, so on a 5-song list pos 4
                    // becomes 0.
                    AlbumSongsAdapter.pos=0;
                    AlbumSongsAdapter.flag=1;
                }
                else {
                    AlbumSongsAdapter.pos=AlbumSongsAdapter.pos+1;
                    Log.d("first2", "initMediaPlayer: "+AlbumSongsAdapter.pos);
                }
                Log.d("firstelse3", "onCreate: "+AlbumSongsAdapter.pos);
              // Mode marker kept in MainActivity2: "nextsong" here, "backsong" for previous and
              // "adapter" for a row tap.
              MainActivity2.Nextaudio="nextsong";
                // The full song path is the external storage root, "/", pathing, "/" and then the
                // list entry. It is passed to playAudio, kept in foldersongpath1, and built again
                // below for the duration lookup.
                foldersongpath1= Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(AlbumSongsAdapter.pos).toString();
                Log.d("path1238989898989", "onCreate: "+foldersongpath1);
                playAudio(AlbumSongsAdapter.pos,foldersongpath1);
            nextaudiotitle=imageslist.get(AlbumSongsAdapter.pos).toString();
            nexttitle.setText(nextaudiotitle);
            nexttitle1.setText(nextaudiotitle);
                String uri = Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(AlbumSongsAdapter.pos);
                Log.d("dgggggsss", "onItemClicked: "+uri);
                File videoPath = new File(uri);
                // The duration tag is read only after playAudio has been called. A file the
                // retriever cannot open throws here, after the play request has already gone out.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(Album_song_list_activity.this, Uri.fromFile(videoPath));
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    // release() is declared to throw IOException, hence the try; the duration
                    // string has already been extracted above.
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The duration metadata is in milliseconds and is divided to whole seconds for
                // display; a file that reports no duration shows no time.
                String ontimee=time == null ? "" : Utils1.makeShortTimeString(Album_song_list_activity.this,Integer.parseInt(time)/1000);
                totalaudio1.setText(ontimee);
                totalaudio2.setText(ontimee);
        });
        // The night-mode flag is read again from MainActivity2's preference file on each creation,
        // defaults to off, and is copied into MainActivity2's static fields.
        MainActivity2.Sprf = getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, MODE_PRIVATE);
        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);
     if (MainActivity2.nightmodeon)
        {

            Log.d("one45666", "onCreate: thisone");
          topLayout.setBackgroundColor(getResources().getColor(R.color.black));
          addLayout.setBackgroundColor(getResources().getColor(R.color.black));
            scrollLayout.setBackgroundColor(getResources().getColor(R.color.black));
          albumRecyclerView.setBackgroundColor(getResources().getColor(R.color.black));
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
          window.setStatusBarColor(getResources().getColor(R.color.black));
            Log.d("one123", "onCreate: thisone");
        }
        else {
            topLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
          addLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            scrollLayout.setBackgroundColor(getResources().getColor(R.color.white));
          albumRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
          window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            Log.d("one123", "onCreate: thisone");
        }
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Album_song_list_activity.this, All_Folder_Activity.class);
                startActivity(intent);
                finish();
            }
        });
        // topLayout1 and the playlist control both switch back to listing1.
        topLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               listing2.setVisibility(View.GONE);
                listing1.setVisibility(View.VISIBLE);
            }
        });
        playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing1.setVisibility(View.VISIBLE);
                listing2.setVisibility(View.GONE);
            }
        });

        albumPath = getIntent().getStringExtra("Albumpath");
        Log.d("dikkipathhhalbumpathhh", "onCreate: "+albumPath);

        initRecyclerView();


                // equalizer1 is shown only when some installed activity resolves the effect-panel
                // intent, so a tap on it normally has a target.
                PackageManager packageManager = getPackageManager();
                Intent equalizerIntent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                if (equalizerIntent.resolveActivity(packageManager) != null) {
                    Log.d("aaya123", "onItemClicked: aaya");
                    equalizer1.setVisibility(View.VISIBLE);
                } else {
                    equalizer1.setVisibility(View.GONE);
                }

        Log.d("olwen", "onCreate: olwen123");
        // This == compares references. It is true when statusstring holds the same interned
        // "albumsong" literal that onItemClicked assigns.
        if (MainActivity2.statusstring=="albumsong") {
            // Restores the bars when this screen is created while a folder song is loaded. With a
            // live media session they are shown and the icons follow isPlaying. With a player but
            // no session, visibility stays as the layout sets it. With no player, the else below
            // hides them.
            if (MediaPlayerService1.mediaPlayer1 != null) {
                Log.d("mnjn12333", "onCreate: dkfjkgjk");

                if (MediaPlayerService1.mediaSession1 != null) {

                    Log.d("ineermfg", "onCreate: inside");
                    seeklayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    showfull.setVisibility(View.VISIBLE);
                    // A playing player shows the play icons, whose tap pauses; a paused one shows
                    // the pause icons.
                    if (MediaPlayerService1.mediaPlayer1 != null) {
                        if (MediaPlayerService1.mediaPlayer1.isPlaying()) {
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
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                    nextSongTitleLayout.setVisibility(View.VISIBLE);
                    // The title comes from the static nextaudiotitle left by the last play. The
                    // total time comes from the file at AlbumSongsAdapter.pos, which must be a
                    // valid index into the new imageslist.
                    nexttitle.setText(nextaudiotitle);
                    nexttitle.setText(nextaudiotitle);
                    nexttitle1.setText(nextaudiotitle);

                    Log.d("gfgff", "onCreate: "+nextaudiotitle);
                    String uri = Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(AlbumSongsAdapter.pos);
                    Log.d("dgggggsss", "onItemClicked: "+uri);
                    File videoPath = new File(uri);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(Album_song_list_activity.this, Uri.fromFile(videoPath));
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    String ontimee=time == null ? "" : Utils1.makeShortTimeString(this,Integer.parseInt(time)/1000);
                    totalaudio1.setText(ontimee);
                    totalaudio2.setText(ontimee);

                    // Marks the service as bound, so later plays take the broadcast path of
                    // playAudio. boundByThisScreen is left false here, so this instance's
                    // onDestroy does not unbind.
                    serviceBound = true;

                }

            }

else
{
    nextSongTitleLayout.setVisibility(View.GONE);
    bottomLayout.setVisibility(View.GONE);
    seeklayout.setVisibility(View.GONE);
    showfull.setVisibility(View.GONE);
}
        }
        // Next-song control of the compact bar. The index rule and wrap-around are the same as
        // nextVideo1's, and both icon pairs are set to the playing state.
        nextButton.setOnClickListener( view -> {
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            play12.setVisibility(View.VISIBLE);
            pause12.setVisibility(View.GONE);
                Log.d("g122222222111", "onCreate: "+MediaPlayerService1.audioIndex);

            // Same start rule as above. With 4 songs and flag 0, songPosition 3 wraps to 0, and
            // audioIndex 2 gives (2+1) % 4 = 3.
            if (AlbumSongsAdapter.flag==0)
            {
                if (AlbumSongsAdapter.songPosition==imageslist.size()-1)
                {
                    AlbumSongsAdapter.pos=0;
                    AlbumSongsAdapter.flag=1;
                }
                else  if (MediaPlayerService1.audioIndex>1){
                    AlbumSongsAdapter.pos=(MediaPlayerService1.audioIndex+1)%imageslist.size();
                    AlbumSongsAdapter.flag=1;

                }

                else {
                    AlbumSongsAdapter.pos=AlbumSongsAdapter.songPosition+1;
                    AlbumSongsAdapter.flag=1;
                    Log.d("first1", "initMediaPlayer: "+AlbumSongsAdapter.pos);

                }
            }
            else if(AlbumSongsAdapter.pos==imageslist.size()-1)
            {
                AlbumSongsAdapter.pos=0;
                AlbumSongsAdapter.flag=1;
            }
            else {
                AlbumSongsAdapter.pos=AlbumSongsAdapter.pos+1;
                Log.d("first2", "initMediaPlayer: "+AlbumSongsAdapter.pos);
            }
            Log.d("firstelse3", "onCreate: "+AlbumSongsAdapter.pos);
            MainActivity2.Nextaudio="nextsong";
            foldersongpath1= Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(AlbumSongsAdapter.pos).toString();
            Log.d("path1238989898989", "onCreate: "+foldersongpath1);
            playAudio(AlbumSongsAdapter.pos,foldersongpath1);
            nextaudiotitle=imageslist.get(AlbumSongsAdapter.pos).toString();
            nexttitle.setText(nextaudiotitle);
            nexttitle1.setText(nextaudiotitle);
            String uri = Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(AlbumSongsAdapter.pos);
            Log.d("dgggggsss", "onItemClicked: "+uri);
            File videoPath = new File(uri);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, Uri.fromFile(videoPath));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String ontimee=time == null ? "" : Utils1.makeShortTimeString(this,Integer.parseInt(time)/1000);
            totalaudio1.setText(ontimee);
            totalaudio2.setText(ontimee);
        });

        // Previous-song control of the full panel. It mirrors the next rule in reverse, but only
        // play12 and pause12 are switched here; the other pair stays as it was.
        previousvideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    play12.setVisibility(View.VISIBLE);
                    pause12.setVisibility(View.GONE);
                Log.d("first12", "initMediaPlayer: "+AlbumSongsAdapter.pos);

                // With flag 0, songPosition 0 wraps to the last entry, an audioIndex above 1 steps
                // back from that index, and otherwise songPosition minus 1 is used. Example with 5
                // songs: songPosition 0 gives 4, audioIndex 3 gives 2, and songPosition 2 with
                // audioIndex 1 gives 1.
                if (AlbumSongsAdapter.flag==0)
                {
                    if (AlbumSongsAdapter.songPosition==0)
                    {
                        AlbumSongsAdapter.pos=imageslist.size()-1;
                        AlbumSongsAdapter.flag=1;
                    }
                    else  if (MediaPlayerService1.audioIndex>1){
                        AlbumSongsAdapter.pos=MediaPlayerService1.audioIndex-1;
                        AlbumSongsAdapter.flag=1;

                    }

                    else {
                        AlbumSongsAdapter.pos=AlbumSongsAdapter.songPosition-1;
                        AlbumSongsAdapter.flag=1;
                        Log.d("first122", "initMediaPlayer: "+AlbumSongsAdapter.pos);

                    }
                }
                else
                {
                    // flag is already 1 here, so only pos moves. With 5 songs, pos 0 wraps to 4
                    // and pos 3 becomes 2.
                    if(AlbumSongsAdapter.pos==0)
                    {
                        AlbumSongsAdapter.pos=imageslist.size()-1;
                        Log.d("first122", "initMediaPlayer: "+AlbumSongsAdapter.pos);

                    }
                    else {
                        AlbumSongsAdapter.pos=AlbumSongsAdapter.pos-1;
                        Log.d("first123", "initMediaPlayer: "+AlbumSongsAdapter.pos);
                    }
                }
                MainActivity2.Nextaudio="backsong";
                foldersongpath1= Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(AlbumSongsAdapter.pos).toString();
                Log.d("path1238989898989", "onCreate: "+foldersongpath1);
                playAudio(AlbumSongsAdapter.pos,foldersongpath1);
                nextaudiotitle=imageslist.get(AlbumSongsAdapter.pos).toString();
                nexttitle.setText(nextaudiotitle);
                nexttitle1.setText(nextaudiotitle);
                Log.d("backtitle", "onClick: "+nextaudiotitle);
                String uri = Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(AlbumSongsAdapter.pos);
                Log.d("dgggggsss", "onItemClicked: "+uri);
                File videoPath = new File(uri);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(Album_song_list_activity.this, Uri.fromFile(videoPath));
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String ontimee=time == null ? "" : Utils1.makeShortTimeString(Album_song_list_activity.this,Integer.parseInt(time)/1000);
                totalaudio1.setText(ontimee);
                totalaudio2.setText(ontimee);
            }
        });

        // Opens RingdroidEditActivity with the current song's full path under "Album_path",
        // pausing playback first if it is running. The file is chosen by
        // MediaPlayerService1.audioIndex, not AlbumSongsAdapter.pos. AudioPlayerDisplay.Manager is
        // set to "folder" before the start, and mediaPlayer1 must be non-null.
        cuter.setOnClickListener( view -> {
            AudioPlayerDisplay.Manager="folder";
            if (MediaPlayerService1.mediaPlayer1.isPlaying())
            {
                MediaPlayerService1.mediaPlayer1.pause();
                MediaPlayerService1.transportControls1.pause();
                play12.setVisibility(View.GONE);
                pause12.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);

            }
            // audioIndex must lie within imageslist, or get throws IndexOutOfBoundsException.
            String newaudio=Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(MediaPlayerService1.audioIndex).toString();
            Log.d("ksdksdkdks", "onCreate: "+newaudio);
            Intent intent=new Intent(this, com.cyvoria.musicplayer.RingdroidEditActivity.class);
            intent.putExtra("Album_path",newaudio);
            Log.d("nameee", "onCreate: "+newaudio);
            startActivity(intent);

        });

        // Only user drags seek, so the loop's own setProgress calls never feed back into seekTo.
        // Progress is read as a percentage: 240000 ms at 50 gives 240000 × 50 / 100 = 120000 ms.
        // The product is computed in int, so it stays exact only while duration × 100 fits an int,
        // which means up to about 21474836 ms, just under 6 hours.
        secondSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (MediaPlayerService1.mediaPlayer1 != null && fromUser) {
                    Log.d("thaur1233", "onProgressChanged: corvinholt");
                    float progressify = MediaPlayerService1.mediaPlayer1.getDuration() * progress / 100;
                    MediaPlayerService1.mediaPlayer1.seekTo((int) progressify);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The runnable reposts itself every 1000 ms to update the full player, until the activity
        // is destroyed.
        mHandler1 = new Handler(); //Make sure you update Seekbar on UI thread
        // onCreate runs on the main thread, so runOnUiThread runs this first pass at once; later
        // passes come from the handler posts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MediaPlayerService1.mediaPlayer1 != null) {
                    Log.d("ldklld", "run: inner");
                    // Whole seconds go to secondSeekBar first, then refreshCurrentTime1 replaces
                    // that value with the percentage, so the percentage is what stays on screen.
                    currentSeconds = MediaPlayerService1.mediaPlayer1.getCurrentPosition() / 1000;
                    secondSeekBar.setProgress(currentSeconds);
                    refreshCurrentTime1(Album_song_list_activity.this);
                } else {
                    Log.d("ldklld", "run: outer");
                    // With no player yet, an idle MediaPlayer is created and stored in the
                    // service's static field. Its position reads 0, and from then on the null
                    // checks on mediaPlayer1 in this screen pass.
                    MediaPlayerService1.mediaPlayer1 = new MediaPlayer();
                    int seconds = MediaPlayerService1.mediaPlayer1.getCurrentPosition() / 1000;

                    secondSeekBar.setProgress(seconds);
                    refreshCurrentTime1(Album_song_list_activity.this);
                }

                if (!isDestroyed()) mHandler1.postDelayed(this, 1000);
            }
        });

        // Compact resume control, with the same steps as pause12, including the unconditional
        // transportControls1.play().
        pause.setOnClickListener( view -> {
            if (MediaPlayerService1.mediaPlayer1 != null) {
                if (!MediaPlayerService1.mediaPlayer1.isPlaying()) {
                    MediaPlayerService1.mediaPlayer1.start();
                }
            }
            pause.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
            pause12.setVisibility(View.GONE);
            play12.setVisibility(View.VISIBLE);

            MediaPlayerService1.transportControls1.play();
        });
        // Opens the folder screen and keeps this activity in the back stack. Set after the earlier
        // listener on topLayout, this is the one that takes effect.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Album_song_list_activity.this, All_Folder_Activity.class);
                startActivity(intent);
            }
        });

        // Compact pause control, with the same steps as play12.
        play.setOnClickListener( view -> {
            Log.d("worki123", "onCreate: playworkiny");
            MediaPlayerService1.mediaPlayer1.pause();
            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
            play12.setVisibility(View.GONE);
            pause12.setVisibility(View.VISIBLE);
            MediaPlayerService1.transportControls1.pause();
        });

        // Previous-song control of the compact bar. It uses the same index rule as previousvideo1
        // but switches both icon pairs to the playing state.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                play12.setVisibility(View.VISIBLE);
                pause12.setVisibility(View.GONE);
                Log.d("first12", "initMediaPlayer: "+AlbumSongsAdapter.pos);

                if (AlbumSongsAdapter.flag==0)
                {
                    if (AlbumSongsAdapter.songPosition==0)
                    {
                        AlbumSongsAdapter.pos=imageslist.size()-1;
                        AlbumSongsAdapter.flag=1;
                    }
                    else  if (MediaPlayerService1.audioIndex>1){
                        AlbumSongsAdapter.pos=MediaPlayerService1.audioIndex-1;
                        AlbumSongsAdapter.flag=1;

                    }

                    else {
                        AlbumSongsAdapter.pos=AlbumSongsAdapter.songPosition-1;
                        AlbumSongsAdapter.flag=1;
                        Log.d("first122", "initMediaPlayer: "+AlbumSongsAdapter.pos);

                    }
                }
                else
                {
                    if(AlbumSongsAdapter.pos==0)
                    {
                        AlbumSongsAdapter.pos=imageslist.size()-1;
                        Log.d("first122", "initMediaPlayer: "+AlbumSongsAdapter.pos);

                    }
                    else {
                        AlbumSongsAdapter.pos=AlbumSongsAdapter.pos-1;
                        Log.d("first123", "initMediaPlayer: "+AlbumSongsAdapter.pos);
                    }
                }
                MainActivity2.Nextaudio="backsong";
                foldersongpath1= Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(AlbumSongsAdapter.pos).toString();
                Log.d("path1238989898989", "onCreate: "+foldersongpath1);
                playAudio(AlbumSongsAdapter.pos,foldersongpath1);
                nextaudiotitle=imageslist.get(AlbumSongsAdapter.pos).toString();
                nexttitle.setText(nextaudiotitle);
                nexttitle1.setText(nextaudiotitle);
                String uri = Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(AlbumSongsAdapter.pos);
                Log.d("dgggggsss", "onItemClicked: "+uri);
                File videoPath = new File(uri);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(Album_song_list_activity.this, Uri.fromFile(videoPath));
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String ontimee=time == null ? "" : Utils1.makeShortTimeString(Album_song_list_activity.this,Integer.parseInt(time)/1000);
                totalaudio1.setText(ontimee);
                totalaudio2.setText(ontimee);
                Log.d("backtitle", "onClick: "+nextaudiotitle);

            }
        });



        // bottomLayout, showfull and nextSongTitleLayout each open the full panel by showing
        // listing2 and hiding listing1.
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
                listing1.setVisibility(View.GONE);
                listing2.setVisibility(View.VISIBLE);
            }
        });
        nextSongTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing2.setVisibility(View.VISIBLE);
                listing1.setVisibility(View.GONE);
            }
        });

// Same editor launch as cuter, started from the compact bar.
cutButton.setOnClickListener( view -> {
    AudioPlayerDisplay.Manager="folder";
    if (MediaPlayerService1.mediaPlayer1.isPlaying())
    {
        MediaPlayerService1.mediaPlayer1.pause();
        MediaPlayerService1.transportControls1.pause();
        play.setVisibility(View.GONE);
        pause.setVisibility(View.VISIBLE);
        play12.setVisibility(View.GONE);
        pause12.setVisibility(View.VISIBLE);

    }
    String newaudio=Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(MediaPlayerService1.audioIndex).toString();
    Log.d("ksdksdkdks", "onCreate: "+newaudio);
    Intent intent=new Intent(this, com.cyvoria.musicplayer.RingdroidEditActivity.class);
    intent.putExtra("Album_path",newaudio);
    Log.d("nameee", "onCreate: "+newaudio);
    startActivity(intent);

});
        // Same percentage seek as secondSeekBar's listener, with the same int range limit.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (MediaPlayerService1.mediaPlayer1 != null && fromUser) {
                    Log.d("thaur1233", "onProgressChanged: corvinholt");
                    float progressify = MediaPlayerService1.mediaPlayer1.getDuration() * progress / 100;
                    MediaPlayerService1.mediaPlayer1.seekTo((int) progressify);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Second loop, for mSeekBar and mPlayTimeTextView. mHandler1 is reassigned here and both
        // runnables read the field when reposting, so from their second pass on both post through
        // this Handler once per second.
        mHandler1 = new Handler(); //Make sure you update Seekbar on UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MediaPlayerService1.mediaPlayer1 != null) {
                    Log.d("ldklld", "run: inner");
                    currentSeconds = MediaPlayerService1.mediaPlayer1.getCurrentPosition() / 1000;
                    mSeekBar.setProgress(currentSeconds);
                    refreshCurrentTime(Album_song_list_activity.this);
                } else {
                    Log.d("ldklld", "run: outer");
                    MediaPlayerService1.mediaPlayer1 = new MediaPlayer();
                    int seconds = MediaPlayerService1.mediaPlayer1.getCurrentPosition() / 1000;

                    mSeekBar.setProgress(seconds);
                    refreshCurrentTime(Album_song_list_activity.this);
                }

                if (!isDestroyed()) mHandler1.postDelayed(this, 1000);
            }
        });

    }

    /**
     * Plays the row at position, where albumPath is that song's full path, and switches to the
     * full panel. It sets statusstring to "albumsong" so a later onCreate restores the bars, stops
     * MediaPlayerService's player if it runs, and calls playAudio in mode "adapter". Title, font
     * and total time are then taken from imageslist.get(position), so position must index the same
     * list the adapter shows.
     */
    public void onItemClicked(int position, String albumPath) {

        MainActivity2.statusstring = "albumsong";
        MainActivity2.Allalbum="allalbum";
        if ( MediaPlayerService.mediaPlayer!= null) {
            if ( MediaPlayerService.mediaPlayer.isPlaying()) {
                MediaPlayerService.mediaPlayer.stop();
                Log.d("fgfgfggfgfg", "onClick: Zelmirasasas");
            }
        }
        MainActivity2.Nextaudio="adapter";
        playAudio(position,albumPath);

        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        if (intent.resolveActivity(packageManager) != null) {
            equalizer1.setVisibility(View.VISIBLE);
        } else {
            equalizer1.setVisibility(View.GONE);
        }

        String uri = Environment.getExternalStorageDirectory().toString()+"/"+pathing+"/"+imageslist.get(position);
        Log.d("dgggggsss", "onItemClicked: "+uri);
        File videoPath = new File(uri);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(Album_song_list_activity.this, Uri.fromFile(videoPath));
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String ontimee=time == null ? "" : Utils1.makeShortTimeString(Album_song_list_activity.this,Integer.parseInt(time)/1000);
        totalaudio1.setText(ontimee);
        totalaudio2.setText(ontimee);
        listing1.setVisibility(View.GONE);
        listing2.setVisibility(View.VISIBLE);
        nextSongTitleLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        showfull.setVisibility(View.VISIBLE);
        seeklayout.setVisibility(View.VISIBLE);
        // The icons switch to the playing state right away, without checking the player's state.
        play.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
        play12.setVisibility(View.VISIBLE);
        pause12.setVisibility(View.GONE);
        nextaudiotitle=imageslist.get(position).toString();
        Log.d("nextt33333", "onItemClicked: "+imageslist.get(position).toString());
        // The font is loaded from the app's assets on each tap, and createFromAsset throws if that
        // file is missing.
        Typeface typeface=Typeface.createFromAsset(getApplicationContext().getAssets(),"Poppins-SemiBold.otf");
        nexttitle.setTypeface(typeface);
        nexttitle.setText(nextaudiotitle);
        nexttitle1.setText(nextaudiotitle);
    }



    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        if (boundByThisScreen) unbindService(serviceConnection1);
        super.onDestroy();
    }

    //Binding this Client to the AudioPlayer Service
public void playAudio(int pos, String foldersongpath)
{

    // Hands the song at pos to MediaPlayerService1 and keeps its path in foldersongpath1 for
    // sharing. If serviceBound is false, the whole imageslist and the index are written to
    // StorageUtil1 and the service is started and bound. Otherwise only the index is written and
    // Broadcast_PLAY_NEW_AUDIO is sent. Both branches first stop the players of
    // MediaPlayerService, MediaPlayerService2 and MediaPlayerService3. Only the stored list and
    // index reach the service from here, not the path.
    MainActivity2.Allalbum="allalbum";
    foldersongpath1=foldersongpath;
    Log.d("command1233", "onStartCommand: "+pos);
    Log.d("command999999999", "onStartCommand: "+foldersongpath);
    if (!serviceBound) {
        Log.d("nhretd", "playAudio: IF"+serviceBound);
        //Store the audio list and index for the service
        StorageUtil1 storage = new StorageUtil1(this);


            // The list and index are stored before startService and bindService are called.
            storage.storeAudio(imageslist);
            Log.d("corvintt", "playAudio: " + imageslist);
            storage.storeAudioIndex(pos);
            Log.d("diki897", "playAudio: " + AlbumSongsAdapter.songPosition);
            if ( MediaPlayerService.mediaPlayer!= null) {
                if ( MediaPlayerService.mediaPlayer.isPlaying()) {
                    MediaPlayerService.mediaPlayer.stop();
                    Log.d("fgfgfggfgfg", "onClick: Zelmirasasas");
                }
            }
            if ( MediaPlayerService2.mediaPlayer2!= null) {
                if ( MediaPlayerService2.mediaPlayer2.isPlaying()) {
                    MediaPlayerService2.mediaPlayer2.stop();
                    Log.d("fgfgfggfgfg", "onClick: Zelmirasasas");
                }
            }
            if ( MediaPlayerService3.mediaPlayer3!= null) {
                if ( MediaPlayerService3.mediaPlayer3.isPlaying()) {
                    MediaPlayerService3.mediaPlayer3.stop();
                    Log.d("fgfgfggfgfg", "onClick: Zelmirasasas");
                }
            }
        // stop() is called again on each non-null player, whether it is playing or not.
        if (MediaPlayerService.mediaPlayer!=null)
        {
            MediaPlayerService.mediaPlayer.stop();
        }
        if (MediaPlayerService2.mediaPlayer2!=null)
        {
           MediaPlayerService2.mediaPlayer2.stop();
        }
        if (MediaPlayerService3.mediaPlayer3!=null)
        {
            MediaPlayerService3.mediaPlayer3.stop();
        }
            // A started service keeps running apart from its bindings, so it continues after this
            // activity's unbindService; BIND_AUTO_CREATE would also create it if needed.
            Intent playerIntent = new Intent(this, MediaPlayerService1.class);
            startService(playerIntent);
            // serviceConnection1 sets serviceBound only when the connection arrives,
            // asynchronously after this call returns. A second playAudio before that callback
            // takes this bind branch again.
            bindService(playerIntent, serviceConnection1, Context.BIND_AUTO_CREATE);
            boundByThisScreen = true;
        }
        else
    {
        Log.d("nhretd12333", "playAudio:ELSE foofoffofofofo" );
        StorageUtil1 storage = new StorageUtil1(this);
        // Only the index is rewritten, so the service keeps the list stored at the first bind; the
        // broadcast below carries no extras.
        storage.storeAudioIndex(pos);
        Log.d("position", "playAudio: "+pos);
        //Service is active
        //Send a broadcast to the service -> PLAY_NEW_AUDIO
        if ( MediaPlayerService.mediaPlayer!= null) {
            if ( MediaPlayerService.mediaPlayer.isPlaying()) {
                // For a running player, its service's notification is removed through that
                // service's static context field before stopping, so that field must be set
                // whenever the player is.
                MediaPlayerService.context.removeNotification();
                MediaPlayerService.mediaPlayer.stop();
                Log.d("fgfgfggfgfg", "onClick: Zelmirasasas");
            }
        }
        if ( MediaPlayerService2.mediaPlayer2!= null) {
            if ( MediaPlayerService2.mediaPlayer2.isPlaying()) {
                MediaPlayerService2.context2.removeNotification();
                MediaPlayerService2.mediaPlayer2.stop();
                Log.d("fgfgfggfgfg", "onClick: Zelmirasasas");
            }
        }
        if ( MediaPlayerService3.mediaPlayer3!= null) {
            if ( MediaPlayerService3.mediaPlayer3.isPlaying()) {
                MediaPlayerService3.context3.removeNotification();
                MediaPlayerService3.mediaPlayer3.stop();
                Log.d("fgfgfggfgfg", "onClick: Zelmirasasas");
            }
        }
        if (MediaPlayerService.mediaPlayer!=null)
        {
            MediaPlayerService.mediaPlayer.stop();
        }
        if (MediaPlayerService2.mediaPlayer2!=null)
        {
            MediaPlayerService2.mediaPlayer2.stop();
        }
        if (MediaPlayerService3.mediaPlayer3!=null)
        {
            MediaPlayerService3.mediaPlayer3.stop();
        }
        Intent broadcastIntent = new Intent(Broadcast_PLAY_NEW_AUDIO);
        sendBroadcast(broadcastIntent);
    }
}

    /**
     * The MediaPlayerService1 instance obtained from the binder; it is null until the first
     * connection arrives.
     */
    public static MediaPlayerService1 player1;
    /**
     * One static connection shared by every instance of this screen; bindService and unbindService
     * both use this same object.
     */
    public static ServiceConnection serviceConnection1 = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the local binder that MediaPlayerService1 returns within
            // this process.
            MediaPlayerService1.LocalBinder binder = (MediaPlayerService1.LocalBinder) service;
            player1= binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service is lost unexpectedly, not after
            // unbindService, so an unbind in onDestroy leaves serviceBound true.
            serviceBound = false;
        }
    };
}
