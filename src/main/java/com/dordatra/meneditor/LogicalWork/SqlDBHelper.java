/*
 * Wraps the SQLite database boys.db, which holds two tables. ImagesTable stores rows of id, cname,
 * fname and an image blob, and CatrgotyTable stores id_no and cat_name. Read methods open the
 * database themselves and store the handle in mDb. The two insert methods use mDb as it stands, so
 * open() or an earlier read must run first. Images are looked up by file name fname or by category
 * cname, and category names come from the separate table.
 */
package com.dordatra.meneditor.LogicalWork;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SqlDBHelper {

    public static final String IMAGE_ID = "id";
    public static final String CAT_NAME= "cat_name";
    public static final String CAT_ID = "id_no";
    public static final String IMAGE = "image";

    private static final String DATABASE_NAME = "boys.db";
    private static final String IMAGES_TABLE = "ImagesTable";
    private static final String CATEGORY_TABLE = "CatrgotyTable";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops both tables and all
     * their rows.
     */
    private static final int DATABASE_VERSION = 1;
    private final Context mContext;

    private DatabaseHelper mDbHelper;
    /**
     * One handle is shared by all methods; open() and every read method overwrite it.
     */
    private SQLiteDatabase mDb;


    /**
     * The queries below also spell these column names out as "fname" and "cname", so renaming a
     * column means changing those strings too.
     */
    private static final String KEY_CNAME = "cname";
    private static final String KEY_FNAME = "fname";

     /**
      * The column order is id, cname, fname, image. getcatnames reads position 0 and
      * getAllImageincategory reads position 3, so reordering the columns changes what they return.
      */
     private static final String CREATE_IMAGES_TABLE =
            "CREATE TABLE " + IMAGES_TABLE + " ("
                    + IMAGE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_CNAME + " TEXT,"
                    + KEY_FNAME  +" TEXT,"
                    + IMAGE + " BLOB NOT NULL )";


    private static final String CATEGORY_NAME_TABLE= "CREATE TABLE " +CATEGORY_TABLE+"("+CAT_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CAT_NAME + " TEXT )";



    public SqlDBHelper(Context context)
    {
        this.mContext = context;
        mDbHelper = new DatabaseHelper(mContext);
    }


    /**
     * SQLiteOpenHelper calls onCreate the first time the database file is opened and it does not
     * yet exist.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(CREATE_IMAGES_TABLE);
            db.execSQL(CATEGORY_NAME_TABLE);  //call for creating new table
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Every image and category row is discarded before the tables are recreated.
            db.execSQL("DROP TABLE IF EXISTS " +IMAGES_TABLE );
            db.execSQL("DROP TABLE IF EXISTS " +CATEGORY_TABLE );
            onCreate(db);
        }
    }

    /**
     * Drops the named table. A SQLException, such as the one raised for a table that does not
     * exist, is swallowed.
     */
    private void DropTable(String tablename)
    {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String dropQuery = "drop table "+ tablename;
        try {
            db.execSQL(dropQuery);
        }
        catch (SQLException e) {
        }
    }

    /**
     * Works like DropTable but is public, and it also swallows SQLException.
     */
    public void DeleteSubTable(String tblName) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String dropQuery = "drop table "+tblName;
        try {
            db.execSQL(dropQuery);
        } catch (SQLException e) {
        }}
    /**
     * Returns the matching fname or "" when no row matches.
     */
    public String Exist(String name) {
        String ret = "";
        mDb = mDbHelper.getReadableDatabase();
        try {
            // fname is matched exactly through a bound parameter.
            Cursor c = mDb.query(IMAGES_TABLE, null, "fname=?",
                    new String[] { String.valueOf(name) }, null, null, null);
            if (c != null ) {
                // When no row matches, the cursor is closed and the empty string is returned.
                if (!c.moveToFirst()) { c.close(); return ret; }
                int i = c.getColumnIndex("fname");
                ret = c.getString(i);
            } else {
                ret = "";
            }
            c.close();
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Passes mDb, the handle last set by open() or a read method, so one of those must have run
     * first. Both tables are then dropped and recreated empty.
     */
    public void Reset() {

        mDbHelper.onUpgrade(mDb, 1, 1);

    }
    /**
     * Closes the database opened by the helper. Later reads and open() reopen it through the
     * helper.
     */
    public void close() {
        mDbHelper.close();
    }
    /**
     * Returns the image blob (column 3) of the first row whose cname matches, or null when none
     * does.
     */
    public byte[] getAllImageincategory(String catname) {
        mDb = mDbHelper.getReadableDatabase();
        String selectQuery = "select * from "+ IMAGES_TABLE+" where cname=?";

        Cursor cursor = mDb.rawQuery(selectQuery, new String[] { String.valueOf(catname) });    // fetch the data from database to show
        byte[] retval=null;

        if (cursor.moveToFirst()) {
            retval=cursor.getBlob(3);
            cursor.close();
            System.out.println("######## question "+retval);
        }else{
            cursor.close();
        }
        return retval;
    }

    /**
     * Collects column 0, the row id, of every image in the given category as a string. For
     * example, two images in "hair" with ids 4 and 7 give ["4", "7"], and no matches give an empty
     * list.
     */
    public ArrayList<String> getcatnames(String categoryname){
        mDb = mDbHelper.getReadableDatabase();
        ArrayList<String> categoryname_list = new ArrayList<String>();

        String selectQuery = "select * from "+ IMAGES_TABLE+" where cname =?";
        Cursor cursor = mDb.rawQuery(selectQuery, new String[] { String.valueOf(categoryname) });
        if (cursor.moveToFirst()) {
            do {
                categoryname_list.add(cursor.getString(0));
                System.out.println("@@@@@@@ catageory name is : " +categoryname_list);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return categoryname_list ;
    }

    /**
     * Requires mDb to be set. The image column is NOT NULL, so a null image makes the insert fail,
     * and insert's -1 result is ignored.
     */
    public void insertImage(byte[] image,String filename,String categoryname)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_CNAME, categoryname);
        values.put(KEY_FNAME,filename);
        values.put (IMAGE, image);
        mDb.insert(IMAGES_TABLE, null, //fill  the data in database using insert
                values);
    }

    /**
     * Requires mDb to be set. cat_name has no uniqueness constraint, so inserting the same name
     * twice adds two rows.
     */
    public void insertString(String catname)
    {
        ContentValues values = new ContentValues();
        values.put(CAT_NAME, catname);
        mDb.insert(CATEGORY_TABLE, null, //inserting the category name
                values);
    }
    /**
     * Returns this so that calls can be chained after opening, for example
     * open().insertImage(...).
     */
    public SqlDBHelper open() //open the database for writing
    {
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }
    /**
     * The file name is built by appending the number to the prefix, so ("hair", 3) looks up fname
     * "hair3". Returns the first match's image or null.
     */
    public byte[] retreiveImageFromDB(String catname, int imageNumber) //for retrive image
    {
        mDb = mDbHelper.getReadableDatabase();
        String selectQuery = "select * from "+ IMAGES_TABLE+" where fname=?";
        Cursor cursor = mDb.rawQuery(selectQuery, new String[] { catname + imageNumber });
        byte[] retval = null;

        if (cursor.moveToFirst()) {

            retval = cursor.getBlob(cursor
                    .getColumnIndex(IMAGE));

            cursor.close();
        }else{
            cursor.close();
        }
        return retval;
    }
    /**
     * Looks up an exact fname and returns the first match's image blob, or null.
     */
    public byte[] retreiveImageFromDB1(String imagename) //by name
    {
        mDb = mDbHelper.getReadableDatabase();
        String selectQuery = "select * from "+ IMAGES_TABLE+" where fname=?";
        Cursor cursor = mDb.rawQuery(selectQuery, new String[] { String.valueOf(imagename) });
        byte[] retval = null;

        if (cursor.moveToFirst()) {

            retval = cursor.getBlob(cursor
                    .getColumnIndex(IMAGE));

            cursor.close();
        }else{
            cursor.close();
        }
        return retval;
    }

    /**
     * The query has no ORDER BY, so names come back in whatever order SQLite returns them, and
     * duplicates are kept.
     */
    public ArrayList<String> retrieveCategoryNames(){
        mDb = mDbHelper.getReadableDatabase();
        ArrayList<String> categories = new ArrayList<String>();

        String selectQuery = "select "+CAT_NAME+" from "+CATEGORY_TABLE;
        Cursor cursor = mDb.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                categories.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return categories;
    }

}
