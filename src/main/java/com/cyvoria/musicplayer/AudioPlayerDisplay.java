/*
 * Shows the device's music library as a searchable list and a player pane, and drives playback
 * through MediaPlayerService, mostly through that service's static player, session and transport
 * controls. onCreate loads the library from MediaStore. When the screen is opened with a content
 * URI, onCreate copies that content into app storage, appends it to the list and hands list and
 * index to the service through StorageUtil. It then starts and binds the service, or sends
 * Broadcast_PLAY_NEW_AUDIO when the service is already bound. Two one-second loops on mHandler1
 * refresh two seek bars and remaining-time labels, one per pane, while the play, pause, next,
 * previous, cut, share and equalizer buttons act on the service's current audioIndex. Much state
 * is static and shared with other screens: audioList, Manager ("file" for an opened file, "list"
 * after a list item is played), serviceBound, and the current title and path.
 */
package com.cyvoria.musicplayer;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class AudioPlayerDisplay extends Activity  {

    public RecyclerView recyclerView;
    /**
     * Static, so the adapter, the buttons and the service handoff all index the same list.
     * onCreate replaces it with a new empty list each time the screen is created, and loadAudio
     * replaces it again only when the library query returns rows.
     */
    public static ArrayList<Audio> audioList;
    /**
     * Set by serviceConnection4 once a binding started by this screen connects.
     */
    public static MediaPlayerService player;
    /**
     * True after serviceConnection4 connects, or set directly in onCreate when a live player and
     * session already exist. onCreate and playAudio1 read it to choose between start-and-bind and
     * a PLAY_NEW_AUDIO broadcast.
     */
    public static boolean serviceBound = false;
    // Set once this screen binds the service, so that onDestroy unbinds only its own binding.
    private boolean boundByThisScreen = false;
    /**
     * Path is the absolute path of the copy made from an opened URI; file_title_name is that
     * copy's file name, shown as the title while Manager is "file".
     */
    public static String Path, file_title_name;
    /**
     * Sent after a new list or index has been stored, in place of starting and binding, when
     * serviceBound is already true.
     */
    public static final String Broadcast_PLAY_NEW_AUDIO = "com.example.audioplayer.PlayNewAudio";

    public static String pauseclick = "Maple";
    public static String playclick = "Cedar";
    public static String seekwar1 = "Birch";

    /**
     * "file" while an opened file plays and "list" once playAudio1 or onItemClicked runs. The
     * title display in onCreate and both cut buttons branch on this value.
     */
    public static String Manager = "file";
    public EditText searchEditText;
    public SongsAdapter songsAdapter;
    public static ImageButton play, pause;
    public static TextView nexttitle, totalaudio, totalaudio1, nexttitle1;
    public TextView mPlayTimeTextView, mPlayTimeTextView1;
    public static ImageView nextVideo1, previousvideo1, equalizer1;

    public ImageView nextVideo, previousVideo, cutButton, deleteButton;
    public static ImageView cuter, share;
    public static SeekBar mSeekBar;
    public SeekBar seekBar1;
    public static Handler mHandler1;
    /**
     * Whole seconds of the current position, written by the two refresh loops on each tick.
     */
    public int playbackSeconds;
    public static LinearLayout nextSongTitleLayout, bottomLayout, seekLayout, showfull;
    public RelativeLayout searchLayout, listLayout, noRecentLayout, topLayout, topLayoutSecond;
    public static LinearLayout bottomlayout, seeklayout;
    public RelativeLayout addLayout;
    public static LinearLayout nextsongpreview, listing1, listing2;
    public static ImageView playlist, play12, pause12;
    public TextView empty;
    /**
     * Path and title of the track last handed to playAudio1. The next/previous buttons and
     * onCreate's "list" branch show nextaudiotitle as the title.
     */
    public static String allfolderpath, nextaudiotitle;
    /**
     * Set by the next/previous buttons to the list entry at the new index.
     */
    public Audio currentAudio;

    /**
     * Filled from the MediaStore row whose DATA equals the opened file's path. They keep their
     * earlier values, null on first creation, when no row matches.
     */
    public String title, artist, duration, album, albumId;

    /**
     * Copies the content behind contentUri into the app's files directory under its display name
     * and returns the copy's path, or null when the copy throws and the file may be missing or
     * partial.
     */
    public static String getRealPathFromURI(Uri contentUri, Context context) {

        // get the file selected
        Cursor returnCursor =
                context.getContentResolver().query(contentUri, null, null, null, null);
        // The provider's display name alone picks the copy's file name, so two opened files with
        // the same display name write to the same path and the later copy replaces the earlier
        // one.
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();
        // keep only the last path segment so the copy stays inside the files directory
        File file = new File(context.getFilesDir(), new File(name).getName());
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            int maxBufferSize = 1 * 1024 * 1024;
            // The buffer is sized to what the stream reports as available, capped at 1 MiB. For
            // example, 3 MiB available gives a 1 MiB buffer and 200 KiB gives a 200 KiB buffer.
            // The loop below reads until end of stream either way.
            int bytesAvailable = inputStream.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // available() may report 0; a zero-length buffer would never reach end of stream
            if (bufferSize <= 0) {
                bufferSize = 1024;
            }

            final byte[] buffers = new byte[bufferSize];
            // read returns -1 only at end of stream, and each chunk is written with its actual
            // length so a short final read adds no stale bytes.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            return null;
        }
        return file.getPath();

    }

    /**
     * Runs the same query and copy as getRealPathFromURI and returns the copy's file name. Unlike
     * that method it returns the name even when the copy throws, because the exception is only
     * logged.
     */
    public static String getfiletitleFromURI(Uri contentUri, Context context) {

        // get the file selected
        Cursor returnCursor =
                context.getContentResolver().query(contentUri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();
        // keep only the last path segment so the copy stays inside the files directory
        File file = new File(context.getFilesDir(), new File(name).getName());
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            int maxBufferSize = 1 * 1024 * 1024;
            int bytesAvailable = inputStream.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // available() may report 0; a zero-length buffer would never reach end of stream
            if (bufferSize <= 0) {
                bufferSize = 1024;
            }

            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

        return file.getName();
    }

    /**
     * Turns milliseconds into "m:ss"-style text with an hours prefix only when nonzero. For
     * example, 65000 gives 65 s and 1 min, so "01:05". 3725000 gives 3725 s, 62 min and 1 h, so
     * "1:02:05", with minutes taken modulo 60.
     */
    private String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        return (hours == 0 ? "" : hours + ":")
                + String.format(Locale.US, "%02d:%02d", minutes % 60, seconds % 60);
    }

    /**
     * Read once when the class loads, from the platform build constants.
     */
    public static String manufacturer = Build.MANUFACTURER;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout holds two panes: listing2 is the one that item clicks and the bottom bar
        // open, and listing1 is the one back navigation and the playlist button return to.
        setContentView(R.layout.audio_player_display);
        // A fresh list is set before loadAudio, so an empty library leaves an empty list rather
        // than one left over from an earlier screen.
        audioList = new ArrayList<>();
        pause = findViewById(R.id.pause1);
        play = findViewById(R.id.play1);
        nexttitle = findViewById(R.id.nexttitle);
        nextVideo = findViewById(R.id.nextVideo);
        previousVideo = findViewById(R.id.previousvideo);
        mSeekBar = findViewById(R.id.audio_seekbar1);
        mPlayTimeTextView = findViewById(R.id.audio_time);
        mPlayTimeTextView1 = findViewById(R.id.audio_time1);
        nextSongTitleLayout = findViewById(R.id.nextsongpreview);
        bottomLayout = findViewById(R.id.boottomlayout);
        seeklayout = findViewById(R.id.seekLayout);
        cutButton = findViewById(R.id.cutaudio);
        topLayout = findViewById(R.id.toplayout);

        bottomlayout = findViewById(R.id.boottomlayout);
        seekLayout = findViewById(R.id.seekLayout);
        addLayout = findViewById(R.id.add_layout);
        nextsongpreview = findViewById(R.id.nextsongpreview);

        listing1 = findViewById(R.id.listing1);
        listing2 = findViewById(R.id.listing2);
        playlist = findViewById(R.id.playlist);
        play12 = findViewById(R.id.play12);
        pause12 = findViewById(R.id.pause11);
        nextVideo1 = findViewById(R.id.nextVideo1);
        previousvideo1 = findViewById(R.id.previousvideo1);
        seekBar1 = findViewById(R.id.audio_seekbar122);
        nexttitle1 = findViewById(R.id.nexttitle1);
        equalizer1 = findViewById(R.id.equalizer1);
        cuter = findViewById(R.id.cut);
        share = findViewById(R.id.share);
        topLayoutSecond= findViewById(R.id.toplayout1);

        String checking = getIntent().getStringExtra("backchk");


        searchEditText = findViewById(R.id.editText);
        searchLayout = findViewById(R.id.searchlayout);
        listLayout = findViewById(R.id.listlayout);
        totalaudio = findViewById(R.id.totalaudio);
        totalaudio1 = findViewById(R.id.totalaudio1);
        showfull = findViewById(R.id.showfull);
        deleteButton = findViewById(R.id.dlt);
        noRecentLayout = findViewById(R.id.norecetlayout1);
        empty = findViewById(R.id.empty);

        Log.d("songststus", "onCreate: " + MainActivity2.songstatus);

        // Keeps the soft keyboard closed when the window gains focus, even though the search field
        // is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        nexttitle.setSelected(true);

        // Non-null only when the launching intent carries a URI. That case takes the opened-file
        // branch below, and every other launch restores state from the running service.
        Uri intentData = getIntent().getData();

        // Must run before initRecyclerView, which shows the empty layout or builds the adapter
        // from the list as loaded here.
        loadAudio();
        Log.d("sizebata", "onCreate: " + audioList.size());
        initRecyclerView();

        // The equalizer button is shown only when some activity can handle the audio-effect
        // control panel intent, so openEqualizer has a target.
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        if ((intent.resolveActivity(getPackageManager())) != null) {
            Log.d("aaya123", "onItemClicked: aaya");
            equalizer1.setVisibility(View.VISIBLE);
        } else {
            equalizer1.setVisibility(View.GONE);
        }

        if (intentData != null) {
            Log.d("jhansi12345678", "onCreate: first123");
            //calling function to get Realpath of selected music file
            String PathHolder = getRealPathFromURI(intentData, AudioPlayerDisplay.this);
            file_title_name = getfiletitleFromURI(intentData, AudioPlayerDisplay.this);
            Log.d("indixing789", "getRealPathFromURI: " + PathHolder);
            MainActivity2.selectedFile = PathHolder == null ? null : new File(PathHolder);
            Log.d("getpathgettinggg", "onCreate: " + MainActivity2.selectedFile);
            if (MainActivity2.selectedFile != null) {
                Path = MainActivity2.selectedFile.getAbsolutePath();
                File file = new File(PathHolder);
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(AudioPlayerDisplay.this, Uri.fromFile(file));
                // The retriever reports the duration in milliseconds as text. For example,
                // "183000" becomes 183 whole seconds for makeShortTimeString, and both total-time
                // labels show the same value.
                long durationMillis = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                String showtotal = Utils1.makeShortTimeString(AudioPlayerDisplay.this, (int) (durationMillis / 1000));
                totalaudio1.setText(showtotal);
                totalaudio.setText(showtotal);
                Log.d("block", "onCreate: blockingarea");
                nextSongTitleLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                showfull.setVisibility(View.VISIBLE);
                Typeface customFontTypeface1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
                nexttitle.setTypeface(customFontTypeface1);
                nexttitle.setText(file_title_name);
                nextVideo.setVisibility(View.VISIBLE);
                previousVideo.setVisibility(View.VISIBLE);
                seeklayout.setVisibility(View.VISIBLE);
                // Playback is about to start, so the play views are shown. In this screen the
                // visible play views pause when clicked, and the pause views resume.
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                play12.setVisibility(View.VISIBLE);
                pause12.setVisibility(View.GONE);


                String[] projection = {MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.YEAR};
                // Looks up the copy's exact path among MediaStore audio rows to get tags. When
                // several rows match, the loop keeps the last row's values.
                Cursor audiocursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.Media.DATA + " = ?", new String[]{AudioPlayerDisplay.Path}, "");
                while (audiocursor.moveToNext()) {
                    album = audiocursor.getString(audiocursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    artist = audiocursor.getString(audiocursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    title = audiocursor.getString(audiocursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    duration = audiocursor.getString(audiocursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    albumId = audiocursor.getString(audiocursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                }
                audiocursor.close();
                // Appended after the whole library, so the opened file is the last entry. With 10
                // library tracks, it lands at index 10, which is the size - 1 stored below. The
                // constructor order (data, title, album, artist, albumId, duration) matches
                // loadAudio.
                audioList.add(new Audio(AudioPlayerDisplay.Path, title, album, artist, albumId, duration));


                Log.d("tellmelistt", "onCreate: " + PathHolder);
                Manager = "file";
                // The list and the opened file's index are stored for the service. If it is not
                // bound, it is then started and bound. If it is bound, a PLAY_NEW_AUDIO broadcast
                // tells it to reload.
                if (!AudioPlayerDisplay.serviceBound) {
                    StorageUtil storage = new StorageUtil(this);
                    storage.storeAudio(audioList);
                    // Points the service at the opened file, the entry just appended.
                    storage.storeAudioIndex(audioList.size() - 1);

                    Intent playerIntent = new Intent(this, MediaPlayerService.class);
                    startService(playerIntent);
                    bindService(playerIntent, serviceConnection4, Context.BIND_AUTO_CREATE);
                    // Recorded so that onDestroy unbinds only a binding made here.
                    boundByThisScreen = true;


                } else {

                    Log.d("nhretd", "playAudio:ELSE " + AudioPlayerDisplay.serviceBound);
                    //Store the new audioIndex
                    StorageUtil storage = new StorageUtil(this);
                    storage.storeAudio(audioList);
                    // Unlike playAudio1's bound branch, this stores the list as well as the index,
                    // because the list now holds the appended file.
                    storage.storeAudioIndex(audioList.size() - 1);
                    //Service is active
                    //Send a broadcast to the service -> PLAY_NEW_AUDIO
                    Intent broadcastIntent = new Intent(AudioPlayerDisplay.Broadcast_PLAY_NEW_AUDIO);
                    sendBroadcast(broadcastIntent);

                }

            }
        } else {
            Log.d("step12", "onCreate: Secondstop1234");
            Log.d("step12", "onCreate: " + MainActivity2.statusstring);
            // "allsongs" is set by onItemClicked and playAudio1. Reopening the screen without a
            // URI while the service's player and session exist restores the player pane instead of
            // starting anything.
            if (MainActivity2.statusstring == "allsongs") {
                Log.d("step122", "onCreate: " + MainActivity2.statusstring);
                if (MediaPlayerService.mediaPlayer != null) {
                    Log.d("tellmemediaa", "onCreate: " + MediaPlayerService.mediaPlayer);
                    Log.d("tellmemediaa11", "onCreate: " + MediaPlayerService.mediaSession);
                    if (MediaPlayerService.mediaSession != null) {
                        Log.d("transportcpnyro", "onCreate: " + MediaPlayerService.transportControls);


                        seeklayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        showfull.setVisibility(View.VISIBLE);


                        Log.d("tellmemediaa1155", "onCreate: " + MediaPlayerService.mediaSession);
                        if (MediaPlayerService.mediaPlayer != null) {
                            // While the player is playing, the play views are shown, because
                            // clicking them pauses. While it is paused, the pause views are shown,
                            // because clicking them resumes.
                            if (MediaPlayerService.mediaPlayer.isPlaying()) {
                                Log.d("jhaa", "onCreate: workingthus");
                                pause.setVisibility(View.GONE);
                                play.setVisibility(View.VISIBLE);
                                pause12.setVisibility(View.GONE);
                                play12.setVisibility(View.VISIBLE);
                            } else {
                                Log.d("jhaa123", "onCreate: workingthussss");
                                pause.setVisibility(View.VISIBLE);
                                play.setVisibility(View.GONE);
                                pause12.setVisibility(View.VISIBLE);
                                play12.setVisibility(View.GONE);
                            }
                        }


                        previousVideo.setVisibility(View.VISIBLE);
                        nextVideo.setVisibility(View.VISIBLE);
                        nextSongTitleLayout.setVisibility(View.VISIBLE);
                        // "file" mode shows the opened file's name. "list" mode shows the last
                        // played title and the duration of the entry at the service's index.
                        if (AudioPlayerDisplay.Manager == "file") {
                            Typeface customFontTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
                            nexttitle.setTypeface(customFontTypeface);
                            nexttitle.setText(AudioPlayerDisplay.file_title_name);
                            nexttitle1.setText(AudioPlayerDisplay.file_title_name);
                            Log.d("nextthis", "onCreate: thisnext");
                        } else {
                            Typeface customFontTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
                            nexttitle.setTypeface(customFontTypeface);
                            nexttitle.setText(AudioPlayerDisplay.nextaudiotitle);
                            nexttitle1.setText(AudioPlayerDisplay.nextaudiotitle);
                            // audioList here is the library just loaded, so the service's
                            // audioIndex must fall inside it or get throws. A duration string such
                            // as "215000" is parsed as milliseconds and shown as 215 seconds.
                            String showtotal = audioList.get(MediaPlayerService.audioIndex).getDuration() == null ? "" : Utils1.makeShortTimeString(this, Integer.parseInt(audioList.get(MediaPlayerService.audioIndex).getDuration()) / 1000);
                            totalaudio.setText(showtotal);
                            totalaudio1.setText(showtotal);
                            Log.d("nextthis123", "onCreate: thisnext4343");

                        }
                        // Marked bound from the live player and session rather than from a
                        // binding, so a later playAudio1 broadcasts instead of binding. onDestroy
                        // will not unbind, because boundByThisScreen stays false.
                        AudioPlayerDisplay.serviceBound = true;
                    }
                } else {
                    // With no player, the next playAudio1 or opened file starts and binds the
                    // service.
                    AudioPlayerDisplay.serviceBound = false;
                }
            }


        }
        Log.d("media3", "onCreate: " + MainActivity2.statusstring);

        // Each edit reruns filterQuery with the whole current text.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                filterQuery(text);
            }
        });

        //night switch
        MainActivity2.Sprf = getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);
        if (MainActivity2.nightmodeon) {
            Log.d("one45666", "onCreate: thisone");
            topLayout.setBackgroundColor(getResources().getColor(R.color.black));
            addLayout.setBackgroundColor(getResources().getColor(R.color.black));
            listLayout.setBackgroundColor(getResources().getColor(R.color.black));
            searchLayout.setBackgroundColor(getResources().getColor(R.color.black));
            addLayout.setBackgroundColor(getResources().getColor(R.color.black));
            empty.setTextColor(getResources().getColor(R.color.white));
            noRecentLayout.setBackgroundColor(getResources().getColor(R.color.black));

            // The translucent-status flag is cleared and system-bar drawing enabled so that
            // setStatusBarColor below takes effect.
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(this.getResources().getColor(R.color.black));

            Log.d("one123", "onCreate: thisone");

        } else {
            topLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            searchLayout.setBackgroundColor(getResources().getColor(R.color.white));
            addLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            empty.setTextColor(getResources().getColor(R.color.black));
            noRecentLayout.setBackgroundColor(getResources().getColor(R.color.white));

            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));

            Log.d("one123", "onCreate: thisone");
        }

        // The playlist button shows the list pane and hides the player pane.
        playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing1.setVisibility(View.VISIBLE);
                listing2.setVisibility(View.GONE);
            }
        });

        // The bar runs from 0 to 100 as a percentage of the track. A drag to 25 on a 200000 ms
        // track seeks to 200000 * 25 / 100 = 50000 ms. The product is computed in int before it
        // becomes a float. Changes not made by the user, such as the refresh loop's setProgress,
        // do not seek.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (MediaPlayerService.mediaPlayer != null) {
                    if (fromUser) {
                        Log.d("thahh11", "onProgressChanged: diksdusuusdsd");
                        Log.d("thaur123388888", "onProgressChanged: stonehill");

                        float bufferPos = MediaPlayerService.mediaPlayer.getDuration() * progress / 100;
                        MediaPlayerService.mediaPlayer.seekTo((int) bufferPos);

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
        //Make sure you update Seekbar on UI thread
        AudioPlayerDisplay.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MediaPlayerService.mediaPlayer != null) {
                    Log.d("ldklld", "run: inner");
                    // The bar is first set to whole seconds, but displayCurrentTime1 then sets it
                    // again to the position as a percentage, so the percentage is what stays after
                    // each tick.
                    playbackSeconds = MediaPlayerService.mediaPlayer.getCurrentPosition() / 1000;
                    seekBar1.setProgress(playbackSeconds);
                    AudioPlayerDisplay.updateTimeDisplay1(AudioPlayerDisplay.this);
                } else {
                    Log.d("ldklld123", "run: outer");
                    // When no player exists, a new MediaPlayer is stored in the service's static
                    // field, so later ticks take the first branch.
                    MediaPlayerService.mediaPlayer = new MediaPlayer();
                    int progress = MediaPlayerService.mediaPlayer.getCurrentPosition() / 1000;
                    seekBar1.setProgress(progress);
                    AudioPlayerDisplay.updateTimeDisplay1(AudioPlayerDisplay.this);
                }
                // The repost uses whatever handler mHandler1 holds at the time. Once the second loop
                // below replaces it, both loops repost on the new handler, until the screen is
                // destroyed.
                if (!isDestroyed()) mHandler1.postDelayed(this, 1000);
            }
        });

        // Pauses both the player directly and through the session's transport controls, then shows
        // the pause views in both panes.
        play12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("cedarstone", "onClick: " + AudioPlayerDisplay.playclick);
                if (AudioPlayerDisplay.playclick == "Cedar") {
                    Log.d("Oak", "onClick: thisclick");
                    MediaPlayerService.mediaPlayer.pause();
                    play12.setVisibility(View.GONE);
                    pause12.setVisibility(View.VISIBLE);
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                    MediaPlayerService.transportControls.pause();

                } else {
                    Log.d("Oak123", "onClick: thisclick12");
                    MediaPlayerService.mediaPlayer.pause();
                    play12.setVisibility(View.GONE);
                    pause12.setVisibility(View.VISIBLE);

                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);

                    MediaPlayerService.transportControls.pause();

                }
            }
        });

        // Starts the player only when it exists and is not playing, then asks the transport
        // controls to play and shows the play views in both panes.
        pause12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AudioPlayerDisplay.pauseclick == "Maple") {
                    if (MediaPlayerService.mediaPlayer != null && (!MediaPlayerService.mediaPlayer.isPlaying())) {
                        MediaPlayerService.mediaPlayer.start();
                        Log.d("pause", "onCreate: pauseworking");
                    }

                    pause12.setVisibility(View.GONE);
                    play12.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.VISIBLE);
                    MediaPlayerService.transportControls.play();
                } else {
                    if (MediaPlayerService.mediaPlayer != null && (!MediaPlayerService.mediaPlayer.isPlaying())) {
                        MediaPlayerService.mediaPlayer.start();
                        Log.d("pause1234", "onCreate: pauseworking354");
                    }
                    pause12.setVisibility(View.GONE);
                    play12.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.VISIBLE);
                    MediaPlayerService.transportControls.play();
                }
            }
        });

        // Steps back one track, wrapping from the first to the last. With 5 entries, index 0
        // becomes 4, and index 3 becomes 2 through the pre-decrement.
        previousvideo1.setOnClickListener(view -> {

            play12.setVisibility(View.VISIBLE);
            pause12.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            if (MediaPlayerService.audioIndex == 0) {
                //if first in playlist
                //set index to the last of audioList
                MediaPlayerService.audioIndex = (AudioPlayerDisplay.audioList.size() - 1);
                currentAudio = AudioPlayerDisplay.audioList.get(MediaPlayerService.audioIndex);
                Log.d("Willowbro", "onCreate: " + currentAudio);
            } else {
                currentAudio = AudioPlayerDisplay.audioList.get(--MediaPlayerService.audioIndex);
                Log.d("Willow", "onCreate: " + currentAudio);

            }
            // Path and title are read at the new index and passed to playAudio1, which switches
            // Manager to "list" and starts or redirects the service.
            AudioPlayerDisplay.allfolderpath = AudioPlayerDisplay.audioList.get(MediaPlayerService.audioIndex).getData();
            AudioPlayerDisplay.nextaudiotitle = AudioPlayerDisplay.audioList.get(MediaPlayerService.audioIndex).getTitle();
            playAudio1(MediaPlayerService.audioIndex, AudioPlayerDisplay.allfolderpath, AudioPlayerDisplay.nextaudiotitle);
            Typeface customFontTypeface1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
            nexttitle.setTypeface(customFontTypeface1);
            nexttitle.setText(AudioPlayerDisplay.nextaudiotitle);
            nexttitle1.setText(AudioPlayerDisplay.nextaudiotitle);
            // An empty label is shown when the entry has no duration. Otherwise the millisecond
            // string is shown as whole seconds.
            String showtotal = AudioPlayerDisplay.audioList.get(MediaPlayerService.audioIndex).getDuration() == null ? "" : Utils1.makeShortTimeString(this, Integer.parseInt(AudioPlayerDisplay.audioList.get(MediaPlayerService.audioIndex).getDuration()) / 1000);
            totalaudio.setText(showtotal);
            totalaudio1.setText(showtotal);
        });

        // Steps forward one track, wrapping from the last to the first. With 5 entries, index 4
        // becomes 0, and index 2 becomes 3 through the pre-increment.
        nextVideo1.setOnClickListener(view -> {
            Log.d("thisworking", "onCreate: nextvideo");
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            play12.setVisibility(View.VISIBLE);
            pause12.setVisibility(View.GONE);
            if (MediaPlayerService.audioIndex == audioList.size() - 1) {

                MediaPlayerService.audioIndex = 0;
                currentAudio = audioList.get(MediaPlayerService.audioIndex);
                Log.d("audioindex", "onCreate: " + MediaPlayerService.audioIndex);

            } else {
                currentAudio = audioList.get(++MediaPlayerService.audioIndex);
                Log.d("audioindex", "onCreate: " + MediaPlayerService.audioIndex);

            }

            AudioPlayerDisplay.allfolderpath = audioList.get(MediaPlayerService.audioIndex).getData();
            AudioPlayerDisplay.nextaudiotitle = audioList.get(MediaPlayerService.audioIndex).getTitle();
            playAudio1(MediaPlayerService.audioIndex, AudioPlayerDisplay.allfolderpath, AudioPlayerDisplay.nextaudiotitle);
            Typeface customFontTypeface1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
            nexttitle.setTypeface(customFontTypeface1);
            nexttitle.setText(AudioPlayerDisplay.nextaudiotitle);
            nexttitle1.setText(AudioPlayerDisplay.nextaudiotitle);
            String showtotal = audioList.get(MediaPlayerService.audioIndex).getDuration() == null ? "" : Utils1.makeShortTimeString(this, Integer.parseInt(audioList.get(MediaPlayerService.audioIndex).getDuration()) / 1000);
            totalaudio.setText(showtotal);
            totalaudio1.setText(showtotal);
        });

        // Opens the system equalizer for the current player's audio session.
        equalizer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEqualizer(AudioPlayerDisplay.this);
            }
        });

        // Pauses playback if it is running, then opens the editor. In "list" mode it passes the
        // current entry's path as FILE_PATH, and in "file" mode it passes the opened file's path
        // as Managerpath. Any other Manager value does nothing.
        cuter.setOnClickListener(view -> {
            Log.d("cutting", "onCreate: cutworking");
            if (AudioPlayerDisplay.Manager == "list") {
                if (MediaPlayerService.mediaPlayer.isPlaying()) {
                    MediaPlayerService.mediaPlayer.pause();
                    MediaPlayerService.transportControls.pause();
                }
                Intent editintent = new Intent(this, com.cyvoria.musicplayer.RingdroidEditActivity.class);
                editintent.putExtra("FILE_PATH", audioList.get(MediaPlayerService.audioIndex).getData());
                Log.d("path", "onCreate: " + audioList.get(MediaPlayerService.audioIndex).getData());
                startActivity(editintent);

            } else if (AudioPlayerDisplay.Manager == "file") {
                Log.d("stonettttt", "onCreate: elseworking");
                if (MediaPlayerService.mediaPlayer.isPlaying()) {
                    MediaPlayerService.mediaPlayer.pause();
                    MediaPlayerService.transportControls.pause();
                }
                Intent editintent = new Intent(this, com.cyvoria.musicplayer.RingdroidEditActivity.class);
                editintent.putExtra("Managerpath", MainActivity2.selectedFile.getAbsolutePath());
                Log.d("path786", "onCreate: " + MainActivity2.selectedFile.getAbsolutePath());
                startActivity(editintent);

            }
        });

        // Shares the current entry through a FileProvider URI with read permission granted to the
        // receiver, so the receiving app can open the file without direct file access.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = AudioPlayerDisplay.audioList.get(MediaPlayerService.audioIndex).getData();
                Log.d("sssusus", "onClick: " + path);
                Uri audioUri = FileProvider.getUriForFile(AudioPlayerDisplay.this, "com.cyvoria.musicplayer.fileprovider", new File(path));

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("audio/*");
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
                startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
            }
        });

        // Same stepping as nextVideo1 but wired to the other pane's button. The title is read
        // again after playAudio1 before being shown.
        nextVideo.setOnClickListener(view -> {
            Log.d("thisworking", "onCreate: nextvideo");
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            play12.setVisibility(View.VISIBLE);
            pause12.setVisibility(View.GONE);
            if (MediaPlayerService.audioIndex == audioList.size() - 1) {

                MediaPlayerService.audioIndex = 0;
                currentAudio = audioList.get(MediaPlayerService.audioIndex);
                Log.d("audioindex", "onCreate: " + MediaPlayerService.audioIndex);

            } else {
                currentAudio = audioList.get(++MediaPlayerService.audioIndex);
                Log.d("audioindex", "onCreate: " + MediaPlayerService.audioIndex);

            }
            AudioPlayerDisplay.allfolderpath = audioList.get(MediaPlayerService.audioIndex).getData();
            AudioPlayerDisplay.nextaudiotitle = audioList.get(MediaPlayerService.audioIndex).getTitle();
            playAudio1(MediaPlayerService.audioIndex, AudioPlayerDisplay.allfolderpath, AudioPlayerDisplay.nextaudiotitle);
            AudioPlayerDisplay.nextaudiotitle = audioList.get(MediaPlayerService.audioIndex).getTitle();
            Typeface customFontTypeface1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
            nexttitle.setTypeface(customFontTypeface1);
            nexttitle.setText(AudioPlayerDisplay.nextaudiotitle);
            nexttitle1.setText(AudioPlayerDisplay.nextaudiotitle);
            String showtotal = audioList.get(MediaPlayerService.audioIndex).getDuration() == null ? "" : Utils1.makeShortTimeString(this, Integer.parseInt(audioList.get(MediaPlayerService.audioIndex).getDuration()) / 1000);
            totalaudio.setText(showtotal);
            totalaudio1.setText(showtotal);
        });

        // Counterpart of play12 for the other pane; it pauses and shows the pause views in both
        // panes.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("cedarstone", "onClick: " + AudioPlayerDisplay.playclick);
                if (AudioPlayerDisplay.playclick == "Cedar") {
                    Log.d("Oak", "onClick: thisclick");
                    MediaPlayerService.mediaPlayer.pause();
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                    play12.setVisibility(View.GONE);
                    pause12.setVisibility(View.VISIBLE);
                    MediaPlayerService.transportControls.pause();

                } else {
                    Log.d("Oak123", "onClick: thisclick12");
                    MediaPlayerService.mediaPlayer.pause();
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                    play12.setVisibility(View.GONE);
                    pause12.setVisibility(View.VISIBLE);
                    MediaPlayerService.transportControls.pause();

                }
            }
        });

        // Counterpart of pause12 for the other pane; it resumes and shows the play views in both
        // panes.
        pause.setOnClickListener(view -> {

            if (AudioPlayerDisplay.pauseclick == "Maple") {
                if (MediaPlayerService.mediaPlayer != null && (!MediaPlayerService.mediaPlayer.isPlaying())) {
                    MediaPlayerService.mediaPlayer.start();
                    Log.d("pause", "onCreate: pauseworking");
                }

                pause.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                pause12.setVisibility(View.GONE);
                play12.setVisibility(View.VISIBLE);
                MediaPlayerService.transportControls.play();
            } else {
                if (MediaPlayerService.mediaPlayer != null && (!MediaPlayerService.mediaPlayer.isPlaying())) {
                    MediaPlayerService.mediaPlayer.start();
                    Log.d("pause1234", "onCreate: pauseworking354");
                }
                pause.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                pause12.setVisibility(View.GONE);
                play12.setVisibility(View.VISIBLE);
                MediaPlayerService.transportControls.play();
            }
        });

        // Same wrap-around stepping as previousvideo1: index 0 goes to the last entry, and any
        // other index goes back by one.
        previousVideo.setOnClickListener(view -> {

            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            play12.setVisibility(View.VISIBLE);
            pause12.setVisibility(View.GONE);
            if (MediaPlayerService.audioIndex == 0) {
                //if first in playlist
                //set index to the last of audioList
                MediaPlayerService.audioIndex = (AudioPlayerDisplay.audioList.size() - 1);
                currentAudio = AudioPlayerDisplay.audioList.get(MediaPlayerService.audioIndex);
                Log.d("Willowbro", "onCreate: " + currentAudio);


            } else {
                currentAudio = AudioPlayerDisplay.audioList.get(--MediaPlayerService.audioIndex);
                Log.d("Willow", "onCreate: " + currentAudio);


            }
            AudioPlayerDisplay.allfolderpath = AudioPlayerDisplay.audioList.get(MediaPlayerService.audioIndex).getData();
            AudioPlayerDisplay.nextaudiotitle = AudioPlayerDisplay.audioList.get(MediaPlayerService.audioIndex).getTitle();
            playAudio1(MediaPlayerService.audioIndex, AudioPlayerDisplay.allfolderpath, AudioPlayerDisplay.nextaudiotitle);
            Typeface customFontTypeface1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
            nexttitle.setTypeface(customFontTypeface1);
            nexttitle.setText(AudioPlayerDisplay.nextaudiotitle);
            nexttitle1.setText(AudioPlayerDisplay.nextaudiotitle);

            String showtotal = AudioPlayerDisplay.audioList.get(MediaPlayerService.audioIndex).getDuration() == null ? "" : Utils1.makeShortTimeString(this, Integer.parseInt(AudioPlayerDisplay.audioList.get(MediaPlayerService.audioIndex).getDuration()) / 1000);
            totalaudio.setText(showtotal);
            totalaudio1.setText(showtotal);
        });

        // Same behaviour as the cuter button, keyed on Manager, with FILE_PATH for "list" and
        // Managerpath for "file".
        cutButton.setOnClickListener(view -> {
            Log.d("cutting", "onCreate: cutworking");
            if (AudioPlayerDisplay.Manager == "list") {
                if (MediaPlayerService.mediaPlayer.isPlaying()) {
                    MediaPlayerService.mediaPlayer.pause();
                    MediaPlayerService.transportControls.pause();
                }
                Intent editintent = new Intent(this, com.cyvoria.musicplayer.RingdroidEditActivity.class);
                editintent.putExtra("FILE_PATH", audioList.get(MediaPlayerService.audioIndex).getData());
                Log.d("path", "onCreate: " + audioList.get(MediaPlayerService.audioIndex).getData());
                startActivity(editintent);

            } else if (AudioPlayerDisplay.Manager == "file") {
                Log.d("stonettttt", "onCreate: elseworking");
                if (MediaPlayerService.mediaPlayer.isPlaying()) {
                    MediaPlayerService.mediaPlayer.pause();
                    MediaPlayerService.transportControls.pause();
                }
                Intent editintent = new Intent(this, com.cyvoria.musicplayer.RingdroidEditActivity.class);
                editintent.putExtra("Managerpath", MainActivity2.selectedFile.getAbsolutePath());
                Log.d("path786", "onCreate: " + MainActivity2.selectedFile.getAbsolutePath());
                startActivity(editintent);

            }
        });

        // Returns to MainActivity2 and finishes this screen; playback stays with the service.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AudioPlayerDisplay.this, MainActivity2.class);
                startActivity(intent);
                finish();
            }
        });

        // Switches from the player pane back to the list pane.
        topLayoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing2.setVisibility(View.GONE);
                listing1.setVisibility(View.VISIBLE);
            }
        });




        // This view and the three below it all open the player pane and hide the list pane.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing1.setVisibility(View.GONE);
                listing2.setVisibility(View.VISIBLE);
            }
        });

        showfull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing1.setVisibility(View.GONE);
                listing2.setVisibility(View.VISIBLE);
            }
        });

        nextsongpreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing1.setVisibility(View.GONE);
                listing2.setVisibility(View.VISIBLE);
            }
        });

        seekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listing1.setVisibility(View.GONE);
                listing2.setVisibility(View.VISIBLE);
            }
        });


        // Same 0 to 100 percentage seeking as seekBar1, for the other pane's bar. Both branches
        // seek only on user drags and only when a player exists.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                Log.d("brook", "onProgressChanged: willow");
                if (AudioPlayerDisplay.seekwar1 == "Birch") {
                    if (MediaPlayerService.mediaPlayer != null) {

                        if (fromUser) {
                            Log.d("seeking", "onProgressChanged: seekwar123");
                            float bufferPos = MediaPlayerService.mediaPlayer.getDuration() * i / 100;

                            MediaPlayerService.mediaPlayer.seekTo((int) bufferPos);
                        }
                    }
                } else {
                    Log.d("brook1", "onProgressChanged: willowbrook");
                    if (MediaPlayerService.mediaPlayer != null) {
                        if (fromUser) {
                            float bufferPos = MediaPlayerService.mediaPlayer.getDuration() * i / 100;
                            MediaPlayerService.mediaPlayer.seekTo((int) bufferPos);
                        }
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


        // Second refresh loop, for mSeekBar and mPlayTimeTextView. From here on both loops repost
        // on this handler once a second until isDestroyed reports true.
        mHandler1 = new Handler();
        //Make sure you update Seekbar on UI thread
        AudioPlayerDisplay.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MediaPlayerService.mediaPlayer != null) {
                    Log.d("ldklld", "run: inner");
                    playbackSeconds = MediaPlayerService.mediaPlayer.getCurrentPosition() / 1000;
                    AudioPlayerDisplay.mSeekBar.setProgress(playbackSeconds);
                    updateTimeDisplay(AudioPlayerDisplay.this);
                } else {
                    Log.d("ldklld123", "run: outer");
                    MediaPlayerService.mediaPlayer = new MediaPlayer();
                    int progress = MediaPlayerService.mediaPlayer.getCurrentPosition() / 1000;
                    AudioPlayerDisplay.mSeekBar.setProgress(progress);
                    updateTimeDisplay(AudioPlayerDisplay.this);
                }
                if (!isDestroyed()) mHandler1.postDelayed(this, 1000);


            }
        });

        //facebook audiance network
        AudienceNetworkAds.initialize(this);

        // A banner ad sized BANNER_HEIGHT_90, using the ID held by Splash_activity, is added to
        // the banner container and loaded. onDestroy releases it.
        adView = new AdView(this, Splash_activity.Facebook_Banner_ID, AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Needs MediaPlayerService.mediaPlayer to be non-null, because its session id is read first. A
     * session id equal to ERROR_BAD_VALUE sends nothing, and a missing handler activity is caught,
     * so the click then has no effect.
     */
    public static void openEqualizer(@NonNull Activity activity)
    {
        int audiosession_id = MediaPlayerService.mediaPlayer.getAudioSessionId();
        if (audiosession_id != AudioEffect.ERROR_BAD_VALUE) {
            Intent eq = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
            eq.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audiosession_id);
            eq.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
            try {
              activity.startActivityForResult(eq, 0);
            } catch (ActivityNotFoundException notFound) {
                // no equalizer app available
            }
        }
    }

    //update remaining time and seek bar
    public static void updateTimeDisplay1(AudioPlayerDisplay audioPlayerDisplay) {
        audioPlayerDisplay.displayCurrentTime1();
    }

    public static void updateTimeDisplay(AudioPlayerDisplay audioPlayerDisplay) {
        audioPlayerDisplay.displayCurrentTime();
    }

    /**
     * Shows remaining time and sets the bar to the elapsed percentage. For example, a 240000 ms
     * track at 60000 ms shows "03:00" and 25. A zero duration with zero position gives NaN, which
     * the int cast turns into 0.
     */
    private void displayCurrentTime() {
        if (MediaPlayerService.mediaPlayer == null) return;
        String duration = formatTime(MediaPlayerService.mediaPlayer.getDuration() - MediaPlayerService.mediaPlayer.getCurrentPosition());
        mPlayTimeTextView.setText(duration);
        float ratio = MediaPlayerService.mediaPlayer.getCurrentPosition() / (float) MediaPlayerService.mediaPlayer.getDuration() * 100;
        mSeekBar.setProgress((int) ratio);

    }

    /**
     * Same computation as displayCurrentTime, written to the other pane's label and bar.
     */
    private void displayCurrentTime1() {
        if (MediaPlayerService.mediaPlayer == null) return;
        String duration = formatTime(MediaPlayerService.mediaPlayer.getDuration() - MediaPlayerService.mediaPlayer.getCurrentPosition());
        mPlayTimeTextView1.setText(duration);
        float ratio = MediaPlayerService.mediaPlayer.getCurrentPosition() / (float) MediaPlayerService.mediaPlayer.getDuration() * 100;
        seekBar1.setProgress((int) ratio);
    }

    /**
     * An empty library shows the no-recent layout and hides search, and no adapter is created.
     * songsAdapter then stays null for filterQuery.
     */
    private void initRecyclerView() {
        Log.d("audiooo11", "initRecyclerView: " + audioList.size());
        if (audioList.size() == 0) {
            noRecentLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        } else {
            recyclerView = findViewById(R.id.recyclerview);
            songsAdapter = new SongsAdapter(AudioPlayerDisplay.audioList, this);
            recyclerView.setAdapter(songsAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        }
    }

    /**
     * Called from the list. It switches to "list" mode and starts the chosen track. playAudio1
     * receives the previous static title, and nextaudiotitle is set to the clicked one after it.
     */
    public void onItemClicked(int Position, String nextaudiotitle, String allfolderpath) {
        MainActivity2.statusstring = "allsongs";
        MainActivity2.songstatus = "allsongs";
        AudioPlayerDisplay.allfolderpath = allfolderpath;
        Log.d("alldifiififif", "onItemClicked: " + allfolderpath);

        AudioPlayerDisplay.Manager = "list";
        playAudio1(Position, AudioPlayerDisplay.allfolderpath, AudioPlayerDisplay.nextaudiotitle);

        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        if ((intent.resolveActivity(getPackageManager())) != null) {
            Log.d("aaya123", "onItemClicked: aaya");
            equalizer1.setVisibility(View.VISIBLE);
        } else {
            equalizer1.setVisibility(View.GONE);
        }
        listing1.setVisibility(View.GONE);
        listing2.setVisibility(View.VISIBLE);
        // The duration comes from the clicked position in audioList, shown as whole seconds, or
        // empty when missing.
        String showtotal = audioList.get(Position).getDuration() == null ? "" : Utils1.makeShortTimeString(this, Integer.parseInt(audioList.get(Position).getDuration()) / 1000);
        totalaudio.setText(showtotal);
        totalaudio1.setText(showtotal);
        nextSongTitleLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        showfull.setVisibility(View.VISIBLE);
        seeklayout.setVisibility(View.VISIBLE);
        play.setVisibility(View.VISIBLE);
        pause.setVisibility(View.GONE);
        play12.setVisibility(View.VISIBLE);
        pause12.setVisibility(View.GONE);
        AudioPlayerDisplay.nextaudiotitle = nextaudiotitle;
        Typeface customFontTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
        nexttitle.setTypeface(customFontTypeface);
        nexttitle.setText(nextaudiotitle);
        nexttitle1.setText(nextaudiotitle);

    }


    /**
     * Static and shared by every instance, so one screen's connection updates player and
     * serviceBound for all. Disconnection clears only serviceBound.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static ServiceConnection serviceConnection4 = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            AudioPlayerDisplay.player = binder.getService();
            AudioPlayerDisplay.serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AudioPlayerDisplay.serviceBound = false;
        }
    };

    /**
     * Scans running services for one whose class name equals serviceClass's name, returning true
     * on the first match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void loadAudio() {
        ContentResolver contentResolver = getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Only rows flagged as music are kept, ordered by title ascending.
        String selection = MediaStore.Audio.Media.IS_MUSIC + "!= 0";
        String sortOrder = MediaStore.Audio.Media.TITLE + " ASC";
        Cursor cursor = contentResolver.query(uri, null, selection, null, sortOrder);

        // With no cursor or no rows, audioList is left as it was; onCreate has just made it empty.
        if (cursor != null && cursor.getCount() > 0) {
            audioList = new ArrayList<>();
            while (cursor.moveToNext()) {

                // Columns are looked up by name on each row. The Audio constructor receives them
                // in the order data, title, album, artist, albumId, duration.
                String albumId = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                Log.d("dating123", "loadAudio: " + data);
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                Log.d("tellmetitle", "loadAudio: " + title);
                String album = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                Log.d("tellmealbum", "loadAudio: " + album);
                String artist = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String duration = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION));
                // Save to audioList
                audioList.add(new Audio(data, title, album, artist, albumId,duration));
                Log.d("Ceddylist", "loadAudio: " + audioList);

            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets Manager to "list", records path and title statically, then either hands list and index
     * to a newly started and bound service, or, when already bound, stores only the new index and
     * broadcasts PLAY_NEW_AUDIO.
     */
    public void playAudio1(int audioIndex1, String allfolderpath, String nextaudiotitle) {

      MainActivity2.statusstring="allsongs";

        //Check is service is active
        AudioPlayerDisplay.allfolderpath = allfolderpath;
        AudioPlayerDisplay.nextaudiotitle = nextaudiotitle;
        Log.d("songpath", "playAudio1: " + AudioPlayerDisplay.allfolderpath);
        Log.d("songpath12", "playAudio1: " + AudioPlayerDisplay.serviceBound);
        AudioPlayerDisplay.Manager = "list";
        if (!AudioPlayerDisplay.serviceBound) {
            Log.d("dhan12121255", "playAudio: workingdddd12");
            //Store audioList and index
            StorageUtil storage = new StorageUtil(AudioPlayerDisplay.this);
            storage.storeAudio(audioList);
            storage.storeAudioIndex(audioIndex1);
            Log.d("cedarst", "onCreate: " + audioIndex1);

            // The players held by MediaPlayerService1, MediaPlayerService3 and MediaPlayerService2
            // are stopped when present, before this service is started.
            if(MediaPlayerService1.mediaPlayer1 != null){
               MediaPlayerService1.mediaPlayer1.stop();
                Log.d("fgfgfggfgfg", "onClick: Fernsasas");
            }
            if(MediaPlayerService3.mediaPlayer3 != null){
                MediaPlayerService3.mediaPlayer3.stop();
            }
            if(MediaPlayerService2.mediaPlayer2 != null){
                MediaPlayerService2.mediaPlayer2.stop();
            }
            Log.d("nullllllll333", "playAudio1: "+MediaPlayerService.mediaPlayer);
            Intent playerIntent = new Intent(this, MediaPlayerService.class);
            startService(playerIntent);
            bindService(playerIntent, serviceConnection4, Context.BIND_AUTO_CREATE);
            boundByThisScreen = true;
        } else {
            // A playing MediaPlayerService1 player also has its notification removed and its field
            // cleared. The check below then stops it only if it was present but not playing.
            if (MediaPlayerService1.mediaPlayer1 != null) {
                if (MediaPlayerService1.mediaPlayer1.isPlaying()) {
                    MediaPlayerService1.context1.removeNotification();
                    MediaPlayerService1.mediaPlayer1.stop();
                    MediaPlayerService1.mediaPlayer1 = null;
                    Log.d("fgfgfggfgfg", "onClick: Fernsasas");
                }
            }
            if(MediaPlayerService1.mediaPlayer1 != null){
                MediaPlayerService1.mediaPlayer1.stop();
            }
            if(MediaPlayerService3.mediaPlayer3 != null){
                MediaPlayerService3.mediaPlayer3.stop();
            }
            if(MediaPlayerService2.mediaPlayer2 != null){
                MediaPlayerService2.mediaPlayer2.stop();
            }

            Log.d("nhretd22224343", "playAudio:ELSE " + MediaPlayerService.mediaPlayer);
            //Store the new audioIndex
            StorageUtil storage = new StorageUtil(AudioPlayerDisplay.this);
            // Only the index is stored here, so the service reads it against the list stored
            // earlier.
            storage.storeAudioIndex(audioIndex1);
            //Service is active
            //Send a broadcast to the service -> PLAY_NEW_AUDIO
            Intent broadcastIntent = new Intent(AudioPlayerDisplay.Broadcast_PLAY_NEW_AUDIO);
            sendBroadcast(broadcastIntent);

        }

    }

    /**
     * Keeps the items whose lower-cased title contains the lower-cased text and hands them to the
     * adapter. An empty text keeps every item.
     */
    public void filterQuery(String text) {
        ArrayList<Audio> filterlist = new ArrayList<>();
        // Each call filters the full audioList, not the last result, so deleting characters widens
        // the match again.
        for (Audio item : audioList) {
            if (item.getTitle().toLowerCase().contains(text.toLowerCase()) || item.getTitle().toLowerCase().contains(text)) {
                filterlist.add(item);
            }
        }
        songsAdapter.setFilter(filterlist, this);
    }

    /**
     * Requests fullscreen system UI and hides the action bar when there is one.
     */
    public void hideStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Back first leaves the player pane for the list pane. Only from the list pane does it open
     * MainActivity2 and finish.
     */
    @Override
    public void onBackPressed() {
        if (listing2.getVisibility() == View.VISIBLE) {
            listing2.setVisibility(View.GONE);
            listing1.setVisibility(View.VISIBLE);
        } else {
            startActivity(new Intent(AudioPlayerDisplay.this, MainActivity2.class));
            finish();
        }
    }

    public AdView adView;

    /**
     * Releases the ad view and unbinds only a binding this screen made. The refresh loops check
     * isDestroyed before reposting, so they stop once the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (boundByThisScreen) unbindService(serviceConnection4);
        super.onDestroy();
    }

}
