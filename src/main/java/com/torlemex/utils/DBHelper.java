/*
 * Keeps a small SQLite database with two tables through Android's SQLiteOpenHelper: Crop (id,
 * name, attachement, updateddate) and Price (the same without name). Insert methods add a row and
 * report success. getCrop and getPrice read every row into Crop objects, with Price rows leaving
 * the name unset. Update methods rewrite a row chosen by id. The tables are created on first open
 * and dropped and recreated on any version change, so raising DATABASE_VERSION deletes all stored
 * rows.
 */
package com.torlemex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torlemex.model.Crop;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ashawamedh";
    private static final int DATABASE_VERSION = 1;
    private static final String DB_Name = "alpha";
    private static final String TABLE_CROP = "Crop";
    private static final String TABLE_PRICE = "Price";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String Date = "updateddate";
    private static final String Attachement = "attachement";
    int version;

    public DBHelper(Context context) {
        // The database file is created on the first get...Database call, not when the helper is
        // built.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE " + TABLE_CROP + "("+ KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+KEY_NAME+" TEXT,"+Attachement+" TEXT,"+Date+" TEXT" + ")");
        _db.execSQL("CREATE TABLE " + TABLE_PRICE + "("+ KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+Attachement+" TEXT,"+Date+" TEXT" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
        _db.execSQL("DROP TABLE IF EXISTS " + TABLE_CROP);
        _db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRICE);
        onCreate(_db);
    }

    public boolean insertdata(String name,String attachement,String date)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_NAME,name);
        contentValues.put(Attachement,attachement);
        contentValues.put(Date,date);

        // insert returns the new row id, or -1 on error. AUTOINCREMENT ids start at 1, so id > 0
        // is the success test.
        long id = db.insert(TABLE_CROP, null, contentValues);
        // Closing here means the next call reopens the database through the helper.
        db.close();

        return (id > 0);
    }

    public boolean insertdataprice(String attachement,String date)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(Attachement,attachement);
        contentValues.put(Date,date);

        long id = db.insert(TABLE_PRICE, null, contentValues);
        db.close();

        return (id > 0);
    }

    public List<Crop> getCrop()
    {
        try{
            List<Crop> crops=new ArrayList<Crop>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_CROP, new String[] {KEY_ID,KEY_NAME,Attachement,Date}, null, null, null, null, null);
            // An empty table skips the loop and returns an empty list. Only an exception returns
            // null, so callers must handle both.
            if (cursor.getCount() > 0){
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    Crop crop = new Crop();

                    // The INTEGER id is read with getString, so it reaches the model as decimal
                    // text, e.g. 3 becomes "3".
                    crop.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    crop.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                    crop.setAttachement(cursor.getString(cursor.getColumnIndex(Attachement)));
                    crop.setUpdateddate(cursor.getString(cursor.getColumnIndex(Date)));

                    crops.add(crop);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return crops;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public List<Crop> getPrice()
    {
        try{
            List<Crop> prices=new ArrayList<Crop>();
            SQLiteDatabase db = this.getReadableDatabase();
            // Price has no name column, so each Crop built from it keeps its default name.
            Cursor cursor = db.query(TABLE_PRICE, new String[] {KEY_ID,Attachement,Date}, null, null, null, null, null);
            if (cursor.getCount() > 0){
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    Crop crop = new Crop();

                    crop.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    crop.setAttachement(cursor.getString(cursor.getColumnIndex(Attachement)));
                    crop.setUpdateddate(cursor.getString(cursor.getColumnIndex(Date)));

                    prices.add(crop);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return prices;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    public boolean updatedetails(String id,String name,String attachement,String date)
    {
        try {
            ContentValues contentValues = new ContentValues();
            SQLiteDatabase db = this.getWritableDatabase();

            contentValues.put(KEY_NAME, name);
            contentValues.put(Attachement, attachement);
            contentValues.put(Date, date);

            // update returns the number of rows changed. An id matching no row gives 0 and false,
            // and no row is inserted.
            return db.update(TABLE_CROP, contentValues, KEY_ID + "=?", new String[]{id}) > 0;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public boolean updatedetailsprice(String id,String attachement,String date)
    {
        try {
            ContentValues contentValues = new ContentValues();
            SQLiteDatabase db = this.getWritableDatabase();


            contentValues.put(Attachement, attachement);
            contentValues.put(Date, date);

            // Same rule as updatedetails: false when no Price row has this id. Only attachement
            // and date change.
            return db.update(TABLE_PRICE, contentValues, KEY_ID + "=?", new String[]{id}) > 0;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

}
