/*
 * Plays tracks from Recent_Songs.audioList through one static MediaPlayer, and publishes a
 * MediaSession and a media-style notification whose buttons send intents back to onStartCommand.
 * onStartCommand reads the stored index and takes audio focus; on the first start it builds the
 * session, the player and the notification, and every start then dispatches the intent's action.
 * The current track lives in RecentSong_Adapter.pos2 and flag2, which skipToNext, skipToPrevious,
 * onCompletion and buildNotification all read and write, while Recent_Songs.lastsongpath carries
 * the path into initMediaPlayer. Phone calls, noisy output and focus changes pause or stop the
 * player. initMediaPlayer stops the sibling services' players and prepares asynchronously, and
 * onPrepared starts playback.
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
 * The service registers itself as every MediaPlayer listener in initMediaPlayer and as the focus
 * listener in requestAudioFocus, so all player and focus events arrive at the methods below. Most
 * state is static, so other screens and services can read and change it without a binding.
 */
public class MediaPlayerService3 extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Created once in initMediaSession and released in onDestroy; buildNotification reads its
     * token, so the session must exist before any notification is built.
     */
    public static MediaSessionCompat mediaSession3;
    /**
     * Set at the top of onStartCommand and read by the static removeNotification, which needs a
     * Context to reach the NotificationManager; it stays null until the first start command.
     */
    public static MediaPlayerService3 context3;
    /**
     * Holds the toString of the item at the stored index; it is written and logged here but does
     * not choose what plays, which comes from Recent_Songs.lastsongpath.
     */
    public static String activeAudio;
    /**
     * Null until initMediaSession runs; calls on it are delivered to the
     * MediaSessionCompat.Callback set there, so handleIncomingActions relies on onStartCommand
     * building the session first.
     */
    public static MediaControllerCompat.TransportControls transportControls3;
    /**
     * Starts at 1 and is overwritten from StorageUtil3 in onStartCommand and playNewAudio; the
     * skip methods only take their audioIndex-based branch when it is greater than 1.
     */
    public static int audioIndex=1;
    /**
     * Playback position in milliseconds saved by pauseMedia and sought to by resumeMedia; no other
     * path updates it, so a pause made elsewhere resumes from the last pauseMedia position.
     */
    public static  int resumePosition;
    /**
     * buildNotification posts and removeNotification cancels under this id, so both must keep
     * using the same value for the cancel to reach the posted notification.
     */
    public static int NOTIFICATION_ID = 2;
    public PhoneStateListener phoneStateListener;
    /**
     * Marks that a call paused playback, so that the idle state resumes only after a call and not
     * on every idle report.
     */
    public boolean ongoingCall = false;
    public static  boolean isplayingAudio=false;
    public TelephonyManager telephonyManager;

    //MediaSession
    public MediaSessionManager mediaSessionManager3;
    /**
     * onCompletion stores this as the audio index; -1 is the value onStartCommand and playNewAudio
     * treat as no track and stop the service on.
     */
    public static int adapterPosition=-1 ;

    public NotificationManager notificationManager;

    //Shared player instance
    public static MediaPlayer mediaPlayer3;


    public static String Normallist;
    public AudioManager audioManager;

    /**
     * playbackAction puts these strings on the notification intents, and handleIncomingActions
     * compares them ignoring case; a change here changes both sides together.
     */
    public final String ACTION_PLAY = "com.example.audioplayer.ACTION_PLAY";
    public final String ACTION_PAUSE = "com.example.audioplayer.ACTION_PAUSE";
    public final String ACTION_PREVIOUS = "com.example.audioplayer.ACTION_PREVIOUS";
    public final String ACTION_NEXT = "com.example.audioplayer.ACTION_NEXT";
    public final String ACTION_STOP = "com.example.audioplayer.ACTION_STOP";

    /**
     * Clients bound in the same process get the running instance directly and can call its public
     * methods.
     */
    public class LocalBinder extends Binder {
        public MediaPlayerService3 getService() {
            return MediaPlayerService3.this;
        }
    }
    /**
     * One binder per service instance, returned by onBind to every client.
     */
    public final IBinder iBinder = new LocalBinder();
    /**
     * Registers a listener that pauses on ringing or off-hook and resumes on idle; onDestroy
     * removes it with LISTEN_NONE.
     */
    private void callStateListener(){
        // get the telephony manager
        telephonyManager = (TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE);

        // start listening for PhoneState changes
        phoneStateListener = new PhoneStateListener(){
            @Override
            public void onCallStateChanged(int state ,String incomingNumber){
                switch (state){
                    // if the phone is Ringing or call is OFFHOOK
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        // ongoingCall is set whenever a player exists, even if it was already
                        // paused, because pauseMedia only acts on a playing player; the idle state
                        // then starts it as well.
                        if (mediaPlayer3 != null ){
                            pauseMedia();
                            ongoingCall = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // The flag is cleared before resuming, so a second idle report with no
                        // call in between does nothing.
                        if (mediaPlayer3 != null && getOngoingCall()){
                            ongoingCall = false;
                            resumeMedia();
                        }
                        break;
                }
            }
        };

        // register the listener with telephony
        telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Reacts to the PlayNewAudio broadcast: reloads the stored index, stops the service when it is
     * out of range, and otherwise replays from Recent_Songs.lastsongpath rather than from the
     * loaded index.
     */
    public BroadcastReceiver playNewAudio =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            audioIndex= new StorageUtil3(getApplicationContext()).loadAudioIndex();
            // Both ends are checked: with five songs, index 5 or -1 fails and stops the service,
            // while 0 to 4 pass.
            if (audioIndex !=-1 && audioIndex<Recent_Songs.audioList.size()){
                activeAudio =Recent_Songs.audioList.get(audioIndex).toString();
                Log.d("playnewsong", "onReceive: "+activeAudio);

            }
            else{
                // stopSelf does not leave this method, so the player code below still runs when
                // the index is invalid.
                stopSelf();
            }

            Log.d("mediapll", "onReceive: "+ MediaPlayerService.mediaPlayer);
            Log.d("mediapll12", "onReceive: "+ mediaPlayer3);
            // With no player nothing is prepared; a player exists only after onStartCommand or an
            // earlier broadcast created one.
            if (mediaPlayer3 !=null){
                stopMedia();
                mediaPlayer3.reset();
                initMediaPlayer();
                updateMetaData();

                // The notification shows the pause button at once, even though prepareAsync has
                // not finished; onPrepared starts the sound a moment later.
                buildNotification(PlaybackStatus.PLAYING);
            }
        }
    };
    private boolean getOngoingCall() {
        return ongoingCall;
    }

    /**
     * Notification buttons arrive here through onStartCommand; null intents or actions are
     * ignored, and any unmatched action does nothing.
     */
    private void handleIncomingActions(Intent playbackAction) {
        if (playbackAction == null || playbackAction.getAction() == null) return;

        String actionString = playbackAction.getAction();
        if (actionString.equalsIgnoreCase(ACTION_PLAY)) {
            Log.d("playing", "handleIncomingActions: playing");
            if (mediaPlayer3 != null) {
                // The direct start runs first, so when onPlay later runs resumeMedia it finds the
                // player playing and skips its seek to resumePosition.
                mediaPlayer3.start();}
            transportControls3.play();
            // Throughout this class the view named play is shown while music plays and the view
            // named pause while it is paused.
            Recent_Songs.pause.setVisibility(View.GONE);
            Recent_Songs.play.setVisibility(View.VISIBLE);
            Recent_Songs.pause12.setVisibility(View.GONE);
            Recent_Songs.play12.setVisibility(View.VISIBLE);



        } else if (actionString.equalsIgnoreCase(ACTION_PAUSE)) {

            // The session callback onPause pauses the player, saves resumePosition and rebuilds
            // the notification with the play button.
            transportControls3.pause();
            Recent_Songs.pause.setVisibility(View.VISIBLE);
            Recent_Songs.play.setVisibility(View.GONE);
            Recent_Songs.pause12.setVisibility(View.VISIBLE);
            Recent_Songs.play12.setVisibility(View.GONE);
        } else if (actionString.equalsIgnoreCase(ACTION_NEXT)) {

            // Next and previous go through the session callbacks, which choose the new index,
            // prepare it and refresh the notification and views.
            transportControls3.skipToNext();
        } else if (actionString.equalsIgnoreCase(ACTION_PREVIOUS)) {

            transportControls3.skipToPrevious();
        } else if (actionString.equalsIgnoreCase(ACTION_STOP)) {

            // Stop only pauses the player and keeps the service running; resumePosition is not
            // updated on this path because pauseMedia is not called.
            removeNotification();
            if (mediaPlayer3 != null) mediaPlayer3.pause();
            Recent_Songs.seeklayout.setVisibility(View.GONE);
            Recent_Songs.nextSongTitleLayout.setVisibility(View.GONE);
            Recent_Songs.bottomLayout.setVisibility(View.GONE);
            Recent_Songs.showfull.setVisibility(View.GONE);
            Recent_Songs.listing2.setVisibility(View.GONE);
            Recent_Songs.listing1.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Compares the fully qualified class name against every service ActivityManager reports and
     * returns true at the first match.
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
     * Resumes from resumePosition, which is 0 until pauseMedia first records a position.
     */
    private void resumeMedia() {
        if (mediaPlayer3 != null && !mediaPlayer3.isPlaying()) {
            mediaPlayer3.seekTo(resumePosition);
            mediaPlayer3.start();
        }
    }

    /**
     * The position is read after pausing so it matches the point where sound stopped; when the
     * player is not playing, the older resumePosition is kept.
     */
    private void pauseMedia() {
        if (mediaPlayer3 != null && mediaPlayer3.isPlaying()) {
            mediaPlayer3.pause();
            resumePosition = mediaPlayer3.getCurrentPosition();
            Log.d("paush123", "pauseMedia: "+resumePosition);
        }
    }
    /**
     * Called only from onPrepared, once prepareAsync has finished.
     */
    private void playMedia() {
        Log.d("baatatatat", "playMedia: "+mediaPlayer3);
        if (mediaPlayer3 != null && !mediaPlayer3.isPlaying()) {
            mediaPlayer3.start();
        }
    }
    /**
     * After stop the player must be prepared again before it can start; initMediaPlayer does this
     * by resetting and calling prepareAsync.
     */
    public static void stopMusic() {
        if (mediaPlayer3 != null) {
            mediaPlayer3.seekTo(0);
            mediaPlayer3.stop();
        }
    }
    /**
     * Fires when audio output changes, for example when headphones are unplugged, and shows the
     * play button because playback is now paused.
     */
    public BroadcastReceiver becomingNoisyReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //pause audio on ACTION_AUDIO_BECOMING_NOISY
            pauseMedia();
            buildNotification(PlaybackStatus.PAUSED);
        }
    };

    /**
     * onCreate calls this once per service instance, and onDestroy unregisters the same receiver
     * object.
     */
    private void registerBecomingNoisyReceiver() {
        //register after getting audio focus
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver, intentFilter);
    }

    /**
     * Senders must broadcast this exact action string for playNewAudio to receive it.
     */
    private void register_playNewAudio() {
        //Listen for new audio to play
        IntentFilter filter = new IntentFilter("com.example.audioplayer.PlayNewAudio");
        registerReceiver(playNewAudio, filter);
    }


    /**
     * Also stores audioManager, which removeAudioFocus needs; onStartCommand stops the service
     * when focus is refused.
     */
    private boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_GAIN) {
            //Focus gained
            return true;
        }
        //Could not gain focus
        return false;
    }

    /**
     * Requires requestAudioFocus to have set audioManager first; onDestroy checks for null before
     * calling.
     */
    private void removeAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    /**
     * Prepares Recent_Songs.lastsongpath on the shared player: it creates the player if needed,
     * wires the listeners, resets it, stops the other services' players and calls prepareAsync.
     * onPrepared then starts playback.
     */
    public void initMediaPlayer() {
        if (mediaPlayer3 == null)
            mediaPlayer3 = new MediaPlayer();//new MediaPlayer instance

        //Set up MediaPlayer event listeners
        mediaPlayer3.setLooping(false);
        mediaPlayer3.setOnCompletionListener(this);
        mediaPlayer3.setOnErrorListener(this);
        mediaPlayer3.setOnPreparedListener(this);
        mediaPlayer3.setOnBufferingUpdateListener(this);
        mediaPlayer3.setOnSeekCompleteListener(this);
        mediaPlayer3.setOnInfoListener(this);
        //Reset so that the MediaPlayer is not pointing to another data source
        mediaPlayer3.reset();

        // The stream type must be set before preparing to take effect.
        mediaPlayer3.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Stop the other players before setting the data source

            if (MediaPlayerService1.mediaPlayer1 != null)
            {
                // Only a playing mediaPlayer1 is released and set to null here; a paused one
                // survives and is stopped by the later block.
                if (MediaPlayerService1.mediaPlayer1.isPlaying()) {
                    MediaPlayerService1.context1.removeNotification();
                    MediaPlayerService1.mediaPlayer1.stop();
                    MediaPlayerService1.mediaPlayer1.release();
                    MediaPlayerService1.mediaPlayer1 = null;
                    Log.d("fgfgfgg123", "onClick: Jordansasas");

                }

            }
            if (MediaPlayerService2.mediaPlayer2 != null)
            {
                MediaPlayerService2.context2.removeNotification();
                MediaPlayerService2.mediaPlayer2.stop();}


            if (MediaPlayerService.mediaPlayer != null)
            {
                    MediaPlayerService.context.removeNotification();
                    MediaPlayerService.mediaPlayer.stop();
            }
            // Reached only when mediaPlayer1 existed but was not playing, because the playing case
            // already set it to null above.
            if (MediaPlayerService1.mediaPlayer1 != null)
            {
                MediaPlayerService1.context1.removeNotification();
                MediaPlayerService1.mediaPlayer1.stop();}

            // Nextaudio3 is a one-shot marker: every branch clears it after use.
            if(MainActivity2.Nextaudio3=="adapter")
            {
                // All three branches load the same path; they differ only in how Nextaudio3 is
                // cleared and in their logging.
                mediaPlayer3.setDataSource(Recent_Songs.lastsongpath);
                MainActivity2.Nextaudio3 ="";
                Log.d("g1g1g1g1gg1g1g1645", "onCompletion: adapter");

            }
            else if(MainActivity2.Nextaudio3=="nextlist")
            {
                MainActivity2.Nextaudio3 ="";
                Log.d("g1g1g1g1gg1g1g164544", "onCompletion: nextlist44");
                mediaPlayer3.setDataSource(Recent_Songs.lastsongpath);
            }
            else {
                mediaPlayer3.setDataSource(Recent_Songs.lastsongpath);
                MainActivity2.Nextaudio3 ="";
                Log.d("fgfgfggfgfg1777266", "onClick: "+Recent_Songs.lastsongpath);
            }
            // Returns at once; success arrives in onPrepared and failures in onError.
            mediaPlayer3.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
            stopSelf();
        }
    }
    /**
     * Returns early once mediaSessionManager3 is set, so the session and its callback are built
     * only once per service instance.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initMediaSession() {
        if (mediaSessionManager3 != null) return;//mediaSessionManager exists

        mediaSessionManager3 = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Create a new MediaSession
        mediaSession3 = new MediaSessionCompat(getApplicationContext(), "AudioPlayer");
        //Get MediaSessions transport controls
        transportControls3 = mediaSession3.getController().getTransportControls();
        //set MediaSession -> ready to receive media commands
        mediaSession3.setActive(true);
        //indicate that the MediaSession handles transport control commands
        // through its MediaSessionCompat.Callback.
        mediaSession3.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        //Set mediaSession's MetaData
        updateMetaData();
        // Attach Callback to receive MediaSession updates
        mediaSession3.setCallback(new MediaSessionCompat.Callback() {
            // Implement callbacks
            @Override
            public void onPlay() {
                // Resumes from resumePosition and shows the pause button.
                super.onPlay();
                Log.d("alexokay", "onPlay: Alex");
                resumeMedia();
                buildNotification(PlaybackStatus.PLAYING);
            }

            @Override
            public void onPause() {
                super.onPause();
                Log.d("alexokay1111", "onPlay: AlexMorgan");
                pauseMedia();
                buildNotification(PlaybackStatus.PAUSED);
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                // skipToNext chooses the index and prepares the new track; the metadata and
                // notification are refreshed after it so they match that track.
                skipToNext();
                updateMetaData();
                Log.d("notiiii121212121212", "skipToPrevious: workingnoti444343434343");
                buildNotification(PlaybackStatus.PLAYING);
                Recent_Songs.play.setVisibility(View.VISIBLE);
                Recent_Songs.pause.setVisibility(View.GONE);
                Recent_Songs.play12.setVisibility(View.VISIBLE);
                Recent_Songs.pause12.setVisibility(View.GONE);

          // When ActivityManager lists MediaPlayerService as running, its player is stopped as
          // well.
          if (isMyServiceRunning(MediaPlayerService.class)){
                    MediaPlayerService.mediaPlayer.stop();
                    Log.d("Musicccc111111", "playAudio: Stopmusic");
                }

            }



            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();

                // skipToPrevious chooses the index and prepares the new track; the refresh follows
                // for the same reason as in onSkipToNext.
                skipToPrevious();
                updateMetaData();
                buildNotification(PlaybackStatus.PLAYING);
                Recent_Songs.play.setVisibility(View.VISIBLE);
                Recent_Songs.pause.setVisibility(View.GONE);
                Recent_Songs.play12.setVisibility(View.VISIBLE);
                Recent_Songs.pause12.setVisibility(View.GONE);
                if (isMyServiceRunning(MediaPlayerService.class)){
                    MediaPlayerService.mediaPlayer.stop();
                    Log.d("Musicccc111111", "playAudio: Stopmusic");
                }
            }


            @Override
            public void onSeekTo(long position) {
                super.onSeekTo(position);
            }

            @Override
            public void onStop() {
                super.onStop();
                Log.d("killl", "onDestroy: stop");
                Toast.makeText(MediaPlayerService3.this, "gkkgllfg", Toast.LENGTH_SHORT).show();
                if (mediaPlayer3!=null &&mediaPlayer3.isPlaying())
                {
                    stopMedia();
                    removeNotification();
                }
                stopSelf();
            }
        });
    }

    /**
     * Sets only the album art, taken from a bundled drawable, so the session shows the same image
     * for every track; mediaSession3 must exist.
     */
    private void updateMetaData() {
        Bitmap albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.image5); //replace with medias albumArt
        // Update the current metadata
        mediaSession3.setMetadata(new MediaMetadataCompat.Builder()
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)
                .build());

    }

    /**
     * Settles pos2 from the adapter's state, then posts the notification whose title is the song
     * at pos2 and whose buttons map to playbackAction numbers.
     */
    public void buildNotification(PlaybackStatus playbackStatus) {
        PendingIntent play_pauseAction = null;
        Log.d("dfikggh", "buildNotification: notification");


        // When flag2 is 0, both branches leave pos2 equal to position2 and set flag2 to 1:
        // position2 = 3 gives pos2 = 3 with any list size.
        if (RecentSong_Adapter.flag2 == 0) {
            if (RecentSong_Adapter.position2 == Recent_Songs.audioList.size() - 1) {
                RecentSong_Adapter.pos2 = Recent_Songs.audioList.size() - 1;
                RecentSong_Adapter.flag2 =1;

            } else {
                RecentSong_Adapter.pos2 = RecentSong_Adapter.position2 ;
                RecentSong_Adapter.flag2 =1;

            }

        }
        else {
            // When flag2 is already 1, pos2 keeps its value in both branches.
            if (RecentSong_Adapter.pos2 == Recent_Songs.audioList.size() - 1) {
                RecentSong_Adapter.pos2 = Recent_Songs.audioList.size() - 1;
            } else {
                RecentSong_Adapter.pos2 = RecentSong_Adapter.pos2 ;

            }
        }
  //Notification action buttons
        int notificationAction = android.R.drawable.ic_media_pause;//needs to be initialized

        // Playing shows the pause icon wired to action 1 (ACTION_PAUSE); paused shows the play
        // icon wired to action 0. Any other status leaves play_pauseAction null.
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
                R.drawable.image5);

       this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
       NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
       Intent notificationIntent = new Intent(this, Recent_Songs.class);
       // Tapping the notification opens Recent_Songs; FLAG_CANCEL_CURRENT replaces the previous
       // pending intent on every rebuild.
       PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
               PendingIntent.FLAG_CANCEL_CURRENT);

       // On Android O and later, setChannelId below replaces the channel id given here.
       final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,"104");
       Log.d("lkflcjg", "buildNotification: notw");

       // The cancel button sends a media-button ACTION_STOP through MediaButtonReceiver, separate
       // from the stop action added below.
       mBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
               .setMediaSession(mediaSession3.getSessionToken())
               .setShowCancelButton(true)
               .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP)))
               .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
               .setLargeIcon(largeIcon)
               .setSmallIcon(android.R.drawable.stat_sys_headset)

               .setContentTitle(Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getSongsname())
               .setOngoing(true)
               .addAction(android.R.drawable.ic_media_previous, "previous", playbackAction(3))
        .addAction(notificationAction, "pause", play_pauseAction)
       .setContentIntent(pendingIntent)
       .addAction(android.R.drawable.ic_media_next, "next", playbackAction(2))
       .addAction(android.R.drawable.ic_menu_close_clear_cancel, "stop",playbackAction(4));

        // The channel is created on every call; the later enableVibration(true) overrides the
        // earlier false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("a","NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_LOW);
            mChannel.enableLights(true);
            mChannel.enableVibration(false);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId("a");
            notificationManager.createNotificationChannel(mChannel);
        }
        // A stored screeninfo of true shows the notification on the lock screen; the default false
        // hides it there.
        MainActivity2.sharedPreferences=getSharedPreferences("lockinfo",MODE_PRIVATE);
        MainActivity2.lockon=MainActivity2.sharedPreferences.getBoolean("screeninfo",false);
        if(MainActivity2.lockon==true){
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }
        else {
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        }
          // Posting under the same id replaces the previous notification instead of adding another
          // one.
          notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    public static void removeNotification() {
        Log.d("notify", "removeNotification: remove");
        // Screens call this for any player they find, also one that a screen made while this
        // service never started: then there is no notification to remove.
        if (context3 == null) return;
        // A static method has no service instance, so it uses the stored context3 to reach the
        // NotificationManager.
        NotificationManager notificationManager = (NotificationManager)
                context3.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Each action gets its own request code equal to actionNumber; numbers outside 0 to 4 return
     * null.
     */
    private PendingIntent playbackAction(int actionNumber) {
        Intent playbackAction = new Intent(this, MediaPlayerService3.class);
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
                // Stop
                playbackAction.setAction(ACTION_STOP);
              return PendingIntent.getService(this, actionNumber, playbackAction, 0);

            default:
                break;
        }
        return null;
    }

    /**
     * Chooses the next index into pos2, stores it, and prepares that track. With flag2 at 0 it
     * wraps from the last position2 to 0, uses (audioIndex+1) % size when audioIndex > 1
     * (audioIndex 9 with 10 songs gives 0), and otherwise uses position2+1. With flag2 at 1 it
     * wraps the last pos2 to 0 and otherwise increments it.
     */
    private void skipToNext() {
        if (RecentSong_Adapter.flag2 == 0) {
            if (RecentSong_Adapter.position2 == Recent_Songs.audioList.size() - 1) {
                RecentSong_Adapter.pos2 = 0;
                RecentSong_Adapter.flag2 = 1;

            } else {
                if(audioIndex>1) {
                    RecentSong_Adapter.pos2 =(audioIndex+1)%Recent_Songs.audioList.size();
                    RecentSong_Adapter.flag2 = 1;
                }
                else {
                    RecentSong_Adapter.pos2 =RecentSong_Adapter.position2+1;
                    RecentSong_Adapter.flag2 = 1;
                    Log.d("first1", "initMediaPlayer: "+RecentSong_Adapter.pos2);
                }

            }

        }
        else {
            if (RecentSong_Adapter.pos2 == Recent_Songs.audioList.size() - 1) {

                RecentSong_Adapter.pos2 = 0;
                RecentSong_Adapter.flag2 = 1;
            } else {
                RecentSong_Adapter.pos2++;
                Log.d("first2", "initMediaPlayer: "+RecentSong_Adapter.pos2);
            }
        }
        // Stores the new index so that later start commands and playNewAudio load the track that
        // now plays.
        new StorageUtil3(getApplicationContext()).storeAudioIndex(RecentSong_Adapter.pos2);
        // Stopping also clears the notification when the player was playing; the session callback
        // rebuilds it afterwards.
        stopMedia();
        // initMediaPlayer, called just below, clears Nextaudio3 to an empty string in its final
        // branch.
        MainActivity2.Nextaudio3="nextsong";
        Recent_Songs.lastsongpath = Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getPath();//get the current media
        Log.d("path1238989898989", "onCreate: "+Favlist.favsongpath);

        // mediaPlayer3 must be non-null here; initMediaPlayer resets it again and prepares the new
        // path.
        mediaPlayer3.reset();
        initMediaPlayer();
        Recent_Songs.nextaudiotitle =Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getSongsname();
        Log.d("titlee", "skipToNext: "+Recent_Songs.nextaudiotitle);

        // Both title and both duration views are updated so that every place the current song
        // appears matches.
        Recent_Songs.nexttitle.setText(Recent_Songs.nextaudiotitle);
        Recent_Songs.nexttitle1.setText(Recent_Songs.nextaudiotitle);
        Recent_Songs.totalaudio1.setText(Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getDuration());
        Recent_Songs.totalaudio2.setText(Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getDuration());
    }

    /**
     * Mirrors skipToNext backwards: with flag2 at 0 it wraps position2 0 to the last index, uses
     * audioIndex-1 when audioIndex > 1 (4 gives 3), and otherwise position2-1. With flag2 at 1 it
     * wraps pos2 0 to the last index and otherwise decrements it.
     */
    private void skipToPrevious() {
        if (RecentSong_Adapter.flag2 == 0) {
            if (RecentSong_Adapter.position2 == 0) {
                RecentSong_Adapter.pos2 = Recent_Songs.audioList.size()-1;
                RecentSong_Adapter.flag2 =1;

            } else {
                if(audioIndex>1) {
                    RecentSong_Adapter.pos2 =audioIndex-1;
                    RecentSong_Adapter.flag2 = 1;
                }
                else {
                    RecentSong_Adapter.pos2 =RecentSong_Adapter.position2-1;
                    RecentSong_Adapter.flag2 = 1;
                    Log.d("first122", "initMediaPlayer: "+AlbumSongsAdapter.pos);
                }

            }

        }
        else {
            if (RecentSong_Adapter.pos2 == 0) {

                RecentSong_Adapter.pos2 = Recent_Songs.audioList.size()-1;
                Log.d("first122", "initMediaPlayer: "+RecentSong_Adapter.pos2);
            } else {
                RecentSong_Adapter.pos2--;
                Log.d("first123", "initMediaPlayer: "+RecentSong_Adapter.pos2);
            }
        }

        // Stores the new index for later start commands, as in skipToNext.
        new StorageUtil3(getApplicationContext()).storeAudioIndex(RecentSong_Adapter.pos2);
        stopMedia();
        // As in skipToNext, initMediaPlayer clears this marker in its final branch.
        MainActivity2.Nextaudio3="backsong";
        Recent_Songs.lastsongpath = Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getPath();//get the current media
        mediaPlayer3.reset();
        initMediaPlayer();
        Recent_Songs.nextaudiotitle =       Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getSongsname();
        Recent_Songs.nexttitle.setText(Recent_Songs.nextaudiotitle);
        Recent_Songs.nexttitle1.setText(Recent_Songs.nextaudiotitle);
        Recent_Songs.totalaudio1.setText(Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getDuration());
        Recent_Songs.totalaudio2.setText(Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getDuration());

    }

    /**
     * At the end of a track this stores adapterPosition, which is -1 unless set elsewhere. The
     * default branch then advances pos2 with wrap-around, stores it, and marks Nextaudio3 as
     * "nextlist" for the next initMediaPlayer() call.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Runs before any branch, so the stored index is adapterPosition even when the default
        // branch later stores pos2.
        new StorageUtil3(getApplicationContext()).storeAudioIndex(adapterPosition);
           // Resetting here leaves the player idle; only the default branch prepares a new track,
           // so the other branches leave it unprepared.
           mediaPlayer3.reset();
        // Sets the path of the current pos2 first; the default branch overwrites it after
        // advancing.
        Recent_Songs.lastsongpath= Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getPath();
        if (MainActivity2.Nextaudio3=="adapter")
        { MainActivity2.Nextaudio3="adapter";

        }
        else if (MainActivity2.Nextaudio3=="nextsong")
        {String Normallist= Recent_Songs.audioList.get(RecentSong_Adapter.pos2).toString();
            Recent_Songs.nexttitle.setText(Normallist);
            Recent_Songs.nexttitle1.setText(Normallist);
            buildNotification(PlaybackStatus.PLAYING);
        }
        else if (MainActivity2.Nextaudio3=="backsong"){
            String Normallist= Recent_Songs.audioList.get(RecentSong_Adapter.pos2).toString();
            Log.d("g1g1g1g1gg1g1g13", "onCompletion: "+RecentSong_Adapter.pos2);
            Recent_Songs.nexttitle.setText(Normallist);
            Recent_Songs.nexttitle1.setText(Normallist);
        }

        else {

            MainActivity2.Nextaudio3="nextlist";
            // Wraps the index: with four songs, pos2 3 becomes 0 and pos2 1 becomes 2.
            if (RecentSong_Adapter.pos2 == Recent_Songs.audioList.size() - 1) {
                RecentSong_Adapter.pos2 = 0;
                Log.d("g1g1g1g1gg1g1g15", "onCompletion: ismeaaa");
            } else {
                RecentSong_Adapter.pos2++;
                Log.d("g1g1g1g1gg1g1g15", "onCompletion: ismeaaa11");
            }
            // The index of the song that now plays, so later start commands read a valid one.
            new StorageUtil3(getApplicationContext()).storeAudioIndex(RecentSong_Adapter.pos2);
            Log.d("g1g1g1g1gg1g1g17", "onCompletion: "+RecentSong_Adapter.pos2);
            Recent_Songs.lastsongpath= Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getPath();
            Log.d("teeettetet", "onCompletion: "+Recent_Songs.lastsongpath);

                // Nextaudio3 is "nextlist" here, so initMediaPlayer takes its second branch,
                // clears the marker and prepares the new lastsongpath.
                initMediaPlayer();
            String Normallist= Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getSongsname();
            Log.d("g122222222", "onCompletion: "+Normallist);
            Recent_Songs.nexttitle.setText(Normallist);
            Recent_Songs.nexttitle1.setText(Normallist);
            // The duration is kept in Recent_Songs.total and then shown in both duration views.
            Recent_Songs.total= Recent_Songs.audioList.get(RecentSong_Adapter.pos2).getDuration();
            Recent_Songs.totalaudio1.setText(Recent_Songs.total);
            Recent_Songs.totalaudio2.setText(Recent_Songs.total);


        }

        // Every branch ends with a playing notification titled from pos2.
        buildNotification(PlaybackStatus.PLAYING);
        Log.d("g1g1g1g1gg1g1g1389", "onCompletion: "+RecentSong_Adapter.pos2);





    }


    /**
     * Handle Errors
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //Invoked when there has been an error during an asynchronous operation
        switch (what) {
            // Only these three codes are logged; any other code falls through to the return.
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
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // after it.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false leaves info events unhandled.
        return false;
    }

    /**
     * Called when MediaPlayer is ready
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

       // Fires after prepareAsync finishes and starts the track, unless it is already playing.
       playMedia();
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients receive the LocalBinder and call getService on it.
        return iBinder;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        //Invoked when the audio focus of the system is updated.
        switch (focusChange) {
            // After a full loss the player is null, so it is rebuilt and the track in lastsongpath
            // starts from the beginning; otherwise a paused player restarts, and the volume
            // returns to full after ducking.
            case AudioManager.AUDIOFOCUS_GAIN:
                //resume playback

                if (mediaPlayer3 == null) initMediaPlayer();
                else if (!mediaPlayer3.isPlaying())
                    mediaPlayer3.start();
                mediaPlayer3.setVolume(1.0f, 1.0f);
                break;
            // The player is released and set to null, so the next gain must build it again from
            // lastsongpath.
            case AudioManager.AUDIOFOCUS_LOSS:
                //Lost focus for an unbounded amount of time,
                //stop() playback and release media player
                if (mediaPlayer3 != null) {
                    if (mediaPlayer3.isPlaying()) mediaPlayer3.stop();
                    mediaPlayer3.release();
                    mediaPlayer3 = null;
                }

                break;
            // Pauses directly without updating resumePosition; the next gain restarts from the
            // paused point with start.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //Lost focus for a short time, pause playback
                if (mediaPlayer3 != null && mediaPlayer3.isPlaying()) mediaPlayer3.pause();
                break;
            // Lowers both channels to 0.1; the next gain sets them back to 1.0.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //Lost focus for a short time, ok to keep playing
                //at an attenuated level
                if (mediaPlayer3 != null && mediaPlayer3.isPlaying()) mediaPlayer3.setVolume(0.1f, 0.1f);
                break;
        }
    }

    @Override
    public void onCreate() {
        Log.d("g1g1gff","onCompletion: service33");


        // Registers the call listener and both receivers once per instance; onDestroy undoes each
        // of them.
        super.onCreate();
        //Listen for incoming phone calls

        callStateListener();
        //ACTION_AUDIO_BECOMING_NOISY -- change in audio outputs -- BroadcastReceiver
        registerBecomingNoisyReceiver();
       register_playNewAudio();
    }


    /**
     * stopSelf() does not end this method, so each call is followed by a return.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set first so that removeNotification has a context even when the checks below stop the
        // service.
        context3=this;
    try {

        // A null Recent_Songs.audioList makes size() throw, which the NullPointerException handler
        // turns into a stop.
        audioIndex = new StorageUtil3(getApplicationContext()).loadAudioIndex();

        Log.d("tellmeee", "onStartCommand: "+ Recent_Songs.audioList);
        // With six songs, index 6 or -1 (the value stored by onCompletion from adapterPosition)
        // stops the service.
        if (audioIndex !=-1 && audioIndex< Recent_Songs.audioList.size()){
            activeAudio = Recent_Songs.audioList.get(audioIndex).toString();

        }
        else{
            stopSelf();
            return START_NOT_STICKY;
        }
    }
    catch (NullPointerException e) {
        Log.d("", "onStartCommand: "+e.getMessage());
        stopSelf();
        return START_NOT_STICKY;
    }
        // Focus is requested on every start command, including those that only carry a
        // notification button action.
        if (!requestAudioFocus()) {

            stopSelf();
            return START_NOT_STICKY;
        }



        // Only the first start builds the session, the player and the notification, in that order,
        // because buildNotification needs the session token; handleIncomingActions then finds
        // transportControls3 set.
        if (mediaSessionManager3 == null) {
            Log.d("dddddddddd123", "onStartCommand: jdjdjdjsd");
            initMediaSession();
            initMediaPlayer();
            buildNotification(PlaybackStatus.PLAYING);
        }
        handleIncomingActions(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The session stays for the notification's controls after the last client unbinds; onDestroy
     * releases it.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // The base method returns false, so a later bind gets onBind again rather than onRebind.
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("killl", "onDestroy: dest");
        // A start command that stopped before asking for focus holds none.
        if (audioManager != null) removeAudioFocus();
        //Disable the PhoneStateListener
        if (phoneStateListener != null) {
            // callStateListener sets telephonyManager together with the listener, so a non-null
            // listener means telephonyManager is set.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        removeNotification();

        //unregister BroadcastReceivers
        unregisterReceiver(becomingNoisyReceiver);
        // Both receivers were registered in onCreate, so each is unregistered exactly once here.
        unregisterReceiver(playNewAudio);
        // Checked through the manager field because initMediaSession sets it and the session
        // together.
        if (mediaSessionManager3 != null) mediaSession3.release();
        if (mediaPlayer3 != null) {
            // Set to null after release so later null checks treat the player as gone.
            mediaPlayer3.release();
            mediaPlayer3 = null;
        }

        //clear cached playlist
        new StorageUtil3(getApplicationContext()).clearCachedAudioPlaylist();

    }
    /**
     * Swiping the app from recents stops the service, clears the notification and releases the
     * player, whose field is cleared so that no later caller uses the released player.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // stopSelf does not leave this method; onDestroy runs later, removes the notification
        // again and then finds mediaPlayer3 already null.
        stopSelf();
        removeNotification();
        // Stop the service
        if (mediaPlayer3 !=null) {

          stopMedia();
            mediaPlayer3.release();
            mediaPlayer3 = null;
        }
    }

    /**
     * Only a playing player is stopped and loses its notification; a paused one stays paused with
     * its notification. A stopped player must be prepared again, which callers do through reset
     * and initMediaPlayer.
     */
    public void stopMedia() {
        if (mediaPlayer3 == null) {
            Log.d("lkdjskl", "stopMedia: ja rha hai");
            return;}
        if (mediaPlayer3.isPlaying()) {
            mediaPlayer3.stop();
            removeNotification();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}
