/*
 * Adapter that lists Audio items in a RecyclerView and starts playback when a row is tapped.
 * onBindViewHolder fills each row with its title, album, duration and album art, which is loaded
 * through Universal Image Loader. It picks the favorite icon by looking up the row's data path in
 * the database. A row tap stops and releases the players held in the static fields of the three
 * MediaPlayerService classes, records the song through insertData unless its path already exists,
 * then passes the song's index in AudioPlayerDisplay.audioList to the display. The favorite icon
 * toggles the row in the favorites table, and night mode is read from shared preferences on every
 * bind and click.
 */
package com.cyvoria.musicplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * getTextToShowInBubble supplies the BubbleTextGetter letter for each position, so the fast-scroll
 * bubble follows mData, including after a filter.
 */
public class SongsAdapter extends  RecyclerView.Adapter<SongsAdapter.ItemHolder> implements BubbleTextGetter {
    /**
     * Overwritten by every onBindViewHolder with the row just bound; onClick also sets
     * currentTitle to the tapped song.
     */
    public String currentTitle;
    public String currentPath;
    public String currentArtist;
    public static int pos4,flag4;
    public static int position4;
    /**
     * mData is the list that rows index into by adapter position; setFilter replaces it, and
     * getItemCount treats null as an empty list.
     */
    public ArrayList<Audio> mData,filterdNames;
    public AudioPlayerDisplay playerDisplay;
    /*   area for favorites table     */
    public myDBAdapter dbAdapter;
    public static SongsAdapter songsAdapter=null;
    /**
     * Scans every row returned by getData1, compares its path with equals and stops at the first
     * match; a null list or no match gives false. It runs on every bind, twice per bind in night
     * mode.
     */
    private boolean checkFavoriteItem(String checkfavPath) {
        List<countmodel> datafavpaths=dbAdapter.getData1();
        if(datafavpaths!=null){
            boolean check=false;
            for(countmodel model:datafavpaths) {
                Log.d("pathh44", "checkFavoriteItem: "+datafavpaths.size());
                if(model.getPath().equals(checkfavPath)){
                    check=true;
                    break;
                }
            }
            return  check;
        }else{
            return  false;
        }
    }
    /*    area for favorites table    */
    public SongsAdapter(ArrayList<Audio> mData, AudioPlayerDisplay playerDisplay) {
        this.mData = mData;
        this.playerDisplay=playerDisplay;
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public SongsAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only so the layout params from item_songs apply.
        View view=inflater.inflate(R.layout.item_songs,parent,false);
        SongsAdapter.ItemHolder itemHolder=new SongsAdapter.ItemHolder(view);
        return itemHolder;
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        try{
            // Returns the first character of the title, e.g. "Yesterday" gives "Y"; an empty or
            // null title, or a position outside mData, throws, is caught, and the bubble shows
            // "-".
            return String.valueOf(mData.get(pos).getTitle().charAt(0));
        }catch (Exception e){
            e.printStackTrace();
        }
        return "-";
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView mSongName,mArtistName,mDuration;
        public ImageView mPopUpMenu,mSongsImage,favadd;
        public View rootView;
        /**
         * The row and the overflow icon share this holder's onClick, which does not check which
         * view was tapped, so either one starts playback.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            mSongsImage=itemView.findViewById(R.id.album_art_image_view);
            mSongName=itemView.findViewById(R.id.song_name);
            mArtistName=itemView.findViewById(R.id.artist_name);
            mDuration=itemView.findViewById(R.id.song_duration);
            mPopUpMenu=itemView.findViewById(R.id.overflow);
            rootView=itemView.findViewById(R.id.view);
            favadd=itemView.findViewById(R.id.favadd);
            mPopUpMenu.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public TextView getArtistName() {
            return mArtistName;
        }

        public TextView getDurationView() {
            return mDuration;
        }

        public ImageView getSongsImage() {
            return mSongsImage;
        }

        public ImageView getFavAddView() {
            return favadd;
        }


        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            // A row tapped while the list is changing has no position yet.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            MainActivity2.songstatus="allsongs";
            // Every player is shut down before the new song starts: these first checks remove the
            // notification only for a player that is playing, and the blocks that follow stop,
            // release and null any player still held, playing or not.
            if(MediaPlayerService2.mediaPlayer2!=null &&  MediaPlayerService2.mediaPlayer2.isPlaying()){
                MediaPlayerService2.context2.removeNotification();
                MediaPlayerService2.mediaPlayer2.stop();
            }
            if(MediaPlayerService1.mediaPlayer1!=null && MediaPlayerService1.mediaPlayer1.isPlaying()){
                MediaPlayerService1.context1.removeNotification();
                MediaPlayerService1.mediaPlayer1.stop();
                MediaPlayerService1.mediaPlayer1.release();
                MediaPlayerService1.mediaPlayer1=null;
            }
            Log.d("songsname123", "onClick: "+Album_song_list_activity.nextaudiotitle);
            if(MediaPlayerService3.mediaPlayer3!=null && MediaPlayerService3.mediaPlayer3.isPlaying()){
                MediaPlayerService3.context3.removeNotification();
                MediaPlayerService3.mediaPlayer3.stop();
                Log.d("fgfgfgg123", "onClick: Verasasas");
            }
            if(MediaPlayerService2.mediaPlayer2!=null)
            {
                MediaPlayerService2.mediaPlayer2.stop();
                MediaPlayerService2.mediaPlayer2.release();
                MediaPlayerService2.mediaPlayer2 = null;
                Log.d("fg", "onClick: Vera");
            }
            if(MediaPlayerService3.mediaPlayer3 != null)
            {
                MediaPlayerService3.mediaPlayer3.stop();
                MediaPlayerService3.mediaPlayer3.release();
                MediaPlayerService3.mediaPlayer3 = null;
            }
            if(MediaPlayerService1.mediaPlayer1!=null)
            {
                MediaPlayerService1.mediaPlayer1.stop();
                MediaPlayerService1.mediaPlayer1.release();
                MediaPlayerService1.mediaPlayer1 = null;
            }
            // getAdapterPosition() is read per field; NO_POSITION was turned away above.
            String checkPath = mData.get(getAdapterPosition()).getData();
            String titlecheck = mData.get(getAdapterPosition()).getTitle();
            String artistcheck= mData.get(getAdapterPosition()).getArtist();
            // Duration is stored as a string of milliseconds and divided into whole seconds, e.g.
            // "215000" gives 215. A null value gives no time; a non-numeric one throws here.
            String  durationcheck = mData.get(getAdapterPosition()).getDuration() == null ? "" : Utils1.makeShortTimeString(playerDisplay, Integer.parseInt(mData.get(getAdapterPosition()).getDuration()) / 1000);
          /*========================Recent Mainlist================== */
                if(!checkPath.isEmpty() && !titlecheck.isEmpty()) {
                    Log.d("batattt", "onClick: "+currentPath);
                    if (dbAdapter.IsItemExist(checkPath)) {
                        Log.d("exists", "onClick: exists");
                    } else {
                        Log.d("batattt66", "onClick: "+checkPath);
                        Log.d("exists", "onClick: existsnott");
                        dbAdapter.insertData(titlecheck,checkPath,artistcheck,durationcheck);
                    }
                }

                String favcheckpath=mData.get(getAdapterPosition()).getData();
                currentTitle = mData.get(getAdapterPosition()).getTitle();
                Log.d("aallfolderpath122", "onClick: "+favcheckpath);
                // mData is the filtered list after setFilter, so the display receives the song's
                // position in the full library.
                playerDisplay.onItemClicked(AudioPlayerDisplay.audioList.indexOf(mData.get(getAdapterPosition())),currentTitle,favcheckpath);
                Log.d("teleeeeemeee", "onClick: "+favcheckpath);

        }
    }
    /**
     * Returns the adapter's own list reference, which is the filtered list once setFilter has run.
     */
    public static ArrayList getSongList(SongsAdapter songsAdapter){
        return   songsAdapter.mData;
    }
    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes show on
     * the next bind; notifyDataSetChanged rebinds every visible row, which also re-reads favorites
     * and night mode.
     */
    public void setFilter(ArrayList<Audio> songsList,AudioPlayerDisplay playerDisplay) {
        mData = songsList;
        this.playerDisplay=playerDisplay;

        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // A new database adapter is made per bind and stored in the shared field, so row taps and
        // favorite clicks use the one from the most recent bind.
        dbAdapter=new  myDBAdapter(playerDisplay);
        Log.d("kestrel", "onBindViewHolder: lorna");
        Log.d("pathing7", "onBindViewHolder: "+mData.get(position).getPath());
        Log.d("pathing8", "onBindViewHolder: "+mData.get(position).getArtist());
        Log.d("pathing9", "onBindViewHolder: "+mData.get(position).getAlbum());

        // Both typefaces are created from assets on every bind; a missing asset file throws here.
        Typeface myfont=Typeface.createFromAsset(playerDisplay.getApplicationContext().getAssets(),"Poppins-SemiBold.otf");
        holder.mSongName.setTypeface(myfont);

        Typeface myfont1=Typeface.createFromAsset(playerDisplay.getApplicationContext().getAssets(),"Poppins-Regular.otf");
       holder.getArtistName().setTypeface(myfont1);
        holder.getArtistName().setTypeface(myfont1);

        // These fields hold only the most recently bound row; the favorite click handler below
        // reads its own row's fields.
        currentTitle = mData.get(position).getTitle();
        currentPath = mData.get(position).getData();
        currentArtist= mData.get(position).getArtist();

        // Rows without an album id, such as a file opened from another app, keep whatever text and
        // art the recycled holder had before; rows without a duration show no time.
        if (mData.get(position).getPath() != null) {
            holder.getDurationView().setText(mData.get(position).getDuration() == null ? "" : Utils1.makeShortTimeString(playerDisplay, Integer.parseInt(mData.get(position).getDuration()) / 1000));
            holder.mSongName.setText(mData.get(position).getTitle());
            holder.getArtistName().setText(mData.get(position).getArtist());
            holder.getArtistName().setText(mData.get(position).getData());
            Log.d("tittle111", "onBindViewHolder: "+mData.get(position).getData());
            holder.getArtistName().setText(mData.get(position).getArtist());
            holder.getArtistName().setText(mData.get(position).getAlbum());
            // initImageLoader runs before each displayImage. getPath is parsed as a long album id,
            // so a non-numeric value throws NumberFormatException before any art loads.
            Utils1.initImageLoader(playerDisplay);
            Uri uri = Utils1.getAlbumArtUri(Long.parseLong(mData.get(position).getPath()));
            // default_art shows while loading and on failure, and resetViewBeforeLoading clears a
            // recycled ImageView so it does not briefly show the previous row's art.
            ImageLoader.getInstance().displayImage(uri.toString(), holder.getSongsImage(), new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(R.drawable.default_art).showImageOnLoading(R.drawable.default_art).resetViewBeforeLoading(true).build());
        }
        // Favorites are matched by this row's data path, held in currentPath; in night mode the
        // icon chosen here is replaced further down.
        if(checkFavoriteItem(currentPath)){
            Drawable alreadyfav=playerDisplay.getResources().getDrawable(R.drawable.favadd);
            holder.getFavAddView().setImageDrawable(alreadyfav);
            Log.d("aaya123", "onBindViewHolder: ismeaya");
        }else{
            Drawable favadddemo=playerDisplay.getResources().getDrawable(R.drawable.fav);
            holder.getFavAddView().setImageDrawable(favadddemo);
            Log.d("aaya125553", "onBindViewHolder: ismeaya555");
        }
        // Each tap toggles the row. When IsItemExist1 finds its path, the entry is removed and the
        // plain icon returns. Otherwise insertData1 adds it, and the filled icon and toast appear
        // only if the returned row id is above zero. Rows with an empty path or artist do nothing,
        // and the listener reads the position captured at bind time.
        holder.getFavAddView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String favpath = mData.get(position).getData();
                String fav_tit = mData.get(position).getTitle();
                String fav_art= mData.get(position).getArtist();
                String fav_dur = mData.get(position).getDuration() == null ? "" : Utils1.makeShortTimeString(playerDisplay, Integer.parseInt(mData.get(position).getDuration()) / 1000);
                Log.d("bataoosongpath", "onClick: "+mData.get(position).getData());
                if(!favpath.isEmpty() && !fav_art.isEmpty()){
                    if (dbAdapter.IsItemExist1(favpath)) {
                        Log.d("exists1", "onClick: exists");
                        dbAdapter.deletefav(favpath);
                        // Night mode is read again at tap time, so the restored icon is the white
                        // outline in dark mode and the plain one otherwise.
                        MainActivity2.Sprf = playerDisplay.getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
                        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);

                        if (MainActivity2.nightmodeon)
                        {
                            Drawable alreadyfav=playerDisplay.getResources().getDrawable(R.drawable.favaddwhite);
                            holder.getFavAddView().setImageDrawable(alreadyfav);
                        }
                        else {
                            Drawable favadddemo=playerDisplay.getResources().getDrawable(R.drawable.fav);
                            holder.getFavAddView().setImageDrawable(favadddemo);
                        }
                    } else {
                        long iid1 =dbAdapter.insertData1(fav_tit,favpath,fav_art,fav_dur);
                        if(iid1>0){
                            Drawable alreadyfav=playerDisplay.getResources().getDrawable(R.drawable.favadd);
                            holder.getFavAddView().setImageDrawable(alreadyfav);
                            Toast.makeText(playerDisplay, "Add to favourite list", Toast.LENGTH_LONG).show();

                        }
                    }
                }
            }
        });

        // Read on every bind and written into MainActivity2's static fields, so other code reading
        // them sees the value from the latest bind.
        MainActivity2.Sprf = playerDisplay.getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);

        // Dark rows get white text, a white MULTIPLY filter on the favorite icon and rootView set
        // to GONE. The favorite icon is reset to the white outline, then set to favadd when
        // checkFavoriteItem finds the path.
        if (MainActivity2.nightmodeon)
        {    holder.getArtistName().setTextColor(playerDisplay.getResources().getColor(R.color.white));
            holder.mSongName.setTextColor(playerDisplay.getResources().getColor(R.color.white));
            holder.getDurationView().setTextColor(playerDisplay.getResources().getColor(R.color.white));
            holder.getFavAddView().setColorFilter(playerDisplay.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            holder.rootView.setVisibility(View.GONE);
            Drawable alreadyfav=playerDisplay.getResources().getDrawable(R.drawable.favaddwhite);
            holder.getFavAddView().setImageDrawable(alreadyfav);
            if(checkFavoriteItem(currentPath)){
                Drawable alreadyfav1=playerDisplay.getResources().getDrawable(R.drawable.favadd);
                holder.getFavAddView().setImageDrawable(alreadyfav1);
                Log.d("aaya123", "onBindViewHolder: ismeaya");
            }
        }
    }
}
