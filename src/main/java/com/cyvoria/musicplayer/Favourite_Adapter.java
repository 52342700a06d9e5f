/*
 * Binds a list of favourite songs to rows in a RecyclerView owned by a Favlist screen. The list
 * sits in a static field, so every instance shares it, and the remove icon edits it directly after
 * deleting the song's path from the database. Tapping a row stops and releases whichever of the
 * three media player services holds a player, stores the tapped path on Favlist, and hands the row
 * position and path to the screen's onItemClicked. Each bind rereads the night-mode preference to
 * choose text colours.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Favourite_Adapter extends RecyclerView.Adapter<Favourite_Adapter.MyViewHolder>{
    public Favlist context;
    /**
     * Static, so constructing a new adapter replaces the list seen by all instances and by any
     * class reading this field.
     */
    public static List<countmodel> audioList;
    public static int flag1=0;
    public static int pos1=0;
    public static int position;
    public myDBAdapter dbAdapter;



    public Favourite_Adapter(List<countmodel> audioList , Favlist context) {
        Favourite_Adapter.audioList = audioList;
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // With a null parent the inflater does not apply the item root's layout parameters.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_songs,null);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A new database adapter is made on every bind and stored in the shared field; a row's
        // delete handler uses whichever one the field holds at click time.
        dbAdapter = new myDBAdapter(context);
        countmodel audioModel = audioList.get(position);

        // Every row gets the same icon; no per-item state is checked.
        Drawable arrowDrawable1 = context.getResources().getDrawable(R.drawable.favadd);

            holder.favAddIcon.setImageDrawable(arrowDrawable1);


        holder.songName.setText(audioModel.getSongsname());
        holder.artistName.setText(audioModel.getArtist());
        holder.songDuration.setText(audioModel.getDuration());

        // Night mode is read from shared preferences on each bind and written back to static
        // MainActivity2 fields, so other code sees the value last read here.
        MainActivity2.Sprf = context.getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);


        if (MainActivity2.nightmodeon) {
            holder.songName.setTextColor(context.getResources().getColor(R.color.white));
            holder.artistName.setTextColor(context.getResources().getColor(R.color.white));
            holder.divider.setVisibility(View.VISIBLE);
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.songDuration.setTextColor(context.getResources().getColor(R.color.white));

        } else {

            // In day mode only the duration colour is set here.
            holder.songDuration.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.favAddIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is by path; the item is then removed from the shared list as an object
                // and the whole list is redrawn, so every later row moves up one position.
                dbAdapter.deletefav(audioModel.getPath());
                Favourite_Adapter.audioList.remove(audioModel);
                notifyDataSetChanged();
                Log.d("deletd","onClick: deleted");
            }
        });




        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position from when the row was bound, while the callback below passes
                // holder.getAdapterPosition(), the row's current position.
                Favourite_Adapter.position = position;
                flag1 = 0;
                pos1 =0;
                MainActivity2.Nextaudio2 = "";


                //close service 1
                if (MediaPlayerService1.mediaPlayer1 != null && MediaPlayerService1.mediaPlayer1.isPlaying()) {
                    MediaPlayerService1.context1.removeNotification();
                    MediaPlayerService1.mediaPlayer1.stop();
                    Log.d("fgfgfgg123","onClick: Kavyasasas");
                }

                // Same check for the other two services: this first pass stops only players that
                // are playing.
                if (MediaPlayerService.mediaPlayer!=null && MediaPlayerService.mediaPlayer.isPlaying())
                {
                    MediaPlayerService.context.removeNotification();
                    MediaPlayerService.mediaPlayer.stop();
                }

                if (MediaPlayerService3.mediaPlayer3 != null && MediaPlayerService3.mediaPlayer3.isPlaying()) {
                    MediaPlayerService3.context3.removeNotification();
                    MediaPlayerService3.mediaPlayer3.stop();
                }


                // Every non-null player is then stopped, released and cleared, even if it was
                // paused, so only one service player is left.
                if (MediaPlayerService3.mediaPlayer3!= null){
                    MediaPlayerService3.context3.removeNotification();
                    MediaPlayerService3.mediaPlayer3.stop();
                    MediaPlayerService3.mediaPlayer3.release();
                    MediaPlayerService3.mediaPlayer3 = null;
                    Log.d("fg","onClick: Kav");
                }


                if (MediaPlayerService.mediaPlayer!= null){
                    MediaPlayerService.context.removeNotification();
                    MediaPlayerService.mediaPlayer.stop();
                    MediaPlayerService.mediaPlayer.release();
                    MediaPlayerService.mediaPlayer = null;

                }
                if (MediaPlayerService1.mediaPlayer1!= null){
                    MediaPlayerService1.context1.removeNotification();
                    MediaPlayerService1.mediaPlayer1.stop();
                    MediaPlayerService1.mediaPlayer1.release();
                    MediaPlayerService1.mediaPlayer1 = null;
                }



                Log.d("songsname123","onClick: "+Album_song_list_activity.nextaudiotitle);



                // The path is stored statically on Favlist before the callback, so it stays
                // readable after the click.
                Favlist.favsongpath = audioModel.getPath();
                Log.d("hhgdghgdhsd","onClick: "+ Favlist.favsongpath);





                Log.d("hhgdghgdhsd1233","onClick: "+Favlist.favsongpath);

                // onItemClicked receives the row's current adapter position, which is
                // RecyclerView.NO_POSITION (-1) if the row is no longer bound.
                getContext(Favourite_Adapter.this).onItemClicked(holder.getAdapterPosition(),Favlist.favsongpath);

            }
        });


    }

    /**
     * Static accessor that returns the Favlist screen owning the given adapter.
     */
    public static Favlist getContext(Favourite_Adapter favourite_adapter) {
        return favourite_adapter.context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView songName;
        public TextView artistName;
        public ImageView mPopUpMenu;
        public ImageView favAddIcon;
        public TextView songDuration;
        public View divider;




        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.song_name);
            artistName = itemView.findViewById(R.id.artist_name);
            favAddIcon = itemView.findViewById(R.id.favadd);
            mPopUpMenu= itemView.findViewById(R.id.overflow);
            divider = itemView.findViewById(R.id.view);
            songDuration = itemView.findViewById(R.id.song_duration);
        }
    }


}
