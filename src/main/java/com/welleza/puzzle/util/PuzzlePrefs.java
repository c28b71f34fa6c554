/*
 * Reads and writes game settings kept in one private SharedPreferences file. Each setter opens an
 * editor, puts one key and commits. Each getter supplies a default when the key is absent: photo
 * position 0, empty location 0, difficulty 3, vibrate and sound on, hints off, and ads not
 * removed.
 */
package com.welleza.puzzle.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PuzzlePrefs {
	
	/**
	 * Every method opens this same file, so all the keys below live together.
	 */
	private static final String SETTINGS_PREF = "setting_puzzle_pref";
	private static final String SETTTINGS_PHOTO_POSITION = "photo_position";
	private static final String SETTINGS_DIFFICULTY_LEVEL = "difficulty_level";
	private static final String SETTINGS_VIBRATE_STATUS = "vibrate_status";
	private static final String SETTINGS_SOUND_STATUS = "sound_enable_disable";
	private static final String SETTINGS_SHOWHINT_STATUS = "showhint_enable_disable";
	private static final String SETTINGS_EMPTY_LOCATION = "empty_location";
	
	public static void setPhotoPosition(Context ctx, int position) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putInt(SETTTINGS_PHOTO_POSITION, position);
		// commit writes before returning, so a getter called immediately afterward sees the new
		// value.
		editor.commit();
	}		
	
	/**
	 * Takes a boxed Boolean, so passing null fails when putBoolean unboxes it; the same holds for
	 * the other boolean setters.
	 */
	public static void setVibrateEnabled(Context ctx, Boolean shouldVibrate) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean(SETTINGS_VIBRATE_STATUS, shouldVibrate);
		editor.commit();		
	}
	
	/**
	 * Reads a literal key that no method in this class writes, so it stays false unless something
	 * else stores it.
	 */
	public static boolean areAdsRemoved(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);
		return pref.getBoolean("ads_removed", false);		
	}

	/**
	 * The stored int is not range-checked; reading it back before any call gives 0.
	 */
	public static void setEmptyLocation(Context ctx, int location) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putInt(SETTINGS_EMPTY_LOCATION, location);
		editor.commit();			
	}
	
	public static void setShowHintEnabled(Context ctx, Boolean showHint) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean(SETTINGS_SHOWHINT_STATUS, showHint);
		editor.commit();			
	}	
	
	public static void setSoundEnabled(Context ctx, Boolean enableSound) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean(SETTINGS_SOUND_STATUS, enableSound);
		editor.commit();			
	}	
	
	/**
	 * Vibration counts as on until it is explicitly set to false.
	 */
	public static boolean isVibrateEnabled(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);		
		return pref.getBoolean(SETTINGS_VIBRATE_STATUS, true);
	}
	
	public static int getPhotoPosition(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);
		return pref.getInt(SETTTINGS_PHOTO_POSITION, 0);
	}	
	
	public static void setDifficultyLevel(Context ctx, int level) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putInt(SETTINGS_DIFFICULTY_LEVEL, level);
		editor.commit();		
	}

	public static int getEmptyLocation(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);
		return pref.getInt(SETTINGS_EMPTY_LOCATION, 0);		
	}
	
	/**
	 * Difficulty falls back to 3 when it has never been set.
	 */
	public static int getDifficultyLevel(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);		
		return pref.getInt(SETTINGS_DIFFICULTY_LEVEL, 3);
	}
	
	public static boolean isSoundEnabled(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);		
		return pref.getBoolean(SETTINGS_SOUND_STATUS, true);
	}
	
	/**
	 * Unlike sound and vibration, hints default to off.
	 */
	public static boolean isShowHintEnabled(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE);
		return pref.getBoolean(SETTINGS_SHOWHINT_STATUS, false);
	}			
}
