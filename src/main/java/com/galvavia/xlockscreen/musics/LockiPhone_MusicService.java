/*
 * Plays songs from the device's media store through one static MediaPlayer and mirrors playback in
 * a foreground notification and, when one exists, the lock screen layout. Clients bind through
 * LocalBinder, hand over the list with setPlaylist and may pick a position before calling
 * playCurrent, playNext or playPrevious. Each play resets the player and prepares asynchronously;
 * onPrepared starts audio and rebuilds the notification, whose buttons send action intents back to
 * onStartCommand.
 */
package com.galvavia.xlockscreen.musics;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.galvavia.xlockscreen.R;
import com.galvavia.xlockscreen.layouts.LockiPhone_LockScreenLayout;

import java.util.ArrayList;
import java.util.Random;

import cipher.Song;

public class LockiPhone_MusicService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener{
    /**
     * Static, so every instance of the service shares one player; the listeners set in setupPlayer
     * point at whichever instance ran onCreate last.
     */
    public static MediaPlayer player=new MediaPlayer();
    private ArrayList<Song> playlist;
    private final IBinder binder=new LocalBinder();
    /**
     * Position in playlist of the song to play; playNext and playPrevious wrap it into 0..size-1,
     * while setCurrentIndex stores any value as given.
     */
    private int currentIndex;
    private boolean shuffle=false;
    private Random random;
    private String currentTitle="";
    private Notification mNotification;
    /**
     * Created anew in showNotification; the play action in onStartCommand edits these views, so a
     * notification must have been shown before that action arrives.
     */
    private RemoteViews bigView;
    private RemoteViews smallView;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManager;
    private Song currentSong;
    private PendingIntent contentIntent;
    @Override
    public void onCreate(){
        super.onCreate();
        currentIndex=0;
        random=new Random();
        setupPlayer();
        notificationManager = NotificationManagerCompat.from(this);
    }
    /**
     * The partial wake lock keeps the CPU running during playback with the screen off; registering
     * this service as listener routes prepare, completion and error to its callbacks.
     */
    public void setupPlayer(){
        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }
    public void setPlaylist(ArrayList<Song> pl){
        playlist=pl;
    }
    @Override
    public IBinder onBind(Intent intent){
        return binder;
    }
    public class LocalBinder extends Binder{
        public LockiPhone_MusicService getService(){
            return LockiPhone_MusicService.this;
        }
    }
    @Override
    public boolean onUnbind(Intent intent){
        // Stops and resets the shared player when clients unbind; returning false means onRebind
        // won't be called on a later bind.
        player.stop();
        player.reset();
        return false;
    }
    public void playCurrent(){
        try{
            // Reset returns the player to idle so a new data source can be set, even while a song
            // is playing.
            player.reset();
            currentSong=playlist.get(currentIndex);
            currentTitle=currentSong.getTitle();
            try{
                // Builds the audio content URI from the song's ID, e.g. ID 42 gives the external
                // audio URI with /42 appended.
                player.setDataSource(getApplicationContext(),
                        ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                currentSong.getID()));
            }
            catch(Exception e){
                // A failed data source is only logged and prepareAsync still runs; anything thrown
                // after that lands in the outer catch.
                Log.e("MUSIC SERVICE", "Error setting data source", e);
            }
            // Returns at once; audio starts in onPrepared, which also posts the notification.
            player.prepareAsync();
            // The lock screen receives title, artist and index as soon as preparation begins,
            // before audio starts.
            if(LockiPhone_LockScreenLayout.getInstance()!=null)
                LockiPhone_LockScreenLayout.getInstance().setSong(currentSong.getTitle(),currentSong.getArtist(),currentIndex);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setCurrentIndex(int i){
        currentIndex=i;
    }
    public void onCompletion(MediaPlayer mp) {
        // Advances only if the player reports a position past zero; the reset before playNext
        // clears the finished source.
        if(player.getCurrentPosition()>0){
            mp.reset();
            playNext();
        }
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.v("MUSIC PLAYER", "Playback Error");
        mp.reset();
        // Returning false tells MediaPlayer the error wasn't handled, so it then calls
        // onCompletion.
        return false;
    }
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        showNotification(currentSong);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("ButtonMusic","Begin");
        // The system passes a null intent when restarting a sticky service; nothing is done and
        // the service is not restarted again.
        if(intent == null){
            return START_NOT_STICKY;
        } else if ("com.lockscreen.iphone.ios.slidetounlock.play" .equals(intent.getAction())) {
            Log.i("ButtonMusic","Play");
            // Play toggles: when playing, the lock screen layout handles the pause if it exists,
            // otherwise the player pauses directly; either way the play icon is set and the
            // notification is reposted under ID 30.
            if (isPlaying()){
                if(LockiPhone_LockScreenLayout.getInstance()!=null)
                    LockiPhone_LockScreenLayout.getInstance().togglePlayback();
                else
                    pausePlayback();
                bigView.setImageViewResource(R.id.btn_image_play,R.drawable.ic_play_gray_iphone);
                smallView.setImageViewResource(R.id.btn_image_play,R.drawable.ic_play_gray_iphone);
                startForeground(30, mNotification);
                Log.i("ButtonMusic","Again open");
            }else {
                // When not playing, playCurrent reloads the song at currentIndex from its start
                // rather than resuming.
                playCurrent();
                bigView.setImageViewResource(R.id.btn_image_play,R.drawable.ic_pause_gray_iphone);
                smallView.setImageViewResource(R.id.btn_image_play,R.drawable.ic_pause_gray_iphone);
                startForeground(30, mNotification);
            }
        }else if("com.lockscreen.iphone.ios.slidetounlock.stopforeground".equals(intent.getAction())){
            stopForeground(true);
            // The intent names this service class, so this stops the service itself and leads to
            // onDestroy.
            stopService(intent);
            if(LockiPhone_LockScreenLayout.getInstance()!=null){
                LockiPhone_LockScreenLayout.getInstance().pause();
            }
            notificationManager.cancel(30);
        }else if("com.lockscreen.iphone.ios.slidetounlock.next".equals(intent.getAction())){
            //next
            Log.i("ButtonMusic","Next");
            playNext();
        }else if("com.lockscreen.iphone.ios.slidetounlock.prev".equals(intent.getAction())){
            //prev
            Log.i("ButtonMusic","Prev");
            playPrevious();
        }
        // Every non-null intent, unknown actions included, asks the system to restart the service
        // if it is killed.
        return START_STICKY;
    }
    public int getCurrentPosition(){
        return player.getCurrentPosition();
    }
    public int getDuration(){
        return player.getDuration();
    }
    public boolean isPlaying(){
        return player.isPlaying();
    }
    public void pausePlayback(){
        player.pause();
    }
    public void seekTo(int position){
        player.seekTo(position);
    }
    public void resumePlayback(){
        player.start();
    }
    public void playPrevious(){
        currentIndex--;
        // Wraps from the first song to the last, e.g. with 5 songs index 0 becomes 4.
        if(currentIndex<0) currentIndex=playlist.size()-1;
        playCurrent();
    }
    public void playNext(){
        // Shuffle draws random indexes until one differs from the current index.
        if(shuffle){
            int newSong=currentIndex;
            while(newSong==currentIndex){
                newSong=random.nextInt(playlist.size());
            }
            currentIndex=newSong;
        }
        else{
            currentIndex++;
            // Sequential mode wraps past the end: with 3 songs, index 2 becomes 3 and then 0.
            if(currentIndex>=playlist.size()) currentIndex=0;
        }
        playCurrent();
    }

