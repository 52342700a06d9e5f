/*
 * Stores and reads two lists of tracks in a local SQLite database: myTable, filled by insertData
 * and read by getData, and myTable1, filled by insertData1 and read by getData1. Each row keeps a
 * title, a file path in the Password column, an artist in the Time column and a duration. The
 * exists and delete methods match rows on that path. All methods go through one helper held in a
 * static field, so the most recently constructed adapter decides which Context opens the database.
 * The nested helper creates both tables on first open and rebuilds them when the version number
 * rises.
 */
package com.cyvoria.musicplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class myDBAdapter {
    /**
     * Static, so every instance shares this helper, and each constructor call replaces it for all
     * of them.
     */
    public static myDbHelper myhelper;
    public myDBAdapter(Context context)
    {
        myhelper = new myDbHelper(context);
    }

    public boolean IsItemExist(String item){
        try {
            SQLiteDatabase myDatabase = myhelper.getReadableDatabase();
            // The item is bound through the ? placeholder, so quotes or other SQL characters in a
            // path are matched literally and never read as SQL.
            String Query = "SELECT " + myDbHelper.MyPASSWORD + " FROM " + myDbHelper.TABLE_NAME + " WHERE " + myDbHelper.MyPASSWORD + "=?";
            Cursor cursor = myDatabase.rawQuery(Query, new String[]{item});
            // The cursor and the database are closed on both the found and the not-found path.
            if (cursor.moveToFirst()) {
                cursor.close();
                myDatabase.close();
                return true;
            }
            cursor.close();
            myDatabase.close();
        }
        catch (Exception e)
        {
            // Any failure, such as a missing table, is logged and falls through to return false,
            // so a caller cannot tell an error from an absent item.
            Log.d("Exception occured","Exception occured "+e);
        }
        return false;
    }
    public boolean IsItemExist1(String item){
        try {
            SQLiteDatabase myDatabase = myhelper.getReadableDatabase();
            // Same lookup as IsItemExist but against myTable1; the literal names equal TABLE_NAME1
            // and CURRENTDATE1.
            String Query = "SELECT Password"+ " FROM myTable1"  + " WHERE Password"+ "=?";
            Cursor cursor = myDatabase.rawQuery(Query, new String[]{item});
            if (cursor.moveToFirst()) {
                cursor.close();
                myDatabase.close();
                return true;
            }
            cursor.close();
            myDatabase.close();
        }
        catch (Exception e)
        {
            Log.d("Exception occured","Exception occured "+e);
        }
        return false;

    }
    /**
     * Removes every row of myTable whose Password column equals the path and returns how many were
     * removed, so 0 means the path was not stored and duplicates of one path go together.
     */
    public int delete1(String path)
    {
        SQLiteDatabase db = myhelper.getWritableDatabase();
        String[] whereArgs ={path};
        int count = db.delete(myDbHelper.TABLE_NAME ,myDbHelper.MyPASSWORD+" = ?",whereArgs);
        return  count;
    }
    /**
     * Same removal against myTable1, returning the number of rows deleted there.
     */
    public int deletefav(String path)
    {
        SQLiteDatabase db = myhelper.getWritableDatabase();
        String[] whereArgs ={path};
        int count = db.delete("myTable1" ,"Password"+" = ?",whereArgs);
        return  count;
    }
    /**
     * Reads all of myTable in storage order with no sorting; the cursor is closed after the loop.
     */
    public List<Lastplayed> getData()
    {
        List<Lastplayed> lastplayeds=new ArrayList<>();
        SQLiteDatabase db = myhelper.getWritableDatabase();
        String[] columns = {myDbHelper.UID,myDbHelper.NAME,myDbHelper.MyPASSWORD,myDbHelper.TIMET,myDbHelper.DURATION};
        Cursor cursor =db.query(myDbHelper.TABLE_NAME,columns,null,null,null,null,null);
        String name,path;
        while (cursor.moveToNext())
        {
            // Columns are found by name, so the mapping does not depend on the order of the
            // columns array; the Time column is handed to Lastplayed as the artist.
            int id = cursor.getInt(cursor.getColumnIndex(myDbHelper.UID));
             name = cursor.getString(cursor.getColumnIndex(myDbHelper.NAME));
             path = cursor.getString(cursor.getColumnIndex(myDbHelper.MyPASSWORD));
            String artist = cursor.getString(cursor.getColumnIndex(myDbHelper.TIMET));
            String duration = cursor.getString(cursor.getColumnIndex(myDbHelper.DURATION));
            Lastplayed lastplayed = new Lastplayed(id,name,path,artist,duration);
            lastplayeds.add(lastplayed);
            Log.d("tellingme", "getData: "+lastplayed);

        }
        cursor.close();
        return lastplayeds;
    }
    /**
     * Reads every row of myTable1 in storage order and builds one countmodel per row from Second
     * as title, Password as path, Time as artist and Month as duration.
     */
    public List<countmodel> getData1()
    {
        List<countmodel> listt=new ArrayList<>();
        SQLiteDatabase db = myhelper.getWritableDatabase();
        String[] columns = {"_id1","Second","Password","Time","Month",myDbHelper.HOUR,myDbHelper.MINUTE,myDbHelper.IMAGE};
        Cursor cursor =db.query("myTable1",columns,null,null,null,null,null);
        String name,path;
        while (cursor.moveToNext())
        {
            int id = cursor.getInt(cursor.getColumnIndex("_id1"));
            name = cursor.getString(cursor.getColumnIndex("Second"));
            path = cursor.getString(cursor.getColumnIndex("Password"));
            String artist = cursor.getString(cursor.getColumnIndex("Time"));


            String duration = cursor.getString(cursor.getColumnIndex("Month"));
            cursor.getBlob(cursor.getColumnIndex(myDbHelper.IMAGE));

            countmodel listmodel = new countmodel(id,name,path,artist,duration);
            listt.add(listmodel);
            Log.d("tellingme", "getData: "+listt);

        }
        cursor.close();
        return listt;
    }
    /**
     * Appends a row to myTable with the path in Password and the artist in Time, and returns the
     * new _id, or -1 if SQLiteDatabase.insert fails; nothing here stops one path being stored
     * twice.
     */
    public long insertData(String name,String path,String artist,String duration){
        SQLiteDatabase db = myhelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(myDbHelper.NAME,name);
        contentValues.put(myDbHelper.MyPASSWORD,path);
        contentValues.put(myDbHelper.TIMET,artist);
        contentValues.put(myDbHelper.DURATION,duration);
        long id = db.insert(myDbHelper.TABLE_NAME,null,contentValues);
        return id;
    }
    /**
     * Same as insertData for myTable1, writing the title to Second and the duration to Month;
     * Hour, Title, Minute and Image stay NULL.
     */
    public long insertData1(String title,String path,String artist,String duration){
        SQLiteDatabase db = myhelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Second",title);
        contentValues.put("Password",path);
        contentValues.put("Time",artist);
        contentValues.put("Month",duration);

        long id = db.insert("myTable1",null,contentValues);
        return id;
    }
    public static class myDbHelper extends SQLiteOpenHelper
    {
        /**
         * SQLiteOpenHelper calls onCreate when the file does not yet exist and onUpgrade when the
         * stored version is below DATABASE_Version.
         */
        public static  String DATABASE_NAME = "myDatabase";    // Database Name
        public static  String TABLE_NAME = "myTable";
        public static final String TABLE_NAME1 = "myTable1";// Table Name
        public static final String HOUR = "Hour";
        public static final String SECOND1 = "Second";
        public static final String YEAR = "Year";
        public static final String MONTH ="Month" ;
        public static final String TIME = "Time";
        public static final String MINUTE = "Minute";
        public static final String TITLE1 = "Title";
        public static  int DATABASE_Version = 1;
        public static  String UID="_id";
        public static final String UID1="_id1";
        public static  String NAME = "Name";
        public static  String MyPASSWORD = "Password";
        /**
         * TIMET and TIME both name the Time column, as MyPASSWORD and CURRENTDATE1 both name
         * Password, so the two tables share these column names and the adapter's literal strings
         * match them.
         */
        public static  String TIMET = "Time";
        public static  String DURATION = "Duration";
        public static final String CURRENTDATE1 = "Password";
        public static final String IMAGES_TABLE = "ImagesTable";
        /**
         * myTable has an autoincrement _id and four text columns; SQLite does not enforce the
         * VARCHAR lengths.
         */
        public static String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+" ("+UID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+NAME+" VARCHAR(255) ,"+TIMET+" VARCHAR(255) ,"+DURATION+" VARCHAR(255)," +MyPASSWORD+" VARCHAR(225));";
        public static String IMAGE="Image";
        /**
         * myTable1 keys on an autoincrement _id1 and holds eight more text columns.
         */
        public static final String CREATE_TABLE1= "CREATE TABLE "+TABLE_NAME1+" (_id1 INTEGER PRIMARY KEY AUTOINCREMENT, "+SECOND1+" VARCHAR(255),"+MONTH+" VARCHAR(255),"+HOUR+" VARCHAR(255) ,"+TITLE1+" VARCHAR(255) ,"+MINUTE+" VARCHAR(255) ,"+CURRENTDATE1+" VARCHAR(225),"+TIME+" VARCHAR(255),"+IMAGE+" VARCHAR(225));";


        public static String DROP_TABLE ="DROP TABLE IF EXISTS "+ TABLE_NAME;
        public static final String DROP_TABLE1 ="DROP TABLE IF EXISTS "+ TABLE_NAME1;
        public Context context;
        

        
        public myDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_Version);
            this.context=context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // Both tables are made in the same call, so a new database has both before any
                // adapter method runs.
                db.execSQL(CREATE_TABLE);
                db.execSQL(CREATE_TABLE1);

            } catch (Exception e) {

            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            try{
                // Dropping and recreating both tables discards every stored row whenever the
                // version number rises.
                db.execSQL(DROP_TABLE);
                db.execSQL(DROP_TABLE1);
                onCreate(db);
            }catch (Exception e){
            }
        }

    }
}
