/*
 * Cuts a region of a song into a new audio file and registers it with MediaStore. onCreate takes
 * the song path from whichever launch extra is set, reads its length with MediaMetadataRetriever
 * and fills the start, end and name fields. The play button previews that region with a temporary
 * MediaPlayer. save checks the fields through readRegion, cuts MP3 frame by frame in cutMp3 and
 * other formats with MediaExtractor and MediaMuxer in cutWithMuxer, then inserts the row. For a
 * ringtone it shows AfterSaveActionDialog, whose answer arrives as a Message and can set the
 * default ringtone or, after a contact pick, one contact's ringtone; newUri carries the inserted
 * row between these steps.
 */
package com.cyvoria.musicplayer;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * Cuts a region of a song and saves it as ringtone, alarm, notification or music. The screen that
 * starts it names the song in one extra; the matching static tells AfterSaveActionDialog which
 * screen's controls to reset.
 */
public class RingdroidEditActivity extends AppCompatActivity {

    /**
     * All five are reassigned on every onCreate, so an extra missing from this launch clears the
     * static left behind by an earlier launch.
     */
    public static String mFilename, managerFilename, Album_path, mfavouritefilename, managerrecentsong;
    /**
     * Set by MediaPlayerService when it plays an opened file.
     */
    public static String load, ringtune;

    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_CONTACT = 1;