    @Override
    public void onDestroy() {
        // Removes the foreground notification and tells the lock screen layout to tear down.
        stopForeground(true);
        notificationManager.cancel(30);
        if(LockiPhone_LockScreenLayout.getInstance()!=null)
            LockiPhone_LockScreenLayout.getInstance().destroy();
    }

    private void updateNotificationViews(Song song) {
        bigView.setTextViewText(R.id.txt_name_no, song.getTitle());
        bigView.setTextViewText(R.id.txt_artist_no, song.getArtist());
        smallView.setTextViewText(R.id.txt_name_no, song.getTitle());
        smallView.setTextViewText(R.id.txt_artist_no, song.getArtist());
        bigView.setImageViewResource(R.id.img_avatar_notification, R.mipmap.ic_launcher);
        smallView.setImageViewResource(R.id.img_avatar_notification, R.mipmap.ic_launcher);
    }

    private void setupContentIntent() {
        // A tap opens the app. FLAG_UPDATE_CURRENT makes repeated calls reuse the same PendingIntent
        // and replace its extras.
        contentIntent = PendingIntent.getActivity(
                        this,
                        0,
                        getPackageManager().getLaunchIntentForPackage(getPackageName()),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(contentIntent);
    }

    public void showNotification(Song song){
        // Each call builds fresh views and a fresh builder, so icon changes made earlier by
        // onStartCommand are discarded.
        bigView = new RemoteViews(getPackageName(), R.layout.iphone_custom_notification_big);
        smallView = new RemoteViews(getPackageName(), R.layout.iphone_custom_notification_small);
        notificationBuilder = new NotificationCompat.Builder(this);
        setupContentIntent();
        Intent iPrev=new Intent();
        iPrev.setClass(this,LockiPhone_MusicService.class);
        iPrev.setAction("com.lockscreen.iphone.ios.slidetounlock.prev");
        // All four service PendingIntents share request code 0 but stay distinct because their
        // actions differ.
        PendingIntent pbtnPrev=PendingIntent.getService(this,0,iPrev,PendingIntent.FLAG_IMMUTABLE);
        Intent iPlay=new Intent();
        iPlay.setClass(this,LockiPhone_MusicService.class);
        iPlay.setAction("com.lockscreen.iphone.ios.slidetounlock.play");
        PendingIntent pbtnPlay=PendingIntent.getService(this,0,iPlay,PendingIntent.FLAG_IMMUTABLE);
        Intent iNext=new Intent();
        iNext.setClass(this,LockiPhone_MusicService.class);
        iNext.setAction("com.lockscreen.iphone.ios.slidetounlock.next");
        PendingIntent pbtnNext=PendingIntent.getService(this,0,iNext,PendingIntent.FLAG_IMMUTABLE);
        Intent iClose=new Intent();
        iClose.setClass(this,LockiPhone_MusicService.class);
        iClose.setAction("com.lockscreen.iphone.ios.slidetounlock.stopforeground");
        PendingIntent pbtnClose=PendingIntent.getService(this,0,iClose,PendingIntent.FLAG_IMMUTABLE);
        updateNotificationViews(song);
        bigView.setOnClickPendingIntent(R.id.btn_image_prev,pbtnPrev);
        bigView.setOnClickPendingIntent(R.id.btn_image_play,pbtnPlay);
        bigView.setOnClickPendingIntent(R.id.btn_image_next,pbtnNext);
        bigView.setOnClickPendingIntent(R.id.img_close,pbtnClose);
        smallView.setOnClickPendingIntent(R.id.btn_image_play,pbtnPlay);
        smallView.setOnClickPendingIntent(R.id.btn_image_next,pbtnNext);
        smallView.setOnClickPendingIntent(R.id.img_close,pbtnClose);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContent(smallView);
        notificationBuilder.setCustomBigContentView(bigView);
        notificationBuilder.setContentIntent(contentIntent);
        mNotification = notificationBuilder.build();
        Log.i("ButtonMusic","startForeground");
        // Same ID 30 as in onStartCommand and cancel, so each call replaces the one notification.
        startForeground(30, mNotification);
    }

}
