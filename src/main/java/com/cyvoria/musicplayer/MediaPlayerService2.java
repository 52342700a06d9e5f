/*
 * Plays songs from Favlist.audioList as a started and bound Android service, keeping its
 * MediaPlayer in a static field that the sibling services and screens also reach. Each start
 * command reads the stored index from StorageUtil2 and asks for audio focus; the first start of an
 * instance also sets up the media session, the player and the notification, and later starts carry
 * the notification's button actions. Track changes go through Favourite_Adapter.pos1 and
 * Favlist.favsongpath: skip and completion handlers move pos1, store it, set the path and call
 * initMediaPlayer, which prepares asynchronously so that onPrepared starts playback. Phone calls,
 * noisy output and focus changes pause, duck or resume the same player, and onDestroy unregisters
 * what onCreate registered.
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
import android.media.MediaPlayer;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Build;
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

import java.io.IOException;

/**
 * The service is itself the listener for player events and focus changes, so initMediaPlayer and
 * requestAudioFocus pass this, and every callback below acts on the static mediaPlayer2 rather
 * than on the player argument it receives.
 */
public class MediaPlayerService2  extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Shared with the sibling services, which stop it before starting their own player; null until
     * initMediaPlayer runs and again after a permanent focus loss, a swipe away or the service's
     * end.
     */
    public static MediaPlayer mediaPlayer2 = null;
    /**
     * Created once per instance by initMediaSession; its token ties the notification's media style
     * to this session.
     */
    public static MediaSessionCompat mediaSession2;
    /**
     * Taken from the session's own controller, so handleIncomingActions routes notification
     * buttons into the callback set in initMediaSession; null until that method runs.
     */
    public static MediaControllerCompat.TransportControls transportControls2;
    /**
     * Action strings put on the intents built by playbackAction and matched, ignoring case, in
     * handleIncomingActions.
     */
    public final String ACTION_PLAY = "com.example.audioplayer.ACTION_PLAY";
    public final String ACTION_PAUSE = "com.example.audioplayer.ACTION_PAUSE";
    public final String ACTION_PREVIOUS = "com.example.audioplayer.ACTION_PREVIOUS";
    public final String ACTION_NEXT = "com.example.audioplayer.ACTION_NEXT";
    public final String ACTION_STOP = "com.example.audioplayer.ACTION_STOP";
    /**
     * Fixed id, so each buildNotification replaces the earlier notification and removeNotification
     * cancels it.
     */
    public static int NOTIFICATION_ID = 2;
    public NotificationManager notificationManager;
    // Used to pause/resume MediaPlayer
    public static int resumePosition;
    /**
     * Returned from onBind to every client; getService on it hands back this instance.
     */
    public final IBinder iBinder = new LocalBinder();
    public static String Normallist;
    public static boolean isplayingAudio;
    /**
     * Set only in requestAudioFocus, which is why onDestroy checks it for null before abandoning
     * focus.
     */
    public AudioManager audioManager;
    // PhoneStateListener to detect for incoming calls
    public PhoneStateListener phoneStateListener;
    // Used to detect ongoing phone call
    public boolean ongoingCall = false;
    // Handle incoming phone calls
    public TelephonyManager telephonyManager;
    /**
     * Read from StorageUtil2, where Favlist stores it; -1 or a value at or past the list size
     * stops the service.
     */
    public static int audioIndex = 1;
    /**
     * Holds the string form of the list item last chosen by index, in onStartCommand or
     * playNewAudio.
     */
    public static String activeAudio;
    /**
     * Starts at -1; onCompletion stores it as the audio index before choosing what follows.
     */
    public static int adapterPosition = -1;
    /**
     * Acts as the set-up marker: non-null once initMediaSession has run, so onStartCommand builds
     * session, player and notification only on an instance's first start, and onDestroy releases
     * the session only then.
     */
    public MediaSessionManager mediaSessionManager2;
    /**
     * Gives the static removeNotification a Context to reach the notification manager.
     */
    public static MediaPlayerService2 context2;

    //Becoming noisy
    public BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //pause audio on ACTION_AUDIO_BECOMING_NOISY
            pauseService(MediaPlayerService2.this);
            // PAUSED so the rebuilt notification's middle button becomes play.
            buildNotification(PlaybackStatus.PAUSED);
        }
    };

    /**
     * Registers a call-state listener that pauses while a call rings or is active and resumes when
     * the line goes idle; onDestroy stops it with LISTEN_NONE.
     */
    private void callStateListener() {
        // Get the telephony manager
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //Starting listening for PhoneState changes
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    //if at least one call exists or the phone is ringing
                    //pause the MediaPlayer
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        // ongoingCall is set whenever a player exists at call start, and the idle
                        // branch below resumes and clears it only when it is set.
                        if (mediaPlayer2 != null) {
                            pauseService(MediaPlayerService2.this);
                            setOngoingCall(MediaPlayerService2.this, true);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Phone idle. Start playing.
                        if (mediaPlayer2 != null) {
                            if (isOngoingCall(MediaPlayerService2.this)) {
                                setOngoingCall(MediaPlayerService2.this, false);
                                resumeService(MediaPlayerService2.this);
                            }
                        }
                        break;
                }
            }
        };
        // Register the listener wit the telephony manager
        // Listen for changes to the device call state.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * Static wrappers that forward to this instance's private methods; the receivers and session
     * callback call them with MediaPlayerService2.this.
     */
    public static void pauseService(MediaPlayerService2 mediaPlayerService2) {
        mediaPlayerService2.pauseMedia();
    }

    public static boolean isOngoingCall(MediaPlayerService2 mediaPlayerService2) {
        return mediaPlayerService2.ongoingCall;
    }

    public static void resumeService(MediaPlayerService2 mediaPlayerService2) {
        mediaPlayerService2.resumeMedia();
    }

    public static void skipToNextService(MediaPlayerService2 mediaPlayerService2) {
        mediaPlayerService2.skipToNext();
    }

    public static void updateMetaDataService(MediaPlayerService2 mediaPlayerService2) {
        mediaPlayerService2.updateMetaData();
    }

    /**
     * Forwards to isMyServiceRunning, which matches on the full class name.
     */
    public static boolean isServiceRunning(MediaPlayerService2 mediaPlayerService2, Class<?> serviceClass) {
        return mediaPlayerService2.isMyServiceRunning(serviceClass);
    }


    /**
     * Returns the value it stored, not the previous one.
     */
    public static boolean setOngoingCall(MediaPlayerService2 mediaPlayerService2, boolean ongoingCall) {
        mediaPlayerService2.ongoingCall = ongoingCall;
        return ongoingCall;
    }

    public static void skipToPreviousService(MediaPlayerService2 mediaPlayerService2) {
        mediaPlayerService2.skipToPrevious();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set first so context2 always points at the most recent instance.
        context2 = this;
        // Each start, including every notification button press, re-reads the index; a null
        // Favlist.audioList makes size() throw, and that NullPointerException stops the service
        // just as an out-of-range index does.
        try {
            //Load data from SharedPreferences
            StorageUtil2 storage1 = new StorageUtil2(getApplicationContext());
            audioIndex = storage1.loadAudioIndex();
            Log.d("tellmeee", "onStartCommand: " + Favlist.audioList);
            if (audioIndex != -1 && audioIndex < Favlist.audioList.size()) {
                //index is in a valid range
                activeAudio = (Favlist.audioList.get(audioIndex)).toString();
            } else {
                // stopSelf only asks for the stop, so the method returns before the focus,
                // session and player setup below.
                stopSelf();
                return START_NOT_STICKY;
            }
        } catch (NullPointerException e) {
            Log.d("", "onStartCommand: " + e.getMessage());
            stopSelf();
            return START_NOT_STICKY;
        }

        //Request audio focus
        if (requestAudioFocus() == false) {
            //Could not gain focus
            stopSelf();
            // Without permanent music focus the service stops before any session or player exists,
            // so a start that fails here also skips the button action.
            return START_NOT_STICKY;
        }

        // Session comes first because it sets transportControls2 and mediaSession2, which
        // buildNotification needs for its token; initMediaPlayer then loads Favlist.favsongpath.
        if (mediaSessionManager2 == null) {
            Log.d("dddddddddd123", "onStartCommand: jdjdjdjsd");
            initMediaSession();
            initMediaPlayer();
            buildNotification(PlaybackStatus.PLAYING);
        }

        //Handle Intent action from MediaSession.TransportControls
        handleIncomingActions(intent);
        // The inherited result asks the system to restart the service after its process is killed,
        // which can deliver a null intent that handleIncomingActions ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Maps notification button intents to the session's transport controls, so the session
     * callback does the pause, play and skip work, then updates the Favlist buttons and layouts.
     */
    private void handleIncomingActions(Intent playbackAction) {
        // Plain starts carry no action, and a restarted service may get a null intent; both fall
        // through with no effect.
        if (playbackAction == null || playbackAction.getAction() == null) return;

        String actionString = playbackAction.getAction();
        if (actionString.equalsIgnoreCase(ACTION_PLAY)) {
            Log.d("playing", "handleIncomingActions: playing");
            // After the direct start, onPlay finds the player playing, so resumeMedia skips its
            // seek and the callback mainly rebuilds the notification as playing.
            if (mediaPlayer2 != null) {
                mediaPlayer2.start();
            }
            transportControls2.play();
            Favlist.pause.setVisibility(View.GONE);
            Favlist.play.setVisibility(View.VISIBLE);
            Favlist.pause12.setVisibility(View.GONE);
            Favlist.play12.setVisibility(View.VISIBLE);

        } else if (actionString.equalsIgnoreCase(ACTION_PAUSE)) {
            transportControls2.pause();
            Favlist.pause.setVisibility(View.VISIBLE);
            Favlist.play.setVisibility(View.GONE);
            Favlist.pause12.setVisibility(View.VISIBLE);
            Favlist.play12.setVisibility(View.GONE);

        } else if (actionString.equalsIgnoreCase(ACTION_NEXT)) {
            transportControls2.skipToNext();
        } else if (actionString.equalsIgnoreCase(ACTION_PREVIOUS)) {
            transportControls2.skipToPrevious();
        } else if (actionString.equalsIgnoreCase(ACTION_STOP)) {
            // Stop only removes the notification and pauses; the service keeps running and the
            // player keeps its prepared track, while Favlist goes back to its list layout.
            removeNotification();
            if (mediaPlayer2 != null) mediaPlayer2.pause();
            Favlist.seeklayout.setVisibility(View.GONE);
            Favlist.nextSongTitleLayout.setVisibility(View.GONE);
            Favlist.bottomLayout.setVisibility(View.GONE);
            Favlist.showfull.setVisibility(View.GONE);
            Favlist.listing2.setVisibility(View.GONE);
            Favlist.listing1.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Scans running services for one whose full class name equals serviceClass's;
     * getRunningServices is asked for up to Integer.MAX_VALUE entries so none is cut off.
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

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder, and through it the same service instance.
        return iBinder;
    }

    /**
     * The session stays for the notification's controls after the last client unbinds; onDestroy
     * releases it. Returning the default false means onRebind is not called for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Runs once per instance before any start command; both receivers registered here are
     * unregistered in onDestroy, so each must be registered exactly once.
     */
    @Override
    public void onCreate() {
        Log.d("createee", "onCreate: workingoncreate");
        super.onCreate();
        // Manage incoming phone calls during playback.
        // Pause/Resume playback on phone call start/end
        callStateListener();
        //ACTION_AUDIO_BECOMING_NOISY -- change in audio outputs
        registerBecomingNoisyReceiver();
        //Listen for new Audio to play -- BroadcastReceiver
        register_playNewAudio();
    }


    /**
     * In-process binder whose getService hands bound clients this instance directly.
     */
    public class LocalBinder extends Binder {
        public MediaPlayerService2 getService() {
            return MediaPlayerService2.this;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        //Invoked when the audio focus of the system is updated.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                if (mediaPlayer2 == null) initMediaPlayer();
                else if (!mediaPlayer2.isPlaying()) mediaPlayer2.start();
                // Restores full volume after a duck; the player is non-null here because
                // initMediaPlayer creates it.
                mediaPlayer2.setVolume(1.0f, 1.0f);
                break;
            // The player is released and cleared but focus is not abandoned and the service keeps
            // running, so a later gain builds a new player.
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time.Stop playback
                if (mediaPlayer2 != null) {
                    if (mediaPlayer2.isPlaying()) mediaPlayer2.stop();
                    mediaPlayer2.release();
                    mediaPlayer2 = null;
                }
                break;
            // Pauses without saving resumePosition; the gain case restarts with start, from the
            // paused point.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time
                if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) mediaPlayer2.pause();
                break;
            // Ducks to a tenth of full volume; the gain case sets it back to 1.0.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) mediaPlayer2.setVolume(0.1f, 0.1f);
                break;
        }
    }


    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // False reports the info event as not handled.
        return false;
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }


    /**
     * Picks the follow-up by MainActivity2.Nextaudio2: "adapter" keeps the value and loads
     * nothing, "nextsong" and "backsong" only refresh titles from pos1, and any other value
     * advances pos1 with wraparound and loads that song.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("g1g1g1g1gg1g1g13890", "onCompletion: " + Favourite_Adapter.pos1);
        //Invoked when playback of a media source has completed.
        StorageUtil2 storage = new StorageUtil2(getApplicationContext());
        // Stored first; the auto-advance branch overwrites it below with the new index.
        storage.storeAudioIndex(adapterPosition);

        // Reset returns the player to idle, so the branches that load nothing leave it without a
        // source until another load.
        mediaPlayer2.reset();
        if (MainActivity2.Nextaudio2 == "adapter") {
            MainActivity2.Nextaudio2 = "adapter";
        } else if (MainActivity2.Nextaudio2 == "nextsong") {
            String name1 = Favlist.audioList.get(Favourite_Adapter.pos1).toString();
            Favlist.nexttitle5.setText(name1);
            Favlist.nexttitle1.setText(name1);
            buildNotification(PlaybackStatus.PLAYING);
        } else if (MainActivity2.Nextaudio2 == "backsong") {
            String name11 = Favlist.audioList.get(Favourite_Adapter.pos1).toString();
            Log.d("g1g1g1g1gg1g1g13", "onCompletion: " + Favourite_Adapter.pos1);
            Favlist.nexttitle5.setText(name11);
            Favlist.nexttitle1.setText(name11);
        } else {
            // Default branch auto-advances. Marking "nextlist" makes initMediaPlayer load
            // favsongpath and then clear it.
            MainActivity2.Nextaudio2 = "nextlist";
            // Wraps to the first song: with four songs pos1 3 becomes 0, while pos1 1 becomes 2.
            if (Favourite_Adapter.pos1 == Favlist.audioList.size() - 1) {
                Favourite_Adapter.pos1 = 0;
                Log.d("g1g1g1g1gg1g1g15", "onCompletion: ismeaaa");

            } else {
                Favourite_Adapter.pos1++;
                Log.d("g1g1g1g1gg1g1g15", "onCompletion: ismeaaa11");
            }
            // The index of the song that now plays, so later start commands read a valid one.
            storage.storeAudioIndex(Favourite_Adapter.pos1);
            Log.d("g1g1g1g1gg1g1g17", "onCompletion: " + Favourite_Adapter.pos1);
            Favlist.favsongpath = Favlist.audioList.get(Favourite_Adapter.pos1).getPath();
            Log.d("teeettetet", "onCompletion: " + Favlist.favsongpath);
            initMediaPlayer();
            String name12 = Favlist.audioList.get(Favourite_Adapter.pos1).getSongsname();
            Log.d("g122222222", "onCompletion: " + name12);
            Favlist.nexttitle5.setText(name12);
            Favlist.nexttitle1.setText(name12);
            // Favlist.total keeps the duration string shown in both total labels.
            Favlist.total = Favlist.audioList.get(Favourite_Adapter.pos1).getDuration();
            Favlist.totalaudio1.setText(Favlist.total);
            Favlist.totalaudio2.setText(Favlist.total);
        }
        // Every branch ends with a playing notification whose title is read from pos1.
        buildNotification(PlaybackStatus.PLAYING);
        Log.d("g1g1g1g1gg1g1g1389", "onCompletion: " + Favourite_Adapter.pos1);


    }


    /**
     * Fires after each prepareAsync from initMediaPlayer, so every load starts playing on its own.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //Invoked when the media source is ready for playback.
        playMedia();

    }

    /**
     * Logs the error kind; returning true marks it handled, so the completion listener is not
     * called for it.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        //Invoked when there has been an error during an asynchronous operation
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
        return true;
    }

    //Broadcast Receiver
    public BroadcastReceiver playNewAudio = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when a player already exists; the first player comes from onStartCommand.
            if (mediaPlayer2 != null) {
                //Get the new media index form SharedPreferences
                audioIndex = new StorageUtil2(getApplicationContext()).loadAudioIndex();
                if (audioIndex != -1 && audioIndex < Favlist.audioList.size()) {
                    //index is in a valid range
                    String name1 = Favlist.audioList.get(audioIndex).toString();
                    activeAudio=name1;
                    Log.d("playnewsong", "onReceive: " + name1);
                } else {
                    stopSelf();
                }

                //A PLAY_NEW_AUDIO action received
                //reset mediaPlayer to play the new Audio
                stopMedia();
                // The reload plays Favlist.favsongpath; the index read above only sets
                // activeAudio.
                if (mediaPlayer2 != null) {
                    mediaPlayer2.reset();
                    initMediaPlayer();
                    updateMetaDataService(MediaPlayerService2.this);
                    buildNotification(PlaybackStatus.PLAYING);
                }
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy, so the custom PlayNewAudio action
     * reaches playNewAudio while the service lives.
     */
    private void register_playNewAudio() {
        //Register playNewMedia receiver
        IntentFilter filter = new IntentFilter("com.example.audioplayer.PlayNewAudio");
        registerReceiver(playNewAudio, filter);
    }

    /**
     * flag1 0 means pos1 has not yet been taken from the adapter. Examples with five songs: flag1
     * 1 and pos1 0 gives 4, pos1 3 gives 2; flag1 0 with position 0 gives 4, with audioIndex 3
     * gives 2, otherwise position minus one.
     */
    private void skipToPrevious() {
        if (Favourite_Adapter.flag1 == 0) {
            if (Favourite_Adapter.position == 0) {
                Favourite_Adapter.pos1 = Favlist.audioList.size() - 1;
                Favourite_Adapter.flag1 = 1;
            } else {
                if (audioIndex > 1) {
                    Favourite_Adapter.pos1 = audioIndex - 1;
                    Favourite_Adapter.flag1 = 1;
                } else {
                    Favourite_Adapter.pos1 = Favourite_Adapter.position - 1;
                    Favourite_Adapter.flag1 = 1;
                    Log.d("first122", "initMediaPlayer: " + AlbumSongsAdapter.pos);

                }
            }
        } else {
            if (Favourite_Adapter.pos1 == 0) {
                Favourite_Adapter.pos1 = Favlist.audioList.size() - 1;
                Log.d("first122", "initMediaPlayer: " + AlbumSongsAdapter.pos);
            } else {
                Favourite_Adapter.pos1 = Favourite_Adapter.pos1 - 1;
                Log.d("first123", "initMediaPlayer: " + AlbumSongsAdapter.pos);
            }
        }
        // Stored before the reload so a later start command or playNewAudio reads the new index.
        new StorageUtil2(getApplicationContext()).storeAudioIndex(Favourite_Adapter.pos1);
        stopMedia();

        // initMediaPlayer clears this to an empty string during the load below.
        MainActivity2.Nextaudio2 = "backsong";
        Favlist.favsongpath = Favlist.audioList.get(Favourite_Adapter.pos1).getPath();
        mediaPlayer2.reset();
        initMediaPlayer();
        // The title goes through Album_song_list_activity.nextaudiotitle before both Favlist
        // labels read it.
        Album_song_list_activity.nextaudiotitle = Favlist.audioList.get(Favourite_Adapter.pos1).getSongsname();
        Log.d("titlee", "skipToNext: " + Album_song_list_activity.nextaudiotitle);
        Favlist.nexttitle5.setText(Album_song_list_activity.nextaudiotitle);
        Favlist.nexttitle1.setText(Album_song_list_activity.nextaudiotitle);
        Favlist.totalaudio1.setText(Favlist.audioList.get(Favourite_Adapter.pos1).getDuration());
        Favlist.totalaudio2.setText(Favlist.audioList.get(Favourite_Adapter.pos1).getDuration());
        Log.d("first123888", "initMediaPlayer: " + Favlist.favsongpath);

    }

    /**
     * Static, so callers need no instance; after stop, the player must be prepared again, as
     * initMediaPlayer does, before start can be used.
     */
    public static void stopMusic() {
        if (mediaPlayer2 != null) {
            mediaPlayer2.seekTo(0);
            mediaPlayer2.stop();
        }
    }

    /**
     * Examples with five songs: flag1 1 and pos1 4 gives 0, pos1 2 gives 3; flag1 0 with position
     * 4 gives 0, with audioIndex 3 gives (3+1)%5 = 4, with audioIndex 4 gives 0, otherwise
     * position plus one.
     */
    private void skipToNext() {


        if (Favourite_Adapter.flag1 == 0) {
            if (Favourite_Adapter.position == Favlist.audioList.size() - 1) {
                Favourite_Adapter.pos1 = 0;
                Favourite_Adapter.flag1 = 1;
            } else {
                if (audioIndex > 1) {
                    Favourite_Adapter.pos1 = (audioIndex + 1) % Favlist.audioList.size();
                    Favourite_Adapter.flag1 = 1;
                } else {
                    Favourite_Adapter.pos1 = Favourite_Adapter.position + 1;
                    Favourite_Adapter.flag1 = 1;
                    Log.d("first1", "initMediaPlayer: " + AlbumSongsAdapter.pos);

                }
            }
        } else {
            if (Favourite_Adapter.pos1 == Favlist.audioList.size() - 1) {
                Favourite_Adapter.pos1 = 0;
                Favourite_Adapter.flag1 = 1;
            } else {
                Favourite_Adapter.pos1 = Favourite_Adapter.pos1 + 1;
                Log.d("first2", "initMediaPlayer: " + AlbumSongsAdapter.pos);
            }
        }
        new StorageUtil2(getApplicationContext()).storeAudioIndex(Favourite_Adapter.pos1);
        stopMedia();

        MainActivity2.Nextaudio2 = "nextsong";
        Log.d("path1238989898989", "onCreate: " + Favlist.favsongpath);
        // Reset precedes setting the path; initMediaPlayer resets again before its load.
        mediaPlayer2.reset();
        Favlist.favsongpath = Favlist.audioList.get(Favourite_Adapter.pos1).getPath();
        Log.d("path1238989898989", "onCreate: " + Favlist.favsongpath);
        initMediaPlayer();
        Album_song_list_activity.nextaudiotitle = Favlist.audioList.get(Favourite_Adapter.pos1).getSongsname();
        Log.d("titlee", "skipToNext: " + Album_song_list_activity.nextaudiotitle);
        Favlist.nexttitle5.setText(Album_song_list_activity.nextaudiotitle);
        Favlist.nexttitle1.setText(Album_song_list_activity.nextaudiotitle);
        Favlist.totalaudio1.setText(Favlist.audioList.get(Favourite_Adapter.pos1).getDuration());
        Favlist.totalaudio2.setText(Favlist.audioList.get(Favourite_Adapter.pos1).getDuration());

    }

    /**
     * The noisy broadcast arrives when output is about to switch to the speaker, such as on
     * unplugging headphones.
     */
    private void registerBecomingNoisyReceiver() {
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver, intentFilter);
    }

    /**
     * Returns early once set up, so a second call keeps the first session; metadata needs
     * mediaSession2, so it is set after the session is made, and the callback is attached last.
     */
    @TargetApi(21)
    public void initMediaSession() {

        if (mediaSessionManager2 != null) return;
        mediaSessionManager2 = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Create a new MediaSession
        mediaSession2 = new MediaSessionCompat(getApplicationContext(), "AudioPlayer");
        transportControls2 = mediaSession2.getController().getTransportControls();
        mediaSession2.setActive(true);
        mediaSession2.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        //Set mediaSession's MetaData
        updateMetaData();

        // Attach Callback to receive MediaSession updates
        mediaSession2.setCallback(new MediaSessionCompat.Callback() {
            // Implement callbacks

            @Override
            public void onPause() {
                // Saves the position through pauseMedia, then shows a play button by rebuilding as
                // PAUSED.
                super.onPause();
                Log.d("alexokay1111", "onPlay: Alexsmith");
                pauseService(MediaPlayerService2.this);
                buildNotification(PlaybackStatus.PAUSED);

            }

            @Override
            public void onPlay() {
                super.onPlay();
                Log.d("alexokay", "onPlay: Alex");
                resumeService(MediaPlayerService2.this);
                buildNotification(PlaybackStatus.PLAYING);

            }

            @Override
            public void onSeekTo(long position) {
                // Only the base call runs, so seek requests through the session do not move the
                // player.
                super.onSeekTo(position);
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                // Loads the next song, refreshes metadata, which stays the bundled album art,
                // rebuilds the notification, then stops MediaPlayerService's player if that
                // service runs.
                skipToNextService(MediaPlayerService2.this);
                updateMetaDataService(MediaPlayerService2.this);
                Log.d("notiiii121212121212", "skipToPrevious: workingnoti444343434343");
                buildNotification(PlaybackStatus.PLAYING);
                Favlist.play.setVisibility(View.VISIBLE);
                Favlist.pause.setVisibility(View.GONE);
                Favlist.play12.setVisibility(View.VISIBLE);
                Favlist.pause12.setVisibility(View.GONE);

                // Only stops that player, leaving it for its own service to release or prepare
                // again.
                if (isServiceRunning(MediaPlayerService2.this, MediaPlayerService.class) && MediaPlayerService.mediaPlayer != null) {
                    MediaPlayerService.mediaPlayer.stop();
                    Log.d("Musicccc111111", "playAudio: Stopmusic");
                }

            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                // Mirrors onSkipToNext, going back one song instead.
                skipToPreviousService(MediaPlayerService2.this);
                updateMetaDataService(MediaPlayerService2.this);

                buildNotification(PlaybackStatus.PLAYING);
                Favlist.play.setVisibility(View.VISIBLE);
                Favlist.pause.setVisibility(View.GONE);
                Favlist.play12.setVisibility(View.VISIBLE);
                Favlist.pause12.setVisibility(View.GONE);

                if (isServiceRunning(MediaPlayerService2.this, MediaPlayerService.class) && MediaPlayerService.mediaPlayer != null) {
                    MediaPlayerService.mediaPlayer.stop();
                    Log.d("Musicccc111111", "playAudio: Stopmusic");
                }

            }

            @Override
            public void onStop() {
                super.onStop();
                Log.d("killl", "onDestroy: stop");
                Toast.makeText(MediaPlayerService2.this, "gkkgllfg", Toast.LENGTH_SHORT).show();
                // Stops and removes the notification only when playing; stopSelf always runs, and
                // onDestroy then releases the player.
                if (mediaPlayer2 != null)
                    if (mediaPlayer2.isPlaying()) {
                        stopMedia();
                        removeNotification();


                    }
                stopSelf();

            }
        });

    }

    /**
     * Sets only album art from a bundled drawable, so the session carries no title or duration;
     * mediaSession2 must already exist.
     */
    private void updateMetaData() {
        Bitmap albumArt = BitmapFactory.decodeResource(getResources(),
                R.drawable.image5); //replace with medias albumArt
        // Update the current metadata
        mediaSession2.setMetadata(new MediaMetadataCompat.Builder()
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)
                .build());
    }


    /**
     * First settles pos1: with flag1 0 it copies the adapter position, for example 2 gives pos1 2,
     * and sets flag1 to 1; with flag1 1 it leaves pos1 as it is. It then builds a media-style
     * notification with previous, play or pause, next and stop actions and posts it.
     */
    public void buildNotification(PlaybackStatus playbackStatus) {
        Log.d("dfikggh", "buildNotification: notification");
        if (Favourite_Adapter.flag1 == 0) {
            if (Favourite_Adapter.position == Favlist.audioList.size() - 1) {
                Favourite_Adapter.pos1 = Favlist.audioList.size() - 1;
                Favourite_Adapter.flag1 = 1;
                Log.d("firstif", "buildNotification: " + AlbumSongsAdapter.pos);
            } else {
                Favourite_Adapter.pos1 = Favourite_Adapter.position;
                Favourite_Adapter.flag1 = 1;
                Log.d("firstif12", "initMediaPlayer: " + AlbumSongsAdapter.pos);
            }
        } else {
            if (Favourite_Adapter.pos1 == Favlist.audioList.size()-1) {
                Favourite_Adapter.pos1 = Favlist.audioList.size() - 1;
                Log.d("firstif123", "initMediaPlayer: " + AlbumSongsAdapter.pos);
            } else {
                Favourite_Adapter.pos1 = Favourite_Adapter.pos1;
                Log.d("firstif124", "initMediaPlayer: " + AlbumSongsAdapter.pos);
            }
        }
        // For any status other than PLAYING or PAUSED the pause icon stays with a null action.
        int notificationAction = android.R.drawable.ic_media_pause;//needs to be initialized
        PendingIntent play_pauseAction = null;

        //Build a new notification according to the current state of the MediaPlayer
        if (playbackStatus == PlaybackStatus.PLAYING) {
            notificationAction = android.R.drawable.ic_media_pause;
            //create the pause action
            play_pauseAction = playbackAction(1);
        } else if (playbackStatus == PlaybackStatus.PAUSED) {
            notificationAction = android.R.drawable.ic_media_play;
            //create the play action
            play_pauseAction = playbackAction(0);
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.image5); //replace with your own image

        // Create a new Notification
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent myIntent = new Intent(MediaPlayerService2.this, Favlist.class);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for Favlist on each rebuild.
        PendingIntent myPendingIntent = PendingIntent.getActivity(MediaPlayerService2.this, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder notificationBuilder = new
                NotificationCompat.Builder(this, "103");
        Log.d("lkflcjg", "buildNotification: notw");
        notificationBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                // Attach our MediaSession token
                .setMediaSession(mediaSession2.getSessionToken())
                .setShowCancelButton(true)
                .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(
                        this,
                        PlaybackStateCompat.ACTION_STOP)))
                // Set the Notification color
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                // Set the large and small icons
                .setLargeIcon(largeIcon)
                .setSmallIcon(android.R.drawable.stat_sys_headset)
                // Set Notification content information
                .setContentTitle(Favlist.audioList.get(Favourite_Adapter.pos1).getSongsname())
                .setOngoing(true)
                // Add playback actions
                .addAction(android.R.drawable.ic_media_previous, "previous", playbackAction(3))
                .addAction(notificationAction, "pause", play_pauseAction)
                .setContentIntent(myPendingIntent)
                .addAction(android.R.drawable.ic_media_next, "next", playbackAction(2))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "stop", playbackAction(4));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "a";
            String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(false);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The lock-screen setting is read on every rebuild: true shows the notification on the
        // lock screen, and the default false hides it there.
        MainActivity2.sharedPreferences = getSharedPreferences("lockinfo", MODE_PRIVATE);
        MainActivity2.lockon = MainActivity2.sharedPreferences.getBoolean("screeninfo", false);
        if (MainActivity2.lockon) {
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        } else {
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        }
        // The fixed id makes this replace the earlier notification rather than add one.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());


    }

    /**
     * Runs when the app's task is swiped away; stops the service and releases the player, whose
     * field is cleared so that no later caller uses the released player.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
        removeNotification();

        if (mediaPlayer2 != null) {
            stopMedia();
            mediaPlayer2.release();
            mediaPlayer2 = null;
        }
    }

    public static void removeNotification() {
        Log.d("notify", "removeNotification: remove");
        // Screens call this for any player they find, also one that a screen made while this
        // service never started: then there is no notification to remove.
        if (context2 == null) return;
        NotificationManager notificationManager = (NotificationManager) context2.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }


    /**
     * Each action uses its number as request code, so the five pending intents stay distinct; each
     * starts this service, which hands the intent to handleIncomingActions. Numbers outside 0 to 4
     * return null.
     */
    private PendingIntent playbackAction(int actionNumber) {
        Intent playbackAction = new Intent(this, MediaPlayerService2.class);
        switch (actionNumber) {
            case 0:
                // Play
                playbackAction.setAction(ACTION_PLAY);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);
            case 1:
                // Pause
                playbackAction.setAction(ACTION_PAUSE);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);
            case 2:
                // Next track
                playbackAction.setAction(ACTION_NEXT);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);
            case 3:
                // Previous track
                playbackAction.setAction(ACTION_PREVIOUS);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);
            case 4:
                // stop track
                playbackAction.setAction(ACTION_STOP);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);


            default:
                break;
        }
        return null;
    }

    /**
     * Loads Favlist.favsongpath and prepares it asynchronously. The player is created on
     * first use only.
     */
    public void initMediaPlayer() {
        // Listeners are set again on every call, and reset clears any earlier source; the stream
        // type is set before the data source.
        if (mediaPlayer2 == null) mediaPlayer2 = new MediaPlayer();//new MediaPlayer instance
        //Set up MediaPlayer event listeners
        mediaPlayer2.setLooping(false);
        mediaPlayer2.setOnCompletionListener(this);
        mediaPlayer2.setOnErrorListener(this);
        mediaPlayer2.setOnPreparedListener(this);
        mediaPlayer2.setOnBufferingUpdateListener(this);
        mediaPlayer2.setOnSeekCompleteListener(this);
        mediaPlayer2.setOnInfoListener(this);
        //Reset so that the MediaPlayer is not pointing to another data source
        mediaPlayer2.reset();

        mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Stop the other players before playing this one
            if (MediaPlayerService1.mediaPlayer1 != null) {
                // A playing MediaPlayerService1 player is released and its field cleared; a paused
                // one is only stopped below.
                if (MediaPlayerService1.mediaPlayer1.isPlaying()) {
                    MediaPlayerService1.context1.removeNotification();
                    MediaPlayerService1.mediaPlayer1.stop();
                    MediaPlayerService1.mediaPlayer1.release();
                    MediaPlayerService1.mediaPlayer1 = null;
                    Log.d("fgfgfgg123", "onClick: Robinsasas");
                }


            }

            // These players are stopped but kept, so their fields stay set and they need preparing
            // before they can play again.
            if (MediaPlayerService.mediaPlayer != null) {
                MediaPlayerService.mediaPlayer.stop();
            }
            if (MediaPlayerService3.mediaPlayer3 != null) {
                MediaPlayerService3.mediaPlayer3.stop();
            }
            if (MediaPlayerService1.mediaPlayer1 != null) {
                MediaPlayerService1.mediaPlayer1.stop();
            }


            // Every branch clears Nextaudio2 to an empty string, so each value steers a single
            // load only.
            if (MainActivity2.Nextaudio2 == "adapter") {
                mediaPlayer2.setDataSource(Favlist.favsongpath);
                Log.d("fgfgfggfgfg12", "onClick: " + Favlist.favsongpath);
                MainActivity2.Nextaudio2 = "";
            } else if (MainActivity2.Nextaudio2 == "nextlist") {
                MainActivity2.Nextaudio2 = "";
                Log.d("g1g1g1g1gg1g1g1645", "onCompletion: nextlist");
                mediaPlayer2.setDataSource(Favlist.favsongpath);
            } else {
                MainActivity2.Nextaudio2 = "";
                mediaPlayer2.setDataSource(Favlist.favsongpath);
                Log.d("fgfgfggfgfg1777266", "onClick: elsenextxttx");
            }
            // Returns at once; onPrepared then starts playback and failures go to onError, while
            // an IOException from setDataSource stops the service.
            mediaPlayer2.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            stopSelf();
        }


    }

    /**
     * Called only from onPrepared, after which the player is prepared.
     */
    private void playMedia() {
        if (!mediaPlayer2.isPlaying()) {
            mediaPlayer2.start();
        }
    }

    /**
     * A paused player is left as it is; a stopped one needs preparing before it can start again.
     */
    public void stopMedia() {
        if (mediaPlayer2 == null) {
            Log.d("lkdjskl", "stopMedia: ja rha hai");
            return;
        }
        if (mediaPlayer2.isPlaying()) {
            mediaPlayer2.stop();
            removeNotification();

        }
    }

    /**
     * Saves the position only when it really pauses, so resumeMedia returns there, for example
     * seeking to 42000 ms after a pause at 42000 ms.
     */
    private void pauseMedia() {
        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
            mediaPlayer2.pause();
            resumePosition = mediaPlayer2.getCurrentPosition();
            Log.d("paush123", "pauseMedia: " + resumePosition);
        }
    }

    /**
     * Seeks to the last saved pause position before starting.
     */
    private void resumeMedia() {
        if (mediaPlayer2 != null && !mediaPlayer2.isPlaying()) {
            mediaPlayer2.seekTo(resumePosition);
            mediaPlayer2.start();
        }
    }

    /**
     * Asks for permanent focus on the music stream; any result other than granted counts as a
     * failure.
     */
    private boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            //Focus gained
            return true;
        }
        //Could not gain focus
        return false;
    }

    /**
     * Needs audioManager set, which requestAudioFocus does.
     */
    private void removeAudioFocus() {

        audioManager.abandonAudioFocus(this);
    }

    /**
     * Unregisters the receivers registered in onCreate, releases the session and the player, and
     * clears this service's cached playlist in StorageUtil2.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("killl", "onDestroy: dest");
        // A start command that stopped before asking for focus holds none.
        if (audioManager != null) removeAudioFocus();
        //Disable the PhoneStateListener
        if (phoneStateListener != null) {
            // telephonyManager is set together with the listener in callStateListener.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        removeNotification();

        //unregister BroadcastReceivers
        unregisterReceiver(becomingNoisyReceiver);
        unregisterReceiver(playNewAudio);
        // The session exists only when initMediaSession ran, which mediaSessionManager2 records.
        if (mediaSessionManager2 != null) mediaSession2.release();
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
            mediaPlayer2 = null;
        }
        new StorageUtil2(getApplicationContext()).clearCachedAudioPlaylist();
    }
}