    public String path;
    public long durationMillis;
    public TextView songName, songLength;
    public EditText startText, endText, fileName;
    public RadioGroup kind;
    public MediaPlayer regionPlayer;
    /**
     * Main-thread handler used only for the delayed stop of the region preview, so stopRegion can
     * cancel everything queued on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * URI of the row that save inserted. The default-ringtone and contact steps read it, so they
     * depend on a save having run first.
     */
    public Uri newUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringdroid_edit);
        Intent intent = getIntent();
        mFilename = intent.getStringExtra("FILE_PATH");
        managerFilename = intent.getStringExtra("Managerpath");
        Album_path = intent.getStringExtra("Album_path");
        // The favourites screen sends a flag extra and the path separately; the path is taken only
        // when the flag is present.
        mfavouritefilename = intent.getStringExtra("favextra") != null ? intent.getStringExtra("favpath") : null;
        managerrecentsong = intent.getStringExtra("recentsong");
        // When several extras are set, the last non-null one in this order becomes the path.
        for (String given : new String[]{mFilename, managerFilename, Album_path, mfavouritefilename, managerrecentsong}) {
            if (given != null) {
                path = given;
            }
        }

        songName = findViewById(R.id.songname);
        songLength = findViewById(R.id.songlength);
        startText = findViewById(R.id.starttext);
        endText = findViewById(R.id.endtext);
        fileName = findViewById(R.id.filename);
        kind = findViewById(R.id.kind);

        File song = new File(path);
        songName.setText(song.getName());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(this, Uri.fromFile(song));
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // A file without a duration tag gives 0, so the length shows as 0:00 and the end field as
        // 0.0.
        durationMillis = duration == null ? 0 : Long.parseLong(duration);
        // Milliseconds are truncated to whole seconds for display: 65000 gives 65, shown as 1:05.
        // The end field below keeps fractions, as 65.0.
        songLength.setText(Utils1.makeShortTimeString(this, durationMillis / 1000));
        startText.setText("0");
        endText.setText(String.valueOf(durationMillis / 1000.0));
        String name = song.getName();
        // The extension is dropped only when a dot follows the first character: song.mp3 becomes
        // "song cut", while .hidden becomes ".hidden cut".
        fileName.setText((name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name) + " cut");

        findViewById(R.id.playregion).setOnClickListener(view -> playRegion());
        findViewById(R.id.save).setOnClickListener(view -> save());
    }

    /**
     * The start and end in seconds, or null after telling the user what is wrong.
     */
    public double[] readRegion() {
        double start, end;
        try {
            start = Double.parseDouble(startText.getText().toString());
            end = Double.parseDouble(endText.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter the start and end in seconds", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Refuses a negative start and an end that is not after the start, such as 2 to 1 or 1 to
        // 1.
        if (start < 0 || end <= start) {
            Toast.makeText(this, "The end must come after the start", Toast.LENGTH_SHORT).show();
            return null;
        }
        return new double[]{start, end};
    }

    public void playRegion() {
        double[] region = readRegion();
        if (region == null) {
            return;
        }
        // Releases any earlier preview before a new player is made, so two players never run at
        // once.
        stopRegion();
        try {
            regionPlayer = new MediaPlayer();
            regionPlayer.setDataSource(path);
            regionPlayer.prepare();
            // Seconds become milliseconds: a start of 1.5 seeks to 1500.
            regionPlayer.seekTo((int) (region[0] * 1000));
            regionPlayer.start();
            // Stops after the region's length in milliseconds: a region from 1 to 2.5 stops 1500
            // ms later.
            handler.postDelayed(this::stopRegion, (long) ((region[1] - region[0]) * 1000));
        } catch (IOException e) {
            Toast.makeText(this, "Cannot play this file", Toast.LENGTH_SHORT).show();
        }
    }

    public void stopRegion() {
        // Clears the pending stop too, so a stop scheduled by an earlier preview cannot cut a
        // newer one short.
        handler.removeCallbacksAndMessages(null);
        if (regionPlayer != null) {
            regionPlayer.release();
            regionPlayer = null;
        }
    }

    public void save() {
        double[] region = readRegion();
        if (region == null) {
            return;
        }
        String name = fileName.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "Enter a name", Toast.LENGTH_SHORT).show();
            return;
        }
        int checked = kind.getCheckedRadioButtonId();
        // The chosen kind picks the public folder. Any id that is not alarm, notification or
        // music, including -1 when nothing is checked, goes to Ringtones.
        String folder = checked == R.id.kind_alarm ? Environment.DIRECTORY_ALARMS
                : checked == R.id.kind_notification ? Environment.DIRECTORY_NOTIFICATIONS
                : checked == R.id.kind_music ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_RINGTONES;
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        // Creates the folder if it does not exist yet.
        dir.mkdirs();

        // The text after the last dot, in lower case. A path with no dot yields the whole path,
        // which matches no format and is refused by cutWithMuxer.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        File out;
        boolean cut;
        try {
            if (extension.equals("mp3")) {
                out = new File(dir, name + ".mp3");
                cut = cutMp3(new File(path), out, region[0], region[1]);
            } else {
                // AAC and MP4 input is saved as .m4a, and other formats keep their extension.
                // cutWithMuxer still receives the original extension to pick the container.
                out = new File(dir, name + "." + (extension.equals("aac") || extension.equals("mp4") ? "m4a" : extension));
                cut = cutWithMuxer(path, out, extension, region[0], region[1]);
            }
        } catch (IOException | RuntimeException e) {
            out = null;
            cut = false;
        }
        if (!cut) {
            if (out != null) {
                // Removes a file the cutter left behind, such as the empty one cutMp3 writes when
                // no frame falls in the region.
                out.delete();
            }
            Toast.makeText(this, "This file's format cannot be cut", Toast.LENGTH_LONG).show();
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.SIZE, out.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, extension.equals("mp3") ? "audio/mpeg" : "audio/*");
        // Stores the requested region length, not one measured from the written frames: 1 s to 2 s
        // stores 1000.
        values.put(MediaStore.Audio.Media.DURATION, (long) ((region[1] - region[0]) * 1000));
        // Exactly one IS_ flag is true for each of the four kinds, matching the folder chosen
        // above.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, checked == R.id.kind_ringtone);
        values.put(MediaStore.Audio.Media.IS_ALARM, checked == R.id.kind_alarm);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, checked == R.id.kind_notification);
        values.put(MediaStore.Audio.Media.IS_MUSIC, checked == R.id.kind_music);
        newUri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(out.getAbsolutePath()), values);

        if (checked == R.id.kind_ringtone) {
            // AfterSaveActionDialog sends this message back. Its arg1 is compared with the
            // dialog's button ids, on the main thread.
            Message response = Message.obtain(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    onAfterSaveAction(msg.arg1);
                }
            });
            // The activity stays open until the user answers the dialog.
            new AfterSaveActionDialog(this, response).show();
        } else {
            Toast.makeText(this, "Saved " + out.getName(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Answers the choice made in AfterSaveActionDialog for a new ringtone.
     */
    public void onAfterSaveAction(int option) {
        if (option == R.id.button_make_default) {
            // Throws SecurityException when the app may not write system settings.
            try {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
                Toast.makeText(this, "Default ringtone set", Toast.LENGTH_SHORT).show();
                finish();
            } catch (SecurityException e) {
                // Changing system settings needs the user's consent on Android 6 and later.
                startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
            }
        } else if (option == R.id.button_choose_contact) {
            chooseContact();
        } else {
            // Any other answer closes the editor, with the file already saved.
            finish();
        }
    }

    public void chooseContact() {
        // Only the write permission is checked, but both contacts permissions are requested.
        // onRequestPermissionsResult calls this method again once they are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS}, Constants.REQUEST_ID_READ_CONTACTS_PERMISSION);
            return;
        }
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CODE_CHOOSE_CONTACT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_ID_READ_CONTACTS_PERMISSION && grantResults.length > 0
                && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
            chooseContact();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_CONTACT && resultCode == RESULT_OK && data != null) {
            ContentValues values = new ContentValues();
            // The picked contact's row is updated through the URI the picker returned, storing the
            // new row's URI as text.
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
            getContentResolver().update(data.getData(), values, null, null);
            Toast.makeText(this, "Contact ringtone set", Toast.LENGTH_SHORT).show();
        }
        // Closes the editor for every result, including a cancelled pick or another request code.
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases the preview player and its pending stop, so neither outlives the screen.
        stopRegion();
        super.onDestroy();
    }

    /**
     * Copies the MPEG audio Layer III frames that start inside [start, end) seconds. A leading
     * ID3v2 tag is skipped. Returns false when no frame falls in the region.
     */
    public static boolean cutMp3(File in, File out, double start, double end) throws IOException {
        byte[] data = Files.readAllBytes(in.toPath());
        int offset = 0;
        // An ID3v2 tag stores its size in four 7-bit bytes after a 10-byte header: size bytes 0,
        // 0, 0, 20 give an offset of 30.
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            offset = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        int[] bitrates1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int[] bitrates2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        int[] rates = {44100, 48000, 32000};
        double time = 0;
        int frames = 0;
        try (FileOutputStream output = new FileOutputStream(out)) {
            // On each pass the four bytes at offset are read as a header. An invalid header moves
            // the scan on by one byte; a valid one jumps a whole frame.
            while (offset + 4 <= data.length) {
                int b1 = data[offset + 1] & 0xff, b2 = data[offset + 2] & 0xff;
                int version = (b1 >> 3) & 3; // 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
                int bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3;
                // Rejects the reserved version 1, bitrate indices 0 and 15, and rate index 3.
                // Every accepted header can then be looked up in the tables above and gives a
                // positive length.
                if ((data[offset] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || ((b1 >> 1) & 3) != 1 || version == 1
                        || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                    offset++; // not a Layer III frame header: look further
                    continue;
                }
                boolean mpeg1 = version == 3;
                // MPEG 2 halves the base rates and MPEG 2.5 quarters them: rate index 0 gives
                // 44100, 22050 or 11025 Hz.
                int sampleRate = rates[rateIndex] / (mpeg1 ? 1 : version == 2 ? 2 : 4);
                int bitrate = (mpeg1 ? bitrates1 : bitrates2)[bitrateIndex] * 1000;
                // Frame bytes come from bitrate and rate, plus one padding byte when its bit is
                // set. For MPEG 1 at 128 kbit/s and 44100 Hz with no padding: 144 * 128000 / 44100
                // = 417 after integer division.
                int length = (mpeg1 ? 144 : 72) * bitrate / sampleRate + ((b2 >> 1) & 1);
                // A frame is kept when its start time lies in the region, so the last kept frame
                // may run up to one frame past end.
                if (time >= start && time < end) {
                    // A frame cut short by the end of the file is copied as far as the file goes.
                    output.write(data, offset, Math.min(length, data.length - offset));
                    frames++;
                }
                // A frame holds 1152 samples in MPEG 1 and 576 otherwise; at 44100 Hz that is
                // about 26.12 ms per frame.
                time += (mpeg1 ? 1152.0 : 576.0) / sampleRate;
                offset += length;
            }
        }
        // A false result leaves the output file empty, and save deletes it.
        return frames > 0;
    }

    /**
     * Copies the samples of the first audio track inside [start, end) seconds through Android's
     * extractor and muxer. Returns false for a format that the muxer cannot write.
     */
    public static boolean cutWithMuxer(String in, File out, String extension, double start, double end) throws IOException {
        int format;
        // Only these extensions map to a muxer container. Any other, such as wav, returns before a
        // file is written.
        switch (extension) {
            case "m4a":
            case "mp4":
            case "aac":
                format = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4;
                break;
            case "3gp":
                format = MediaMuxer.OutputFormat.MUXER_OUTPUT_3GPP;
                break;
            case "ogg":
                format = MediaMuxer.OutputFormat.MUXER_OUTPUT_OGG;
                break;
            case "webm":
                format = MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM;
                break;
            default:
                return false;
        }
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(in);
        int track = -1;
        // Takes the first track whose MIME type starts with audio/; the loop ends as soon as one
        // is found.
        for (int i = 0; i < extractor.getTrackCount() && track < 0; i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                track = i;
            }
        }
        if (track < 0) {
            extractor.release();
            return false;
        }
        extractor.selectTrack(track);
        MediaMuxer muxer = new MediaMuxer(out.getAbsolutePath(), format);
        // The output track copies the source track's format, so samples are written without
        // re-encoding.
        int outTrack = muxer.addTrack(extractor.getTrackFormat(track));
        muxer.start();
        long startUs = (long) (start * 1000000), endUs = (long) (end * 1000000);
        // The closest sync sample may lie before start. Those earlier samples are read but skipped
        // in the loop below.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // A 1 MiB buffer; each sample is read into it whole, from position 0.
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int samples = 0;
        int size;
        // Ends at the end of the track or at the first sample at or after end.
        while ((size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() < endUs) {
            if (extractor.getSampleTime() >= startUs) {
                // Times are shifted so the output starts near zero: a sample at 1.2 s with a start
                // of 1 s is written at 200000 us.
                info.set(0, size, extractor.getSampleTime() - startUs, extractor.getSampleFlags());
                muxer.writeSampleData(outTrack, buffer, info);
                samples++;
            }
            extractor.advance();
        }
        // The muxer is stopped before release so that it finishes writing the file.
        muxer.stop();
        muxer.release();
        extractor.release();
        return samples > 0;
    }
}
