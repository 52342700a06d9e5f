package com.cyvoria.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media library and files, made by the tests, and the app's shared state reset
 * between tests.
 */
public class MusicTestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Clears the statics that the screens and services share, as a fresh start of the app has them.
     */
    public static void reset() {
        AudioPlayerDisplay.serviceBound = false;
        AudioPlayerDisplay.Manager = "file";
        AudioPlayerDisplay.file_title_name = null;
        MediaPlayerService.mediaPlayer = null;
        MediaPlayerService.audioIndex = 1;
        MediaPlayerService1.mediaPlayer1 = null;
        MediaPlayerService2.mediaPlayer2 = null;
        MediaPlayerService3.mediaPlayer3 = null;
        MediaPlayerService.context = null;
        MediaPlayerService1.context1 = null;
        MediaPlayerService2.context2 = null;
        MediaPlayerService3.context3 = null;
        Album_song_list_activity.serviceBound = false;
        Favlist.serviceBound = false;
        Recent_Songs.serviceBound = false;
        MainActivity2.statusstring = null;
        MainActivity2.Nextaudio = null;
        AlbumSongsAdapter.pos = 0;
        Favourite_Adapter.flag1 = Favourite_Adapter.pos1 = Favourite_Adapter.position = 0;
        RecentSong_Adapter.flag2 = RecentSong_Adapter.pos2 = RecentSong_Adapter.position2 = 0;
        // Clearing the tables also makes setTable register the provider again, since each test
        // starts with a new application.
        FakeMediaProvider.tables.clear();
        // each test has its own storage folder, so the provider's cached roots must go
        ((Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        FakeMediaProvider.inserted.clear();
    }

    /**
     * A MediaStore audio cursor; each row is path, title, album, artist, album id, duration (ms).
     */
    public static MatrixCursor songs(String[]... rows) {
        // Every value is added as a string, numbers included.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION});
        for (String[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * The media library: answers queries on each content URI with the rows given for it, keeping
     * those whose path equals the argument of a "_data = ?" selection, in the order asked for
     * ("column [COLLATE NOCASE] ASC"), and records inserts.
     */
    public static class FakeMediaProvider extends ContentProvider {
        public static Map<Uri, MatrixCursor> tables = new HashMap<>();
        public static List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = tables.get(uri);
            if (rows == null) {
                // A URI with no rows set answers null.
                return null;
            }
            MatrixCursor answer = new MatrixCursor(rows.getColumnNames());
            List<Object[]> kept = new ArrayList<>();
            // moveToFirst restarts the shared cursor, so the same table can answer any number of
            // queries.
            for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
                // Only a selection that starts with the path column and has arguments filters
                // anything. The rows kept are those whose path equals args[0] exactly.
                if (selection != null && selection.startsWith(MediaStore.Audio.Media.DATA) && args != null
                        && !args[0].equals(rows.getString(rows.getColumnIndex(MediaStore.Audio.Media.DATA)))) {
                    continue;
                }
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // Values are copied as strings, so sorting on a number column compares text:
                    // "65000" sorts after "185000".
                    row[i] = rows.getString(i);
                }
                kept.add(row);
            }
            if (sortOrder != null && !sortOrder.isEmpty()) {
                // The first word of the sort order names the column.
                int column = answer.getColumnIndex(sortOrder.split(" ")[0]);
                // Without COLLATE NOCASE, upper case sorts before lower case, so "Banana" precedes
                // "apple".
                kept.sort(java.util.Comparator.comparing(row -> String.valueOf(row[column]),
                        sortOrder.contains("COLLATE NOCASE") ? String.CASE_INSENSITIVE_ORDER : java.util.Comparator.naturalOrder()));
            }
            for (Object[] row : kept) {
                answer.addRow(row);
            }
            return answer;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // Ids count the inserts since reset, so the first insert answers id 1.
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Serves the rows for the URI from a provider for its authority.
     */
    public static void setTable(Uri uri, MatrixCursor rows) {
        // There is one provider per authority. A URI whose authority already has rows only adds
        // its table, as the MediaStore audio and album URIs share one authority.
        for (Uri known : FakeMediaProvider.tables.keySet()) {
            if (known.getAuthority().equals(uri.getAuthority())) {
                FakeMediaProvider.tables.put(uri, rows);
                return;
            }
        }
        // Creating the provider registers it under this authority.
        Robolectric.buildContentProvider(FakeMediaProvider.class).create(uri.getAuthority());
        FakeMediaProvider.tables.put(uri, rows);
    }

    public static void setLibrary(MatrixCursor cursor) {
        setTable(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor);
    }

    /**
     * Makes a file that the player can play and the metadata reader can read, of the given length.
     */
    public static File playable(String path, int durationMillis) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // The player looks a file up by path, and the metadata reader by a file Uri with the
        // context, so the file is registered under both keys.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app(), Uri.fromFile(file)),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMillis));
        return file;
    }

    /**
     * Puts the first count of Alpha (3:05), Bravo (1:05) and Charlie (2:05) in the library, as
     * playable files under Music/, and returns their paths.
     */
    public static String[] library(int count) throws IOException {
        // Each entry holds title, album, artist and length in ms. count must not exceed 3.
        String[][] all = {{"Alpha", "First", "Ann", "185000"}, {"Bravo", "Second", "Bob", "65000"},
                {"Charlie", "Third", "Cy", "125000"}};
        String[] paths = new String[count];
        String[][] rows = new String[count][];
        for (int i = 0; i < count; i++) {
            // Each file is named after the lower-cased title, for example Music/alpha.mp3.
            paths[i] = android.os.Environment.getExternalStorageDirectory() + "/Music/" + all[i][0].toLowerCase() + ".mp3";
            playable(paths[i], Integer.parseInt(all[i][3]));
            // Album ids run from 1 to count.
            rows[i] = new String[]{paths[i], all[i][0], all[i][1], all[i][2], String.valueOf(i + 1), all[i][3]};
        }
        setLibrary(songs(rows));
        return paths;
    }

    /**
     * Opens All songs, taps the row and lets the started All songs service play it.
     */
    public static org.robolectric.android.controller.ServiceController<MediaPlayerService> playFromAllSongs(int row) {
        org.robolectric.android.controller.ServiceController<MediaPlayerService> service =
                Robolectric.buildService(MediaPlayerService.class).create();
        // Bound before the screen opens, so its bindService gets this binder.
        bindable(MediaPlayerService.class, service.get().onBind(null));
        allSongs = Robolectric.buildActivity(AudioPlayerDisplay.class).setup().get();
        row((RecyclerView) allSongs.findViewById(R.id.recyclerview), row).performClick();
        idle();
        // The screen's start is only recorded, so the command is run here.
        service.startCommand(0, 1);
        idle();
        return service;
    }

    /**
     * The All songs screen last opened by playFromAllSongs.
     */
    public static AudioPlayerDisplay allSongs;

    /**
     * Lets bindService hand the given binder to the screen's connection.
     */
    public static void bindable(Class<?> service, android.os.IBinder binder) {
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), service), binder);
    }

    /**
     * Sends a notification button's action to the service, as its PendingIntent does.
     */
    public static void action(org.robolectric.android.controller.ServiceController<?> service, String action) {
        // Start id 2 follows the 1 used for the first start.
        service.withIntent(new android.content.Intent(action)).startCommand(0, 2);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays out the list and taps the row at the given position.
     */
    public static View row(RecyclerView list, int position) {
        // A fixed 480 by 2000 px layout makes holders for the rows that fit. A position beyond
        // them has no holder, and the next line fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // This only returns the row's view; callers do the tap themselves.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
