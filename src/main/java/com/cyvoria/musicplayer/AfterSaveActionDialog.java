/*
 * Shows a dialog with three choices after a save. The id of whichever button is pressed is written
 * into the caller's Message as arg1 and sent, and then the dialog closes. When it opens and again
 * when it closes, it switches static views of one other screen into their pause and listing1
 * state. The screen is picked from the first RingdroidEditActivity static field that is non-null,
 * tested in the order mfavouritefilename, then mFilename or managerFilename, then Album_path, then
 * managerrecentsong.
 */
package com.cyvoria.musicplayer;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.View;

public class AfterSaveActionDialog extends Dialog {
    /**
     * Set at the end of the constructor; closeAndSendResult writes the chosen button id into arg1
     * and calls sendToTarget, so it needs a Message that has a target Handler.
     */
    public Message mResponse;

    public AfterSaveActionDialog(Context aContext, Message response) {
        super(aContext);

        setContentView(R.layout.after_save_action);
        setTitle(R.string.alert_title_success);

        // Each button passes its own view id as the result, so the receiver compares arg1 with
        // R.id.button_make_default, button_choose_contact or button_do_nothing.
        findViewById(R.id.button_make_default)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeAndSendResult(R.id.button_make_default);
                    }
                });
        // Only the first matching branch runs, so with mfavouritefilename set the other screens
        // are left alone even if mFilename or Album_path is also set. If none of the fields is
        // set, no view changes. Each branch shows pause and listing1 and hides play and listing2
        // on that screen's static views.
        if(RingdroidEditActivity.mfavouritefilename!=null) {
            Favlist.listing1.setVisibility(View.VISIBLE);
            Favlist.listing2.setVisibility(View.GONE);
            Favlist.pause.setVisibility(View.VISIBLE);
            Favlist.play.setVisibility(View.GONE);
            Favlist.pause12.setVisibility(View.VISIBLE);
            Favlist.play12.setVisibility(View.GONE);
            Log.d("tom44", "AfterSaveActionDialog: Pip");
        }else if(RingdroidEditActivity.mFilename != null || RingdroidEditActivity.managerFilename != null){
            AudioPlayerDisplay.listing1.setVisibility(View.VISIBLE);
            AudioPlayerDisplay.listing2.setVisibility(View.GONE);
            AudioPlayerDisplay.pause.setVisibility(View.VISIBLE);
            AudioPlayerDisplay.play.setVisibility(View.GONE);
            Log.d("tom44", "AfterSaveActionDialog: Pip34343434");
        }
        else if(RingdroidEditActivity.Album_path!=null) {
            Album_song_list_activity.listing1.setVisibility(View.VISIBLE);
            Album_song_list_activity.listing2.setVisibility(View.GONE);

            Album_song_list_activity.pause.setVisibility(View.VISIBLE);
            Album_song_list_activity.play.setVisibility(View.GONE);
            Album_song_list_activity.pause12.setVisibility(View.VISIBLE);
            Album_song_list_activity.play12.setVisibility(View.GONE);
        }
        else if(RingdroidEditActivity.managerrecentsong!=null) {
            Recent_Songs.listing1.setVisibility(View.VISIBLE);
            Recent_Songs.listing2.setVisibility(View.GONE);

            Recent_Songs.pause.setVisibility(View.VISIBLE);
            Recent_Songs.play.setVisibility(View.GONE);
            Recent_Songs.pause12.setVisibility(View.VISIBLE);
            Recent_Songs.play12.setVisibility(View.GONE);
        }


        findViewById(R.id.button_choose_contact).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeAndSendResult(R.id.button_choose_contact);
                    }
                });

        findViewById(R.id.button_do_nothing).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeAndSendResult(R.id.button_do_nothing);
                    }
                });

        mResponse = response;
        // This blocks only outside touches. The back key still cancels the dialog, and that path
        // sends no Message and skips the view changes in closeAndSendResult.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the chosen id first, then repeats the screen selection from the constructor in the
     * same order, and dismisses last.
     */
    private void closeAndSendResult(int aOption) {
        mResponse.arg1 = aOption;
        mResponse.sendToTarget();
        if(RingdroidEditActivity.mfavouritefilename != null) {
            Favlist.pause.setVisibility(View.VISIBLE);
            Favlist.play.setVisibility(View.GONE);
            Log.d("tom44", "AfterSaveActionDialog: Pip");
        }else if(RingdroidEditActivity.mFilename != null || RingdroidEditActivity.managerFilename != null){
            AudioPlayerDisplay.pause.setVisibility(View.VISIBLE);
            AudioPlayerDisplay.play.setVisibility(View.GONE);
            AudioPlayerDisplay.listing1.setVisibility(View.VISIBLE);
            AudioPlayerDisplay.listing2.setVisibility(View.GONE);
            AudioPlayerDisplay.pause12.setVisibility(View.VISIBLE);
            AudioPlayerDisplay.play12.setVisibility(View.GONE);
            Log.d("tom44", "AfterSaveActionDialog: Pip34343434");
        }
        else if(RingdroidEditActivity.Album_path!=null) {
            Album_song_list_activity.listing1.setVisibility(View.VISIBLE);
            Album_song_list_activity.listing2.setVisibility(View.GONE);
            Album_song_list_activity.pause.setVisibility(View.VISIBLE);
            Album_song_list_activity.play.setVisibility(View.GONE);
            Album_song_list_activity.pause12.setVisibility(View.VISIBLE);
            Album_song_list_activity.play12.setVisibility(View.GONE);
        }
        else if(RingdroidEditActivity.managerrecentsong!=null) {
            Recent_Songs.listing1.setVisibility(View.VISIBLE);
            Recent_Songs.listing2.setVisibility(View.GONE);
            Recent_Songs.pause.setVisibility(View.VISIBLE);
            Recent_Songs.play.setVisibility(View.GONE);
            Recent_Songs.pause12.setVisibility(View.VISIBLE);
            Recent_Songs.play12.setVisibility(View.GONE);
        }
        dismiss();
    }
}
