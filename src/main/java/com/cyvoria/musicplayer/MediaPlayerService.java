/*
 * Plays one audio track at a time through a shared static MediaPlayer, mirrors it in a
 * MediaSession and a media-style notification, and reacts to phone calls, audio output changes and
 * audio focus. onStartCommand loads the playlist and index from StorageUtil and requests focus. On
 * the first start it also creates the session, prepares the player and posts the notification, and
 * then it dispatches the intent's action. Notification buttons send intents back here;
 * handleIncomingActions forwards them to the session's transport controls, whose callback pauses,
 * resumes, skips or stops. AudioPlayerDisplay.Manager picks the source: "file" reads Path, "list"
 * reads allfolderpath. Playback starts only in onPrepared.
 */
package com.cyvoria.musicplayer;

import android.annotation.SuppressLint;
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

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import java.io.IOException;

/**
 * The service registers itself as every MediaPlayer listener and as the focus listener, so player
 * events and focus changes all arrive as calls on this instance.
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener{
    /**
     * These strings tag the intents built by playbackAction and are matched again, ignoring case,
     * in handleIncomingActions; both sides must use the same values.
     */
    public final String ACTION_PLAY = "com.example.audioplayer.ACTION_PLAY";
    public final String ACTION_PAUSE = "com.example.audioplayer.ACTION_PAUSE";
    public final String ACTION_PREVIOUS = "com.example.audioplayer.ACTION_PREVIOUS";
    public final String ACTION_NEXT = "com.example.audioplayer.ACTION_NEXT";
    public final String ACTION_STOP = "com.example.audioplayer.ACTION_STOP";
    public final String LOG_TAG = "NotificationService";
    //MediaPlayer
    public static MediaPlayer mediaPlayer;

    //MediaSession
    public static MediaSessionCompat mediaSession;
    /**
     * Taken from the session's own controller in initMediaSession, so each call on it comes back
     * into the callback set there. It stays null until the first successful start command has
     * created the session.
     */
    public static MediaControllerCompat.TransportControls transportControls;

    //AudioPlayer notification ID
    public static int NOTIFICATION_ID = 1;


    //Used to pause/resume MediaPlayer
    public static int resumePosition;
    /**
     * Overwritten from StorageUtil in onStartCommand and in the playNewAudio receiver. skipToNext,
     * skipToPrevious and onCompletion wrap it so that it stays within
     * AudioPlayerDisplay.audioList.
     */
    public static int audioIndex = 1;
    /**
     * Supplies the artist and album text of the notification, so buildNotification needs it to be
     * non-null.
     */
    public static Audio activeAudio; //an object on the currently playing audio


    /**
     * Set at the start of every onStartCommand. It is static so that removeNotification can reach
     * a NotificationManager without an instance, and it is null until the first start command.
     */
    public static MediaPlayerService context;

    public static boolean isplayingAudio;

    //Handle incoming phone calls
    public boolean ongoingCall = false;
    /**
     * Created and registered by callStateListener during onCreate; onDestroy uses it being
     * non-null to decide whether to unregister it.
     */
    public PhoneStateListener phoneStateListener;
    public TelephonyManager telephonyManager;

    /**
     * Reassigned on every buildNotification call, so it is null until the first notification is
     * built.
     */
    public NotificationManager notificationManager;


    /**
     * Bound clients in the same process cast this binder to LocalBinder and call getService to
     * reach the service instance directly.
     */
    public final IBinder iBinder = new LocalBinder();
    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    /**
     * The same binder instance is returned for every bind request.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    /**
     * Both receivers must be registered here, because onDestroy unregisters them without checking,
     * and unregistering a receiver that was never registered throws.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //Perform one time setup procedures
        //Manage incoming phone calls during playback.
        //Pause MediaPlayer on incoming call,
        //Resume on hang up.
        callStateListener();
        //ACTION_AUDIO_BECOMING_NOISY -- change in audio outputs
        registerBecomingNoisyReceiver();
        //Listen for new Audio to play -- BroadcastReceiver
        register_playNewAudio();

        Log.d("createe123", "onCreate: crestetee");

    }

    //Called when service is destroyed
    @Override
    public void onDestroy() {
        // Teardown order: focus, call listener, notification, receivers, session, then player, and
        // finally the cached playlist.
        super.onDestroy();
        Log.d("killl", "onDestroy: dest");

        // Gives up the focus requested in onStartCommand, if a start command requested it.
        if (audioManager != null) removeAudioFocus();
        //Disable the PhoneStateListener
        if (phoneStateListener != null) {
            // Listening with LISTEN_NONE detaches the listener, so calls no longer pause or resume
            // playback once the service is gone.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // removeNotification works through the static context, which is null when no start command
        // ever ran; in that case nothing is cancelled.
        removeNotification();

        //unregister BroadcastReceivers
        unregisterReceiver(becomingNoisyReceiver);
        unregisterReceiver(playNewAudio);
        // initMediaSession sets mediaSessionManager in the same step that creates mediaSession, so
        // a non-null manager marks that a session exists to release.
        if (mediaSessionManager != null) mediaSession.release();
        // The player is released and the static field cleared, so the later null checks in
        // stopMedia, pauseMedia and the focus handler treat it as absent.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        //Clear cache
        StorageUtil storage = new StorageUtil(getApplicationContext());
        // The playlist cached by StorageUtil is cleared, so the next start loads whatever is
        // stored after this point.
        storage.clearCachedAudioPlaylist();
    }

    //Become noisy
    public BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        // ACTION_AUDIO_BECOMING_NOISY is sent when audio is about to move to the speaker, such as
        // when headphones are unplugged. Playback pauses, and the notification is rebuilt to show
        // the play button.
        @Override
        public void onReceive(Context context, Intent intent) {
            pauseFromService(MediaPlayerService.this);
            buildNotificationFor(MediaPlayerService.this,PlaybackStatus.PAUSED);
        }
    };


    /**
     * Static wrappers like this one take the service explicitly, so the anonymous listeners and
     * other callers can reach its private instance methods.
     */
    public static void pauseFromService(MediaPlayerService context) {
        context.pauseMedia();
    }

    /**
     * Delegates to the private buildNotification on the given instance.
     */
    public static void buildNotificationFor(MediaPlayerService context, PlaybackStatus play) {
        context.buildNotification(play);
    }
    @SuppressLint("NewApi")
    private void buildNotification(PlaybackStatus playbackStatus) {
        Log.d("dfikggh", "buildNotification: notification");

        // The pause icon is the default. If the status is neither PLAYING nor PAUSED, this icon
        // stays with a null action.
        int notificationAction = android.R.drawable.ic_media_pause;//needs to be initialized
        PendingIntent play_pauseAction = null;
        String song_name1 = null;
        // In file mode the title comes from file_title_name, in list mode from nextaudiotitle; in
        // any other mode the title stays null.
        if (AudioPlayerDisplay.Manager == "file"){
             song_name1 = AudioPlayerDisplay.file_title_name;
            String message1 = song_name1;
            Log.d("activeee", "buildNotification: " + message1);
        }
        else if(AudioPlayerDisplay.Manager == "list"){
              song_name1 = AudioPlayerDisplay.nextaudiotitle;
            String message1 = (AudioPlayerDisplay.nextaudiotitle);
            Log.d("activeee", "buildNotification: " + message1);

        }


        //"Play" case:
        // If currently playing display the "Pause" action,
        //else display the "Play" action
        if (playbackStatus == PlaybackStatus.PLAYING) {
            // A playing track shows a pause button wired to action 1 (pause).
            notificationAction = android.R.drawable.ic_media_pause;
            Log.d("gggg", "buildNotification: " + android.R.drawable.ic_media_pause);
            //create the pause action
            play_pauseAction = playbackAction(1);
        } else if (playbackStatus == PlaybackStatus.PAUSED) {
            // A paused track shows a play button wired to action 0 (play).
            notificationAction = android.R.drawable.ic_media_play;
            //Create the play action
            play_pauseAction = playbackAction(0);
        }

        // The same bundled drawable serves as the large icon for every track.
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.image5);

        PendingIntent pendingIntent;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, AudioPlayerDisplay.class);

        // FLAG_CANCEL_CURRENT cancels the PendingIntent from the previous build and makes a new
        // one that opens AudioPlayerDisplay.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // On Android O and newer, the channel id given here is replaced by "a" further down.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "101");
        Log.d("lkflcjg", "buildNotification: notw");
        // The indices 0, 1 and 2 of the compact view refer to the first three addAction calls:
        // previous, play/pause and next. Stop is the fourth action and shows only in the expanded
        // view, so this call order must be kept.
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSession.getSessionToken())
                .setShowCancelButton(true)
                .setShowActionsInCompactView(0, 1, 2)
                .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP))
        ).setColor(Color.BLACK)
                .setLargeIcon(largeIcon)
                .setSmallIcon(android.R.drawable.stat_sys_headset)
                .setContentText(activeAudio.getArtist())
                .setContentTitle(song_name1)
                .setContentInfo(activeAudio.getAlbum())
                .setOngoing(true)
                .addAction(android.R.drawable.ic_media_previous, "previous", playbackAction(3))
                .addAction(notificationAction, "pause", play_pauseAction)
                .setContentIntent(pendingIntent)
                .addAction(android.R.drawable.ic_media_next, "next", playbackAction(2))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "stop", playbackAction(4));


        // Check if the Android Version is Oreo or newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every build; creating a channel whose id already exists
            // does not add a second one.
            NotificationChannel notificationChannel = new NotificationChannel("a", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_LOW);
            builder.setChannelId("a");
            notificationChannel.setLightColor(getResources().getColor(R.color.colorPrimary));
            notificationManager.createNotificationChannel(notificationChannel);

        }
        // The lock screen setting is read from preferences on every build and stored in
        // MainActivity2's static fields. True makes the notification public on the lock screen;
        // otherwise it is secret there.
        MainActivity2.sharedPreferences = getSharedPreferences("lockinfo", Context.MODE_PRIVATE);
        MainActivity2.lockon = MainActivity2.sharedPreferences.getBoolean("screeninfo", false);
        if (MainActivity2.lockon == true) {
            // Setting the notification to the lock screen
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        } else {
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        }


        // Posting again with the same id replaces the earlier notification in place.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }



    //handle incoming phone calls
    public static boolean isOngoingCall(MediaPlayerService context){
        // Reads the flag that setOngoingCall writes, which lets the idle case resume only after a
        // call that the service paused for.
        return context.ongoingCall;
    }

    /**
     * Runs once from onCreate. It needs the telephony service, and the listener is kept in a field
     * so that onDestroy can detach it.
     */
    private void callStateListener() {
        //Get the telephony manager
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //Start listening for PhoneState changes
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing and off-hook both pause and set the flag, but only when a player exists.
                // The flag is set even for a player that was already paused, so the later idle
                // state resumes it.
                switch (state) {
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mediaPlayer != null) {
                            pauseFromService(MediaPlayerService.this);
                            setOngoingCall(MediaPlayerService.this, true);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mediaPlayer != null) {
                            if(isOngoingCall(MediaPlayerService.this)) {
                                setOngoingCall(MediaPlayerService.this, false);
                                resumeFromService(MediaPlayerService.this);
                            }
                        }
                        break;
                }
            }
        };
        //Register the listener with the telephony manager
        //Listen for changes to the device call state.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    /**
     * Returns the value it stored, so callers can use the result as the new state.
     */
    public static boolean setOngoingCall(MediaPlayerService context, boolean b) {
         context.ongoingCall = b;
        return b;

    }

    /**
     * Delegates to the private resumeMedia, which restarts from the last saved pause position.
     */
    public static void resumeFromService(MediaPlayerService context) {
        context.resumeMedia();
    }

    /**
     * Handles the "PlayNewAudio" broadcast and acts only when a player already exists. It reloads
     * the index, restarts the player in the current mode, refreshes the metadata and shows the
     * notification as playing.
     */
    public BroadcastReceiver playNewAudio = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(mediaPlayer != null) {

                //Get the new media index from SharedPreferences
                StorageUtil storage = new StorageUtil(getApplicationContext());
                // The index comes from StorageUtil, so the sender must store it before
                // broadcasting.
                audioIndex = storage.loadAudioIndex();

                if (audioIndex != -1 && audioIndex < AudioPlayerDisplay.audioList.size()) { //index is in a valid range
                    activeAudio = AudioPlayerDisplay.audioList.get(audioIndex);
                    Log.d("active123", "onReceive: " + activeAudio);
                } else {
                    stopSelf();
                }


                //A PLAY_NEW_AUDIO action received
                //reset mediaPlayer to play the new Audio
                stopMedia();
                // reset returns the player to the idle state, and that is needed before a new data
                // source can be set.
                mediaPlayer.reset();

                // In list mode the source is AudioPlayerDisplay.allfolderpath as it stands,
                // because this receiver does not set it from the new index.
                if (AudioPlayerDisplay.Manager == "file") {
                    initMediaPlayer1();
                } else if (AudioPlayerDisplay.Manager == "list") {
                    initMediaPlayer();
                }

                if (AudioPlayerDisplay.Manager == "file") {
                    updateFileMetaData(MediaPlayerService.this);
                } else if (AudioPlayerDisplay.Manager == "list") {
                    updateListMetaData(MediaPlayerService.this);
                }
                // The notification says playing at once, even though the asynchronous prepare has
                // not finished yet.
                buildNotificationFor(MediaPlayerService.this,PlaybackStatus.PLAYING);
                Log.d("devlog1112212", "onReceive: devlog11");
            }
        }
    };

    /**
     * Refreshes session metadata for file mode through the instance.
     */
    public static void updateFileMetaData(MediaPlayerService context) {
        context.updateMetaData1();
    }

    /**
     * Refreshes session metadata for list mode through the instance.
     */
    public static void updateListMetaData(MediaPlayerService context) {
        context.updateMetaData();
    }

    /**
     * Listens for the system broadcast handled by becomingNoisyReceiver.
     */
    private void registerBecomingNoisyReceiver() {
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver,intentFilter);
    }

    /**
     * Listens for the app's own broadcast handled by playNewAudio.
     */
    private void register_playNewAudio() {
        IntentFilter intentFilter = new IntentFilter("com.example.audioplayer.PlayNewAudio");
        registerReceiver(playNewAudio,intentFilter);
        Log.d("sdsjhdjshdjs", "register_playNewAudio: shgdghsdghsd");

    }

    /**
     * Set only by requestAudioFocus, so onDestroy uses a non-null value to tell whether focus was
     * ever requested.
     */
    public AudioManager audioManager;
    //audio Focus
    private void removeAudioFocus() {
        // Passing this same listener abandons the request made in requestAudioFocus.
        audioManager.abandonAudioFocus(this);
    }

    /**
     * Asks for lasting focus on the music stream and returns true only when it is granted. A false
     * result makes onStartCommand stop the service.
     */
    private boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Does nothing on a null player. It stops the player and removes the notification only while
     * the player is playing, so a paused player and its notification are left as they are.
     */
    public void stopMedia() {
        if (mediaPlayer == null) {
            Log.d("lkdjskl", "stopMedia: ja rha hai");
            return;
        }
        if (mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            removeNotification();
        }

    }

    /**
     * Saves the position so that resumeMedia can seek back to it; it does nothing when there is no
     * player or nothing is playing.
     */
    private void pauseMedia() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            resumePosition = mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * Does not check for null; its only caller, onPrepared, runs on an existing, prepared player.
     */
    private void playMedia() {
        if (!mediaPlayer.isPlaying()){
            mediaPlayer.start();
        }
    }

    /**
     * Static, so screens can stop playback without a service instance. A stopped MediaPlayer must
     * be prepared again before it can play.
     */
    public static void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
        }
    }

    /**
     * Seeks to the position saved by the last pauseMedia. That is 0 if nothing has been paused
     * since the class loaded, because the field is static.
     */
    private void resumeMedia() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()){
            mediaPlayer.seekTo(resumePosition);
            mediaPlayer.start();
        }
    }

    /**
     * Moves forward and wraps around. For example, with 5 tracks, index 4 becomes 0 and index 2
     * becomes 3. The new index is saved, and file mode switches to list mode, so later actions use
     * list paths and titles.
     */
    private void skipToNext() {
        if (audioIndex == AudioPlayerDisplay.audioList.size() -1 ) {
            //If last in playlist
            audioIndex = 0;
            activeAudio = AudioPlayerDisplay.audioList.get(audioIndex);
        } else {
            //Get next in playlist
            activeAudio = AudioPlayerDisplay.audioList.get(++audioIndex);
        }

        //Update stored index
        new StorageUtil(getApplicationContext()).storeAudioIndex(audioIndex);

        // The player is stopped before reset, and that also removes the notification if it was
        // playing; the caller rebuilds it.
        stopMedia();
        //reset mediaPlayer
        AudioPlayerDisplay.allfolderpath = AudioPlayerDisplay.audioList.get(audioIndex).getData();
        mediaPlayer.reset();
        if (AudioPlayerDisplay.Manager == "file") {
            AudioPlayerDisplay.Manager = "list";
            initMediaPlayer();
        } else if (AudioPlayerDisplay.Manager == "list") {
            initMediaPlayer();
        }

        // The title is written straight into both title views of AudioPlayerDisplay, so those
        // views must exist when a skip happens.
        AudioPlayerDisplay.nextaudiotitle = AudioPlayerDisplay.audioList.get(audioIndex).getTitle();
        AudioPlayerDisplay.nexttitle.setText(AudioPlayerDisplay.nextaudiotitle);
        AudioPlayerDisplay.nexttitle1.setText(AudioPlayerDisplay.nextaudiotitle);

    }

    /**
     * Moves backward and wraps around. For example, with 5 tracks, index 0 becomes 4 and index 3
     * becomes 2. Unlike skipToNext, file mode is kept, and initMediaPlayer1 then reads
     * AudioPlayerDisplay.Path, which this method does not change.
     */
    private void skipToPrevious() {
        if (audioIndex == 0) {
            //If first in playlist
            //Skip to the last in the playlist
            audioIndex = AudioPlayerDisplay.audioList.size() - 1;
            activeAudio = AudioPlayerDisplay.audioList.get(audioIndex);
        } else {
            //Get previous in playlist
            activeAudio = AudioPlayerDisplay.audioList.get(--audioIndex);
        }

        //Update stored index
        new StorageUtil(getApplicationContext()).storeAudioIndex(audioIndex);

        stopMedia();
        //reset mediaPlayer
        mediaPlayer.reset();

        // allfolderpath is updated in both modes, but only the list branch reads it here.
        AudioPlayerDisplay.allfolderpath = AudioPlayerDisplay.audioList.get(audioIndex).getData();

        if (AudioPlayerDisplay.Manager == "file") {
            initMediaPlayer1();
        } else if (AudioPlayerDisplay.Manager == "list") {
            initMediaPlayer();
            AudioPlayerDisplay.nextaudiotitle = AudioPlayerDisplay.audioList.get(audioIndex).getTitle();
            String b = AudioPlayerDisplay.nextaudiotitle;
            Log.d("telllmetitleee", "skipToPrevious: " + b);
            AudioPlayerDisplay.nexttitle.setText(AudioPlayerDisplay.nextaudiotitle);
            AudioPlayerDisplay.nexttitle1.setText(AudioPlayerDisplay.nextaudiotitle);
        }

    }

    /**
     * List mode metadata carries only the album art; no title, artist or album is set.
     */
    private void updateMetaData() {
        Bitmap albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.image5);
        //Update the current metadata
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)
                .build())
        ;
    }

    /**
     * File mode metadata carries the album art plus fixed strings for the artist, album and title.
     */
    private void updateMetaData1() {
        Bitmap albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.image5);
        //Update the current metadata
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "jane")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "jane")
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "jane")
                .build())
        ;

    }

    /**
     * MediaPlayer listeners
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Advances to the next track with the same wrap as skipToNext. For example, with 3 tracks,
     * index 2 goes back to 0. Manager is left unchanged, and both modes load the new entry's path
     * through initMediaPlayer.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if (audioIndex == AudioPlayerDisplay.audioList.size() - 1) {
            audioIndex = 0;
            activeAudio = AudioPlayerDisplay.audioList.get(audioIndex);
            Log.d("file123566", "onCompletion: fileshhs");
        } else {
            activeAudio = AudioPlayerDisplay.audioList.get(++audioIndex);
            Log.d("file17863", "onCompletion: lostttt");
        }

        StorageUtil storage = new StorageUtil(getApplicationContext());
        storage.storeAudioIndex(audioIndex);
        // A completed player must be reset before it can take a new data source; stopMedia is not
        // needed because playback has already ended.
        mediaPlayer.reset();
        AudioPlayerDisplay.allfolderpath = AudioPlayerDisplay.audioList.get(audioIndex).getData();

        if (AudioPlayerDisplay.Manager == "file") {
            initMediaPlayer();
            Log.d("file123", "onCompletion: fileshhs");
        } else if (AudioPlayerDisplay.Manager == "list") {
            initMediaPlayer();
            Log.d("file15663", "onCompletion: lostttt");
        }
        String k = AudioPlayerDisplay.allfolderpath;
        Log.d("jiji", "onCompletion: " + k);
        AudioPlayerDisplay.nextaudiotitle = AudioPlayerDisplay.audioList.get(audioIndex).getTitle();
        AudioPlayerDisplay.nexttitle.setText(AudioPlayerDisplay.nextaudiotitle);
        AudioPlayerDisplay.nexttitle1.setText(AudioPlayerDisplay.nextaudiotitle);
        // Durations are stored as milliseconds in a string and shown in whole seconds; for
        // example, "215000" becomes 215. A missing value shows no time; a non-numeric one makes
        // parseInt throw NumberFormatException.
        AudioPlayerDisplay.totalaudio.setText(AudioPlayerDisplay.audioList.get(audioIndex).getDuration() == null ? "" : Utils1.makeShortTimeString(this, Integer.parseInt(AudioPlayerDisplay.audioList.get(audioIndex).getDuration()) / 1000));
        AudioPlayerDisplay.totalaudio1.setText(AudioPlayerDisplay.audioList.get(audioIndex).getDuration() == null ? "" : Utils1.makeShortTimeString(this, Integer.parseInt(AudioPlayerDisplay.audioList.get(audioIndex).getDuration()) / 1000));
        // The notification is rebuilt so that its title follows the new nextaudiotitle.
        buildNotification(PlaybackStatus.PLAYING);

    }

    /**
     * Logs the error kind only. Returning false means the error is not handled here, so
     * MediaPlayer then calls onCompletion, which moves on to the next track.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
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
        return false;
    }

    /**
     * Returning false reports that no info event was handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * prepareAsync finishes here, and only then can start be called.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        playMedia();
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    /**
     * The static context is set first, so removeNotification can work even if the start fails
     * below.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        // File mode loads the same stored playlist and index as list mode, and it also sets two
        // static fields on RingdroidEditActivity.
        if (AudioPlayerDisplay.Manager == "file") {
            try {
                StorageUtil storage = new StorageUtil(getApplicationContext());
                AudioPlayerDisplay.audioList = storage.loadAudio();
                audioIndex = storage.loadAudioIndex();
                RingdroidEditActivity.ringtune = "Doe";
                RingdroidEditActivity.load = "music";

                // In file mode the opened file is the last entry of the list, whatever index was
                // stored.
                if (AudioPlayerDisplay.file_title_name != null) {
                    audioIndex = AudioPlayerDisplay.audioList.size() - 1;
                }
                // An index of -1 or one past the end of the list stops the service with
                // START_NOT_STICKY, so the system does not recreate it.
                if (audioIndex != -1 && audioIndex < AudioPlayerDisplay.audioList.size()) { //index is in a valid range
                    activeAudio = AudioPlayerDisplay.audioList.get(audioIndex);
                } else {
                    stopSelf();
                    return START_NOT_STICKY;
                }
            } catch (NullPointerException e) {
                // A null list from storage makes size() throw inside the try block; the service
                // then stops instead of playing.
                Log.d("", "onStartCommand: " + e.getMessage());
                stopSelf();
                return START_NOT_STICKY;
            }
        } else if (AudioPlayerDisplay.Manager == "list") {
            try {
                StorageUtil storage = new StorageUtil(getApplicationContext());
                AudioPlayerDisplay.audioList = storage.loadAudio();
                audioIndex = storage.loadAudioIndex();

                if (audioIndex != -1 && audioIndex < AudioPlayerDisplay.audioList.size()) { //index is in a valid range
                    activeAudio = AudioPlayerDisplay.audioList.get(audioIndex);
                } else {
                    stopSelf();
                    return START_NOT_STICKY;
                }
            } catch (NullPointerException e) {
                Log.d("", "onStartCommand: " + e.getMessage());
                stopSelf();
                return START_NOT_STICKY;
            }
        }
            //Request audio focus
            if (requestAudioFocus() == false) {
                //Could not gain focus
                stopSelf();
                // Without focus the service stops before any session or player is created.
                return START_NOT_STICKY;
            }

            // The manager is null only before the first init, so the session, the player and the
            // first notification are set up once per service instance. Later start commands only
            // dispatch their action.
            if (mediaSessionManager == null) {
                initMediaSession();
                if (AudioPlayerDisplay.Manager == "file") {
                    initMediaPlayer1();
                } else if (AudioPlayerDisplay.Manager == "list") {
                    initMediaPlayer();
                }
                buildNotification(PlaybackStatus.PLAYING);
            }


            //Handle Intent action from MediaSession.TransportControls
            handleIncomingActions(intent);

            // Returns the default start mode of Service for this start.
            return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Swiping the app away stops the service, removes the notification and releases the player,
     * whose field is cleared so that no later caller uses the released player.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();

        removeNotification();

        if (mediaPlayer != null) {
            // stopMedia removes the notification only while playing; the earlier call already
            // covers a paused player, and release follows either way.
            stopMedia();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }



    /**
     * The session stays for the notification's controls after the last client unbinds; onDestroy
     * releases it.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

  public static void removeNotification(){
        Log.d("notify", "removeNotification: remove");
      // Screens call this for any player they find, also one that a screen made while this
      // service never started: then there is no notification to remove.
      if (context == null) return;
      // Cancels by the single NOTIFICATION_ID, which removes the notification that
      // buildNotification posts.
      NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancel(NOTIFICATION_ID);

  }



    /**
     * MediaPlayer actions.
     */
    public void initMediaPlayer() {

        // The existing player is reused, so listeners and state carry across tracks until
        // something releases it and sets the field to null.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer(); //new MediaPlayer instance

        //Set up MediaPlayer event listeners
        mediaPlayer.setLooping(false);
        // Setting a listener again replaces the earlier one, so repeated inits do not stack
        // callbacks.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnInfoListener(this);
        //Reset so that the MediaPlayer is not pointing to another data source
        mediaPlayer.reset();

        // The stream type has to be set while the player is idle, before the data source and
        // prepare.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {

            // The players held by MediaPlayerService2, MediaPlayerService3 and MediaPlayerService1
            // are stopped but not released, so only this player is heard.
            if (MediaPlayerService2.mediaPlayer2 != null) {
                MediaPlayerService2.mediaPlayer2.stop();
            }
            if (MediaPlayerService3.mediaPlayer3 != null) {
                MediaPlayerService3.mediaPlayer3.stop();
            }

            if (MediaPlayerService1.mediaPlayer1 != null) {
                MediaPlayerService1.mediaPlayer1.stop();
            }
            Log.d("bataooooooonnn22", "initMediaPlayer: " + MediaPlayerService1.mediaPlayer1);
            // The data source is the list-mode path; the caller must set allfolderpath before
            // calling this method.
            mediaPlayer.setDataSource(AudioPlayerDisplay.allfolderpath);
        } catch (IOException e) {
            // A bad source stops the service and returns before prepare, which cannot run without
            // a data source.
            e.printStackTrace();
            stopSelf();
            Log.d("excetetet11", "initMediaPlayer: eceptio");
            // A player without a source cannot be prepared.
            return;

        }
        // prepareAsync returns at once, and onPrepared starts playback when the player is ready.
        mediaPlayer.prepareAsync();

    }

    /**
     * Same setup as initMediaPlayer, but it reads AudioPlayerDisplay.Path for file mode and does
     * not stop the players of the other services.
     */
    public void initMediaPlayer1() {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer(); //new MediaPlayer instance

        //Set up MediaPlayer event listeners
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnInfoListener(this);
        //Reset so that the MediaPlayer is not pointing to another data source
        mediaPlayer.reset();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(AudioPlayerDisplay.Path);
            String k = AudioPlayerDisplay.Path;
            Log.d("pahhh11", "initMediaPlayer1: " + k);

        } catch (IOException e) {
            e.printStackTrace();
            stopSelf();
            // Returning here skips prepareAsync, which a player without a data source cannot run.
            return;
        }
        mediaPlayer.prepareAsync();

    }

    /**
     * Non-null only after initMediaSession, and used across the class as the marker that the
     * session exists.
     */
    public MediaSessionManager mediaSessionManager;


    /**
     * MediaSession and Notification actions
     */
    @SuppressLint("NewApi")
    public void initMediaSession()  {

        // Guards against a second session, so the callback and controls are created only once per
        // service instance.
        if (mediaSessionManager != null) return; //mediaSessionManager exists

        mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        //Create a new MediaSession
        mediaSession = new MediaSessionCompat(getApplicationContext(), "musicplayer");
        //Get MediaController
        transportControls = mediaSession.getController().getTransportControls();
        //Set mediaPlayer ready to receive media commands
        mediaSession.setActive(true);
        //indicate that the MediaSession handles transportControls
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // The first metadata follows the current mode; the skip callbacks refresh it after each
        // track change.
        if (AudioPlayerDisplay.Manager == "file") {
            updateMetaData1();
        } else if(AudioPlayerDisplay.Manager == "list"){
             updateMetaData();

        }

        //Attach callback to receive MediaSession updates
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            //Implement callbacks
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onPause() {
                // Pauses through the static wrapper, which saves resumePosition, then shows the
                // play button in the notification.
                super.onPause();
                pauseFromService(MediaPlayerService.this);

                //Update notification state
                buildNotificationFor(MediaPlayerService.this,PlaybackStatus.PAUSED);


            }

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onPlay() {
                // Resumes from resumePosition and shows the pause button in the notification.
                super.onPlay();
                resumeFromService(MediaPlayerService.this);
                buildNotificationFor(MediaPlayerService.this,PlaybackStatus.PLAYING);
            }


            @Override
            public void onSeekTo(long position) {
                // Only the base behaviour runs here; the player's position is not changed.
                super.onSeekTo(position);
            }

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onSkipToNext() {
                // Order matters: skipToNext reinitialises the player first, then the metadata and
                // notification follow the new track. Then the play and pause views are toggled,
                // and MediaPlayerService1's player is stopped if that service is running.
                super.onSkipToNext();


                skipToNextFor(MediaPlayerService.this);
                if (AudioPlayerDisplay.Manager == "file") {
                    updateFileMetaData(MediaPlayerService.this);
                } else if (AudioPlayerDisplay.Manager == "list") {
                    updateListMetaData(MediaPlayerService.this);
                }
                buildNotificationFor(MediaPlayerService.this,PlaybackStatus.PLAYING);
                AudioPlayerDisplay.play.setVisibility(View.VISIBLE);
                AudioPlayerDisplay.pause.setVisibility(View.GONE);
                AudioPlayerDisplay.play12.setVisibility(View.VISIBLE);
                AudioPlayerDisplay.pause12.setVisibility(View.GONE);
                Log.d("skiptooooooo", "onSkipToNext: skiptooonext");

                // Stops the player of the other service so that two tracks do not play at once
                // after the skip.
                if (isServiceRunning(MediaPlayerService.this,MediaPlayerService1.class)){
                    MediaPlayerService1.mediaPlayer1.stop();

                    Log.d("Musicccc111111", "playAudio: Stopmusic");

                }


            }

            @Override
            public void onSkipToPrevious() {
                // Mirrors onSkipToNext, but for the previous track.
                super.onSkipToPrevious();

                skipToPreviousFor(MediaPlayerService.this);
                if (AudioPlayerDisplay.Manager == "file") {
                    updateFileMetaData(MediaPlayerService.this);
                } else if (AudioPlayerDisplay.Manager == "list") {
                    updateListMetaData(MediaPlayerService.this);
                }
                buildNotificationFor(MediaPlayerService.this,PlaybackStatus.PLAYING);
                AudioPlayerDisplay.play.setVisibility(View.VISIBLE);
                AudioPlayerDisplay.pause.setVisibility(View.GONE);
                AudioPlayerDisplay.play12.setVisibility(View.VISIBLE);
                AudioPlayerDisplay.pause12.setVisibility(View.GONE);
                if (isServiceRunning(MediaPlayerService.this,MediaPlayerService1.class)){
                    MediaPlayerService1.mediaPlayer1.stop();

                    Log.d("Musicccc111111", "playAudio: Stopmusic");
                }

            }

            @Override
            public void onStop() {
                // Stops and removes the notification only while playing, then stops the service in
                // every case; onDestroy then releases the session and the player.
                super.onStop();
                Log.d("killl3232323", "onDestroy: stop");
                Toast.makeText(MediaPlayerService.this, "gkkgllfg", Toast.LENGTH_SHORT).show();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopMedia();
                    removeNotification();
                }


                stopSelf();
            }
        });
    }

    /**
     * A static wrapper so that the session callback can run the private check with an explicit
     * instance.
     */
    public static boolean isServiceRunning(MediaPlayerService context, Class serviceClass) {
        return context.isMyServiceRunning(serviceClass);
    }

    /**
     * Walks the list from ActivityManager.getRunningServices and returns true at the first entry
     * whose class name matches the given class.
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

    /**
     * Maps 0 to play, 1 to pause, 2 to next, 3 to previous and 4 to stop. Each intent targets this
     * service, and the number doubles as the request code, so the five PendingIntents stay
     * separate. Any other number returns null.
     */
    private PendingIntent playbackAction(int actionNumber) {
        Intent playbackAction = new Intent(this, MediaPlayerService.class);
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
                // stop
                playbackAction.setAction(ACTION_STOP);
                return PendingIntent.getService(this, actionNumber, playbackAction, 0);
            default:
                break;
        }
        return null;
    }

    /**
     * Static entry point for skipping forward on a given instance.
     */
    public static void skipToNextFor(MediaPlayerService context) {
        context.skipToNext();

    }

    /**
     * Static entry point for skipping backward on a given instance.
     */
    public static void skipToPreviousFor(MediaPlayerService context) {
        context.skipToPrevious();

    }

    /**
     * Intents without an action, such as the first start from a screen, are ignored here.
     */
    private void handleIncomingActions(Intent playbackAction) {
        if (playbackAction == null || playbackAction.getAction() == null) return;

        String actionString = playbackAction.getAction();
        // Play starts the player directly, and then the session's onPlay runs. resumeMedia finds
        // the player already playing and leaves it alone, while onPlay still rebuilds the
        // notification as playing.
        if (actionString.equalsIgnoreCase(ACTION_PLAY)) {
            Log.d("playing", "handleIncomingActions: playing");
            if (mediaPlayer != null)
                mediaPlayer.start();
            transportControls.play();
            Log.d("e1playy", "handleIncomingActions: thiswrking");
            AudioPlayerDisplay.pause.setVisibility(View.GONE);
            AudioPlayerDisplay.play.setVisibility(View.VISIBLE);
            AudioPlayerDisplay.pause12.setVisibility(View.GONE);
            AudioPlayerDisplay.play12.setVisibility(View.VISIBLE);

        } else if (actionString.equalsIgnoreCase(ACTION_PAUSE)) {
            // Pause goes only through the session, whose onPause pauses, saves the position and
            // rebuilds the notification.
            transportControls.pause();
            Log.d("e2ddd", "handleIncomingActions: thiswrkingggdd");
            AudioPlayerDisplay.pause.setVisibility(View.VISIBLE);
            AudioPlayerDisplay.play.setVisibility(View.GONE);
            AudioPlayerDisplay.pause12.setVisibility(View.VISIBLE);
            AudioPlayerDisplay.play12.setVisibility(View.GONE);

        } else if (actionString.equalsIgnoreCase(ACTION_NEXT)) {


            // Next and previous go through the session callbacks, which reinit the player, refresh
            // the metadata and update the notification and views.
            transportControls.skipToNext();
            Log.d("skiptonext11", "handleIncomingActions: skiptonext");
        } else if (actionString.equalsIgnoreCase(ACTION_PREVIOUS)) {
            transportControls.skipToPrevious();
            Log.d("skiptoprevious11", "handleIncomingActions: skiptoprevious");
        } else if (actionString.equalsIgnoreCase(ACTION_STOP)) {
            // Stop removes the notification, pauses the player and hides the player layouts, but
            // it does not stop the service or release the player.
            removeNotification();
            if (mediaPlayer != null) mediaPlayer.pause();
            AudioPlayerDisplay.seeklayout.setVisibility(View.GONE);
            AudioPlayerDisplay.nextSongTitleLayout.setVisibility(View.GONE);
            AudioPlayerDisplay.bottomLayout.setVisibility(View.GONE);
            AudioPlayerDisplay.showfull.setVisibility(View.GONE);
            AudioPlayerDisplay.listing2.setVisibility(View.GONE);
            AudioPlayerDisplay.listing1.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reacts to focus changes from the request made in requestAudioFocus.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        //Invoked when the audio focus of the system is updated.
        switch (focusChange) {
            // A null player, after a lasting loss released it, is rebuilt from the current mode's
            // source and starts in onPrepared. A paused player is restarted. In both cases full
            // volume is restored, which undoes ducking.
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                if (mediaPlayer == null) {
                    if (AudioPlayerDisplay.Manager == "file") {
                        initMediaPlayer1();
                    } else if (AudioPlayerDisplay.Manager == "list") {
                        initMediaPlayer();
                    }
                } else if (!mediaPlayer.isPlaying()) mediaPlayer.start();
                mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            // A lasting loss releases the player and clears the field, so a later gain rebuilds it
            // from scratch; focus itself is not abandoned here.
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amout of time
                // stop playback and release mediaPlayer
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                Log.d("devlog12121", "onAudioFocusChange: " + mediaPlayer);

                break;
            // A short loss pauses without saving resumePosition; a later gain calls start, which
            // continues from the current position.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time
                //pause playback
                if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
                break;
            // Ducking lowers both channels to 0.1 until a gain sets them back to 1.0.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Loss focus for a short time, but it's ok to keep playing
                // at an attentuated level
                if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.setVolume(0.1f,0.1f);
                break;
        }
    }
}
