/*
 * Shows a list of folders and, when one is tapped, opens Album_song_list_activity with the names
 * of the playable audio files in it. onBindViewHolder sets each row's label, font and text color
 * and installs a click handler. That handler lists the folder under the external storage root and
 * keeps only names that checkExtension accepts through SupportedFileFormat. It then passes them,
 * with the folder name, in the Intent. The albumsong list is shared by every row and cleared at
 * the start of each tap.
 */
package com.cyvoria.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public class verticaladapter extends  RecyclerView.Adapter<verticaladapter.verticalviewholder>{
public  ArrayList<File> folders;

public  String currentFileName;
/**
 * One list serves all rows; it is refilled on each click, and getAlbumsong hands out this same
 * object.
 */
public ArrayList<String> albumsong=new ArrayList<>();
public  Context context;
/**
 * Membership is tested by constant name, so each constant must be the upper-cased suffix; "3gp"
 * upper-cases to "3GP", which checkExtension maps to the constant _3GP.
 */
public static   enum SupportedFileFormat {
_3GP("3gp"),
MP4("mp4"),
M4A("m4a"),
AAC("aac"),
TS("ts"),
FLAC("flac"),
MP3("mp3"),
MID("mid"),
XMF("xmf"),
MXMF("mxmf"),
RTTTL("rtttl"),
RTX("rtx"),
OTA("ota"),
IMY("imy"),
OGG("ogg"),
MKV("mkv"),
WAV("wav");


public String filesuffix;

private SupportedFileFormat(String filesuffix) {
this.filesuffix = filesuffix;
}

public String getFilesuffix() {
return filesuffix;
}

}

/**
 * Returns the text after the last dot, or null when there is no dot or the only dot is the first
 * character; "song.mp3" gives "mp3" and ".nomedia" gives null.
 */
public String getFileExtension(String file) {
int i = file.lastIndexOf('.');

if (i > 0) return file.substring(i + 1);
else return null;
}

public boolean checkExtension(String file) {

String extension = getFileExtension(file);

if (extension == null) return false;

try {
// The suffix is upper-cased and used as a constant name, so "Track.Mp3" becomes "MP3" and matches,
// while "clip.wma" becomes "WMA", valueOf throws and the method returns false.
final SupportedFileFormat fileFormat = SupportedFileFormat.valueOf(extension.toUpperCase().replace("3GP", "_3GP"));

if (fileFormat != null) return true;

} catch (IllegalArgumentException e) {
// if we make it here, the extension is not supported
}

return false;
}
public static ArrayList getAlbumsong(verticaladapter adapter)
{
return adapter.albumsong;
}
public verticaladapter(ArrayList<File> folders,ArrayList<Integer> albumimages,Context context)
{
this.folders=folders;
this.context=context;

}
public static  class verticalviewholder extends  RecyclerView.ViewHolder{

public TextView albumName;
public RelativeLayout itemLayout;
public ImageView albumImage;

public verticalviewholder(@NonNull View itemView) {
super(itemView);
albumName=itemView.findViewById(R.id.album);
albumImage=itemView.findViewById(R.id.albumimg);
itemLayout=itemView.findViewById(R.id.r1);
}



}

@NonNull
@Override
public  verticalviewholder  onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder,parent,false);
return  new verticalviewholder(view);
}

@Override
public void onBindViewHolder(@NonNull final verticalviewholder holder,final int position) {
// The font is loaded from the assets again on every bind.
Typeface mType = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
holder.albumName.setTypeface(mType);


holder.albumName.setText(folders.get(position).toString());
Log.d("Anitattttttttttt", "onBindViewHolder: "+ Album_song_list_activity.imageslist.size());

// Night mode is read again on every bind and stored in MainActivity2's static fields, so a change
// to the preference shows once rows rebind.
MainActivity2.Sprf = context.getSharedPreferences(MainActivity2.NIGHTSWITCH_PREFS, Context.MODE_PRIVATE);
MainActivity2.nightmodeon = MainActivity2.Sprf.getBoolean(MainActivity2.NIGHTSALARY_PREF, false);

if(MainActivity2.nightmodeon){


// The color is set in both modes, so a recycled view does not keep the white text by day.
holder.albumName.setTextColor(context.getResources().getColor(R.color.white));

} else {
holder.albumName.setTextColor(context.getResources().getColor(R.color.black));
}
holder.itemLayout.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
albumsong.clear();
Log.d("Rajput12222", "onClick: "+Album_song_list_activity.nextaudiotitle);
// position is the value captured at bind time, so the tap uses the folder that row was bound to.
String fileName=folders.get(position).toString();
Log.d("file", "onClick: "+fileName);


// The folder's path string is appended to the external storage root, so entries in folders are
// taken as paths relative to it.
String string= Environment.getExternalStorageDirectory().toString()+"/"+folders.get(position).toString()+"/";

Log.d("Anitaaaaaa", "onClick: "+string);
File[] files=new File(string).listFiles();
Log.d("gffgfggg", "onClick: "+files);
// listFiles returns null when the path is not a readable directory, which leads to the EmptyFolder
// toast; a readable folder with no supported files still opens the activity with an empty list.
if (files!= null) {
for (int i=0;i<files.length;i++)
{

currentFileName = files[i].getName();
if(checkExtension(files[i].getName()))
{
albumsong.add(currentFileName);
Log.d("anitaaa34343", "onClick: "+albumsong.size());
}
}
Intent gototheplaylist=new Intent(context,Album_song_list_activity.class);
// The file names go under the key "gotoooo" and the tapped folder's name under "coming".
gototheplaylist.putExtra("gotoooo",albumsong);
gototheplaylist.putExtra("coming",fileName);
Log.d("Files12333", "FileName:"+string);
context.startActivity(gototheplaylist);
}
else {
Toast.makeText(context, "EmptyFolder", Toast.LENGTH_SHORT).show();
}

}
});
}

@Override
public int getItemCount() {
return folders.size();
}
}
