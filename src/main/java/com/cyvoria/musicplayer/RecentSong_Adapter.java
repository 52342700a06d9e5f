/*
 * Shows a list of Lastplayed entries as item_songs rows with name, artist, duration and a
 * favourite icon, and turns taps into favourite changes or playback. Each bind reads the
 * night-mode preference into MainActivity2's static fields and checks the myDBAdapter favourites
 * to choose colours and the icon. Tapping the icon inserts or deletes the song's path in
 * favourites. Tapping the row stops and releases any of the three MediaPlayerService players,
 * stores the path in Recent_Songs.lastsongpath and passes the row position and path to
 * Recent_Songs.onItemClicked.
 */
package com.cyvoria.musicplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecentSong_Adapter extends RecyclerView.Adapter<RecentSong_Adapter.MyViewHolder> {
    public Recent_Songs context;
    /**
     * Static but written through this in the constructor, so building a new adapter replaces the
     * list for every instance and for any code reading RecentSong_Adapter.audioList.
     */
    public static List<Lastplayed> audioList;
    /**
     * Set on each row tap: position2 to the bound position, flag2 and pos2 to 0.
     */
    public static int position2, flag2, pos2;
    /**
     * Replaced on every bind; checkFavoriteItem and the icon listener both read it, so neither may
     * run before the first onBindViewHolder.
     */
    public myDBAdapter favoritesDb;

    public RecentSong_Adapter(List<Lastplayed> audioList, Recent_Songs context) {

        this.audioList = audioList;
        this.context = context;
    }

    /**
     * Loads every favourites row with getData1 and returns true on the first whose path equals
     * checkSong exactly; a null list or no match gives false. Example: stored paths [a, b] and
     * checkSong b give true after two comparisons.
     */
    private boolean checkFavoriteItem(String checkSong) {
        boolean check = false;
        List<countmodel> favList1 = favoritesDb.getData1();

        if (favList1 != null) {
            for (countmodel ai : favList1) {
                Log.d("pathh44", "checkFavoriteItem: " + favList1.size());
                if (ai.getPath().equals(checkSong)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }


    @Override
    @NonNull
    public RecentSong_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root, the root attributes of item_songs get no parent LayoutParams, so
        // RecyclerView gives the row its default ones when it is attached.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_songs, null);
        return new RecentSong_Adapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // A fresh myDBAdapter per bind; the listeners below read this field when tapped, so they
        // use the instance made by the most recent bind of any row.
        favoritesDb = new myDBAdapter(context);

        // The bind-time position is kept for position2, while the callback at the end uses
        // getAdapterPosition, which can differ if rows have moved since this bind.
        final Lastplayed item = audioList.get(position);
        holder.songName.setText(item.getSongsname());
        holder.artistName.setText(item.getArtist());
        holder.duration.setText(item.getDuration());


        // Writes into MainActivity2's static Sprf and nightmodeon on every bind; a missing key
        // reads as false.
        MainActivity2.Sprf = context.getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);
        // There is no else branch, so a recycled row keeps the colours from a previous bind until
        // night mode is read as on; the icon is set again below.
        if (MainActivity2.nightmodeon == true) {

            holder.songName.setTextColor(context.getResources().getColor(R.color.white));
            holder.artistName.setTextColor(context.getResources().getColor(R.color.white));
            holder.divider.setVisibility(View.VISIBLE);
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.duration.setTextColor(context.getResources().getColor(R.color.white));
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.favaddwhite);
            holder.favIcon.setImageDrawable(myDrawable);
        }

        // Kept as finals so the click listeners can read them after this method returns.
        final String songPath = item.getPath();
        final String songTitle = item.getSongsname();
        final String Artist = item.getArtist();
        // Decides the final icon: when the path is stored, favadd replaces the white outline set
        // by the night-mode block.
        boolean isExists = checkFavoriteItem(songPath);
        if (isExists) {
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.favadd);
            holder.favIcon.setImageDrawable(myDrawable);
            Log.d("aaya123", "onBindViewHolder: ismeaya");

        } else {

            Log.d("aaya125553", "onBindViewHolder: ismeaya555");
            // Not a favourite: the night or day outline, whatever icon the row showed before.
            holder.favIcon.setImageDrawable(context.getResources().getDrawable(MainActivity2.nightmodeon ? R.drawable.favaddwhite : R.drawable.fav));

        }
        // Re-checks the database with IsItemExist1 at tap time rather than using the bind-time
        // isExists, so repeated taps toggle between deleting and inserting.
        holder.favIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String path = null;
                String songsname = null;
                String artist = null;
                String dur = null;
                // An empty path or title makes the tap do nothing.
                if ((songPath.isEmpty()) || (songTitle.isEmpty())) {
                } else {

                    songsname = item.getSongsname();
                    path = item.getPath();
                    artist = item.getArtist();
                    dur = item.getDuration();
                    boolean isExists = favoritesDb.IsItemExist1(songPath);
                    if (isExists) {

                        favoritesDb.deletefav(path);
                        // Night mode is read again because the preference can differ from what it
                        // was at bind time; the outline shown after deletion follows the value
                        // read here.
                        MainActivity2.Sprf = getContext(RecentSong_Adapter.this).getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
                        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);
                        if (MainActivity2.nightmodeon == true) {

                            Drawable myDrawable = getContext(RecentSong_Adapter.this).getResources().getDrawable(R.drawable.favaddwhite);
                            holder.favIcon.setImageDrawable(myDrawable);

                        } else {
                            Drawable myDrawable = getContext(RecentSong_Adapter.this).getResources().getDrawable(R.drawable.fav);
                            holder.favIcon.setImageDrawable(myDrawable);


                        }

                    } else {

                        // The icon and the "Add to favourite list" toast change only when the
                        // returned id is above zero.
                        long id = favoritesDb.insertData1(songsname, path, artist, dur);
                        Log.d("exists1", "onClick: existsnot");

                        // if data is inserted the id should be greater than 0
                        if (id > 0) {

                            Drawable myDrawable = getContext(RecentSong_Adapter.this).getResources().getDrawable(R.drawable.favadd);
                            holder.favIcon.setImageDrawable(myDrawable);
                            Toast.makeText(getContext(RecentSong_Adapter.this), "Add to favourite list", Toast.LENGTH_LONG).show();

                        }


                    }
                }

            }

        });

        // Clears all three static players before asking the activity to play the tapped path, so
        // only one player is left to be created by the callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                position2 = position;
                flag2 = 0;
                pos2 = 0;
                MainActivity2.Nextaudio3 = "";
                Log.d("media1", "onClick: " + MediaPlayerService1.mediaPlayer1);
                Log.d("media2", "onClick: " + MediaPlayerService2.mediaPlayer2);

                // First pass touches only players that are playing: it removes their notification
                // and stops them, and player 1 is also released and cleared here.
                if (MediaPlayerService.mediaPlayer != null) {
                    if (MediaPlayerService.mediaPlayer.isPlaying()) {
                        MediaPlayerService.context.removeNotification();
                        MediaPlayerService.mediaPlayer.stop();
                    }
                }
                if (MediaPlayerService1.mediaPlayer1 != null) {
                    if (MediaPlayerService1.mediaPlayer1.isPlaying()) {
                        MediaPlayerService1.context1.removeNotification();
                        MediaPlayerService1.mediaPlayer1.stop();
                        MediaPlayerService1.mediaPlayer1.release();
                        MediaPlayerService1.mediaPlayer1 = null;
                    }
                }
                Log.d("songsname123", "onClick: " + Album_song_list_activity.nextaudiotitle);
                if (MediaPlayerService2.mediaPlayer2 != null) {
                    if (MediaPlayerService2.mediaPlayer2.isPlaying()) {
                        MediaPlayerService2.context2.removeNotification();
                        MediaPlayerService2.mediaPlayer2.stop();
                        Log.d("fgfgfgg123", "onClick: Meerasasas");

                    }
                }
                // Runs whether or not the player was playing, so a paused player is also stopped,
                // its notification removed, the player released and the reference cleared.
                if (MediaPlayerService2.mediaPlayer2 != null) {

                    MediaPlayerService2.context2.removeNotification();
                    MediaPlayerService2.mediaPlayer2.stop();
                    MediaPlayerService2.mediaPlayer2.release();
                    MediaPlayerService2.mediaPlayer2 = null;
                    Log.d("fg", "onClick: Meera");
                }

                // Second pass handles whatever players remain, including paused ones, calling
                // removeNotification, stop and release before nulling the reference; after it all
                // three static references are null.
                if (MediaPlayerService.mediaPlayer != null) {

                    MediaPlayerService.context.removeNotification();
                    MediaPlayerService.mediaPlayer.stop();
                    MediaPlayerService.mediaPlayer.release();
                    MediaPlayerService.mediaPlayer = null;
                }
                if (MediaPlayerService1.mediaPlayer1 != null) {

                    MediaPlayerService1.context1.removeNotification();
                    MediaPlayerService1.mediaPlayer1.stop();
                    MediaPlayerService1.mediaPlayer1.release();
                    MediaPlayerService1.mediaPlayer1 = null;

                }
                if (MediaPlayerService2.mediaPlayer2 != null) {

                    MediaPlayerService2.context2.removeNotification();
                    MediaPlayerService2.mediaPlayer2.stop();
                    MediaPlayerService2.mediaPlayer2.release();
                    MediaPlayerService2.mediaPlayer2 = null;

                }

                // Stored statically before the callback, which receives the same value as its path
                // argument.
                Recent_Songs.lastsongpath = item.getPath();
                Log.d("hhgdghgdhsd", "onClick: "+Recent_Songs.lastsongpath);
                Log.d("hhgdghgdhsd1233", "onClick: "+Recent_Songs.lastsongpath);
                // getAdapterPosition gives -1 (NO_POSITION) when the row is no longer in the
                // adapter, and that value is passed on unchanged.
                getContext(RecentSong_Adapter.this).onItemClicked(holder.getAdapterPosition(), Recent_Songs.lastsongpath);

            }
        });


    }

    /**
     * Static accessor for the adapter's context field; the listeners call it with
     * RecentSong_Adapter.this.
     */
    public static Recent_Songs getContext(RecentSong_Adapter recentSong_adapter) {

        return recentSong_adapter.context;
    }

    /**
     * Looks up the row's views once per inflated row so each later bind reuses them; the icon
     * comes from R.id.favadd and the divider from R.id.view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView songName, artistName, duration;
        public ImageView favIcon;
        public ImageView mPopUpMenu;
        public View divider;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            songName = itemView.findViewById(R.id.song_name);
            artistName = itemView.findViewById(R.id.artist_name);
            favIcon = itemView.findViewById(R.id.favadd);
            mPopUpMenu = itemView.findViewById(R.id.overflow);
            duration = itemView.findViewById(R.id.song_duration);
            divider = itemView.findViewById(R.id.view);
        }

    }
}
