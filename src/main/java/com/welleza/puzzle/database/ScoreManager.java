/*
 * Stores and reads per-level score rows in the Scores table through the DatabaseHelper singleton,
 * using PhotoInfo to hold each row. saveScore and getScoresForLevel map the same five PhotoInfo
 * fields to the five columns, so the two must change together. The best-score methods sort a copy
 * with TimeComparator(true) and take its first entry. Every method is synchronized on the class.
 */
package com.welleza.puzzle.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.welleza.puzzle.TimeComparator;
import com.welleza.puzzle.model.PhotoInfo;

import java.util.ArrayList;
import java.util.Collections;

public class ScoreManager {
	/**
	 * Returns the score of the first entry after sorting a copy, so the caller's list keeps its
	 * order; an empty list makes get(0) throw. For lists from getScoresForLevel the score is the
	 * cursor position, so if the second of three rows sorts first, the result is 1.
	 */
	public synchronized static int getBestScore(ArrayList scoreList)
	{
		ArrayList bestScoreList = new ArrayList(scoreList);
		Collections.sort(bestScoreList, new TimeComparator(true));
	
		if (bestScoreList != null) {
			PhotoInfo scoreObj = (PhotoInfo) bestScoreList.get(0);
			return scoreObj.getScore();
		} else
			return 0;
	}
	
	public synchronized static boolean saveScore(Context context, PhotoInfo scoreObj)
	{
		try {
			DatabaseHelper db = DatabaseHelper.getInstance(context);
			SQLiteDatabase database = db.getDatabase();
			// Without setTransactionSuccessful, the endTransaction in finally rolls the insert
			// back.
			database.beginTransaction();
			DatabaseUtils.InsertHelper hlp = new DatabaseUtils.InsertHelper(database, "Scores");
			int levelColumn = hlp.getColumnIndex("level");
			int timeColumn = hlp.getColumnIndex("time");
			int secondsColumn = hlp.getColumnIndex("seconds");
			int movesColumn = hlp.getColumnIndex("moves");
			int hintTakenColumn = hlp.getColumnIndex("hint_taken");
			
			try {
				database.setLockingEnabled(false);
				hlp.prepareForInsert();
				// Columns are filled as level from caption, time from title, seconds from artist,
				// moves from imagePath and hint_taken from url; getScoresForLevel reads them back
				// with the same pairs.
				hlp.bind(levelColumn, scoreObj.getCaption());
				hlp.bind(timeColumn, scoreObj.getTitle());
				hlp.bind(secondsColumn, scoreObj.getArtist());
				hlp.bind(movesColumn, scoreObj.getImagePath());
				hlp.bind(hintTakenColumn, scoreObj.getUrl());
				hlp.execute();
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				// finally still runs before this return, closing the helper and ending the
				// transaction.
				return false;
			}
			finally {
				try {
					if (hlp != null) {
						hlp.close();
					}
					database.setLockingEnabled(true);
					database.endTransaction();
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			// Reached when a step before the inner try fails, such as getting the database or
			// starting the transaction.
			return false;
		}
		return true;
	}
	public synchronized static boolean deleteLevelScores(Context context, String level)
	{
		StringBuilder builder = new StringBuilder();
		builder.append("level=?");
		DatabaseHelper db = DatabaseHelper.getInstance( context);
		// Returns true only if at least one row was deleted; String.valueOf turns a null level
		// into the text "null".
		return db.delete("Scores", builder.toString(), new String[] { String.valueOf(level) })>0;
	}
	
	public synchronized static PhotoInfo getBestScoreForLevel(Context context, String level)
	{
		ArrayList scoreList = getScoresForLevel(context, level);
		ArrayList bestScoreList = null;
		if(scoreList != null)
		{
			bestScoreList = new ArrayList(scoreList);
			Collections.sort(bestScoreList, new TimeComparator(true));
		}
		// Null when the level has no rows; otherwise the entry that TimeComparator(true) ranks
		// first.
		if (bestScoreList != null) {
			return (PhotoInfo) bestScoreList.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * Returns null instead of an empty list when no rows match.
	 */
	public synchronized static ArrayList getScoresForLevel(Context context, String level)
	{
		ArrayList<PhotoInfo> scoreList = null;
		StringBuilder builder = new StringBuilder();
		builder.append("level=?");
		DatabaseHelper db = DatabaseHelper.getInstance(context);
		Cursor cursor = db.query("Scores", null, builder.toString(), new String[] { String.valueOf(level) }, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			scoreList = new ArrayList<PhotoInfo>();
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				PhotoInfo info = new PhotoInfo();
				info.setCaption(cursor.getString(cursor.getColumnIndex("level")));
				info.setTitle(cursor.getString(cursor.getColumnIndex("time")));
				info.setArtist(cursor.getString(cursor.getColumnIndex("seconds")));
				info.setImagePath(cursor.getString(cursor.getColumnIndex("moves")));
				info.setUrl(cursor.getString(cursor.getColumnIndex("hint_taken")));
				// score holds the row's position in cursor order, not a stored column.
				info.setScore(i);
				scoreList.add(info);

				cursor.moveToNext();
			}
		}
		// The cursor is closed on both the empty path and the filled path.
		if (cursor != null)
			cursor.close();
		return scoreList;
	}
	
}
