/*
 * Keeps pairs of season and profile images as BLOBs in one SQLite table. Each row also holds a
 * version number, a category name, the two image names and a stored size. All fields are static,
 * so every instance shares one helper, one context and one database handle, and each constructor
 * call replaces the helper. Open must run before InsertImages or Reset, because both use the
 * shared handle directly; the lookup and read methods fetch a readable database themselves. The
 * nested helper creates the table on first use and drops and recreates it on upgrade, and Reset
 * reuses that same path.
 */
package com.dordatra.meneditor.LogicalWork;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SqlDataBaseCreation 
{
	
		public static final String DATABASE_NAME = "ManEditorsSeasonImages.db";
	    /**
	     * Not final, but it is only read when a helper is constructed; a higher value there makes
	     * SQLiteOpenHelper call onUpgrade on the next open, which empties the table.
	     */
	    public static int DATABASE_VERSION=1;
	    public static final String TABLE_NAME = "SeasonImagesTable";
	    
	    // Column names...
	    public static String S_ID = "id";
	    public static String VERSION_NO = "version_no";
	    public static String IMAGE_CAT_NAME = "image_cat_name";
	    public static String IMAGE_SEASON = "season_image";
	    public static String IMAGE_SEASON_NAME = "image_season_name";
	    public static String IMAGE_PROFILE = "profile_image";
	    public static String IMAGE_PROFILE_NAME = "image_profile_name";
	    /**
	     * The CREATE statement below fixes the column positions that getVersion, getName,
	     * SeasonImagesSize and getSize read by index: 0 id, 1 version_no, 2 image_cat_name, 3
	     * season_image, 4 image_season_name, 5 profile_image, 6 image_profile_name, 7 stored_size.
	     */
	    public static String IMAGES_SIZE = "stored_size";
	    
	    
	    
	    // SQL statement of the season images table creation
	    public static final String CREATE_IMAGES_TABLE = "CREATE TABLE "+TABLE_NAME+" ("+
	    		                           S_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
	                                       VERSION_NO+" INTEGER,"+
	    		                           IMAGE_CAT_NAME+" TEXT,"+
	    		                           IMAGE_SEASON+" BLOB NOT NULL, "+
	                                       IMAGE_SEASON_NAME+" TEXT,"+
	    		                           IMAGE_PROFILE+" BLOB NOT NULL, "+
	                                       IMAGE_PROFILE_NAME+" TEXT,"+
	                                       IMAGES_SIZE+" INTEGER )";
	   
	    
	    
	    /**
	     * Replaced by every constructor call, so Close on any instance closes the database of
	     * whichever helper was created last.
	     */
	    public static DataBaseHelper dataBaseHelper;
	    
	    /**
	     * Set by Open to a writable handle and overwritten by each read method; InsertImages and
	     * Reset use whatever it holds and throw NullPointerException if it was never set.
	     */
	    public static SQLiteDatabase sqLiteDatabase;
	    public static Context mContext;
	    
	    // Helper class for creating database
	    private static class DataBaseHelper extends SQLiteOpenHelper
	    {
	    	public DataBaseHelper(Context context)
	    	{
	    		// A null factory gives the default cursors; the file is not opened until the first
	    		// getReadableDatabase or getWritableDatabase call.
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
	    		// Every stored row is lost; IF EXISTS keeps this from failing when the table is
	    		// already gone.
	    		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);
			}

	    }
	    
	    // Drops and recreates the table
	    public static void Reset(int old_version, int new_version) 
   {
       System.out.println("@@@@@@@@@@ old_version "+old_version+" new_version "+new_version);
       // The version numbers are only printed, since onUpgrade ignores them; the shared handle
       // must already be open.
       dataBaseHelper.onUpgrade(sqLiteDatabase, old_version, new_version );

   }
		//---constructor ---
		public SqlDataBaseCreation(Context c )
		{
			mContext = c;
			dataBaseHelper = new DataBaseHelper(mContext);
		}
		public void Close()
		{
			dataBaseHelper.close();
		}
		// Returns the stored profile image name matching the given one, or "" if none
		public String ExistProfileName(String profileName)
		 {
		     String name = "";
  
		     sqLiteDatabase = dataBaseHelper.getReadableDatabase();
  
		     try {
		         // A null name is turned into the text "null" by String.valueOf, so it only
		         // matches rows that store that text.
		         Cursor cursor = sqLiteDatabase.query(TABLE_NAME,
		                 null, IMAGE_PROFILE_NAME+"=?",
		                 new String[]
		                 { String.valueOf(profileName) }, null, null, null);
  
		         
		         if(cursor == null)
		         { 
		             return name;
		         }
		         else
		         {
		         // With no match, the cursor is closed and the name stays "".
		         if (!cursor.moveToFirst()) { cursor.close(); return name; }
		         // The stored value equals the argument, so the result is either the given name or
		         // "", and only the first of several matching rows is read.
		         name = cursor.getString(cursor.getColumnIndex(IMAGE_PROFILE_NAME));

		         cursor.close();
		         return name;
		         }
		     }
		     catch (Exception e)
		     {
		         // Any failure is printed and reported as "", the same as no match.
		         e.printStackTrace();
		     }
		     return name;
    }
	 
	 /**
	  * Same lookup as ExistProfileName but on image_season_name, returning the given name when a
	  * row has it and "" otherwise.
	  */
	 public String ExistSeasonName(String seasonName)
     {
         String name = "";

         sqLiteDatabase = dataBaseHelper.getReadableDatabase();

         try {
             Cursor cursor = sqLiteDatabase.query(TABLE_NAME,
                     null, IMAGE_SEASON_NAME + "=?",
                     new String[]
                     { String.valueOf(seasonName) }, null, null, null);

             if (cursor == null) {
                 return name;
             } else {

                 // With no match, the cursor is closed and "" is returned.
                 if (!cursor.moveToFirst()) { cursor.close(); return name; }
                 name = cursor.getString(cursor
                         .getColumnIndex(IMAGE_SEASON_NAME));

                 cursor.close();
                 return name;
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
         return name;
     }
			
    // ---insert a row of season and profile images into the database---
	public void InsertImages(int version,String categoryName,byte [] encodedImage,String Season_Name,byte [] profileImage,String profile_Name,int size)
	{
		ContentValues values = new ContentValues();
		values.put(VERSION_NO, version);
		values.put(IMAGE_CAT_NAME, categoryName);
		// Both image columns are BLOB NOT NULL, so a null array makes the insert fail; insert then
		// returns -1, which is discarded here.
		values.put(IMAGE_SEASON, encodedImage);
		values.put(IMAGE_SEASON_NAME, Season_Name);
		values.put(IMAGE_PROFILE, profileImage);
		values.put(IMAGE_PROFILE_NAME, profile_Name);
		values.put(IMAGES_SIZE, size);
		// Needs Open first, because it writes through the shared handle.
		sqLiteDatabase.insert(TABLE_NAME, null, values);
	}
			
	 
	   //---opens the database---
		public SqlDataBaseCreation Open() 
		{
			sqLiteDatabase = dataBaseHelper.getWritableDatabase();
			// Returning this lets a caller write new SqlDataBaseCreation(c).Open() in one
			// expression.
			return this;
		}
			
		
		  /*********** To retrieve profile images from the database ***/
		
		public byte[] RetrieveProfileImagesFromDB(String profileImageName) 
		{
			
			 sqLiteDatabase  = dataBaseHelper.getReadableDatabase();
			 Cursor cursor = sqLiteDatabase.rawQuery("select * from "+TABLE_NAME +" where "+IMAGE_PROFILE_NAME+"=?", new String[]{String.valueOf(profileImageName)});
		  
	  		 byte[] image  = null;
	     
	  		if (cursor.moveToFirst()) 
		     {  			
		            // Takes the profile image of the first matching row; there is no try block
		            // here, so query errors reach the caller, and null means no row had that name.
		            image = cursor.getBlob(cursor.getColumnIndex(IMAGE_PROFILE));
		            cursor.close();
		            return image;
		     }
	  		
	  		cursor.close();
			return null;

		}
		
		public byte[] RetrieveSeasonImagesFromDB(String seasonImageName) 
		{
			 
			 sqLiteDatabase  = dataBaseHelper.getReadableDatabase();
			 Cursor cursor = sqLiteDatabase.rawQuery("select * from "+TABLE_NAME+" where "+IMAGE_SEASON_NAME+"=?", new String[]{String.valueOf(seasonImageName)});
		  byte[] image  = null;
	  		if (cursor.moveToFirst()) 
		     {  			
		            // Returns the season image BLOB of the first row whose image_season_name
		            // matches, or null when none does.
		            image = cursor.getBlob(cursor.getColumnIndex(IMAGE_SEASON));
		            cursor.close();
		            return image;
		     }
	  		
	  		cursor.close();
			return null;

		}
		
		public ArrayList<String> SeasonImagesSize()
		{
			System.out.println("%%%%%%%%%% crs.getString(4)");
			sqLiteDatabase  = dataBaseHelper.getReadableDatabase();
			ArrayList<String> alistCat = new ArrayList<String>();
			
			Cursor crs = sqLiteDatabase.rawQuery("select * from "+TABLE_NAME+" ", null);
			 if(crs.moveToFirst())
			    {
			 	  do{
			 		  // Column 4 is image_season_name, so the list holds one season image name per
			 		  // row, in the order the query returns them; an empty table gives an empty
			 		  // list.
			 		  System.out.println("%%%%%%%%%% crs.getString(4) : "+crs.getString(4));
			 		 try{
			 			// A row whose value cannot be read is skipped instead of ending the loop.
			 			alistCat.add(crs.getString(4));
			 		 }
			 		 catch(Exception e){
                         
			 		 }
			    
			      }while(crs.moveToNext());
			    }
			crs.close();
			return alistCat;
		}
		
		    
		 // Used to delete all records from the Database...
		 public void deleteAllRecords()
		  {
			    try
			    {
				    SQLiteDatabase sqldb = dataBaseHelper.getWritableDatabase();
				    String deleteQuery = "delete from " + TABLE_NAME;
				    // Removes the rows but keeps the table; with AUTOINCREMENT, new ids keep
				    // counting from the highest one ever used.
				    sqldb.execSQL(deleteQuery);
				    System.out.println("@@@@@@@@@@ deleting all records");
			   }
			    
			    catch(SQLException se)
			   {
				    
			   }
			  
		  }
		 
		 
		 
	     //  Used to delete Single Row from the Database by passing Image_Name...
		 public Integer deleteRecordData ( String Image_Name)
		 {
			 System.out.println("@@@@@@@@@@ deleteRecordData Image_Name "+Image_Name);
		  SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
		  // Matches on image_season_name only and returns the number of rows removed, 0 when none
		  // matched.
		  return db.delete(TABLE_NAME, "image_season_name = ?", new String[]{Image_Name});
		  }
		 
		 
		 
		//  Used to return the category name of the first row stored in the Database...
		 public String getName()
		 {
			 sqLiteDatabase  = dataBaseHelper.getReadableDatabase();
	    try
	    {
	    	
	    	Cursor crs = sqLiteDatabase.rawQuery("select * from "+TABLE_NAME+" ", null);

	     if(crs.moveToFirst())
	     {
	      // Column 2 is image_cat_name; the method returns null when the table is empty or the
	      // query fails.
	      String name =crs.getString(2);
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
		 public int getVersion()
		 {
			 sqLiteDatabase  = dataBaseHelper.getReadableDatabase();
	    try
	    {
	    	
	    	Cursor crs = sqLiteDatabase.rawQuery("select * from "+TABLE_NAME+" ", null);

	     if(crs.moveToFirst())
	     {
	      // Column 1 is version_no; 0 is returned for an empty table or a failure, the same as a
	      // stored version of 0.
	      int version =crs.getInt(1);
	      crs.close();
	      System.out.println("@@@@@@@@@@ version cursor "+version);
	      return version;
	     }
	     crs.close();
	  }
	  catch(Exception e)
	  {
	  }
	  return 0;
	  
	 }
		 public int getSize()
		 {
			 sqLiteDatabase  = dataBaseHelper.getReadableDatabase();
	    try
	    {
	    	
	    	Cursor crs = sqLiteDatabase.rawQuery("select * from "+TABLE_NAME+" ", null);

	     if(crs.moveToFirst())
	     {
	      // Column 7 is stored_size, read from the first row only; an empty table or a failing
	      // read gives 0.
	      int size =crs.getInt(7);
	      crs.close();
	      System.out.println("@@@@@@@@@@ getSize cursor "+size);
	      return size;
	     }
	     crs.close();
	  }
	  catch(Exception e)
	  {
	  }
	  return 0;
	  
	 }
}
