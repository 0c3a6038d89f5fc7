/*
 * Stores named images as BLOBs in a separate SQLite table, with existence checks, lookup,
 * insertion and deletion by name. Unlike the other image stores, its fields belong to each
 * instance, and the inner non-static helper reads this object's name, version and CREATE
 * statement. Open must run before InsertImages or Reset, which use the stored handle; the other
 * methods fetch their own database.
 */
package com.dordatra.meneditor.LogicalWork;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TendingDataBase 
{
  public String DATABASE_NAME = "ManEditorsTrendyImages.db";
    /**
     * Read when the helper is constructed; a higher value makes the helper call onUpgrade, which
     * drops every stored image.
     */
    public int DATABASE_VERSION=1;
    public String TABLE_NAME = "TrendyImagesTable";
    
    
    // Column names...
    public String T_ID = "id";
    public String IMAGE_NAME = "image_name";
    /**
     * Column positions follow the CREATE statement below: 0 id, 1 image_name, 2 image; getName
     * reads position 1.
     */
    public String IMAGE = "image";
    
    
    // SQL statement of the Trendy_Images creation
    public String CREATE_IMAGES_TABLE = "CREATE TABLE "+TABLE_NAME+" ("+
    		                           T_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                                       IMAGE_NAME+" TEXT,"+
    		                           IMAGE+" BLOB NOT NULL )";
    
    
    
    public  DataBaseHelper dataBaseHelper;
    
    public SQLiteDatabase sqLiteDatabase;
    public Context mContext;
    
    // Helper class for creating database
    public class DataBaseHelper extends SQLiteOpenHelper
    {
    	public DataBaseHelper(Context context)
    	{
    		super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	}
    	
    	@Override
		public void onCreate(SQLiteDatabase db)
		{
    		db.execSQL(CREATE_IMAGES_TABLE);
		}
    	
    	@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
    		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}

    }
    
    
    
 //---constructor ---
	public TendingDataBase(Context mContext)
	{
		this.mContext = mContext;
		// Field initializers have already run here, so the helper sees the database name, version
		// and CREATE statement.
		dataBaseHelper = new DataBaseHelper(mContext);
	}
	
    
	public void Close()
	{
		dataBaseHelper.close();
	}
	
	// Returns the stored image name matching the given one, or "" if none
	 public String ExistTrendyName(String imageName)
    {
        String name = "";

        sqLiteDatabase = dataBaseHelper.getReadableDatabase();

        try {
            Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null,
                    IMAGE_NAME+"=?",
                    new String[]
                    { String.valueOf(imageName) }, null, null, null);

            if (cursor == null) {
                return name;
            } else {

                // With no match, the cursor is closed and the result stays "".
                if (!cursor.moveToFirst()) { cursor.close(); return name; }
                // The stored value equals the argument, so the result is the given name when any
                // row has it and "" otherwise.
                name = cursor.getString(cursor
                        .getColumnIndex(IMAGE_NAME));

                System.out.println("@@@@ Exist username "+name);
                cursor.close();
                return name;
            }
        } catch (Exception e) {

            // A failed query is printed and reported as "", the same as no match.
            e.printStackTrace();
       			}

        return name;
    }
	 public void InsertImages(String imageName,byte [] encodedImage)
		{
			ContentValues values = new ContentValues();
			values.put(IMAGE_NAME, imageName);
			values.put(IMAGE, encodedImage);
			// image is BLOB NOT NULL, so a null array makes insert return -1, which is ignored;
			// the shared handle must have been set by Open.
			sqLiteDatabase.insert(TABLE_NAME, null, values);
		}
			
	   //---opens the database---
		public TendingDataBase Open() 
		{
			sqLiteDatabase = dataBaseHelper.getWritableDatabase();
			return this;
		}
			
			
		   // Drops and recreates the table
		   public void Reset(int old_version, int new_version) 
		    {
		        System.out.println("@@@@@@@@@@ old_version "+old_version+" new_version "+new_version);
		        // The version arguments are only printed; onUpgrade drops and recreates the table
		        // regardless of them.
		        dataBaseHelper.onUpgrade(sqLiteDatabase, old_version, new_version );

		    }
		  /*********** To retrieve trendy images from the database ***/
		
		public byte[] RetrieveTrendyImagesFromDB(String imageName) 
		{
			sqLiteDatabase = dataBaseHelper.getReadableDatabase();
			System.out.println("######## catname "+imageName);
			Cursor cursor = sqLiteDatabase.rawQuery("select * from "+TABLE_NAME+" where "+IMAGE_NAME+"=?", new String[]{String.valueOf(imageName)});
		  
	  		 byte[] image  = null;
	     
	  		if (cursor.moveToFirst()) 
		     {  			
		            // Returns the BLOB of the first row with that name, or null when none matches;
		            // query errors are not caught.
		            image = cursor.getBlob(cursor.getColumnIndex(IMAGE));
		            cursor.close();
		            return image;
		     }
	  		
	  		cursor.close();
			return null;

		}
		
		
         //  Used to delete Single Row from the Database by passing Image_Name...
		 public Integer deleteRecordData ( String Image_Name)
		 {
			 System.out.println("@@@@@@@@@@ deleteRecordData Image_Name "+Image_Name);
		  SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
		  // Deletes every row with that name and returns how many were removed, 0 when none
		  // matched.
		  return db.delete(TABLE_NAME, "image_name = ?", new String[]{Image_Name});
		  }
		 
		 
		//  Used to return the image name of the first row stored in the Database...
		 public String getName()
		 {
			 sqLiteDatabase  = dataBaseHelper.getReadableDatabase();
	    try
	    {
	    	
	    	Cursor crs = sqLiteDatabase.rawQuery("select * from "+TABLE_NAME+" ", null);

	     if(crs.moveToFirst())
	     {
	      // Column 1 is image_name, taken from the first row; null means an empty table or a
	      // failed query.
	      String name =crs.getString(1);
	      crs.close();
	      System.out.println("@@@@@@@@@@ name cursor "+name);
	      return name;
	     }
	     crs.close();
	  }
	  catch(Exception e)
	  {
	  }
	  return null;
	  
	 }
}
