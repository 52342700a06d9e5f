/*
 * Binds the songs of one folder, given as file names, to list rows. Each row's path is built as
 * the external storage root plus the folder plus the name. That file is read with
 * MediaMetadataRetriever for its duration and checked against the stored favourites to pick its
 * icon. Tapping the icon toggles the song in favourites through myDBAdapter. Tapping the row stops
 * and releases every MediaPlayerService player, stores the song through insertData when
 * IsItemExist does not find it, and hands the position and path to
 * Album_song_list_activity.onItemClicked. The song list and click state live in static fields
 * shared with other code.
 */
package com.cyvoria.musicplayer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AlbumSongsAdapter extends RecyclerView.Adapter<AlbumSongsAdapter.ItemHolder> {
    /**
     * Set to the tapped row's bind-time position on each row click.
     */
    public static int songPosition;
    /**
     * Static, so each new adapter replaces the list seen by every other instance; items are file
     * names, read through toString().
     */
    public static ArrayList imageslist;
    public Album_song_list_activity activity;
    public String folderName;
    /**
     * Replaced with a new myDBAdapter on every bind, so the click listeners of every row use
     * whichever instance the latest bind created.
     */
    public myDBAdapter dbAdapter;
    /**
     * Reset to 0, together with pos, on each row click before playback starts.
     */
    public static int flag=0;
    public static int pos=0;
    /**
     * Stores the given list reference in the static field, so getItemCount reads that same list.
     */
    public AlbumSongsAdapter(ArrayList arrayListSongsList, Album_song_list_activity aOpenFilesActivity,String folder) {
        imageslist = arrayListSongsList;
        activity=aOpenFilesActivity;
        folderName=folder;

    }

    @Override
    public int getItemCount() {
        return imageslist.size();

    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        dbAdapter=new myDBAdapter(activity);
        Typeface typeface = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
        holder.mSongName.setTypeface(typeface);
        holder.getArtistName(holder).setText(folderName);
        holder.mSongName.setText(imageslist.get(position).toString());
        Log.d("lena", "onBindViewHolder: "+imageslist.get(position).toString());
        holder.getAlbumArt(holder).setImageResource(R.drawable.default_art);
        // For folder "Music" and item "a.mp3" this gives the external storage root followed by
        // /Music/a.mp3. The same string is rebuilt in both click listeners and used as the
        // database key.
        final String filePath = Environment.getExternalStorageDirectory().toString()+"/"+folderName+"/" +imageslist.get(position);
        Log.d("path1111", "onBindViewHolder: "+folderName);
        Log.d("path12221", "onBindViewHolder: "+filePath);
        Log.d("namiwwwwwer", "onBindViewHolder: "+imageslist.get(position).toString());

        File file = new File(filePath);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // Reads the file on every bind; if the file is missing, setDataSource throws and the bind
        // fails, and a file without a duration tag shows no time.
        mediaMetadataRetriever.setDataSource(activity, Uri.fromFile(file));
        final String durationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The duration tag is in milliseconds and is divided by 1000 before formatting, so
        // "215000" becomes 215 seconds; a missing tag leaves the text empty.
        String time = durationText == null ? "" : Utils1.makeShortTimeString(activity,Integer.parseInt(durationText)/1000 );
        Log.d("ss1222", "onClick: "+time);
        holder.getDurationView(holder).setText(String.valueOf(time));
        // The listener captures the bind-time position and durationText, so it acts on the song
        // this row was bound to when the listener was set.
        holder.getFavAddView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path=Environment.getExternalStorageDirectory().toString()+"/"+folderName+"/" +imageslist.get(position);
                String title = imageslist.get(position).toString();
                String folder=folderName;
                String duration = durationText == null ? "" : Utils1.makeShortTimeString(activity,Integer.parseInt(durationText)/1000 );
                // Works as a toggle. If IsItemExist1 finds the path, the entry is deleted and the
                // icon reset for the current mode. Otherwise insertData1 stores title, path,
                // folder and duration, and the filled icon and toast appear only when the returned
                // id is above 0.
                if (!path.isEmpty() && !title.isEmpty() ) {
                    if (dbAdapter.IsItemExist1(path)) {
                        Log.d("exists1", "onClick: exists");
                        dbAdapter.deletefav(path);
                        MainActivity2.Sprf = activity.getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
                        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);
                        if (MainActivity2.nightmodeon) {
                            Drawable drawable1 = activity.getResources().getDrawable(R.drawable.favaddwhite);
                            holder.getFavAddView(holder).setImageDrawable(drawable1);
                        }else{
                            Drawable drawable1 = activity.getResources().getDrawable(R.drawable.fav);
                            holder.getFavAddView(holder).setImageDrawable(drawable1);
                        }
                    } else {

                        long id = dbAdapter.insertData1(title, path,folder,duration);
                        if (id > 0) {
                            Drawable drawable1 = activity.getResources().getDrawable(R.drawable.favadd);
                            holder.getFavAddView(holder).setImageDrawable(drawable1);
                            Toast.makeText(activity, "Add to favourite list", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }
        });

        // Re-reads the night mode preference into MainActivity2's static fields on every bind.
        MainActivity2.Sprf = activity.getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);
        // The favourite icon is set from the stored favourites in both modes, so a recycled row
        // does not keep another song's icon.
        if (MainActivity2.nightmodeon) {
            holder.getArtistName(holder).setTextColor(activity.getResources().getColor(R.color.white));
            holder.mSongName.setTextColor(activity.getResources().getColor(R.color.white));
            // In night mode the icon is tinted with a white MULTIPLY filter and the separator is
            // hidden.
            holder.getFavAddView(holder).setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            holder.separatorView.setVisibility(View.GONE);
            Drawable drawable1 = activity.getResources().getDrawable(R.drawable.favaddwhite);
            holder.getFavAddView(holder).setImageDrawable(drawable1);
            if(checkFavoriteItem(filePath)) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.favadd);
                holder.getFavAddView(holder).setImageDrawable(drawable);
                Log.d("aaya123", "onBindViewHolder: ismeaya");
            }

        } else {
            holder.getFavAddView(holder).setImageDrawable(activity.getResources().getDrawable(checkFavoriteItem(filePath) ? R.drawable.favadd : R.drawable.fav));
        }
        // The row click stops current playback, resets shared click state, records the song and
        // then asks the activity to play it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // songPosition takes this row's bind-time position, flag and pos go to 0, and the
                // next-audio name is cleared before anything else.
                songPosition = position;
                flag=0;
                pos = 0;
                MainActivity2.Nextaudio="";
                // The first pass stops only players that report isPlaying. It also releases and
                // clears MediaPlayerService here, while the other two are left for the second
                // pass.
                if(MediaPlayerService.mediaPlayer !=null && MediaPlayerService.mediaPlayer.isPlaying()){
                    MediaPlayerService.context.removeNotification();
                    MediaPlayerService.mediaPlayer.stop();
                    MediaPlayerService.mediaPlayer.release();
                    MediaPlayerService.mediaPlayer=null;
                    Log.d("stopfirsr", "onClick: stopfirst");
                }
                if(MediaPlayerService3.mediaPlayer3 !=null && MediaPlayerService3.mediaPlayer3.isPlaying()){
                    MediaPlayerService3.context3.removeNotification();
                    MediaPlayerService3.mediaPlayer3.stop();
                    Log.d("fgfgfgg123", "onClick: Lorasasas");
                }
                if(MediaPlayerService2.mediaPlayer2 !=null && MediaPlayerService2.mediaPlayer2.isPlaying()) {
                    MediaPlayerService2.context2.removeNotification();
                    MediaPlayerService2.mediaPlayer2.stop();
                    Log.d("fgfgfgg123", "onClick: Lorasasas");
                }
                // Second pass stops, releases and clears every remaining player, paused ones
                // included, so only one player exists when playback starts.
                if (MediaPlayerService2.mediaPlayer2 != null) {
                    MediaPlayerService2.context2.removeNotification();
                    MediaPlayerService2.mediaPlayer2.stop();
                    MediaPlayerService2.mediaPlayer2.release();
                    MediaPlayerService2.mediaPlayer2 = null;
                    Log.d("fg", "onClick: Lora");
                }
                if (MediaPlayerService3.mediaPlayer3 != null) {
                    MediaPlayerService3.context3.removeNotification();
                    MediaPlayerService3.mediaPlayer3.stop();
                    MediaPlayerService3.mediaPlayer3.release();
                    MediaPlayerService3.mediaPlayer3 = null;
                }
                if (MediaPlayerService.mediaPlayer != null) {
                    MediaPlayerService.context.removeNotification();
                    MediaPlayerService.mediaPlayer.stop();
                    MediaPlayerService.mediaPlayer.release();
                    MediaPlayerService.mediaPlayer = null;
                }

                Log.d("songsname123", "onClick: "+ Album_song_list_activity.nextaudiotitle);
                final String path=Environment.getExternalStorageDirectory().toString()+"/"+folderName+"/" +imageslist.get(position);
                Log.d("hhgdghgdhsd", "onClick: "+imageslist.get(position));
                final File file = new File(path);
                final String title = imageslist.get(position).toString();
                final String folder=folderName;
                final File file12 = new File(filePath);
                // Duration is read again from filePath, which names the same file as path, so the
                // stored duration matches the one shown on the row.
                final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(activity, Uri.fromFile(file12));
                final String durationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String dbduration = durationText == null ? "" : Utils1.makeShortTimeString(activity,Integer.parseInt(durationText)/1000 );
                // insertData runs only when IsItemExist does not find the path, so tapping the
                // same song again adds no second row.
                if (!path.isEmpty() && !title.isEmpty() ) {
                    if (dbAdapter.IsItemExist(path)) {
                        Log.d("exists", "onClick: exists");
                    } else {
                        Log.d("batattt66", "onClick: "+path);
                        Log.d("exists", "onClick: existsnott");
                        long id = dbAdapter.insertData(title, path,folder,dbduration);

                    }
                }

                Log.d("payhinh11", "onClick: "+folderName);
                Log.d("payhinh11", "onClick: "+Environment.getExternalStorageDirectory().toString());
                Log.d("hhgdghgdhsd1233", "onClick: "+path);
                // Passes getAdapterPosition, the holder's current position, while songPosition
                // holds the position from bind time; the two can differ if the list changed after
                // binding.
                activity.onItemClicked(holder.getAdapterPosition(), path);

            }
        });
    }

    /**
     * Scans every entry from getData1 and compares paths with exact string equality, stopping at
     * the first match. It returns false when the list is null or empty. It runs once per bind, so
     * each bind reads the whole stored list.
     */
    private boolean checkFavoriteItem(String checkFavorite) {
        boolean check = false;
        List<countmodel> favlist = dbAdapter.getData1();
        if(favlist!=null) {
            for (countmodel ke : favlist) {
                String path = ke.getPath();
                Log.d("pathh44", "checkFavoriteItem: "+favlist.size());
                if (path.equals(checkFavorite)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_songs, parent, false);
        ItemHolder holder = new ItemHolder(v);
        return holder;
    }


    /**
     * Looks up the row's views once per inflated row, so binds reuse them instead of calling
     * findViewById.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView mSongsImage;
        public TextView mSongName;
        public TextView mArtistName;
        public TextView song_duration;
        public ImageView favadd;
        public View separatorView;

        public ItemHolder(View itemView) {
            super(itemView);
            mSongsImage = itemView.findViewById(R.id.album_art_image_view);
            mSongName = itemView.findViewById(R.id.song_name);
            mArtistName = itemView.findViewById(R.id.artist_name);
            song_duration=itemView.findViewById(R.id.song_duration);
            favadd = itemView.findViewById(R.id.favadd);
            separatorView = itemView.findViewById(R.id.view);
        }

        /**
         * The getters return the views of the holder passed in, not of this instance; every call
         * in the adapter passes the holder itself.
         */
        public ImageView getAlbumArt(ItemHolder holder) {
            return holder.mSongsImage;
        }

        public TextView getArtistName(ItemHolder holder) {
            return holder.mArtistName;
        }
        public TextView getDurationView(ItemHolder holder) {
            return holder.song_duration;
        }

        public ImageView getFavAddView(ItemHolder holder) {
            return holder.favadd;
        }
    }
}
