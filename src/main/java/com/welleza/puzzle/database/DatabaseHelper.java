/*
 * Holds one writable SQLite handle to photopuzzle.db for the whole process. getInstance creates
 * the helper lazily and reopens the handle if it was closed. delete and query pass straight
 * through to that handle.
 */
package com.welleza.puzzle.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Only the Context from the first getInstance call is used; later ones are ignored.
	 */
	private static DatabaseHelper instance = null;
	private SQLiteDatabase database;
	public static int version=1;

	private DatabaseHelper(Context context) {
		super(context, "photopuzzle.db", null, version);
		database = getWritableDatabase();
	}
	public static DatabaseHelper getInstance(Context context)
	{
		if (instance == null){
			instance = new DatabaseHelper(context);
		}
		// Reopens the handle after an outside close, so callers of getDatabase get an open handle.
		if(!instance.database.isOpen()){
			instance.database = instance.getWritableDatabase();
		}
		return instance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * onCreate defines no schema and onUpgrade only runs it, so a version bump changes no tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
	public int delete(String table, String whereClause, String[] whereArgs){
		return database.delete(table, whereClause, whereArgs);
		
	}
	public Cursor query(String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having,
            String orderBy){
		return database.query(table, columns, selection, selectionArgs, groupBy,having,orderBy);
	}
	
	public SQLiteDatabase getDatabase()
	{
		return database;
	}
}
