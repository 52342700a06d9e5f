/*
 * Lists music albums as folders under external storage. getList joins MediaStore song rows and
 * album rows on album name. For each match it records a song count with artist, a File named after
 * the album, an album art URI, and the number of entries in the folder of that name. onCreate runs
 * getList, then either shows an empty layout or hands the folders and counts to verticaladapter,
 * applies night mode colours and loads a banner ad. The back key and the top bar both return to
 * MainActivity2.
 */
package com.cyvoria.musicplayer;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class All_Folder_Activity extends AppCompatActivity {
    public RecyclerView albumRecyclerView;
    public ArrayList<Uri> albumArtUris = new ArrayList<>();
    public RelativeLayout topLayout, noRecentLayout;
    public TextView emptyView;

    public File[] albumFiles;
    /**
     * Static and cleared at the start of getList; verticaladapter receives this list, paired by
     * index with newalbumsong.
     */
    public static ArrayList<File> albumFolders = new ArrayList<>();
    /**
     * Static so other code can reach the current adapter; set to null in onDestroy.
     */
    public static verticaladapter adapter;
    /**
     * One entry count per album, in the same order as albumFolders.
     */
    public ArrayList<Integer> newalbumsong=new ArrayList<>();
    public ArrayList<String> albumInfos = new ArrayList<>();
    public ArrayList<String> albumsong123=new ArrayList<>();
    public enum SupportedFileFormat {
        _3GP("3gp"), MP4("mp4"), M4A("m4a"), AAC("aac"), TS("ts"), FLAC("flac"), MP3("mp3"), MID("mid"), XMF("xmf"), MXMF("mxmf"),
        RTTTL("rtttl"), RTX("rtx"), OTA("ota"), IMY("imy"), OGG("ogg"), MKV("mkv"), WAV("wav");

        public String filesuffix;
        private SupportedFileFormat(String filesuffix) {
            this.filesuffix = filesuffix;
        }

        public String getFilesuffix() { return filesuffix; }
    };

    /**
     * True only when the text after the last dot, upper-cased, names a constant of
     * verticaladapter.SupportedFileFormat; "3gp" gives "3GP", which is mapped to the constant
     * _3GP.
     */
    public boolean checkExtension(String fileName) {
        String fileSuffix = getFileExtension(fileName);
        // A null suffix, meaning no usable dot, counts as unsupported.
        if (fileSuffix == null) {
            return false;
        }
        verticaladapter.SupportedFileFormat fileType = null;
        try {
            fileType = verticaladapter.SupportedFileFormat.valueOf(fileSuffix.toUpperCase().replace("3GP", "_3GP"));
            if (fileType != null) {
                return true;
            }
        } catch (IllegalArgumentException e) { }
        return false;
    }

    /**
     * Returns the text after the last dot, or null when there is no dot or the only dot is the
     * first character: "a.b.mp3" gives "mp3" and ".mp3" gives null.
     */
    public String getFileExtension(String fileName) {
        int index = 0;
        String suffix = null;
        index = fileName.lastIndexOf('.');

        if(index > 0) {
            suffix = fileName.substring(index + 1);
        }
        return suffix;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, MainActivity2.class);
        startActivity(i);
        this.finish();
    }
    public AdView adView;
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__folder_);
        albumRecyclerView = findViewById(R.id.albumrecyclerview);
        topLayout = findViewById(R.id.toplayout1);
        noRecentLayout = findViewById(R.id.norecetlayout1);
        emptyView= findViewById(R.id.empty);
        LinearLayoutManager llm=new LinearLayoutManager(this);
        albumRecyclerView.setLayoutManager(llm);
        // getList must run before the size check below, because that check reads the lists getList
        // fills.
        getList();
        Log.d("albumsize", "onCreate: "+albumFolders.size());
        Log.d("albumsize1", "onCreate: "+newalbumsong.size());
        // With no album the adapter is never set, and the list stays empty behind noRecentLayout.
        if (albumFolders.size() == 0){
            noRecentLayout.setVisibility(View.VISIBLE);
        }else{
            adapter = new verticaladapter(albumFolders,newalbumsong, All_Folder_Activity.this);
            adapter.notifyDataSetChanged();
            albumRecyclerView.setAdapter(adapter);
        }
        // Night mode, read from MainActivity2's preferences into its static fields, picks black
        // backgrounds with white text. Otherwise the primary colours with black text are used, and
        // the status bar colour is set to match.
        MainActivity2.Sprf = getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
        MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);
        if (MainActivity2.nightmodeon) {
            Log.d("one45666", "onCreate: thisone");
            topLayout.setBackgroundColor(getResources().getColor(R.color.black));
            albumRecyclerView.setBackgroundColor(getResources().getColor(R.color.black));
            emptyView.setTextColor(getResources().getColor(R.color.white));
            noRecentLayout.setBackgroundColor(getResources().getColor(R.color.black));
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.black));
            Log.d("one123", "onCreate: thisone");
        }else {
            topLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            albumRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
            emptyView.setTextColor(getResources().getColor(R.color.black));
            noRecentLayout.setBackgroundColor(getResources().getColor(R.color.white));
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            Log.d("one123", "onCreate: thisone");
        }
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(All_Folder_Activity.this, MainActivity2.class);
                startActivity(i);
                finish();
            }
        });
        // The banner is built with Splash_activity's placement id, added to banner_container and
        // loaded; onDestroy destroys it.
        adView = new AdView(this, Splash_activity.Facebook_Banner_ID, AdSize.BANNER_HEIGHT_90);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The static adapter holds this activity as its context.
        adapter = null;
        super.onDestroy();
    }


    /**
     * Fills albumInfos, albumFolders, albumArtUris and newalbumsong, clearing the first three
     * first. A song row whose album has no match in the album cursor is skipped, and so is an
     * album with no song.
     */
    private void getList() {
        albumArtUris.clear();
        albumFolders.clear();
        albumInfos.clear();
        // Both cursors are sorted by album name with case counting, because CursorJoiner needs both
        // inputs sorted on the join column as it compares them.
        Cursor songCursor = getApplicationContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Audio.Media.ALBUM_ID+"!= 0", null, MediaStore.Audio.Media.ALBUM+" ASC");
        Cursor albumCursor = getApplicationContext().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Audio.Albums.ALBUM+" ASC");

        // Either cursor empty or null means nothing is added; each open cursor is closed after.
        if (songCursor != null && songCursor.getCount() > 0 && albumCursor != null && albumCursor.getCount() > 0) {
            // The joiner walks both sorted cursors and reports BOTH when their current album names
            // are equal, leaving both positioned on the matched rows read below.
            CursorJoiner joiner = new CursorJoiner(songCursor,
                    new String[]{MediaStore.Audio.Media.ALBUM},albumCursor, new String[]{MediaStore.Audio.Albums.ALBUM});
            for (CursorJoiner.Result joinerResult : joiner) {
                switch (joinerResult) {
                    case RIGHT:
                        // handle case where a row in cursor2 is unique
                        break;
                    case LEFT:
                        // handle case where a row in cursor1 is unique
                        break;
                    case BOTH:
                        // A count above 1 uses "Songs", else "Song": 5 gives "5 Songs By
                        // <artist>", 1 gives "1 Song By <artist>" and 0 gives "0 Songs". The
                        // artist comes from the song row.
                        int numofSongs = albumCursor.getInt(albumCursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
                        String suffix = (numofSongs > 1) ? "Songs" : "Song";

                        albumInfos.add(numofSongs + " " + suffix
                                +" By "+songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));

                        // The File holds only the album name as a relative path; it is resolved
                        // against external storage in the loop below.
                        albumFolders.add(new File(albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM))));

                          Log.d("kentt16", "getList: "+albumFolders);

                        // The art URI is the albumart content base with the song row's ALBUM_ID
                        // appended, so ID 7 ends in /albumart/7.
                        albumArtUris.add(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                                        songCursor.getInt(songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))));

                        // Each pass overwrites albumFiles, so after the loop it holds the listing
                        // of the last folder, the one just added; album "Hits" lists the external
                        // storage root followed by /Hits/.
                        for (int inde = 0; inde < albumFolders.size(); inde++) {
                            String path = albumFolders.get(inde).toString();
                            Log.d("file", "onClick: "+path);
                            String dir=Environment.getExternalStorageDirectory().toString()+"/"+path.toString()+"/";
                            Log.d("Ninaaaaaa", "onClick: "+dir);
                            albumFiles=new File(dir).listFiles();
                        }
                        // listFiles returns null when the directory does not exist or cannot be
                        // read, which records 0. Otherwise the count includes every entry,
                        // subfolders too.
                        if (albumFiles!=null){
                            int albumsy = albumFiles.length;
                            newalbumsong.add(albumsy);

                        }else {
                            newalbumsong.add(0);
                        }

                }
            }
        }
        // Closing outside the if also covers the case where one cursor opened and the other was
        // null or empty.
        if (songCursor != null) songCursor.close();
        if (albumCursor != null) albumCursor.close();

    }

}
