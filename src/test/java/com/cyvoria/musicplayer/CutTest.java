/*
 * Robolectric tests of RingdroidEditActivity over a generated MP3: an ID3 tag followed by 100
 * constant-bitrate frames whose bodies carry their own frame number. The saved clip can therefore
 * be compared byte for byte with the expected slice. Each test opens the editor with a different
 * launch extra and fills the region and name through region. It then checks the written file, the
 * row captured by FakeMediaProvider, the toasts and whether the editor finishes.
 */
package com.cyvoria.musicplayer;

import static com.cyvoria.musicplayer.MusicTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CutTest {

    /**
     * 144 * 128000 / 44100 rounds down to 417 bytes, and 1152 samples at 44100 Hz last about 26.12
     * ms.
     */
    static final int FRAME = 417; // MPEG 1 Layer III, 128 kbit/s, 44.1 kHz, no padding: 26.12 ms
    String song;
    byte[] frames;

    /**
     * An ID3v2 tag, then 100 frames whose bodies hold their own number.
     */
    @Before
    public void mp3() throws Exception {
        reset();
        song = Environment.getExternalStorageDirectory() + "/Music/song.mp3";
        // The 2612 ms length matches 100 frames of 26.12 ms each.
        File file = playable(song, 2612);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Size bytes 0, 0, 0, 20 read as a tag of 20, so the frames begin at byte 30.
        out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20});
        out.write(new byte[20]);
        for (int i = 0; i < 100; i++) {
            byte[] frame = new byte[FRAME];
            // Body bytes stay below 100, so none of them equals the 0xff sync byte.
            Arrays.fill(frame, (byte) i);
            frame[0] = (byte) 0xff;
            frame[1] = (byte) 0xfb;
            frame[2] = (byte) 0x90;
            frame[3] = 0;
            out.write(frame);
        }
        frames = out.toByteArray();
        Files.write(file.toPath(), frames);
        setLibrary(songs(new String[]{song, "Song", "Album", "Ann", "1", "2612"}));
    }

    /**
     * Opens the editor with the song path under the given extra name.
     */
    RingdroidEditActivity editor(String extra) {
        return Robolectric.buildActivity(RingdroidEditActivity.class,
                new Intent(app(), RingdroidEditActivity.class).putExtra(extra, song)).setup().get();
    }

    void region(RingdroidEditActivity editor, String start, String end, String name) {
        ((EditText) editor.findViewById(R.id.starttext)).setText(start);
        ((EditText) editor.findViewById(R.id.endtext)).setText(end);
        ((EditText) editor.findViewById(R.id.filename)).setText(name);
        editor.findViewById(R.id.save).performClick();
    }

    @Test
    public void theCutButtonOpensTheEditorWhichSavesTheRegionsFramesAsTheDefaultRingtone() throws Exception {
        // The cut button must stop playback and launch the editor with the playing song.
        playFromAllSongs(0);
        allSongs.findViewById(R.id.cut).performClick();
        assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
        Intent opened = shadowOf(allSongs).getNextStartedActivity();
        RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class, opened).setup().get();
        assertEquals(song, RingdroidEditActivity.mFilename);

        region(editor, "1", "2", "clip");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "clip.mp3");
        // frames 39 to 76 start at 1.019 s to 1.985 s
        assertArrayEquals(Arrays.copyOfRange(frames, 30 + 39 * FRAME, 30 + 77 * FRAME), Files.readAllBytes(saved.toPath()));
        ContentValues registered = FakeMediaProvider.inserted.get(0);
        assertEquals(saved.getAbsolutePath(), registered.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(registered.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertFalse(registered.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));

        // The ringtone kind shows the dialog. Its make-default answer is handled through the
        // main-looper Message, hence idle before the check.
        AfterSaveActionDialog dialog = (AfterSaveActionDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_make_default).performClick();
        idle();
        assertEquals(editor.newUri, RingtoneManager.getActualDefaultRingtoneUri(editor, RingtoneManager.TYPE_RINGTONE));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void otherKindsAreConfirmedAndClose() {
        RingdroidEditActivity editor = editor("recentsong");
        assertEquals(song, RingdroidEditActivity.managerrecentsong);
        editor.findViewById(R.id.kind_alarm).performClick();
        // 0 s to 0.5 s keeps frames 0 to 19; the last of them starts at about 0.496 s.
        region(editor, "0", "0.5", "wake");
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS), "wake.mp3").exists());
        assertTrue(FakeMediaProvider.inserted.get(0).getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertEquals("Saved wake.mp3", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aWrongRegionAnEmptyNameAndAnUncuttableFormatAreRefused() throws Exception {
        RingdroidEditActivity editor = editor("Album_path");
        // An end before the start is refused by readRegion.
        region(editor, "2", "1", "clip");
        assertEquals("The end must come after the start", ShadowToast.getTextOfLatestToast());
        // A blank name is trimmed to empty and refused.
        region(editor, "0", "1", " ");
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());

        // A WAV file maps to no muxer container, so cutWithMuxer returns false.
        song = Environment.getExternalStorageDirectory() + "/Music/voice.wav";
        playable(song, 2000);
        editor = editor("FILE_PATH");
        region(editor, "0", "1", "voice");
        assertEquals("This file's format cannot be cut", ShadowToast.getTextOfLatestToast());
        // After a refused save nothing is inserted and the editor stays open.
        assertTrue(FakeMediaProvider.inserted.isEmpty());
        assertFalse(editor.isFinishing());
    }
}
