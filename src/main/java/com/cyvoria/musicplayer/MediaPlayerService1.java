/*
 * Plays the songs of one album folder inside an Android service that owns a single static
 * MediaPlayer, a MediaSession and a media-style notification. A start command reads the saved song
 * index and requests audio focus. The first start of an instance then sets up the session, the
 * player and the notification, and every start passes its intent to handleIncomingActions.
 * Notification buttons send intents back to the service, which turns them into transport-control
 * calls. The session callback then pauses, resumes, skips or stops; a skip rebuilds the file path
 * and prepares the player asynchronously, and onPrepared starts playback. State is shared through
 * static fields of this class, AlbumSongsAdapter, MainActivity2 and Album_song_list_activity, and
 * the MainActivity2.Nextaudio marker records how the current track was chosen. Phone calls,
 * unplugged headphones and focus changes pause, resume or release the player.
 */
package com.cyvoria.musicplayer;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import java.io.File;
import java.io.IOException;

/**
 * Implements the player and focus listener interfaces itself, so initMediaPlayer registers this
 * one instance for every MediaPlayer callback, and requestAudioFocus passes it as the focus
 * listener.
 */
public class MediaPlayerService1 extends Service implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener,
        AudioManager.OnAudioFocusChangeListener {

    /**
     * Static handle to the running instance, set on each start command; removeNotification uses it
     * to reach the system service from static code and returns early while it is still null.
     */
    public static MediaPlayerService1 context1;

    public MediaPlayerService1() {
    }

    public static boolean isplayingAudio = false;

    //media player
    public static MediaPlayer mediaPlayer1;

    /**
     * Name of the album entry at audioIndex, set on start and on a PlayNewAudio broadcast;
     * initMediaPlayer takes its data source from Album_song_list_activity.foldersongpath1, not
     * from this field.
     */
    public static String activeAudio;
    public static String Normallist;

    //AudioPlayer notification ID
    public static int NOTIFICATION_ID = 2;

    //Used to pause/resume MediaPlayer
    public static int resumePosition;

    //AudioFocus
    public AudioManager audioManager;
    /**
     * Saved index loaded from StorageUtil1, where -1 means none; skipToNext and skipToPrevious use
     * it only when AlbumSongsAdapter.flag is 0 and it is greater than 1.
     */
    public static int audioIndex = 1;
    /**
     * Not assigned in this class, so onCompletion first stores -1 as the audio index; the
     * auto-advance branch then overwrites it with the new position.
     */
    public static int adapterPosition = -1;

    //MediaSession
    public static MediaSessionCompat mediaSession1;
    /**
     * Controller of mediaSession1, so calls on it reach the session callback set in
     * initMediaSession; it is null until that method runs.
     */
    public static MediaControllerCompat.TransportControls transportControls1;

    //Handle incoming phone calls
    public boolean ongoingCall = false;
    /**
     * Created in callStateListener during onCreate; onDestroy unregisters it with LISTEN_NONE when
     * it exists.
     */
    public PhoneStateListener phoneStateListener;
    public TelephonyManager telephonyManager;


    /**
     * Intent actions carried by the notification's PendingIntents back into onStartCommand, where
     * handleIncomingActions compares them ignoring case.
     */
    public final String ACTION_PLAY = "com.example.audioplayer.ACTION_PLAY";
    public final String ACTION_PAUSE = "com.example.audioplayer.ACTION_PAUSE";
    public final String ACTION_PREVIOUS = "com.example.audioplayer.ACTION_PREVIOUS";
    public final String ACTION_NEXT = "com.example.audioplayer.ACTION_NEXT";
    public final String ACTION_STOP = "com.example.audioplayer.ACTION_STOP";

    //MediaSession
    public MediaSessionManager mediaSessionManager1;
    /**
     * Hands bound clients in the same process this instance directly through getService.
     */
    public final IBinder iBinder = new LocalBinder();
    public NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder.
        return iBinder;
    }

    /**
     * The session stays for the notification's controls after the last client unbinds; onDestroy
     * releases it.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    //The system calls this method when an activity, requests the service be started
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Set before anything else so that static helpers and screens that call removeNotification
        // can reach this instance.
        context1 = MediaPlayerService1.this;

        String checking = MainActivity2.Allalbum;

        // Only the "allalbum" marker loads a saved index here; "recent" only logs, and any other
        // value goes straight to the focus request.
        if (checking == "allalbum") {

            try {
                Log.d("tellmeewwwwe", "onStartCommand: albumm");
                StorageUtil1 storage = new StorageUtil1(getApplicationContext());
                // Valid indexes run from 0 to size - 1; e.g. with 5 entries, index 3 selects entry
                // 3, while -1 or 5 stops the service. stopSelf does not return, so the focus
                // request and setup below still run in this call.
                audioIndex = storage.loadAudioIndex();

                Log.d("tellmeee", "onStartCommand: " + AlbumSongsAdapter.imageslist);
                if (audioIndex != -1 && audioIndex < AlbumSongsAdapter.imageslist.size()) {
                    //index is in a valid range
                    activeAudio = AlbumSongsAdapter.imageslist.get(audioIndex).toString();
                } else {
                    stopSelf();
                }
            } catch (NullPointerException e) {

                // Reached when the album list or one of its entries is null, for example before
                // the adapter has filled imageslist.
                Log.d("", "onStartCommand: " + e.getMessage());
                stopSelf();
            }


        } else if (checking == "recent") {

            Log.d("tellmerecent", "onStartCommand: recent");
        }

        //Request audio focus
        if (!requestAudioFocus()) {
            //Could not gain focus
            stopSelf();
            // Not sticky, so the system does not recreate a service that stopped for lack of
            // focus.
            return START_NOT_STICKY;
        }

        // A null manager means this instance has not been set up yet. The session must come first
        // because buildNotification reads mediaSession1's token; later starts skip this block and
        // only handle the action.
        if (mediaSessionManager1 == null) {
            Log.d("dddddddddd123", "onStartCommand: jdjdjdjsd");
            initMediaSession();
            initMediaPlayer();
            buildNotification(PlaybackStatus.PLAYING);
        }

        // Runs after setup, so transportControls1 exists when a notification button's intent
        // arrives; a plain start intent has no action and is ignored there.
        handleIncomingActions(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        //Invoked when the audio focus of the system is updated.
        switch (focusChange) {
            // After a full loss the field is null, so initMediaPlayer rebuilds the player and
            // prepares foldersongpath1 again; the volume call undoes any ducking to 0.1.
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                if (mediaPlayer1 == null)
                    initMediaPlayer();
                else if (!mediaPlayer1.isPlaying()) mediaPlayer1.start();
                mediaPlayer1.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time:
                // stop playback and release media player
                if (mediaPlayer1 != null) {
                    if (mediaPlayer1.isPlaying()) mediaPlayer1.stop();
                    mediaPlayer1.release();
                    // Clearing the field lets AUDIOFOCUS_GAIN rebuild the player and makes the
                    // null checks elsewhere skip it.
                    mediaPlayer1 = null;
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume
                if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) mediaPlayer1.pause();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) mediaPlayer1.setVolume(0.1f, 0.1f);
                break;


        }
    }


    /**
     * Runs when a track ends. It saves an index and resets the player, then acts on the Nextaudio
     * marker, rebuilds the notification and prepares the next source through initMediaPlayer.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        //Invoked when playback of a media source has completed.


        Log.d("g1g1g1g1gg1g1g13890", "onCompletion: " + AlbumSongsAdapter.pos);

        StorageUtil1 storage = new StorageUtil1(getApplicationContext());
        // Stores adapterPosition first; the auto-advance branch below overwrites this with the new
        // position.
        storage.storeAudioIndex(adapterPosition);


        // Returns the player to the idle state, so that initMediaPlayer can give it a new data
        // source.
        mediaPlayer1.reset();


        // The "adapter" marker leaves the path and titles as they are, so initMediaPlayer prepares
        // foldersongpath1 unchanged and clears the marker.
        if (MainActivity2.Nextaudio == "adapter") {
            MainActivity2.Nextaudio = "adapter";
        } else if (MainActivity2.Nextaudio == "nextsong") {

            // The "nextsong" and "backsong" branches only refresh both title labels with the entry
            // at pos; the path is not changed here.
            Album_song_list_activity.nextaudiotitle = AlbumSongsAdapter.imageslist.get(AlbumSongsAdapter.pos).toString();

            Album_song_list_activity.nexttitle.setText(Album_song_list_activity.nextaudiotitle);
            Album_song_list_activity.nexttitle1.setText(Album_song_list_activity.nextaudiotitle);

        } else if (MainActivity2.Nextaudio == "backsong") {

            Album_song_list_activity.nextaudiotitle = AlbumSongsAdapter.imageslist.get(AlbumSongsAdapter.pos).toString();

            Log.d("g1g1g1g1gg1g1g13", "onCompletion: " + AlbumSongsAdapter.pos);
            Album_song_list_activity.nexttitle.setText(Album_song_list_activity.nextaudiotitle);
            Album_song_list_activity.nexttitle1.setText(Album_song_list_activity.nextaudiotitle);


        } else {

            // Any other marker advances through the album, and "nextlist" makes initMediaPlayer
            // take its matching branch. pos wraps at the end, e.g. with 4 entries pos 3 becomes 0
            // and pos 1 becomes 2.
            MainActivity2.Nextaudio = "nextlist";


            if (AlbumSongsAdapter.pos == AlbumSongsAdapter.imageslist.size() - 1) {
                AlbumSongsAdapter.pos = 0;
                Log.d("g1g1g1g1gg1g1g15", "onCompletion: " + AlbumSongsAdapter.pos);
            } else {
                AlbumSongsAdapter.pos++;
                Log.d("g1g1g1g1gg1g1g16", "onCompletion: " + AlbumSongsAdapter.pos);
            }
            // The index of the song that now plays, so later start commands read a valid one.
            storage.storeAudioIndex(AlbumSongsAdapter.pos);


            Log.d("g1g1g1g1gg1g1g17", "onCompletion: " + AlbumSongsAdapter.pos);
            // The path is the external storage root, then the folder name in pathing, then the
            // entry name, each joined by "/"; initMediaPlayer reads it as the data source.
            Album_song_list_activity.foldersongpath1 = Environment.getExternalStorageDirectory().toString() + "/" + Album_song_list_activity.pathing + "/" + AlbumSongsAdapter.imageslist.get(AlbumSongsAdapter.pos).toString();


            Album_song_list_activity.nextaudiotitle = AlbumSongsAdapter.imageslist.get(AlbumSongsAdapter.pos).toString();
            Log.d("g122222222", "onCompletion: " + Album_song_list_activity.nextaudiotitle);


            Album_song_list_activity.nexttitle.setText(Album_song_list_activity.nextaudiotitle);
            Album_song_list_activity.nexttitle1.setText(Album_song_list_activity.nextaudiotitle);


            File filepath = new File(Album_song_list_activity.foldersongpath1);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            // Metadata is read only to show the new track's total length in both time labels.
            mediaMetadataRetriever.setDataSource(MediaPlayerService1.this, Uri.fromFile(filepath));
            // Duration comes back as milliseconds in a String and is divided by 1000 to get
            // seconds, e.g. "215000" gives 215. A file with no duration entry shows no time.
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // release is declared to throw IOException, so it sits in its own try.
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String totalDur = duration == null ? "" : Utils1.makeShortTimeString(MediaPlayerService1.this, Integer.parseInt(duration) / 1000);

            Album_song_list_activity.totalaudio1.setText(totalDur);
            Album_song_list_activity.totalaudio2.setText(totalDur);


        }

        // buildNotification reads imageslist at pos for its title, so it runs after pos has moved.
        buildNotification(PlaybackStatus.PLAYING);

        Log.d("g1g1g1g1gg1g1g1389", "onCompletion: " + AlbumSongsAdapter.pos);
        // Prepares asynchronously; playback starts later in onPrepared.
        initMediaPlayer();
    }

    /**
     * Logs which kind of error occurred.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.d("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.d("MediaPlayer Error", "MEDIA ERROR SERVER DIED " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.d("MediaPlayer Error", "MEDIA ERROR UNKNOWN " + extra);
                break;
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion for it.
        return true;
    }

    /**
     * Every source in this class is prepared with prepareAsync, so this is where playback actually
     * begins.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //Invoked when the media source is ready for playback.
        playMedia();
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        //Invoked indicating the completion of a seek operation.
    }

    /**
     * Returning false reports the info event as not handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        //Invoked to communicate some info.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        //Invoked indicating buffering status of a media resource being streamed over the network.
    }

    /**
     * Listener and receiver registration happens once per instance here, while the session and
     * player are set up on the first start command; onDestroy undoes each registration.
     */
    @Override
    public void onCreate() {
        Log.d("createee", "onCreate: workingoncreate");
        super.onCreate();
        //Perform one-time setup procedures

        //Manage incoming phone calls during playback.
        //Pause MediaPlayer on incoming call,
        //Resume on hang up.
        callStateListener();
        //ACTION_AUDIO_BECOMING_NOISY -- change in audio outputs -- BroadcastReceiver
        registerBecomingNoisyReceiver();
        //Listen for new Audio to play -- BroadcastReceiver
        register_playNewAudio();
    }


    //Handle incoming phone calls
    private void callStateListener() {
        // Get the telephony manager
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //Starting listening for PhoneState changes
        phoneStateListener = new PhoneStateListener() {
            // Runs on the telephony listener for each call-state change.
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    //if at least one call exists or the phone is ringing
                    //pause the MediaPlayer
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Ringing and off-hook share a branch: playback pauses and the flag records
                    // that a call caused it.
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mediaPlayer1 != null) {
                            pauseService(MediaPlayerService1.this);
                            ongoingCall = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Phone idle. Start playing.
                        if (mediaPlayer1 != null) {
                            // Idle resumes only if a ringing or off-hook state set the flag
                            // earlier; the flag is cleared first, so a second idle event does
                            // nothing.
                            if (ongoingCall) {
                                ongoingCall = false;
                                resumeService(MediaPlayerService1.this);
                            }
                        }
                        break;
                }
            }
        };
        // Register the listener wit the telephony manager
        // Listen for changes to the device call state.
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Static wrappers let code that holds a service reference call its private playback methods;
     * each one only forwards to the given instance.
     */
    public static void resumeService(MediaPlayerService1 mediaPlayerService1) {
        mediaPlayerService1.resumeMedia();
    }

    public static void skipNextService(MediaPlayerService1 mediaPlayerService1) {
        mediaPlayerService1.skipToNext();

    }

    public static void updateMetaDataService(MediaPlayerService1 mediaPlayerService1) {
        mediaPlayerService1.updateMetaData();
    }

    /**
     * Scans the system's running services for the given class name.
     */
    public static boolean isServiceRunning(MediaPlayerService1 mediaPlayerService1, Class<?> serviceClass) {
        return mediaPlayerService1.isMyServiceRunning(serviceClass);
    }

    public static void skipPreviousService(MediaPlayerService1 mediaPlayerService1) {
        mediaPlayerService1.skipToPrevious();
    }

    public static void pauseService(MediaPlayerService1 mediaPlayerService1) {
        mediaPlayerService1.pauseMedia();

    }

    public static boolean getOngoingCall(MediaPlayerService1 mediaPlayerService1) {
        return mediaPlayerService1.ongoingCall;
    }

    public static boolean setOngoingCall(MediaPlayerService1 mediaPlayerService1, boolean ongoingCall) {
        // Returns the value just assigned.
        return mediaPlayerService1.ongoingCall = ongoingCall;
    }

    /**
     * Teardown mirrors setup: it gives up focus, stops call listening, removes the notification,
     * unregisters both receivers, releases the session and player, and clears the cached playlist.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("killl", "onDestroy: dest");
        removeAudioFocus();
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        removeNotification();

        //unregister BroadcastReceivers
        unregisterReceiver(becomingNoisyReceiver);
        // Both receivers were registered in onCreate, so each registration is balanced here.
        unregisterReceiver(playNewAudio);
        // The manager and the session are set together in initMediaSession, so a non-null manager
        // means there is a session to release.
        if (mediaSessionManager1 != null) mediaSession1.release();
        if (mediaPlayer1 != null) {
            mediaPlayer1.release();
            mediaPlayer1 = null;
        }
        //clear cached playlist
        new StorageUtil1(getApplicationContext()).clearCachedAudioPlaylist();
    }

    /**
     * Runs when the app's task is removed from recents. It stops playback, clears the notification
     * and releases the player, whose field is cleared so that no later caller uses the released
     * player.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
        removeNotification();
        if (mediaPlayer1 != null) {
            stopMedia();
            mediaPlayer1.release();
            mediaPlayer1 = null;
        }
    }

    /**
     * Handles ACTION_AUDIO_BECOMING_NOISY.
     */
    public BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //pause audio on headphones disconnect
            pauseService(MediaPlayerService1.this);
            // Rebuilding the notification in the PAUSED state swaps its middle button to play.
            buildNotification(PlaybackStatus.PAUSED);
        }
    };

    /**
     * Static so that screens can call it without a service reference.
     */
    public static void removeNotification() {
        Log.d("notify", "removeNotification: remove");

        // Screens call this for any player they find, also one that a screen made while this
        // service never started: then there is no notification to remove.
        if (context1 == null) return;
        NotificationManager notificationManager = (NotificationManager) context1.getSystemService(NOTIFICATION_SERVICE);

        // Cancels only the notification that buildNotification posts under this ID.
        notificationManager.cancel(NOTIFICATION_ID);


    }

    /**
     * getService returns the enclosing service, giving bound clients direct access to its public
     * methods.
     */
    public class LocalBinder extends Binder {

        public MediaPlayerService1 getService() {
            return MediaPlayerService1.this;
        }
    }

    /**
     * Readies the shared player for Album_song_list_activity.foldersongpath1 and starts an
     * asynchronous prepare. It also stops the players of the other player services first, so that
     * only this one sounds.
     */
    public void initMediaPlayer() {
        // A new player is made only when none exists: on the first use, or after a focus loss,
        // onDestroy or onTaskRemoved cleared the field.
        if (mediaPlayer1 == null) {
            mediaPlayer1 = new MediaPlayer();
        }
        //Set up MediaPlayer event listeners
        mediaPlayer1.setLooping(false);
        mediaPlayer1.setOnCompletionListener(this);
        mediaPlayer1.setOnErrorListener(this);
        mediaPlayer1.setOnPreparedListener(this);
        mediaPlayer1.setOnBufferingUpdateListener(this);
        mediaPlayer1.setOnSeekCompleteListener(this);
        mediaPlayer1.setOnInfoListener(this);
        //Reset so that the MediaPlayer is not pointing to another data source
        mediaPlayer1.reset();

        // The stream type is set while the player is idle, after the reset and before the data
        // source.
        mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {

            // When MediaPlayerService is playing, its notification is removed as well; the checks
            // below stop each of the other players whenever it exists.
            if (MediaPlayerService.mediaPlayer != null && MediaPlayerService.mediaPlayer.isPlaying()) {

                MediaPlayerService.context.removeNotification();
                MediaPlayerService.mediaPlayer.stop();
                Log.d("fgfgfggfgfg122221212", "onClick: Kavitasasas121111");
            }

            if (MediaPlayerService.mediaPlayer != null) {
                MediaPlayerService.mediaPlayer.stop();
            }

            if (MediaPlayerService2.mediaPlayer2 != null) {

                MediaPlayerService2.mediaPlayer2.stop();
            }
            if (MediaPlayerService3.mediaPlayer3 != null) {

                MediaPlayerService3.mediaPlayer3.stop();
            }

            // Nextaudio is consumed here and cleared, so each marker steers only one prepare.
            if (MainActivity2.Nextaudio == "adapter") {
                // All three branches read foldersongpath1 and leave Nextaudio empty, so callers
                // must set the path before calling this method.
                mediaPlayer1.setDataSource(Album_song_list_activity.foldersongpath1);
                MainActivity2.Nextaudio = "";
                Log.d("activeaudiooo12", "initMediaPlayer: " + Album_song_list_activity.foldersongpath1);
            } else if (MainActivity2.Nextaudio == "nextlist") {
                MainActivity2.Nextaudio = "";
                Log.d("g1g1g1g1gg1g1g1645", "onCompletion: " + AlbumSongsAdapter.pos);
                mediaPlayer1.setDataSource(Album_song_list_activity.foldersongpath1);

            } else {
                mediaPlayer1.setDataSource(Album_song_list_activity.foldersongpath1);
                MainActivity2.Nextaudio = "";
            }

            // Returns at once; onPrepared then calls playMedia.
            mediaPlayer1.prepareAsync();

        } catch (IOException e) {
            // A missing or unreadable file ends up here and stops the service; only IOException is
            // caught.
            e.printStackTrace();
            stopSelf();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initMediaSession() {
        // The manager field marks that setup has already run; onStartCommand and onDestroy check
        // the same field.
        if (mediaSessionManager1 != null) return; //mediaSessionManager1 exists

        mediaSessionManager1 = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Create a new MediaSession
        mediaSession1 = new MediaSessionCompat(getApplicationContext(), "AudioPlayer");
        //Get MediaSessions transport controls
        transportControls1 = mediaSession1.getController().getTransportControls();
        //set MediaSession -> ready to receive media commands
        mediaSession1.setActive(true);
        //indicate that the MediaSession handles transport control commands
        // through its MediaSessionCompat.Callback.
        mediaSession1.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        //Set mediaSession's MetaData
        updateMetaData();

        // Attach Callback to receive MediaSession updates
        mediaSession1.setCallback(new MediaSessionCompat.Callback() {
            // Implement callbacks
            @Override
            public void onPlay() {
                // Reached from transportControls1.play() in handleIncomingActions. It resumes at
                // resumePosition and redraws the notification with the pause button.
                super.onPlay();
                Log.d("meeraokay", "onPlay: Meera");
                resumeService(MediaPlayerService1.this);
                buildNotification(PlaybackStatus.PLAYING);

            }

            @Override
            public void onPause() {
                super.onPause();
                Log.d("meeraokay1111", "onPlay: Meeraverma");
                // pauseMedia saves the position that onPlay later seeks back to.
                pauseService(MediaPlayerService1.this);
                buildNotification(PlaybackStatus.PAUSED);
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                // Moves to the next entry, refreshes metadata and the notification, updates both
                // pairs of play and pause views, and then stops MediaPlayerService's player if
                // that service is running.
                skipNextService(MediaPlayerService1.this);
                updateMetaDataService(MediaPlayerService1.this);
                Log.d("notiiii121212121212", "skipToPrevious: workingnoti444343434343");
                buildNotification(PlaybackStatus.PLAYING);
                Album_song_list_activity.play.setVisibility(View.VISIBLE);
                Album_song_list_activity.pause.setVisibility(View.GONE);
                Album_song_list_activity.play12.setVisibility(View.VISIBLE);
                Album_song_list_activity.pause12.setVisibility(View.GONE);
                boolean serviceis = isServiceRunning(MediaPlayerService1.this, MediaPlayerService.class);

                if (serviceis){

                    MediaPlayerService.mediaPlayer.stop();
                    Log.d("Musicccc1111145454541", "playAudio: Stopmusic");
                }
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                // Mirror of onSkipToNext that moves to the previous entry.
                skipPreviousService(MediaPlayerService1.this);
                updateMetaDataService(MediaPlayerService1.this);
                buildNotification(PlaybackStatus.PLAYING);
                Album_song_list_activity.play.setVisibility(View.VISIBLE);
                Album_song_list_activity.pause.setVisibility(View.GONE);
                Album_song_list_activity.play12.setVisibility(View.VISIBLE);
                Album_song_list_activity.pause12.setVisibility(View.GONE);
                boolean serviceis = isServiceRunning(MediaPlayerService1.this, MediaPlayerService.class);

                if (serviceis){

                    MediaPlayerService.mediaPlayer.stop();
                    Log.d("Musicccc111111", "playAudio: Stopmusic");
                }
            }

            @Override
            public void onStop() {
                super.onStop();

                Log.d("killl", "onDestroy: stop");

                Toast.makeText(MediaPlayerService1.this, "gkkgllfg", Toast.LENGTH_SHORT).show();

                // The player is stopped and the notification removed only when something is
                // playing; the service stops in either case.
                if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
                    stopMedia();
                    removeNotification();

                }

                stopSelf();

            }

            @Override
            public void onSeekTo(long position) {
                super.onSeekTo(position);
            }
        });
    }

    /**
     * Sets only the album art, always the image5 drawable; no title or duration goes into the
     * session metadata.
     */
    private void updateMetaData() {
        Bitmap albumArt = BitmapFactory.decodeResource(getResources(),
                R.drawable.image5);
        // Update the current metadata
        mediaSession1.setMetadata(new MediaMetadataCompat.Builder()
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)

                .build());
    }

    /**
     * First settles AlbumSongsAdapter.pos, then posts a media-style notification for the entry at
     * pos, with the middle button chosen by the playback status.
     */
    public void buildNotification(PlaybackStatus playbackStatus) {

        Log.d("dfikggh", "buildNotification: notification");
        Log.d("firstif1200", "initMediaPlayer: " + AlbumSongsAdapter.imageslist);

        // Flag 0 means pos has not yet been taken from songPosition. Both inner branches set pos
        // to songPosition, e.g. size 5 and songPosition 4 give pos 4, and then set flag to 1. With
        // flag 1, pos keeps its value.
        if (AlbumSongsAdapter.flag == 0) {
            if (AlbumSongsAdapter.songPosition == AlbumSongsAdapter.imageslist.size() - 1) {
                AlbumSongsAdapter.pos = AlbumSongsAdapter.imageslist.size() - 1;
                AlbumSongsAdapter.flag = 1;
                Log.d("firstif", "buildNotification: " + AlbumSongsAdapter.pos);

            } else {
                AlbumSongsAdapter.pos = AlbumSongsAdapter.songPosition;
                AlbumSongsAdapter.flag = 1;
                Log.d("firstif12", "initMediaPlayer: " + AlbumSongsAdapter.pos);

            }
        } else {
            if (AlbumSongsAdapter.pos == AlbumSongsAdapter.imageslist.size() - 1) {
                AlbumSongsAdapter.pos = AlbumSongsAdapter.imageslist.size() - 1;
                Log.d("firstif123", "initMediaPlayer: " + AlbumSongsAdapter.pos);

            } else {
                AlbumSongsAdapter.pos = AlbumSongsAdapter.pos;
                Log.d("firstif124", "initMediaPlayer: " + AlbumSongsAdapter.pos);

            }
        }


        Log.d("firstif1245650000", "initMediaPlayer: " + AlbumSongsAdapter.imageslist);
        Log.d("firstif1245655689", "initMediaPlayer: " + AlbumSongsAdapter.pos);

        // For PLAYING the pause icon stays with a pause intent; for any other status but PAUSED
        // the button keeps the pause icon and gets no intent.
        int notificationAction = android.R.drawable.ic_media_pause;//needs to be initialized
        PendingIntent play_pauseAction = null;


        Log.d("dikdjkdjk", "buildNotification: " + AlbumSongsAdapter.imageslist.get(AlbumSongsAdapter.pos).toString());

        //Build a new notification according to the current state of the MediaPlayer
        if (playbackStatus == PlaybackStatus.PLAYING) {
            //create the pause action
            play_pauseAction = playbackAction(1);
        } else if (playbackStatus == PlaybackStatus.PAUSED) {
            notificationAction = android.R.drawable.ic_media_play;
            //create the play action
            play_pauseAction = playbackAction(0);
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.image5);


        notificationManager =
                (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);


        // Tapping the notification opens All_Folder_Activity; FLAG_CANCEL_CURRENT replaces any
        // earlier pending intent of the same kind.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, All_Folder_Activity.class),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Starts on channel "101"; on Android O and later setChannelId below switches it to "a".
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "101");

        Log.d("lkflcjg", "buildNotification: notw");


        // MediaStyle links the notification to the session token. The cancel button sends an
        // ACTION_STOP media-button intent, and setOngoing keeps the notification from being swiped
        // away.
        notificationBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSession1.getSessionToken())
                .setShowCancelButton(true)
                .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP)))
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setLargeIcon(largeIcon)
                .setSmallIcon(android.R.drawable.stat_sys_headset)
                .setContentTitle(AlbumSongsAdapter.imageslist.get(AlbumSongsAdapter.pos).toString())
                .setOngoing(true)
                .addAction(android.R.drawable.ic_media_previous, "previous", playbackAction(3))
                .addAction(notificationAction, "pause", play_pauseAction)
                .setContentIntent(pendingIntent)
                .addAction(android.R.drawable.ic_media_next, "next", playbackAction(2))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "stop", playbackAction(4));


        // Channels exist only from Android O. Creating channel "a" again on each call leaves its
        // stored settings, apart from name and description, as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //Create a new Notification Channel
            NotificationChannel notificationChannel = new NotificationChannel("a", NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);

            //Customize Notification Channel
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(false);
            notificationChannel.setLightColor(Color.RED);//always RED
            // The later call wins, so vibration ends up on, with the pattern below.
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]
                    {100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationBuilder.setChannelId("a"); // Required for all notifications on Android O

            //Add new Channel to Notification Manager
            notificationManager.createNotificationChannel(notificationChannel);

        }

        // The lock-screen choice comes from the "screeninfo" key in the "lockinfo" preferences;
        // the default false gives VISIBILITY_SECRET, which hides the notification on the lock
        // screen.
        MainActivity2.sharedPreferences = getSharedPreferences("lockinfo", MODE_PRIVATE);

        MainActivity2.lockon = MainActivity2.sharedPreferences.getBoolean("screeninfo", false);

        if (MainActivity2.lockon == true) {

            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        } else if (MainActivity2.lockon == false) {

            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);

        }

        // Posting under the same ID replaces the earlier notification instead of adding another.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

    }

    private static final String NOTIFICATION_CHANNEL_NAME =
            "NOTIFICATION_CHANNEL_NAME";


    /**
     * Numbers 0 to 4 map to play, pause, next, previous and stop; any other number returns null.
     * Each number is also the request code, so the five PendingIntents stay separate.
     */
    private PendingIntent playbackAction(int actionNumber) {
        Intent playbackAction = new Intent(this, MediaPlayerService1.class);
        switch (actionNumber) {
            case 0:
                // play
                playbackAction.setAction(ACTION_PLAY);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);
            case 1:
                // pause
                playbackAction.setAction(ACTION_PAUSE);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);
            case 2:
                // next track
                playbackAction.setAction(ACTION_NEXT);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);
            case 3:
                // previous track
                playbackAction.setAction(ACTION_PREVIOUS);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);

            case 4:
                // stop
                playbackAction.setAction(ACTION_STOP);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);

            default:
                break;
        }
        return null;
    }

    private void handleIncomingActions(Intent playbackAction) {
        // A start intent without an action, or a null intent, leaves playback as it is.
        if (playbackAction == null || playbackAction.getAction() == null) return;

        String actionString = playbackAction.getAction();
        // start runs before transportControls1.play(), so resumeMedia in onPlay finds the player
        // already playing and skips its seek.
        if (actionString.equalsIgnoreCase(ACTION_PLAY)) {
            Log.d("playing", "handleIncomingActions: playing");
            if (mediaPlayer1 != null) {
                mediaPlayer1.start();
            }
            transportControls1.play();
            // Updates both copies of the paired play and pause views on the song-list screen.
            Album_song_list_activity.pause.setVisibility(View.GONE);
            Album_song_list_activity.play.setVisibility(View.VISIBLE);

            Album_song_list_activity.pause12.setVisibility(View.GONE);
            Album_song_list_activity.play12.setVisibility(View.VISIBLE);


        } else if (actionString.equalsIgnoreCase(ACTION_PAUSE)) {
            transportControls1.pause();
            Album_song_list_activity.pause.setVisibility(View.VISIBLE);
            Album_song_list_activity.play.setVisibility(View.GONE);

            Album_song_list_activity.pause12.setVisibility(View.VISIBLE);
            Album_song_list_activity.play12.setVisibility(View.GONE);


        } else if (actionString.equalsIgnoreCase(ACTION_NEXT)) {
            transportControls1.skipToNext();
        } else if (actionString.equalsIgnoreCase(ACTION_PREVIOUS)) {
            transportControls1.skipToPrevious();
        } else if (actionString.equalsIgnoreCase(ACTION_STOP)) {
            // Stop pauses instead of stopping, so the position is kept, then hides the player
            // panels and shows listing1.
            removeNotification();
            if (mediaPlayer1 != null) mediaPlayer1.pause();

            Album_song_list_activity.seeklayout.setVisibility(View.GONE);
            Album_song_list_activity.nextSongTitleLayout.setVisibility(View.GONE);
            Album_song_list_activity.bottomLayout.setVisibility(View.GONE);
            Album_song_list_activity.showfull.setVisibility(View.GONE);
            Album_song_list_activity.listing2.setVisibility(View.GONE);
            Album_song_list_activity.listing1.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Compares the class name with each entry from getRunningServices; from Android O that list
     * holds only the caller's own services.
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

    private void playMedia() {
        // The guard keeps a second start call from reaching a player that is already running.
        if (!mediaPlayer1.isPlaying()) {
            mediaPlayer1.start();
        }
    }

    /**
     * Stops only a playing player and removes the notification in that case. A stopped player
     * needs reset and a new prepare before it can play again, which the callers do through
     * initMediaPlayer.
     */
    public void stopMedia() {
        if (mediaPlayer1 == null) {
            Log.d("lkdjskl", "stopMedia: ja rha hai");
            return;
        }
        if (mediaPlayer1.isPlaying()) {
            mediaPlayer1.stop();
            removeNotification();
        }
    }

    /**
     * Saves the position in milliseconds, e.g. a pause at 83500 ms makes resumeMedia seek to 83500
     * before starting.
     */
    private void pauseMedia() {
        if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
            mediaPlayer1.pause();
            resumePosition = mediaPlayer1.getCurrentPosition();
            Log.d("paush123", "pauseMedia: "+resumePosition);
        }
    }

    private void resumeMedia() {
        // Does nothing when the player is missing or already playing.
        if (mediaPlayer1 != null && !mediaPlayer1.isPlaying()) {
            mediaPlayer1.seekTo(resumePosition);
            mediaPlayer1.start();
        }
    }

    /**
     * Listens for the app's PlayNewAudio broadcast.
     */
    private void register_playNewAudio() {
        //Register playNewMedia receiver
        IntentFilter filter = new IntentFilter("com.cyvoria.musicplayer.PlayNewAudio");
        registerReceiver(playNewAudio, filter);
    }


    /**
     * Handles a request to play a newly chosen song. It checks the saved index, then stops, resets
     * and prepares foldersongpath1, which the sender is expected to have set. stopSelf does not
     * end this handler, so the steps below still run.
     */
    public BroadcastReceiver playNewAudio = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            audioIndex = new StorageUtil1(getApplicationContext()).loadAudioIndex();
            if (audioIndex != -1 && audioIndex < AlbumSongsAdapter.imageslist.size()) {
                //index is in a valid range
                activeAudio = AlbumSongsAdapter.imageslist.get(audioIndex).toString();
                Log.d("playnewsong", "onReceive: " + activeAudio);
            } else {
                stopSelf();
            }

            stopMedia();
            mediaPlayer1.reset();
            initMediaPlayer();
            updateMetaData();
            buildNotification(PlaybackStatus.PLAYING);
        }
    };

    /**
     * Picks the next position, saves it, stops playback and prepares that entry. It then writes
     * the new title into both labels.
     */
    private void skipToNext() {


        // Flag 0 is the first skip after a selection. The last songPosition wraps to 0. An
        // audioIndex above 1 gives (audioIndex + 1) % size, e.g. 4 with size 6 gives 5 and 5 gives
        // 0. Otherwise the result is songPosition + 1.
        if (AlbumSongsAdapter.flag == 0) {
            if (AlbumSongsAdapter.songPosition == AlbumSongsAdapter.imageslist.size() - 1) {
                AlbumSongsAdapter.pos = 0;
                AlbumSongsAdapter.flag = 1;
            } else {
                if (audioIndex > 1) {
                    AlbumSongsAdapter.pos = (audioIndex + 1) % AlbumSongsAdapter.imageslist.size();
                    AlbumSongsAdapter.flag = 1;
                } else {
                    AlbumSongsAdapter.pos = AlbumSongsAdapter.songPosition + 1;
                    AlbumSongsAdapter.flag = 1;
                    Log.d("first1", "initMediaPlayer: " + AlbumSongsAdapter.pos);
                }
            }
        } else {
            // Once flag is 1, pos steps on by one and wraps from the last entry back to 0.
            if (AlbumSongsAdapter.pos == AlbumSongsAdapter.imageslist.size() - 1) {
                AlbumSongsAdapter.pos = 0;
                AlbumSongsAdapter.flag = 1;
            } else {
                AlbumSongsAdapter.pos++;
                Log.d("first2", "initMediaPlayer: " + AlbumSongsAdapter.pos);
            }
        }


        StorageUtil1 storage = new StorageUtil1(getApplicationContext());
        // Saved before preparing, so a later start command or PlayNewAudio broadcast loads the new
        // index.
        storage.storeAudioIndex(AlbumSongsAdapter.pos);

        stopMedia();
        // initMediaPlayer takes its fallback branch for this marker and clears it.
        MainActivity2.Nextaudio="nextsong";

        // Must be set before initMediaPlayer, which reads this path.
        Album_song_list_activity.foldersongpath1 = Environment.getExternalStorageDirectory().toString()+"/"+Album_song_list_activity.pathing+"/"+ AlbumSongsAdapter.imageslist.get(AlbumSongsAdapter.pos).toString();

        Log.d("path1238989898989", "onCreate: "+Album_song_list_activity.foldersongpath1);


        //reset mediaplayer
        mediaPlayer1.reset();
        initMediaPlayer();

        Album_song_list_activity.nextaudiotitle=AlbumSongsAdapter.imageslist.get(AlbumSongsAdapter.pos).toString();
        Log.d("titlee", "skipToNext: "+Album_song_list_activity.nextaudiotitle);
        Album_song_list_activity.nexttitle.setText(Album_song_list_activity.nextaudiotitle);
        Album_song_list_activity.nexttitle1.setText(Album_song_list_activity.nextaudiotitle);


    }

    /**
     * Mirror of skipToNext that moves backwards. It neither saves the index nor calls stopMedia;
     * the reset below halts the current track.
     */
    private void skipToPrevious() {


        // With flag 0, songPosition 0 wraps to the last entry; an audioIndex above 1 gives
        // audioIndex - 1, e.g. 3 gives 2; otherwise the result is songPosition - 1.
        if (AlbumSongsAdapter.flag == 0) {
            if (AlbumSongsAdapter.songPosition == 0) {
                AlbumSongsAdapter.pos = AlbumSongsAdapter.imageslist.size() - 1;
                AlbumSongsAdapter.flag = 1;
            } else {
                if (audioIndex > 1) {
                    AlbumSongsAdapter.pos = audioIndex - 1;
                    AlbumSongsAdapter.flag = 1;
                } else {
                    AlbumSongsAdapter.pos = AlbumSongsAdapter.songPosition - 1;
                    AlbumSongsAdapter.flag = 1;
                    Log.d("first122", "initMediaPlayer: " + AlbumSongsAdapter.pos);
                }
            }
        } else {
            // Once flag is 1, pos steps back by one and wraps from 0 to the last entry.
            if (AlbumSongsAdapter.pos == 0) {
                AlbumSongsAdapter.pos = AlbumSongsAdapter.imageslist.size() - 1;
                Log.d("first122", "initMediaPlayer: " + AlbumSongsAdapter.pos);
            } else {
                AlbumSongsAdapter.pos = AlbumSongsAdapter.pos - 1;
                Log.d("first123", "initMediaPlayer: " + AlbumSongsAdapter.pos);
            }
        }


        // Like "nextsong", this marker is cleared by initMediaPlayer's fallback branch.
        MainActivity2.Nextaudio="backsong";
        Album_song_list_activity.foldersongpath1 = Environment.getExternalStorageDirectory().toString()+"/"+Album_song_list_activity.pathing+"/"+ AlbumSongsAdapter.imageslist.get(AlbumSongsAdapter.pos).toString();

        Log.d("path1238989898989", "onCreate: "+Album_song_list_activity.foldersongpath1);


//reset mediaplayer
        mediaPlayer1.reset();
        initMediaPlayer();

        Album_song_list_activity.nextaudiotitle=AlbumSongsAdapter.imageslist.get(AlbumSongsAdapter.pos).toString();
        Album_song_list_activity.nexttitle.setText(Album_song_list_activity.nextaudiotitle);
        Album_song_list_activity.nexttitle1.setText(Album_song_list_activity.nextaudiotitle);

    }

    private void registerBecomingNoisyReceiver() {
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // The matching unregister happens in onDestroy.
        registerReceiver(becomingNoisyReceiver, intentFilter);
    }

    private boolean requestAudioFocus() {

        // Kept in a field because removeAudioFocus abandons focus through the same manager.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Asks for lasting focus on the music stream, with this service as the listener that
        // onAudioFocusChange reports to.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            //Focus gained
            return true;

        }
        //Could not gain focus
        return false;
    }

    private void removeAudioFocus() {
        // Relies on audioManager, which requestAudioFocus sets during a start command.
        audioManager.abandonAudioFocus(this);
    }

    /**
     * Static, so screens can halt this player without a service reference. After seeking to 0 and
     * stopping, the player needs a new prepare before it can start again.
     */
    public static void stopMusic() {
        if (mediaPlayer1 != null) {
            mediaPlayer1.seekTo(0);
            mediaPlayer1.stop();
        }
    }

}
