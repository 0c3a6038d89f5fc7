/*
 * Stores small images as BLOBs in their own SQLite database, each row tagged with a category name
 * and an image name. As in the season image store, all fields are static, so instances share one
 * helper and one handle, and each constructor call replaces the helper. Open must run before
 * InsertImages or Reset; the lookup methods fetch a readable database themselves. Rows can be
 * found by image name or by category, and whole tables can be dropped by name.
 */
package com.dordatra.meneditor.LogicalWork;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class TinyImagedDb 
{
	
		public static final String DATABASE_NAME = "ManEditorsSmallImages.db";
	    /**
	     * Only read when the helper is built; raising it makes the next open call onUpgrade, which
	     * empties the table.
	     */
	    public static int DATABASE_VERSION=1;
	    public static final String TABLE_NAME = "SmallImagesTable";
	    
	    // Column names...
	    public static String S_ID = "id";
	    public static String IMAGE_CAT_NAME = "image_cat_name";
	    public static String IMAGE_NAME = "image_name";
	    /**
	     * The CREATE statement below sets the positions read by index: 0 id, 1 image_cat_name, 2
	     * image_name, 3 image.
	     */
	    public static String IMAGE_BLOB = "image";
	    
	    
	    
	    // SQL statement of the small images table creation
	    public static final String CREATE_IMAGES_TABLE = "CREATE TABLE "+TABLE_NAME+" ("+
	    		                           S_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
	                                       IMAGE_CAT_NAME+" TEXT,"+
	    		                           IMAGE_NAME+" TEXT,"+
	    		                           IMAGE_BLOB+" BLOB NOT NULL )";
	   
	    
	    
	    /**
	     * Shared by all instances and replaced by each constructor call.
	     */
	    public static DataBaseHelper dataBaseHelper;
	    
	    public static SQLiteDatabase sqLiteDatabase;
	    public static Context mContext;
	    
	    // Helper class for creating database
	    private static class DataBaseHelper extends SQLiteOpenHelper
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
	    		// Drops every small image; IF EXISTS avoids an error when the table is already
	    		// gone, for example after DeleteSubTableSmall.
	    		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);
			}

	    }
	    
	    // Drops and recreates the table
	    public static void Reset(int old_version, int new_version) 
   {
       System.out.println("@@@@@@@@@@ old_version "+old_version+" new_version "+new_version);
       // Needs the shared handle already set by Open or a lookup; the version numbers are only
       // printed.
       dataBaseHelper.onUpgrade(sqLiteDatabase, old_version, new_version );

   }
		//---constructor ---
		public TinyImagedDb(Context c )
		{
			mContext = c;
			dataBaseHelper = new DataBaseHelper(mContext);
		}
		public void Close()
		{
			dataBaseHelper.close();
		}
		
		public void DeleteSubTableSmall(String subTable)
		 {
		 
		  sqLiteDatabase = dataBaseHelper.getWritableDatabase();
		  // The name is placed into the SQL as given, so any table in this database can be
		  // dropped, SmallImagesTable included; inserts and lookups on it then fail until Reset
		  // recreates it.
		  String dropQuery = "drop table " + subTable;
		   try
		   {
		    // Dropping a table that does not exist raises SQLException, which is swallowed, so the
		    // call then does nothing.
		    sqLiteDatabase.execSQL(dropQuery);
		   }
		   
		   catch(SQLException se)
		   {
		    
		   }
		 }
		 
		 /**
		  * Returns the matching stored image name, or "" when there is none or the lookup fails.
		  */
		 public String ExistSmallImageName(String imageName)
		 {
		     String name = "";
  
		     sqLiteDatabase = dataBaseHelper.getReadableDatabase();
  
		     try {
		         Cursor cursor = sqLiteDatabase.query(TABLE_NAME,
		                 null, IMAGE_NAME+"=?",
		                 new String[]
		                 { String.valueOf(imageName) }, null, null, null);
  
		         
		         if(cursor == null)
		         { 
		             return name;
		         }
		         else
		         {
		         if (!cursor.moveToFirst()) { cursor.close(); return name; }
		         // The stored value equals the argument, so the result is the given name or "";
		         // any exception also gives "".
		         name = cursor.getString(cursor.getColumnIndex(IMAGE_NAME));

		         cursor.close();
		         return name;
		         }
		     }
		     catch (Exception e)
		     {
		         e.printStackTrace();
		     }
		     return name;
    }
		 public ArrayList<String> GetCatNames(String CatName)
		 {
		  
		  sqLiteDatabase  = dataBaseHelper.getReadableDatabase();
		  ArrayList<String> alistCat = new ArrayList<String>();
		  
		  Cursor cursor = sqLiteDatabase.rawQuery("select * from "+TABLE_NAME+" where image_cat_name =?", new String[]{String.valueOf(CatName)});
		  if (cursor.moveToFirst()) {
		   do{
		    // Column 0 is id, so the list holds the row ids of every image in the category, as
		    // strings; an unknown category gives an empty list.
		    alistCat.add(cursor.getString(0));
		    System.out.println("@@@@@@@ catageory name is : "+alistCat);
		    
		   }while (cursor.moveToNext());
		   
		  }
		  cursor.close();
		  return alistCat;
		  
		 }
		 
    // ---insert a small image into the database---
	public void InsertImages(String categoryName,String imageName,byte [] encodedImage)
	{
		ContentValues values = new ContentValues();
		values.put(IMAGE_CAT_NAME, categoryName);
		values.put(IMAGE_NAME, imageName);
		values.put(IMAGE_BLOB, encodedImage);
		// image is BLOB NOT NULL, so a null array makes insert return -1, which is discarded; Open
		// must have set the shared handle first.
		sqLiteDatabase.insert(TABLE_NAME, null, values);
	}
			
	 
	   //---opens the database---
		public TinyImagedDb Open() 
		{
			sqLiteDatabase = dataBaseHelper.getWritableDatabase();
			return this;
		}
			
		
		  /*********** To retrieve small images from the database ***/
		
		public byte[] RetrieveSmartySmallImagesFromDB(String Small_Image_Name) 
		{
			
			 sqLiteDatabase  = dataBaseHelper.getReadableDatabase();
			 Cursor cursor = sqLiteDatabase.rawQuery("select * from "+TABLE_NAME +" where "+IMAGE_NAME+"=?", new String[]{String.valueOf(Small_Image_Name)});
		  
	  		 byte[] image  = null;
	     
	  		if (cursor.moveToFirst()) 
		     {  			
		            // Takes the image of the first row with that name, or null when none exists;
		            // query errors are not caught.
		            image = cursor.getBlob(cursor.getColumnIndex(IMAGE_BLOB));
		            cursor.close();
		            return image;
		     }
	  		
	  		cursor.close();
			return null;

		}
		
public ArrayList<String> SeasonImagesSize()
		{
			System.out.println("%%%%%%%%%% crs.getString(2)");
			sqLiteDatabase  = dataBaseHelper.getReadableDatabase();
			ArrayList<String> alistCat = new ArrayList<String>();
			
			Cursor crs = sqLiteDatabase.rawQuery("select * from "+TABLE_NAME+" ", null);
			 if(crs.moveToFirst())
			    {
			 	  do{
			 		  System.out.println("%%%%%%%%%% crs.getString(2) : "+crs.getString(2));
			 		 try{
			 			// Column 2 is image_name, so this returns every stored image name; a row
			 			// that cannot be read is skipped.
			 			alistCat.add(crs.getString(2));
			 		 }
			 		 catch(Exception e){
                         
			 		 }
			    
			      }while(crs.moveToNext());
			    }
			crs.close();
			return alistCat;
		}
		
	     //  Used to delete Single Row from the Database by passing Image_Name...
			 public Integer deleteRecordData ( String Image_Name)
			 {
				 System.out.println("@@@@@@@@@@ deleteRecordData Image_Name "+Image_Name);
			  SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
			  // Removes all rows with that image name and returns the count, 0 when none matched.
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
		      // Column 2 is the image_name of the first row; null means an empty table or a
		      // failure.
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
}
